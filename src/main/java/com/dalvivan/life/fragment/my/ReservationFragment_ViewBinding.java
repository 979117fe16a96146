/*
 * Binds ReservationFragment's three view fields to views found by id in the given root, and clears
 * them again in unbind. Each lookup fails if the id is missing or the view has another type.
 * unbind works once, and a second call throws IllegalStateException.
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

public class ReservationFragment_ViewBinding implements Unbinder {
  private ReservationFragment target;

  @UiThread
  public ReservationFragment_ViewBinding(ReservationFragment target, View source) {
    this.target = target;

    target.mReservationLv = Utils.findRequiredViewAsType(source, R.id.reservation_lv, "field 'mReservationLv'", ListView.class);
    target.mReservationRefresh = Utils.findRequiredViewAsType(source, R.id.reservation_refresh, "field 'mReservationRefresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationFragment target = this.target;
    // target is set to null on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReservationLv = null;
    target.mReservationRefresh = null;
    target.mDataNull = null;
  }
}
