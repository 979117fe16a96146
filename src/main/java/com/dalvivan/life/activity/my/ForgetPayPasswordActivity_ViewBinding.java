/*
 * Binds the views of ForgetPayPasswordActivity into its fields with ButterKnife and sends clicks
 * on three views to its onViewClicked(View). The constructor looks up each view by id in the
 * source view and casts it to the field's type. It attaches a DebouncingOnClickListener to the
 * get-code, return and forget views and keeps each of those three in a field. unbind() undoes this
 * by clearing the target's fields and detaching the listeners, and it may run only once per
 * binding.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class ForgetPayPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPayPasswordActivity target;

    /**
     * Each of these three fields keeps a view that got a click listener, so unbind() can take that
     * listener off later.
     */
    private View view2131230978;
    private View view2131231658;
    private View view2131230977;

    @UiThread
    public ForgetPayPasswordActivity_ViewBinding(ForgetPayPasswordActivity target) {
        // The one-argument form binds against the activity's window decor view, so every id below
        // must be found somewhere in the activity's window, and the content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPayPasswordActivity_ViewBinding(final ForgetPayPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mForgetPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'mForgetPhone'", TextInputEditText.class);
        target.mForgetPhoneInput = Utils.findRequiredViewAsType(source, R.id.forget_phone_input, "field 'mForgetPhoneInput'", TextInputLayout.class);
        target.mForgetCode = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'mForgetCode'", TextInputEditText.class);
        target.mForgetCodeInput = Utils.findRequiredViewAsType(source, R.id.forget_code_input, "field 'mForgetCodeInput'", TextInputLayout.class);
        // The get-code view is both a field and a click source, so it is found once as a plain
        // View and then cast. findRequiredView throws if the id is missing, and its message names
        // both uses.
        view = Utils.findRequiredView(source, R.id.forget_getcode, "field 'mForgetGetcode' and method 'onViewClicked'");
        target.mForgetGetcode = Utils.castView(view, R.id.forget_getcode, "field 'mForgetGetcode'", TextView.class);
        view2131230978 = view;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
        // double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mForgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'mForgetPassword'", TextInputEditText.class);
        target.mForgetPsdInput = Utils.findRequiredViewAsType(source, R.id.forget_psd_input, "field 'mForgetPsdInput'", TextInputLayout.class);
        target.mForgetPasswordtwo = Utils.findRequiredViewAsType(source, R.id.forget_passwordtwo, "field 'mForgetPasswordtwo'", TextInputEditText.class);
        target.mForgetPsdInputTwo = Utils.findRequiredViewAsType(source, R.id.forget_psd_input_two, "field 'mForgetPsdInputTwo'", TextInputLayout.class);
        // The return and forget views only take clicks and have no field in the activity, so they
        // go straight from findRequiredView to a listener. All three listeners pass the clicked
        // view, so the activity can switch on its id.
        view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
        view2131231658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_forget, "method 'onViewClicked'");
        view2131230977 = view;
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
        ForgetPayPasswordActivity target = this.target;
        // A second unbind() finds target already null and throws, which keeps the detach steps
        // below from running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mForgetPhone = null;
        target.mForgetPhoneInput = null;
        target.mForgetCode = null;
        target.mForgetCodeInput = null;
        target.mForgetGetcode = null;
        target.mForgetPassword = null;
        target.mForgetPsdInput = null;
        target.mForgetPasswordtwo = null;
        target.mForgetPsdInputTwo = null;

        // The listeners are anonymous classes that capture the activity, so removing them stops
        // these views from holding it.
        view2131230978.setOnClickListener(null);
        view2131230978 = null;
        view2131231658.setOnClickListener(null);
        view2131231658 = null;
        view2131230977.setOnClickListener(null);
        view2131230977 = null;
    }
}
