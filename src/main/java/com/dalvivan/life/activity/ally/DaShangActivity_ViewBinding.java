/*
 * Connects DaShangActivity's title text, list, refresh layout and return button to the views with
 * those ids, and undoes this in unbind. The constructor sets the three fields and sends clicks on
 * the return button to onViewClicked. It keeps that button so unbind can remove the listener.
 * unbind nulls every field it set and may run only once.
 */
package com.dalvivan.life.activity.ally;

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

public class DaShangActivity_ViewBinding implements Unbinder {
  private DaShangActivity target;

  private View titleReturnView;

  @UiThread
  public DaShangActivity_ViewBinding(DaShangActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaShangActivity_ViewBinding(final DaShangActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mDasahgLv = Utils.findRequiredViewAsType(source, R.id.dasahg_lv, "field 'mDasahgLv'", ListView.class);
    // The refresh layout must be of the SmartRefreshLayout type; a lookup of the wrong type fails
    // here instead of later in initView.
    target.mDasahgRefresh = Utils.findRequiredViewAsType(source, R.id.dasahg_refresh, "field 'mDasahgRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    // The debouncing listener ignores repeated clicks that arrive before the first is handled.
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
    DaShangActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDasahgLv = null;
    target.mDasahgRefresh = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
