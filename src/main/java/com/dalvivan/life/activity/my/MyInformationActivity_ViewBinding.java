/*
 * Binds MyInformationActivity's title, avatar and four profile text views from the view tree. It
 * sends clicks on six views (return, avatar, address, name, sex and phone) to the activity's
 * onViewClicked(View), where the view's id picks the action. Each clickable view is kept in its
 * own field so unbind() can remove its listener. unbind() also nulls the activity's bound fields
 * and throws if the binding was already cleared.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInformationActivity_ViewBinding implements Unbinder {
    private MyInformationActivity target;

    /**
     * There is one field per click-bound view, in the same order the listeners are attached below.
     */
    private View view2131231658;
    private View view2131231320;
    private View view2131231311;
    private View view2131231314;
    private View view2131231318;
    private View view2131231316;

    @UiThread
    public MyInformationActivity_ViewBinding(MyInformationActivity target) {
        // Binding against the decor view lets ids from anywhere in the activity's window be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        // The avatar must be a CircleImageView in the layout, or the type check in
        // findRequiredViewAsType throws.
        target.mPersionClimg = Utils.findRequiredViewAsType(source, R.id.persion_climg, "field 'mPersionClimg'", CircleImageView.class);
        target.mPersionNametv = Utils.findRequiredViewAsType(source, R.id.persion_nametv, "field 'mPersionNametv'", TextView.class);
        target.mPersionSextv = Utils.findRequiredViewAsType(source, R.id.persion_sextv, "field 'mPersionSextv'", TextView.class);
        target.mPersionPhonetv = Utils.findRequiredViewAsType(source, R.id.persion_phonetv, "field 'mPersionPhonetv'", TextView.class);
        target.mPersionAdstv = Utils.findRequiredViewAsType(source, R.id.persion_adstv, "field 'mPersionAdstv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
        view2131231658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The avatar row has a different id from the avatar image bound above, and only this row
        // takes clicks.
        view = Utils.findRequiredView(source, R.id.persion_userimg, "method 'onViewClicked'");
        view2131231320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.persion_ads, "method 'onViewClicked'");
        view2131231311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.persion_name, "method 'onViewClicked'");
        view2131231314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.persion_sex, "method 'onViewClicked'");
        view2131231318 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The phone row is bound like the others. All six listeners pass the clicked view to the
        // activity unchanged.
        view = Utils.findRequiredView(source, R.id.persion_phone, "method 'onViewClicked'");
        view2131231316 = view;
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
        MyInformationActivity target = this.target;
        // A second call throws here instead of calling setOnClickListener on fields that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mPersionClimg = null;
        target.mPersionNametv = null;
        target.mPersionSextv = null;
        target.mPersionPhonetv = null;
        target.mPersionAdstv = null;

        // Each listener captures the activity, so removing it means the views no longer refer to
        // the activity after unbind.
        view2131231658.setOnClickListener(null);
        view2131231658 = null;
        view2131231320.setOnClickListener(null);
        view2131231320 = null;
        view2131231311.setOnClickListener(null);
        view2131231311 = null;
        view2131231314.setOnClickListener(null);
        view2131231314 = null;
        view2131231318.setOnClickListener(null);
        view2131231318 = null;
        view2131231316.setOnClickListener(null);
        view2131231316 = null;
    }
}
