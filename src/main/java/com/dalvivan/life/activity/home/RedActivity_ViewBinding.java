/*
 * Binds RedActivity's three view fields and its return-button click from a view tree, and unbind
 * undoes both. The one-argument constructor uses the window's decor view as that tree, so the
 * activity's layout must already be set when it runs.
 */
package com.dalvivan.life.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvivan.life.R;

public class RedActivity_ViewBinding implements Unbinder {
  private RedActivity target;

  private View titleReturnView;

  @UiThread
  public RedActivity_ViewBinding(RedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedActivity_ViewBinding(final RedActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mRedLv = Utils.findRequiredViewAsType(source, R.id.red_lv, "field 'mRedLv'", ListView.class);
    target.mRedRefresh = Utils.findRequiredViewAsType(source, R.id.red_refresh, "field 'mRedRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    // Only the return view is kept in a field, because unbind must remove its click listener
    // again.
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRedLv = null;
    target.mRedRefresh = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
