/*
 * Connects PopularFragment's three view fields to views in its inflated layout and clears them
 * again. The constructor finds each view by id and assigns it, and unbind drops the fragment
 * reference and then nulls the same fields.
 */
package com.dalvivan.life.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvivan.life.R;

public class PopularFragment_ViewBinding implements Unbinder {
  private PopularFragment target;

  @UiThread
  public PopularFragment_ViewBinding(PopularFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type; the quoted field
    // name only appears in that error.
    target.mOrderlistLv = Utils.findRequiredViewAsType(source, R.id.orderlist_lv, "field 'mOrderlistLv'", ListView.class);
    target.mOrderlistRefresh = Utils.findRequiredViewAsType(source, R.id.orderlist_refresh, "field 'mOrderlistRefresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment must not touch them after this call.
    target.mOrderlistLv = null;
    target.mOrderlistRefresh = null;
    target.mDataNull = null;
  }
}
