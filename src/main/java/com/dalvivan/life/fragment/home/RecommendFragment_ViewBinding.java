/*
 * Connects RecommendFragment's three view fields to views in its inflated layout and clears them
 * again. The constructor looks each view up by id and assigns it, and unbind drops the fragment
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

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type; the quoted
    // field name is used only in that message.
    target.mOrderlistLv = Utils.findRequiredViewAsType(source, R.id.orderlist_lv, "field 'mOrderlistLv'", ListView.class);
    target.mOrderlistRefresh = Utils.findRequiredViewAsType(source, R.id.orderlist_refresh, "field 'mOrderlistRefresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment must not use these views after unbinding, since each field is now null.
    target.mOrderlistLv = null;
    target.mOrderlistRefresh = null;
    target.mDataNull = null;
  }
}
