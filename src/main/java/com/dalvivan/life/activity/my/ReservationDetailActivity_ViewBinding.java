/*
 * Looks up ReservationDetailActivity's title, image, store name, time, address, product count and
 * product list views in its view tree and stores them in the activity's fields. It also wires the
 * back button to the activity's no-argument onViewClicked(). unbind() clears every bound field and
 * the listener, and it throws if called a second time.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;
import com.dalvivan.life.view.NoScrollListView;

public class ReservationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated call is detected.
   */
  private ReservationDetailActivity target;

  private View titleReturnView;

  @UiThread
  public ReservationDetailActivity_ViewBinding(ReservationDetailActivity target) {
    // The search starts at the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationDetailActivity_ViewBinding(final ReservationDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or the view found is not the
    // requested class. The quoted field name is used only in that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mReservationDetailImg = Utils.findRequiredViewAsType(source, R.id.reservation_detail_img, "field 'mReservationDetailImg'", ImageView.class);
    target.mReservationDetailTitle = Utils.findRequiredViewAsType(source, R.id.reservation_detail_title, "field 'mReservationDetailTitle'", TextView.class);
    target.mReservationDetailTime = Utils.findRequiredViewAsType(source, R.id.reservation_detail_time, "field 'mReservationDetailTime'", TextView.class);
    target.mReservationDetailAddress = Utils.findRequiredViewAsType(source, R.id.reservation_detail_address, "field 'mReservationDetailAddress'", TextView.class);
    target.mReservationDetailNum = Utils.findRequiredViewAsType(source, R.id.reservation_detail_num, "field 'mReservationDetailNum'", TextView.class);
    // The layout view for this id must be a NoScrollListView, because this field's type requires
    // that class.
    target.mReservationDetailLv = Utils.findRequiredViewAsType(source, R.id.reservation_detail_lv, "field 'mReservationDetailLv'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so which view was tapped is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationDetailActivity target = this.target;
    // A second unbind() throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the binding is cleared.
    target.mTitleTv = null;
    target.mReservationDetailImg = null;
    target.mReservationDetailTitle = null;
    target.mReservationDetailTime = null;
    target.mReservationDetailAddress = null;
    target.mReservationDetailNum = null;
    target.mReservationDetailLv = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
