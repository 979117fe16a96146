/*
 * Lets a user reset the pay password using a phone number and a verification code, with the same
 * screen flow as ForgetPasswordActivity. Watchers attached in initData clear each field's error as
 * soon as it is edited. Get-code checks the phone number, asks UserBill for a code and starts a
 * countdown only on success. Submit checks the phone and code, then requires each password entry
 * to be present and exactly six characters long, then requires the two to match. It sends the
 * encoded password with "0" as the first argument. On success it shows a toast and closes the
 * screen without touching SharedPreferences.
 */
package com.dalvivan.life.activity.my;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.CountDownTimerUtils;
import com.dalvivan.life.utils.DES;
import com.dalvivan.life.utils.MD5Util;

public class ForgetPayPasswordActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.forget_phone_input)
    TextInputLayout mForgetPhoneInput;
    @BindView(R.id.forget_phone)
    TextInputEditText mForgetPhone;
    @BindView(R.id.forget_code_input)
    TextInputLayout mForgetCodeInput;
    @BindView(R.id.forget_code)
    TextInputEditText mForgetCode;
    @BindView(R.id.forget_getcode)
    TextView mForgetGetcode;
    @BindView(R.id.forget_password)
    TextInputEditText mForgetPassword;
    @BindView(R.id.forget_psd_input)
    TextInputLayout mForgetPsdInput;
    @BindView(R.id.forget_passwordtwo)
    TextInputEditText mForgetPasswordtwo;
    @BindView(R.id.forget_psd_input_two)
    TextInputLayout mForgetPsdInputTwo;
    /**
     * Holds the encoded pay password, computed on submit and passed to modifyPWDByCaptcha.
     */
    private String mS_enc;

    //输入变化时清除手机号错误提示
    private TextWatcher mPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Acts only when an error is showing, and then also hides the error area. The code,
            // password and confirmation watchers do the same for their own layouts.
            if (mForgetPhoneInput.getError() != null) {
                mForgetPhoneInput.setError(null);
                mForgetPhoneInput.setErrorEnabled(false);
            }
        }
    };

    //输入变化时清除验证码错误提示
    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mForgetCodeInput.getError() != null) {
                mForgetCodeInput.setError(null);
                mForgetCodeInput.setErrorEnabled(false);
            }
        }
    };

    //输入变化时清除密码错误提示
    private TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mForgetPsdInput.getError() != null) {
                mForgetPsdInput.setError(null);
                mForgetPsdInput.setErrorEnabled(false);
            }
        }
    };

    //输入变化时清除再次输入密码错误提示
    private TextWatcher mConfirmPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mForgetPsdInputTwo.getError() != null) {
                mForgetPsdInputTwo.setError(null);
                mForgetPsdInputTwo.setErrorEnabled(false);
            }
        }
    };


    @Override
    protected void initView() {
        // Uses the same view ids as ForgetPasswordActivity, but its own title and layout file.
        mTitleTv.setText(getString(R.string.zhzfmm));

    }

    @Override
    protected void initData() {
        // Each watcher goes on the edit text inside the layout it clears.
        mForgetPhone.addTextChangedListener(mPhoneWatcher);
        mForgetCode.addTextChangedListener(mCodeWatcher);
        mForgetPassword.addTextChangedListener(mPasswordWatcher);
        mForgetPasswordtwo.addTextChangedListener(mConfirmPasswordWatcher);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_forgetpaypas;
    }

    @OnClick({R.id.title_return, R.id.forget_getcode, R.id.forget_forget})
    public void onViewClicked(View view) {
        // Routes the back, get-code and submit clicks by view id.
        switch (view.getId()) {
            case R.id.title_return://返回
                finish();
                break;
            case R.id.forget_getcode://获取验证码
                String mobileNumber = mForgetPhone.getText().toString();
                //检查手机号格式
                if (TextUtils.isEmpty(mobileNumber) || !isMobile(mobileNumber)) {
                    //设置错误提示信息
                    mForgetPhoneInput.setErrorEnabled(true);
                    mForgetPhoneInput.setError(getString(R.string.error_invalid_account));
                    return;
                }
                //调用获取验证码接口
                new UserBill().SwsCaptchaGenerator(this, mobileNumber, "1", new AcctionEx<String, String>() {
                    @Override
                    public void ok(String s) {
                        // The countdown starts with 60000 and 1000 only after the code request
                        // succeeds.
                        new CountDownTimerUtils(ForgetPayPasswordActivity.this, mForgetGetcode, 60000, 1000).start();
                    }

                    // This callback is empty, so a failed request shows no message and starts no
                    // countdown.
                    @Override
                    public void err(String s) {

                    }
                });
                break;
            case R.id.forget_forget://提交
                // The checks below run in order and stop at the first failure, each one marking a
                // single layout.
                String mTextPhone = mForgetPhone.getText().toString();//手机号
                String mTextPassword = mForgetPassword.getText().toString();//密码
                String mTextPasswordTwo = mForgetPasswordtwo.getText().toString();//再次输入密码
                String mTextCode = mForgetCode.getText().toString();//验证码
                //检查手机号格式
                if (TextUtils.isEmpty(mTextPhone) || !isMobile(mTextPhone)) {
                    //设置错误提示信息
                    mForgetPhoneInput.setErrorEnabled(true);
                    mForgetPhoneInput.setError(getString(R.string.error_invalid_account));
                    return;
                }
                if (TextUtils.isEmpty(mTextCode)) {
                    mForgetCodeInput.setErrorEnabled(true);
                    mForgetCodeInput.setError(getString(R.string.code));
                    return;
                }

                // An empty entry gets its own message, setting_psd, before the length rule is
                // applied.
                if (TextUtils.isEmpty(mTextPassword)) {
                    //设置错误提示信息
                    mForgetPsdInput.setErrorEnabled(true);
                    mForgetPsdInput.setError(getString(R.string.setting_psd));
                    return;
                }
                // Only the length is checked, not the characters. "12345" (5) and "1234567" (7)
                // both fail with pay_psd_error, while "abcdef" passes.
                if (mTextPassword.length() != 6) {
                    mForgetPsdInput.setErrorEnabled(true);
                    mForgetPsdInput.setError(getString(R.string.pay_psd_error));
                    return;
                }

                // The confirmation gets the same two checks, with its own message when empty.
                if (TextUtils.isEmpty(mTextPasswordTwo)) {
                    //设置错误提示信息
                    mForgetPsdInputTwo.setErrorEnabled(true);
                    mForgetPsdInputTwo.setError(getString(R.string.setting_psd_two));
                    return;
                }
                if (mTextPasswordTwo.length() != 6) {
                    mForgetPsdInputTwo.setErrorEnabled(true);
                    mForgetPsdInputTwo.setError(getString(R.string.pay_psd_error));
                    return;
                }
                // Reached only after both entries pass the length checks. A mismatch is reported
                // on the first password layout.
                if (!mTextPassword.equals(mTextPasswordTwo)) {
                    mForgetPsdInput.setErrorEnabled(true);
                    mForgetPsdInput.setError(getString(R.string.psd_error));
                    return;
                }

                DES des = new DES();
                try {
                    // DES encryption followed by convertMD5, as in ForgetPasswordActivity, so both
                    // screens submit the password in the same encoded form.
                    mS_enc = MD5Util.convertMD5(des.encrypt(mTextPassword));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passes "0" as the first argument, where ForgetPasswordActivity passes "1".
                // Unlike that screen, success here updates no stored password.
                new UserBill().modifyPWDByCaptcha(this, "0", mTextPhone, mS_enc, mTextCode, new AcctionEx<String, String>() {
                    @Override
                    public void ok(String s) {
                        showToast(getString(R.string.change_success));
                        finish();
                    }

                    @Override
                    public void err(String s) {
                        // The returned error text is shown as it is, and the screen stays open for
                        // another attempt.
                        showToast(s);
                    }
                });
                break;
        }
    }
}
