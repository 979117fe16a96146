/*
 * Binds SetUserInfoActivity's eight view fields from a root view and sends clicks on the getcode
 * text and the ok button to onViewClicked through debouncing listeners. unbind clears the fields
 * and listeners so the views no longer hold the activity. A missing id makes Utils' required
 * lookups throw during binding.
 */
package com.dalvivan.life.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
  private SetUserInfoActivity target;

  /**
   * Views that carry a listener, kept so unbind can remove it.
   */
  private View view2131231456;

  private View view2131231464;

  @UiThread
  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target) {
    // Binds against the window decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserInfoActivity_ViewBinding(final SetUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mRegistuserPhone = Utils.findRequiredViewAsType(source, R.id.registuser_phone, "field 'mRegistuserPhone'", TextInputEditText.class);
    target.mRegistuserCode = Utils.findRequiredViewAsType(source, R.id.registuser_code, "field 'mRegistuserCode'", TextInputEditText.class);
    // The getcode view is both a field, which the countdown updates, and a click target, so one
    // lookup feeds both.
    view = Utils.findRequiredView(source, R.id.registuser_getcode, "field 'mRegistuserGetcode' and method 'onViewClicked'");
    target.mRegistuserGetcode = Utils.castView(view, R.id.registuser_getcode, "field 'mRegistuserGetcode'", TextView.class);
    view2131231456 = view;
    // Debouncing ignores a rapid second tap, so one press sends one captcha request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRegistuserLoginpsd = Utils.findRequiredViewAsType(source, R.id.registuser_loginpsd, "field 'mRegistuserLoginpsd'", TextInputEditText.class);
    target.mRegistuserLoginpsdTwo = Utils.findRequiredViewAsType(source, R.id.registuser_loginpsd_two, "field 'mRegistuserLoginpsdTwo'", TextInputEditText.class);
    target.mRegistuserPay = Utils.findRequiredViewAsType(source, R.id.registuser_pay, "field 'mRegistuserPay'", TextInputEditText.class);
    target.mRegistuserPayTwo = Utils.findRequiredViewAsType(source, R.id.registuser_pay_two, "field 'mRegistuserPayTwo'", TextInputEditText.class);
    target.mRegistuserPaySharePhone = Utils.findRequiredViewAsType(source, R.id.registuser_pay_share_phone, "field 'mRegistuserPaySharePhone'", TextInputEditText.class);
    // The ok button has no field, only a listener.
    view = Utils.findRequiredView(source, R.id.registuser_ok, "method 'onViewClicked'");
    view2131231464 = view;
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
    SetUserInfoActivity target = this.target;
    // Calling unbind twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegistuserPhone = null;
    target.mRegistuserCode = null;
    target.mRegistuserGetcode = null;
    target.mRegistuserLoginpsd = null;
    target.mRegistuserLoginpsdTwo = null;
    target.mRegistuserPay = null;
    target.mRegistuserPayTwo = null;
    target.mRegistuserPaySharePhone = null;

    // Listeners are detached before the references are dropped, so the views stop pointing back at
    // the activity.
    view2131231456.setOnClickListener(null);
    view2131231456 = null;
    view2131231464.setOnClickListener(null);
    view2131231464 = null;
  }
}
