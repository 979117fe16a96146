/*
 * Binds ChangeNameActivity's four view fields and routes clicks on title_right, name_del and
 * title_return to its onViewClicked method. Each clickable view gets a debouncing listener and is
 * kept in a field of this binder. unbind can then remove those listeners and null the activity's
 * fields. unbind is one-shot; a repeated call throws IllegalStateException.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  private View view2131231660;

  private View view2131231260;

  private View view2131231658;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if title_tv is missing from the layout or is not a TextView; the message
    // names mTitleTv.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // Found once with a message covering both uses, because title_right is both the mTitleRight
    // field and a click target.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRight' and method 'onViewClicked'");
    target.mTitleRight = Utils.castView(view, R.id.title_right, "field 'mTitleRight'", TextView.class);
    view2131231660 = view;
    // The debouncing listener ignores rapid repeated taps, so one tap on save sends a single
    // update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNameEdt = Utils.findRequiredViewAsType(source, R.id.name_edt, "field 'mNameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.name_del, "field 'mNameDel' and method 'onViewClicked'");
    target.mNameDel = Utils.castView(view, R.id.name_del, "field 'mNameDel'", ImageView.class);
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title_return has no field in the activity; its view is kept here only for unbinding.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    view2131231658 = view;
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
    ChangeNameActivity target = this.target;
    // A null target shows the bindings were already cleared by an earlier unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTitleRight = null;
    target.mNameEdt = null;
    target.mNameDel = null;

    // Detaching the listeners removes their route back to the activity through target once the
    // activity is gone.
    view2131231660.setOnClickListener(null);
    view2131231660 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131231658.setOnClickListener(null);
    view2131231658 = null;
  }
}
