/*
 * Binds UsedFragment's list, refresh layout and empty-state image by id from the given root view,
 * and sets them to null in unbind. A missing id or a mismatched view type makes the lookup fail.
 * unbind may run only once, and the second call throws IllegalStateException.
 */
package com.dalvivan.life.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvivan.life.R;

public class UsedFragment_ViewBinding implements Unbinder {
  private UsedFragment target;

  @UiThread
  public UsedFragment_ViewBinding(UsedFragment target, View source) {
    this.target = target;

    target.mCouponsLv = Utils.findRequiredViewAsType(source, R.id.coupons_lv, "field 'mCouponsLv'", ListView.class);
    target.mCouponsRefresh = Utils.findRequiredViewAsType(source, R.id.coupons_refresh, "field 'mCouponsRefresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent, so a repeated unbind hits the
    // check above.
    this.target = null;

    target.mCouponsLv = null;
    target.mCouponsRefresh = null;
    target.mDataNull = null;
  }
}
