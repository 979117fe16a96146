/*
 * Looks up ReservationActivity's title text, tab layout and view pager in its view tree and stores
 * them in the activity's fields. It also wires the back button to the activity's no-argument
 * onViewClicked(). unbind() clears those fields and the listener. A second unbind() throws,
 * because the first one sets the target to null.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class ReservationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); the null check in unbind() depends on this.
   */
  private ReservationActivity target;

  private View titleReturnView;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    // Uses the window's decor view as the search root, which needs the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(final ReservationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this lookup throw, naming the field in the
    // message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mReservationTab = Utils.findRequiredViewAsType(source, R.id.reservation_tab, "field 'mReservationTab'", TabLayout.class);
    target.mReservationVp = Utils.findRequiredViewAsType(source, R.id.reservation_vp, "field 'mReservationVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mReservationTab = null;
    target.mReservationVp = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
