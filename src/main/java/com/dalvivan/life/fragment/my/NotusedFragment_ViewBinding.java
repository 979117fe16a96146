/*
 * Butter Knife binding for NotusedFragment. It copies the views with ids coupons_lv,
 * coupons_refresh and data_null from the inflated view into the fragment's fields, requiring each
 * to exist with the expected type, and drops them again in unbind.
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

public class NotusedFragment_ViewBinding implements Unbinder {
  private NotusedFragment target;

  @UiThread
  public NotusedFragment_ViewBinding(NotusedFragment target, View source) {
    this.target = target;

    target.mCouponsLv = Utils.findRequiredViewAsType(source, R.id.coupons_lv, "field 'mCouponsLv'", ListView.class);
    target.mCouponsRefresh = Utils.findRequiredViewAsType(source, R.id.coupons_refresh, "field 'mCouponsRefresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotusedFragment target = this.target;
    // Guards against unbinding twice; the first call nulls target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no references to the bound views.
    target.mCouponsLv = null;
    target.mCouponsRefresh = null;
    target.mDataNull = null;
  }
}
