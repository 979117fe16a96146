/*
 * Binds the two password fields of a RegistPsdActivity and sends clicks on registpsd_next to its
 * no-argument onViewClicked through a debouncing listener. unbind may run once; it clears both
 * fields and removes that listener.
 */
package com.dalvivan.life.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class RegistPsdActivity_ViewBinding implements Unbinder {
  private RegistPsdActivity target;

  /**
   * Kept only so unbind can remove the next button's listener, since the activity has no field for
   * that button.
   */
  private View viewNext;

  @UiThread
  public RegistPsdActivity_ViewBinding(RegistPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistPsdActivity_ViewBinding(final RegistPsdActivity target, View source) {
    this.target = target;

    View view;
    target.mRegistpsdPsd = Utils.findRequiredViewAsType(source, R.id.registpsd_psd, "field 'mRegistpsdPsd'", TextInputEditText.class);
    target.mRegistpsdPsdtwo = Utils.findRequiredViewAsType(source, R.id.registpsd_psdtwo, "field 'mRegistpsdPsdtwo'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.registpsd_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no View argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegistpsdPsd = null;
    target.mRegistpsdPsdtwo = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
