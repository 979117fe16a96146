/*
 * Wires the change-phone screen's views into the activity's fields. Clicks on three views (get
 * code, return and confirm) all go to the activity's onViewClicked(View), which tells them apart
 * by the view it receives. unbind undoes the binding once: it nulls the fields and detaches each
 * listener.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * These views are held only so unbind can remove their listeners. The return and confirm views
   * have no field on the activity.
   */
  private View phoneGetcodeView;
  private View titleReturnView;
  private View phoneOkView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mPhoneVerificatio = Utils.findRequiredViewAsType(source, R.id.phone_verificatio, "field 'mPhoneVerificatio'", EditText.class);
    // One lookup serves both the cast field and the listener. The message names both uses, so a
    // missing-id error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.phone_getcode, "field 'mPhoneGetcode' and method 'onViewClicked'");
    target.mPhoneGetcode = Utils.castView(view, R.id.phone_getcode, "field 'mPhoneGetcode'", TextView.class);
    phoneGetcodeView = view;
    // Debouncing drops a repeat click that arrives before the previous one is handled, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoneNewphone = Utils.findRequiredViewAsType(source, R.id.phone_newphone, "field 'mPhoneNewphone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_ok, "method 'onViewClicked'");
    phoneOkView = view;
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
    ChangePhoneActivity target = this.target;
    // A null target marks a finished unbind, so a second call throws here instead of dereferencing
    // the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPhoneVerificatio = null;
    target.mPhoneGetcode = null;
    target.mPhoneNewphone = null;

    phoneGetcodeView.setOnClickListener(null);
    phoneGetcodeView = null;
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    phoneOkView.setOnClickListener(null);
    phoneOkView = null;
  }
}
