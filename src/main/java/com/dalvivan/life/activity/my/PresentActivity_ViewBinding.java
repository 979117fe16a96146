/*
 * Connects PresentActivity's annotated fields and click handler to views. The constructor looks up
 * each id under the source view and casts the result into the activity's field. It also gives the
 * six clickable views a DebouncingOnClickListener that passes the clicked view to onViewClicked,
 * where the view's id selects the action. unbind reverses this by nulling the fields, removing the
 * listeners and dropping its own references, and it may run only once.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class PresentActivity_ViewBinding implements Unbinder {
  private PresentActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners even after the activity's
   * fields have been cleared.
   */
  private View titleRightView;

  private View returnView;

  private View presentZfbLlView;

  private View presentWxLlView;

  private View presentYhkLlView;

  private View presentBtnView;

  @UiThread
  public PresentActivity_ViewBinding(PresentActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the layout the
    // activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentActivity_ViewBinding(final PresentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted field text in its message, when the id is
    // missing or the view has a different type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.present_ll = Utils.findRequiredViewAsType(source, R.id.present_ll, "field 'present_ll'", LinearLayout.class);
    target.mPresentZfb = Utils.findRequiredViewAsType(source, R.id.present_zfb, "field 'mPresentZfb'", CheckBox.class);
    target.mPresentWx = Utils.findRequiredViewAsType(source, R.id.present_wx, "field 'mPresentWx'", CheckBox.class);
    target.mPresentYhk = Utils.findRequiredViewAsType(source, R.id.present_yhk, "field 'mPresentYhk'", CheckBox.class);
    // title_right is the only clicked view that is also stored in a field, so it is found once and
    // then cast, with a description naming both uses.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRight' and method 'onViewClicked'");
    target.mTitleRight = Utils.castView(view, R.id.title_right, "field 'mTitleRight'", TextView.class);
    titleRightView = view;
    // The listener passes the view itself, which lets onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPresentEdt = Utils.findRequiredViewAsType(source, R.id.present_edt, "field 'mPresentEdt'", EditText.class);
    target.mPresentPrice = Utils.findRequiredViewAsType(source, R.id.present_price, "field 'mPresentPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.present_zfb_ll, "method 'onViewClicked'");
    presentZfbLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.present_wx_ll, "method 'onViewClicked'");
    presentWxLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.present_yhk_ll, "method 'onViewClicked'");
    presentYhkLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.present_btn, "method 'onViewClicked'");
    presentBtnView = view;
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
    PresentActivity target = this.target;
    // target doubles as the bound flag: nulling it first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.present_ll = null;
    target.mPresentZfb = null;
    target.mPresentWx = null;
    target.mPresentYhk = null;
    target.mTitleRight = null;
    target.mPresentEdt = null;
    target.mPresentPrice = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    presentZfbLlView.setOnClickListener(null);
    presentZfbLlView = null;
    presentWxLlView.setOnClickListener(null);
    presentWxLlView = null;
    presentYhkLlView.setOnClickListener(null);
    presentYhkLlView = null;
    presentBtnView.setOnClickListener(null);
    presentBtnView = null;
  }
}
