/*
 * Connects PayActivity's three TextView fields and fourteen clickable views to the activity. The
 * constructor looks up each view by id in the source view, keeps the clickable ones, and routes
 * their clicks to onViewClicked; unbind reverses all of this. Each clickable view is stored in its
 * own field only so that unbind can later detach its listener. Binding has to happen after the
 * activity's layout is set, because every lookup is required and throws if the id is not found.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private PayActivity target;

  /**
   * Holds the title_return view so unbind can remove its click listener; each view field below
   * does the same for one keypad key.
   */
  private View view2131231658;

  private View view2131231302;

  private View view2131231303;

  private View view2131231304;

  private View view2131231299;

  private View view2131231300;

  private View view2131231301;

  private View view2131231296;

  private View view2131231297;

  private View view2131231298;

  private View view2131231295;

  private View view2131231307;

  private View view2131231305;

  private View view2131231309;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // text names the field in that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mPayContent = Utils.findRequiredViewAsType(source, R.id.pay_content, "field 'mPayContent'", TextView.class);
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'mPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    view2131231658 = view;
    // DebouncingOnClickListener wraps the forwarding call so that clicks arriving in quick
    // succession are filtered before doClick passes the view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Keypad keys are bound in a different order than they are listed in @OnClick. The order does
    // not matter, because onViewClicked picks the action by view id.
    view = Utils.findRequiredView(source, R.id.pay_7, "method 'onViewClicked'");
    view2131231302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_8, "method 'onViewClicked'");
    view2131231303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_9, "method 'onViewClicked'");
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_4, "method 'onViewClicked'");
    view2131231299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_5, "method 'onViewClicked'");
    view2131231300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_6, "method 'onViewClicked'");
    view2131231301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_1, "method 'onViewClicked'");
    view2131231296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_2, "method 'onViewClicked'");
    view2131231297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_3, "method 'onViewClicked'");
    view2131231298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_0, "method 'onViewClicked'");
    view2131231295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The decimal-point key and the clear key use the same handler; what each one does is decided
    // in onViewClicked's switch.
    view = Utils.findRequiredView(source, R.id.pay_dian, "method 'onViewClicked'");
    view2131231307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_clean, "method 'onViewClicked'");
    view2131231305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pay_ok is bound last; its clicks reach the price check and the password popup in
    // PayActivity.
    view = Utils.findRequiredView(source, R.id.pay_ok, "method 'onViewClicked'");
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the bindings; a second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above catches any repeated call.
    this.target = null;

    // Drops the activity's references to its bound views.
    target.mTitleTv = null;
    target.mPayContent = null;
    target.mPayPrice = null;

    // Removing each listener also drops that listener's captured reference to target, and then the
    // field is cleared.
    view2131231658.setOnClickListener(null);
    view2131231658 = null;
    view2131231302.setOnClickListener(null);
    view2131231302 = null;
    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
    view2131231299.setOnClickListener(null);
    view2131231299 = null;
    view2131231300.setOnClickListener(null);
    view2131231300 = null;
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131231296.setOnClickListener(null);
    view2131231296 = null;
    view2131231297.setOnClickListener(null);
    view2131231297 = null;
    view2131231298.setOnClickListener(null);
    view2131231298 = null;
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131231307.setOnClickListener(null);
    view2131231307 = null;
    view2131231305.setOnClickListener(null);
    view2131231305 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
  }
}
