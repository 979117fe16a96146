/*
 * Wires the login screen's views and click handling into a LoginActivity. The constructor looks up
 * each required view by id under a source view, stores it in the activity's fields, and sends
 * clicks on four views to the activity's single onViewClicked method through debouncing listeners.
 * unbind reverses this by clearing the activity's fields and detaching each listener, and it may
 * run once per binding. The View fields kept here let unbind reach the clickable views, three of
 * which have no field on the activity.
 */
package com.dalvivan.life.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private LoginActivity target;

  private View viewTitleRight;
  private View viewLoginPsd;
  private View viewLogin;
  private View viewWx;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist in the
    // activity's current content, and a missing one makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // title_right is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and kept in viewTitleRight for unbind.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRight' and method 'onViewClicked'");
    target.mTitleRight = Utils.castView(view, R.id.title_right, "field 'mTitleRight'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
    target.mLoginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mLoginPhone'", TextInputEditText.class);
    target.mLoginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mLoginPassword'", TextInputEditText.class);
    target.mLoginPhoneInput = Utils.findRequiredViewAsType(source, R.id.login_phone_input, "field 'mLoginPhoneInput'", TextInputLayout.class);
    target.mLoginPsdInput = Utils.findRequiredViewAsType(source, R.id.login_psd_input, "field 'mLoginPsdInput'", TextInputLayout.class);
    target.mLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'mLoginCheckbox'", CheckBox.class);
    // login_psd, login_login and login_wx are click targets only, and the activity has no field
    // for them, so these View fields are the only references unbind has to detach their listeners.
    view = Utils.findRequiredView(source, R.id.login_psd, "method 'onViewClicked'");
    viewLoginPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "method 'onViewClicked'");
    viewWx = view;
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
    LoginActivity target = this.target;
    // A second unbind call throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRight = null;
    target.mTitleRl = null;
    target.mLoginPhone = null;
    target.mLoginPassword = null;
    target.mLoginPhoneInput = null;
    target.mLoginPsdInput = null;
    target.mLoginCheckbox = null;

    // Removing the listeners drops the anonymous listener objects, which capture the activity
    // through target.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewLoginPsd.setOnClickListener(null);
    viewLoginPsd = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
  }
}
