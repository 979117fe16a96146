/*
 * Connects RechargeActivity to its views. The constructor looks up each bound id in the source
 * view, failing when a view is missing or has the wrong type, and attaches debouncing listeners to
 * the back and recharge buttons. Both listeners forward to onViewClicked. unbind clears the fields
 * and listeners; calling it a second time throws IllegalStateException.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131231658;

  private View view2131231413;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mRechargePrice = Utils.findRequiredViewAsType(source, R.id.recharge_price, "field 'mRechargePrice'", TextView.class);
    target.mRechargeGv = Utils.findRequiredViewAsType(source, R.id.recharge_gv, "field 'mRechargeGv'", GridView.class);
    target.mRechargeEdt = Utils.findRequiredViewAsType(source, R.id.recharge_edt, "field 'mRechargeEdt'", EditText.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    view2131231658 = view;
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself, so rapid
    // double taps do not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_btn, "method 'onViewClicked'");
    view2131231413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before anything else, so a repeated call fails the check above.
    this.target = null;

    target.mTitleTv = null;
    target.mRechargePrice = null;
    target.mRechargeGv = null;
    target.mRechargeEdt = null;
    target.mTitleRight = null;

    view2131231658.setOnClickListener(null);
    view2131231658 = null;
    view2131231413.setOnClickListener(null);
    view2131231413 = null;
  }
}
