/*
 * Binds the registration screen's views into a RegistActivity and sends clicks from title_right,
 * regist_getcode and regist_regist to its onViewClicked, each through a debouncing listener. The
 * constructor resolves every id under a source view and throws if one is missing or has the wrong
 * type. unbind may run once; it nulls the activity's view fields and removes the three listeners
 * using the View references this class keeps.
 */
package com.dalvivan.life.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private RegistActivity target;

  private View viewTitleRight;
  private View viewGetcode;
  private View viewRegist;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Searches the whole window decor view, so every id must be in the activity's inflated layout
    // by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once as a View, cast to TextView for
    // the field, and kept for unbind. The description string is the text reported if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRight' and method 'onViewClicked'");
    target.mTitleRight = Utils.castView(view, R.id.title_right, "field 'mTitleRight'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only views are found and type-checked in one call, which throws if the view is of
    // another class.
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
    target.mRegistPhone = Utils.findRequiredViewAsType(source, R.id.regist_phone, "field 'mRegistPhone'", TextInputEditText.class);
    target.mRegistCode = Utils.findRequiredViewAsType(source, R.id.regist_code, "field 'mRegistCode'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.regist_getcode, "field 'mRegistGetcode' and method 'onViewClicked'");
    target.mRegistGetcode = Utils.castView(view, R.id.regist_getcode, "field 'mRegistGetcode'", TextView.class);
    viewGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRegistPassword = Utils.findRequiredViewAsType(source, R.id.regist_password, "field 'mRegistPassword'", TextInputEditText.class);
    target.mRegistCodeInput = Utils.findRequiredViewAsType(source, R.id.regist_code_input, "field 'mRegistCodeInput'", TextInputLayout.class);
    target.mRegistPsdInput = Utils.findRequiredViewAsType(source, R.id.regist_psd_input, "field 'mRegistPsdInput'", TextInputLayout.class);
    target.mRegistPasswordtwo = Utils.findRequiredViewAsType(source, R.id.regist_passwordtwo, "field 'mRegistPasswordtwo'", TextInputEditText.class);
    // The referrer phone field is bound to the id regist_passwordthree, so renaming either side
    // means changing this line.
    target.mRegistReferrerPhone = Utils.findRequiredViewAsType(source, R.id.regist_passwordthree, "field 'mRegistReferrerPhone'", TextInputEditText.class);
    target.mRegistPsdInputTwo = Utils.findRequiredViewAsType(source, R.id.regist_psd_input_two, "field 'mRegistPsdInputTwo'", TextInputLayout.class);
    target.mRegistPhoneInput = Utils.findRequiredViewAsType(source, R.id.regist_phone_input, "field 'mRegistPhoneInput'", TextInputLayout.class);
    // regist_regist has no field on the activity, so viewRegist is the only reference unbind has
    // to clear its listener.
    view = Utils.findRequiredView(source, R.id.regist_regist, "method 'onViewClicked'");
    viewRegist = view;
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
    RegistActivity target = this.target;
    // Calling unbind twice throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRight = null;
    target.mTitleRl = null;
    target.mRegistPhone = null;
    target.mRegistCode = null;
    target.mRegistGetcode = null;
    target.mRegistPassword = null;
    target.mRegistCodeInput = null;
    target.mRegistPsdInput = null;
    target.mRegistPasswordtwo = null;
    target.mRegistReferrerPhone = null;
    target.mRegistPsdInputTwo = null;
    target.mRegistPhoneInput = null;

    // Detaching the listeners drops their captured references to the activity.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewGetcode.setOnClickListener(null);
    viewGetcode = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
  }
}
