/*
 * Assigns MyLevelActivity's four annotated view fields from a root view and sends back-button
 * clicks to onViewClicked. unbind clears those fields and detaches the click listener, and it may
 * be called only once.
 */
package com.dalvivan.life.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvivan.life.R;

public class MyLevelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private MyLevelActivity target;

  /**
   * Kept so unbind can remove the listener it installs.
   */
  private View titleReturnView;

  @UiThread
  public MyLevelActivity_ViewBinding(MyLevelActivity target) {
    // Uses the window's decor view as the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLevelActivity_ViewBinding(final MyLevelActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type; the quoted text
    // names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mMylevelLv = Utils.findRequiredViewAsType(source, R.id.mylevel_lv, "field 'mMylevelLv'", ListView.class);
    target.mMylevelRefresh = Utils.findRequiredViewAsType(source, R.id.mylevel_refresh, "field 'mMylevelRefresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    // The debouncing listener drops rapid repeat clicks, so fast taps do not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLevelActivity target = this.target;
    // A second unbind fails here instead of silently touching views that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its view references.
    target.mTitleTv = null;
    target.mMylevelLv = null;
    target.mMylevelRefresh = null;
    target.mDataNull = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
