/*
 * Binds PayPasswordActivity's title view and its three password fields by id, and sends clicks on
 * title_return, psd_ok and changepsd_psd to onViewClicked; unbind undoes both. Each clicked view
 * is kept in a field only so that its listener can be removed later.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class PayPasswordActivity_ViewBinding implements Unbinder {
  private PayPasswordActivity target;

  private View view2131231658;

  private View view2131231406;

  private View view2131230844;

  @UiThread
  public PayPasswordActivity_ViewBinding(PayPasswordActivity target) {
    // The decor view is the search root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswordActivity_ViewBinding(final PayPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // Each password field must exist and be a TextInputEditText, or the lookup throws.
    target.mPsdOldPassword = Utils.findRequiredViewAsType(source, R.id.psd_old_password, "field 'mPsdOldPassword'", TextInputEditText.class);
    target.mPsdNewPassword = Utils.findRequiredViewAsType(source, R.id.psd_new_password, "field 'mPsdNewPassword'", TextInputEditText.class);
    target.mPsdNewPasswordTwo = Utils.findRequiredViewAsType(source, R.id.psd_new_password_two, "field 'mPsdNewPasswordTwo'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    view2131231658 = view;
    // Clicks are filtered for quick repeats and then forwarded, the same as for every clickable
    // view here; onViewClicked picks the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.psd_ok, "method 'onViewClicked'");
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changepsd_psd, "method 'onViewClicked'");
    view2131230844 = view;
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
    PayPasswordActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPsdOldPassword = null;
    target.mPsdNewPassword = null;
    target.mPsdNewPasswordTwo = null;

    // Removing each listener drops its captured reference to target, and then the field is
    // cleared.
    view2131231658.setOnClickListener(null);
    view2131231658 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
  }
}
