/*
 * Assigns UserDaShangActivity's title, tab and pager fields from the layout. It forwards clicks on
 * the return view to the activity's no-argument onViewClicked through a debouncing listener.
 * unbind nulls those fields, removes the listener, and throws if it is called again.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class UserDaShangActivity_ViewBinding implements Unbinder {
  private UserDaShangActivity target;

  private View view2131231658;

  @UiThread
  public UserDaShangActivity_ViewBinding(UserDaShangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDaShangActivity_ViewBinding(final UserDaShangActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mUserdashangTab = Utils.findRequiredViewAsType(source, R.id.userdashang_tab, "field 'mUserdashangTab'", TabLayout.class);
    target.mUserdashangVp = Utils.findRequiredViewAsType(source, R.id.userdashang_vp, "field 'mUserdashangVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    view2131231658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, so p0 is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDaShangActivity target = this.target;
    // target is cleared next, so this check stops a second unbind before it touches views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mUserdashangTab = null;
    target.mUserdashangVp = null;

    view2131231658.setOnClickListener(null);
    view2131231658 = null;
  }
}
