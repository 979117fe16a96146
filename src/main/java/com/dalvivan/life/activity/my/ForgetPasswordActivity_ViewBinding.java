/*
 * Connects ForgetPasswordActivity's annotated fields and its click handler to views in the layout.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it.
 * It also puts a debouncing click listener on the get-code, back and submit views, and each
 * listener calls onViewClicked with the clicked view. unbind reverses all of this, clearing every
 * field and listener, and it can run only once per binding.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound. unbind sets it to null and uses that to reject a second
   * call.
   */
  private ForgetPasswordActivity target;

  /**
   * The click views are kept so unbind can remove their listeners. The back and submit views have
   * no matching field in the activity.
   */
  private View getcodeView;
  private View titleReturnView;
  private View forgetForgetView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error naming the field when the id is missing or the view
    // has a different type. A layout that drops an id therefore fails here, at binding time.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mForgetPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'mForgetPhone'", TextInputEditText.class);
    target.mForgetPhoneInput = Utils.findRequiredViewAsType(source, R.id.forget_phone_input, "field 'mForgetPhoneInput'", TextInputLayout.class);
    target.mForgetCode = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'mForgetCode'", TextInputEditText.class);
    target.mForgetCodeInput = Utils.findRequiredViewAsType(source, R.id.forget_code_input, "field 'mForgetCodeInput'", TextInputLayout.class);
    // The get-code view is both a field and a click source. It is looked up once, then cast for
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.forget_getcode, "field 'mForgetGetcode' and method 'onViewClicked'");
    target.mForgetGetcode = Utils.castView(view, R.id.forget_getcode, "field 'mForgetGetcode'", TextView.class);
    getcodeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on get-code
    // or submit reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mForgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'mForgetPassword'", TextInputEditText.class);
    target.mForgetPsdInput = Utils.findRequiredViewAsType(source, R.id.forget_psd_input, "field 'mForgetPsdInput'", TextInputLayout.class);
    target.mForgetPasswordtwo = Utils.findRequiredViewAsType(source, R.id.forget_passwordtwo, "field 'mForgetPasswordtwo'", TextInputEditText.class);
    target.mForgetPsdInputTwo = Utils.findRequiredViewAsType(source, R.id.forget_psd_input_two, "field 'mForgetPsdInputTwo'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_forget, "method 'onViewClicked'");
    forgetForgetView = view;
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
    ForgetPasswordActivity target = this.target;
    // Checked before anything is cleared, so a second unbind throws instead of reaching views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mForgetPhone = null;
    target.mForgetPhoneInput = null;
    target.mForgetCode = null;
    target.mForgetCodeInput = null;
    target.mForgetGetcode = null;
    target.mForgetPassword = null;
    target.mForgetPsdInput = null;
    target.mForgetPasswordtwo = null;
    target.mForgetPsdInputTwo = null;

    // Removing the listeners drops the views' references to these callbacks and, through them, to
    // the activity.
    getcodeView.setOnClickListener(null);
    getcodeView = null;
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    forgetForgetView.setOnClickListener(null);
    forgetForgetView = null;
  }
}
