/*
 * Connects DynamicActivity's title, send button, text box and image grid to the views with those
 * ids. Clicks on both the send and the return button go to onViewClicked with the clicked view,
 * which tells them apart by id. unbind nulls the four fields, removes both click listeners and may
 * run only once.
 */
package com.dalvivan.life.activity.ally;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class DynamicActivity_ViewBinding implements Unbinder {
  private DynamicActivity target;

  private View titleRightView;

  private View titleReturnView;

  @UiThread
  public DynamicActivity_ViewBinding(DynamicActivity target) {
    // Binds from the window's decor view, so every id must be in the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicActivity_ViewBinding(final DynamicActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // title_right serves as both the mTitleRight field and a click source, so it is looked up once
    // and then cast to TextView separately.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRight' and method 'onViewClicked'");
    target.mTitleRight = Utils.castView(view, R.id.title_right, "field 'mTitleRight'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so that its id decides between sending and closing.
        target.onViewClicked(p0);
      }
    });
    target.mDynamicEdt = Utils.findRequiredViewAsType(source, R.id.dynamic_edt, "field 'mDynamicEdt'", EditText.class);
    target.mDynamicRecycler = Utils.findRequiredViewAsType(source, R.id.dynamic_recycler, "field 'mDynamicRecycler'", RecyclerView.class);
    // The return button has no field; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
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
    DynamicActivity target = this.target;
    // A cleared target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTitleRight = null;
    target.mDynamicEdt = null;
    target.mDynamicRecycler = null;

    // Both listeners are removed so the views no longer hold a reference to the activity through
    // them.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
