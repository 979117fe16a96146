/*
 * Runs the first registration screen. It collects a phone number, a verification code, a password
 * typed twice and an optional referrer phone, checks them in order, and hands the values to
 * RegistUserActivity as Intent extras. Text watchers clear each field's error as soon as the user
 * edits it, so an error set by onViewClicked lasts only until the next change. Requesting a code
 * calls UserBill.SwsCaptchaGenerator, and its outcome sets isregist, which later blocks the
 * register step. initView and initData both dereference the bound fields, so binding must be done
 * before they run.
 */
package com.dalvivan.life.activity.login;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.CountDownTimerUtils;

public class RegistActivity extends BaseActivity {
    /**
     * Set by the code-request callback: false after ok, true after err. While it is true, the
     * register button only shows the auto_regist toast. It starts false, so registering before any
     * code request passes this check.
     */
    private boolean isregist = false;


    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.regist_phone)
    TextInputEditText mRegistPhone;
    @BindView(R.id.regist_code)
    TextInputEditText mRegistCode;
    @BindView(R.id.regist_getcode)
    TextView mRegistGetcode;
    @BindView(R.id.regist_password)
    TextInputEditText mRegistPassword;
    @BindView(R.id.regist_code_input)
    TextInputLayout mRegistCodeInput;
    @BindView(R.id.regist_psd_input)
    TextInputLayout mRegistPsdInput;
    @BindView(R.id.regist_passwordtwo)
    TextInputEditText mRegistPasswordtwo;
    @BindView(R.id.regist_passwordthree)
    TextInputEditText mRegistReferrerPhone;
    @BindView(R.id.regist_psd_input_two)
    TextInputLayout mRegistPsdInputTwo;
    @BindView(R.id.regist_phone_input)
    TextInputLayout mRegistPhoneInput;


    @Override
    protected void initView() {
        // Makes the title bar transparent and turns its right-hand text into the login label;
        // clicking that text finishes this screen.
        mTitleRl.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTitleRight.setText(getResources().getString(R.string.login));
        mTitleRight.setTextColor(ContextCompat.getColor(this, R.color.titlecolor));


    }

    @Override
    protected void initData() {
        // Each watcher clears the error on one input layout; the referrer field gets no watcher
        // because it is never flagged.
        mRegistPhone.addTextChangedListener(mPhoneWatcher);
        mRegistCode.addTextChangedListener(mCodeWatcher);
        mRegistPassword.addTextChangedListener(mPasswordWatcher);
        mRegistPasswordtwo.addTextChangedListener(mConfirmPasswordWatcher);
    }

    private TextWatcher mPhoneWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Clears the error only when one is shown, then disables the error slot so the layout
        // stops showing it.
        @SuppressWarnings("ConstantConditions") public void afterTextChanged(Editable s) {
            if (mRegistPhoneInput.getError() != null) {
                mRegistPhoneInput.setError(null);
                mRegistPhoneInput.setErrorEnabled(false);
            }
        }
    };
    private TextWatcher mCodeWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @SuppressWarnings("ConstantConditions") public void afterTextChanged(Editable s) {
            if (mRegistCodeInput.getError() != null) {
                mRegistCodeInput.setError(null);
                mRegistCodeInput.setErrorEnabled(false);
            }
        }
    };
    private TextWatcher mPasswordWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @SuppressWarnings("ConstantConditions") public void afterTextChanged(Editable s) {
            if (mRegistPsdInput.getError() != null) {
                mRegistPsdInput.setError(null);
                mRegistPsdInput.setErrorEnabled(false);
            }
        }
    };
    private TextWatcher mConfirmPasswordWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @SuppressWarnings("ConstantConditions") public void afterTextChanged(Editable s) {
            if (mRegistPsdInputTwo.getError() != null) {
                mRegistPsdInputTwo.setError(null);
                mRegistPsdInputTwo.setErrorEnabled(false);
            }
        }
    };


    @OnClick({ R.id.title_right, R.id.regist_getcode, R.id.regist_regist })
    public void onViewClicked(View view) {
        // Read before the switch because the code request and the register branch both validate
        // the same phone value.
        String mobile = mRegistPhone.getText().toString();
        switch (view.getId()) {
            case R.id.title_right:
                finish();
                break;
            case R.id.regist_getcode:
                // An empty or invalid number puts an error on the phone layout and returns before
                // any request is sent; isMobile comes from the base class.
                if (TextUtils.isEmpty(mobile) || !isMobile(mobile)) {
                    mRegistPhoneInput.setErrorEnabled(true);
                    mRegistPhoneInput.setError(getString(R.string.error_invalid_account));
                    return;
                }
                // Sends the phone to UserBill with the fixed argument "2". On ok, a
                // CountDownTimerUtils is started on the get-code button with 60000 and 1000. On
                // err, isregist is set and the auto_regist toast is shown.
                new UserBill().SwsCaptchaGenerator(this, mobile, "2", new AcctionEx<String, String>() {
                    @Override public void ok(String s) {
                        isregist = false;
                        new CountDownTimerUtils(RegistActivity.this, mRegistGetcode, 60000, 1000).start();
                    }

                    @Override public void err(String s) {
                        isregist = true;
                        showToast(getString(R.string.auto_regist));
                    }
                });
                break;
            case R.id.regist_regist:
                String loginpass = mRegistPassword.getText().toString();
                String cpass = mRegistPasswordtwo.getText().toString();
                String code = mRegistCode.getText().toString();
                String pmobile = mRegistReferrerPhone.getText().toString();
                // The checks run in a fixed order and stop at the first failure, so each click
                // shows at most one error: isregist, phone, code, password, confirmation, then
                // equality.
                if (isregist) {
                    showToast(getString(R.string.auto_regist));
                    return;
                }
                if (TextUtils.isEmpty(mobile) || !isMobile(mobile)) {
                    mRegistPhoneInput.setErrorEnabled(true);
                    mRegistPhoneInput.setError(getString(R.string.error_invalid_account));
                    return;
                }
                // The code is only checked for being non-empty, and R.string.code is used as its
                // error message.
                if (TextUtils.isEmpty(code)) {
                    mRegistCodeInput.setErrorEnabled(true);
                    mRegistCodeInput.setError(getString(R.string.code));
                    return;
                }
                if (TextUtils.isEmpty(loginpass) || !isPasswordValid(loginpass)) {
                    mRegistPsdInput.setErrorEnabled(true);
                    mRegistPsdInput.setError(getString(R.string.error_invalid_password));
                    return;
                }
                if (TextUtils.isEmpty(cpass) || !isPasswordValid(cpass)) {
                    mRegistPsdInputTwo.setErrorEnabled(true);
                    mRegistPsdInputTwo.setError(getString(R.string.error_invalid_password));
                    return;
                }
                // Both entries have already passed isPasswordValid, so this catches only differing
                // text, for example a typo in the second entry. The mismatch is reported on the
                // first password layout, not the confirmation one.
                if (!loginpass.equals(cpass)) {
                    mRegistPsdInput.setErrorEnabled(true);
                    mRegistPsdInput.setError(getString(R.string.psd_error));
                    return;
                } else {
                    // The referrer phone is optional, and an empty entry is passed on as an empty
                    // extra.
                    if (TextUtils.isEmpty(pmobile)) {
                        pmobile = "";
                    }
                    // The receiving screen reads these four values by key, so the key names must
                    // match on both sides.
                    Intent intent = new Intent(this, RegistUserActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("loginpass", loginpass);
                    intent.putExtra("captcha", code);
                    intent.putExtra("pmobile", pmobile);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_regist;
    }

}
