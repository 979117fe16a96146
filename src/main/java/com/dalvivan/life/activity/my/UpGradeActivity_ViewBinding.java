/*
 * Connects UpGradeActivity's view fields and click handler to its layout. The constructor looks up
 * each required view, assigns the four TextView fields, and attaches a debouncing listener to
 * seven views that all forward to onViewClicked. Each clicked view is also kept in a field of its
 * own so unbind can detach its listener later. unbind clears everything and throws if it is called
 * a second time.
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

public class UpGradeActivity_ViewBinding implements Unbinder {
  private UpGradeActivity target;

  private View view2131231241;

  private View view2131231242;

  private View view2131231243;

  private View view2131231658;

  private View view2131231244;

  private View view2131231245;

  private View view2131231246;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public UpGradeActivity_ViewBinding(UpGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpGradeActivity_ViewBinding(final UpGradeActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail when an id is absent from the layout. The quoted text names
    // the field or method for that failure's message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // The buttons are both fields and click sources, so one lookup serves both purposes. The cast
    // then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.my_upgrade_btn1, "field 'mMyUpgradeBtn1' and method 'onViewClicked'");
    target.mMyUpgradeBtn1 = Utils.castView(view, R.id.my_upgrade_btn1, "field 'mMyUpgradeBtn1'", TextView.class);
    view2131231241 = view;
    // DebouncingOnClickListener ignores a click that arrives immediately after another, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_upgrade_btn2, "field 'mMyUpgradeBtn2' and method 'onViewClicked'");
    target.mMyUpgradeBtn2 = Utils.castView(view, R.id.my_upgrade_btn2, "field 'mMyUpgradeBtn2'", TextView.class);
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_upgrade_btn3, "field 'mMyUpgradeBtn3' and method 'onViewClicked'");
    target.mMyUpgradeBtn3 = Utils.castView(view, R.id.my_upgrade_btn3, "field 'mMyUpgradeBtn3'", TextView.class);
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The return view and the three ll rows have no field in the activity, so only a listener is
    // attached to them.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    view2131231658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_upgrade_ll1, "method 'onViewClicked'");
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_upgrade_ll2, "method 'onViewClicked'");
    view2131231245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_upgrade_ll3, "method 'onViewClicked'");
    view2131231246 = view;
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
    UpGradeActivity target = this.target;
    // target is cleared before the views are released, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mMyUpgradeBtn1 = null;
    target.mMyUpgradeBtn2 = null;
    target.mMyUpgradeBtn3 = null;

    // Removing each listener drops the views' references back to the activity before the fields
    // are cleared.
    view2131231241.setOnClickListener(null);
    view2131231241 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131231658.setOnClickListener(null);
    view2131231658 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
    view2131231246.setOnClickListener(null);
    view2131231246 = null;
  }
}
