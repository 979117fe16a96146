/*
 * Binds RegistUserActivity's seven view fields from a root view and routes clicks on the man box,
 * the woman box and the next button to onViewClicked through debouncing listeners. unbind reverses
 * every step so the views stop referring to the activity. Utils' required lookups fail with an
 * exception when an id is missing from the layout.
 */
package com.dalvivan.life.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistUserActivity_ViewBinding implements Unbinder {
  private RegistUserActivity target;

  /**
   * Views that carry a click listener, kept so unbind can detach it.
   */
  private View view2131231460;

  private View view2131231469;

  private View view2131231462;

  @UiThread
  public RegistUserActivity_ViewBinding(RegistUserActivity target) {
    // Uses the window decor view as root, so the layout must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistUserActivity_ViewBinding(final RegistUserActivity target, View source) {
    this.target = target;

    View view;
    target.mRegistuserImg = Utils.findRequiredViewAsType(source, R.id.registuser_img, "field 'mRegistuserImg'", CircleImageView.class);
    target.mRegistuserNikename = Utils.findRequiredViewAsType(source, R.id.registuser_nikename, "field 'mRegistuserNikename'", EditText.class);
    target.mRegistuserName = Utils.findRequiredViewAsType(source, R.id.registuser_name, "field 'mRegistuserName'", EditText.class);
    // One lookup serves both the field and the listener; the description names both roles for the
    // error message.
    view = Utils.findRequiredView(source, R.id.registuser_man, "field 'mRegistuserMan' and method 'onViewClicked'");
    target.mRegistuserMan = Utils.castView(view, R.id.registuser_man, "field 'mRegistuserMan'", CheckBox.class);
    view2131231460 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, which stops a
    // double tap on next from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registuser_woman, "field 'mRegistuserWoman' and method 'onViewClicked'");
    target.mRegistuserWoman = Utils.castView(view, R.id.registuser_woman, "field 'mRegistuserWoman'", CheckBox.class);
    view2131231469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRegistpsdPsd = Utils.findRequiredViewAsType(source, R.id.registpsd_psd, "field 'mRegistpsdPsd'", TextInputEditText.class);
    target.mRegistpsdPsdtwo = Utils.findRequiredViewAsType(source, R.id.registpsd_psdtwo, "field 'mRegistpsdPsdtwo'", TextInputEditText.class);
    // The next button gets no field, only a listener.
    view = Utils.findRequiredView(source, R.id.registuser_next, "method 'onViewClicked'");
    view2131231462 = view;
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
    RegistUserActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegistuserImg = null;
    target.mRegistuserNikename = null;
    target.mRegistuserName = null;
    target.mRegistuserMan = null;
    target.mRegistuserWoman = null;
    target.mRegistpsdPsd = null;
    target.mRegistpsdPsdtwo = null;

    // Detaching the listeners breaks the view-to-activity reference that the anonymous listeners
    // hold.
    view2131231460.setOnClickListener(null);
    view2131231460 = null;
    view2131231469.setOnClickListener(null);
    view2131231469 = null;
    view2131231462.setOnClickListener(null);
    view2131231462 = null;
  }
}
