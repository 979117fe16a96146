/*
 * Links the fields of ReservationAdapter.ViewHolder to views in a row and later releases them;
 * ButterKnife.bind in that holder's constructor reaches this class. The constructor looks up each
 * of the nine views by id in the source view and casts it to the field's type.
 * Utils.findRequiredViewAsType throws if an id is missing or has the wrong type, and uses the
 * quoted field name in its message. unbind reverses this by nulling every field. Only one unbind
 * per binding is allowed.
 */
package com.dalvivan.life.adapter.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class ReservationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReservationAdapter.ViewHolder target;

  @UiThread
  public ReservationAdapter$ViewHolder_ViewBinding(ReservationAdapter.ViewHolder target,
      View source) {
    // The holder is kept so unbind can clear the same fields later.
    this.target = target;

    target.mReservationImg = Utils.findRequiredViewAsType(source, R.id.reservation_img, "field 'mReservationImg'", ImageView.class);
    target.mReservationName = Utils.findRequiredViewAsType(source, R.id.reservation_name, "field 'mReservationName'", TextView.class);
    target.mReservationTime = Utils.findRequiredViewAsType(source, R.id.reservation_time, "field 'mReservationTime'", TextView.class);
    target.mReservationAddress = Utils.findRequiredViewAsType(source, R.id.reservation_address, "field 'mReservationAddress'", TextView.class);
    target.mReservationL0 = Utils.findRequiredViewAsType(source, R.id.reservation_l0, "field 'mReservationL0'", LinearLayout.class);
    target.mReservationComment = Utils.findRequiredViewAsType(source, R.id.reservation_comment, "field 'mReservationComment'", TextView.class);
    target.mReservationL1 = Utils.findRequiredViewAsType(source, R.id.reservation_l1, "field 'mReservationL1'", LinearLayout.class);
    target.mReservationContent = Utils.findRequiredViewAsType(source, R.id.reservation_content, "field 'mReservationContent'", TextView.class);
    target.mReservationL2 = Utils.findRequiredViewAsType(source, R.id.reservation_l2, "field 'mReservationL2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer holds the holder even if clearing
    // the fields were cut short.
    this.target = null;

    target.mReservationImg = null;
    target.mReservationName = null;
    target.mReservationTime = null;
    target.mReservationAddress = null;
    target.mReservationL0 = null;
    target.mReservationComment = null;
    target.mReservationL1 = null;
    target.mReservationContent = null;
    target.mReservationL2 = null;
  }
}
