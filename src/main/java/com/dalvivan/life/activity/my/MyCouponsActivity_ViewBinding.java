/*
 * Binds MyCouponsActivity's title, tab layout and pager fields from the view tree. It sends clicks
 * on the return view to the activity's no-argument onViewClicked, which finishes the activity.
 * unbind() clears those fields and the listener, and it throws if called a second time.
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

public class MyCouponsActivity_ViewBinding implements Unbinder {
    private MyCouponsActivity target;

    /**
     * Keeps the return view so unbind() can take its listener off.
     */
    private View view2131231658;

    @UiThread
    public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCouponsActivity_ViewBinding(final MyCouponsActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mMycouponsTab = Utils.findRequiredViewAsType(source, R.id.mycoupons_tab, "field 'mMycouponsTab'", TabLayout.class);
        target.mMycouponsVp = Utils.findRequiredViewAsType(source, R.id.mycoupons_vp, "field 'mMycouponsVp'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
        view2131231658 = view;
        // The listener ignores the clicked view because the activity's handler takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCouponsActivity target = this.target;
        // The null check makes a repeated unbind() fail at once instead of touching fields that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mMycouponsTab = null;
        target.mMycouponsVp = null;

        // Detaching the listener ends its hold on the activity through the captured target.
        view2131231658.setOnClickListener(null);
        view2131231658 = null;
    }
}
