/*
 * Connects ChangeAddressActivity's annotated fields and its onViewClicked handler to views in the
 * inflated layout. The constructor finds each view by id, casts it to the field's type and writes
 * it into the activity. It attaches a debouncing click listener to the title_right, address_del
 * and title_return views. Those three views are also held here so that unbind can detach their
 * listeners. unbind clears everything and may run only once.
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

public class ChangeAddressActivity_ViewBinding implements Unbinder {
  private ChangeAddressActivity target;

  private View view2131231658;

  private View view2131231660;

  private View view2131230756;

  @UiThread
  public ChangeAddressActivity_ViewBinding(ChangeAddressActivity target) {
    // Searches the whole window decor view, so this constructor is only usable after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAddressActivity_ViewBinding(final ChangeAddressActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws, with a message naming this field, if the id is absent
    // or the view has a different type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // title_right is both a bound field and a click target, so it is looked up once and then cast,
    // rather than found twice.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRight' and method 'onViewClicked'");
    target.mTitleRight = Utils.castView(view, R.id.title_right, "field 'mTitleRight'", TextView.class);
    view2131231660 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on save does not send two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddressEdt = Utils.findRequiredViewAsType(source, R.id.address_edt, "field 'mAddressEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address_del, "field 'mAddressDel' and method 'onViewClicked'");
    target.mAddressDel = Utils.castView(view, R.id.address_del, "field 'mAddressDel'", ImageView.class);
    view2131230756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title_return is not a field of the activity; the view is kept here only so its listener can
    // be removed in unbind.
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
    ChangeAddressActivity target = this.target;
    // A null target means unbind has already run; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTitleRight = null;
    target.mAddressEdt = null;
    target.mAddressDel = null;

    // Removing the listeners drops their reference to the activity held through target, so the
    // view tree no longer keeps it reachable.
    view2131231660.setOnClickListener(null);
    view2131231660 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
    view2131231658.setOnClickListener(null);
    view2131231658 = null;
  }
}
