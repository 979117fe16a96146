/*
 * Changes the login password after checks on three input fields. Both the old and new passwords
 * are encoded with DES and then MD5Util.convertMD5 before being sent. The stored user id
 * identifies the account in the request. After the server accepts the change, the locally saved
 * password is updated only when isSave() reports saving is on. A link also opens
 * ForgetPasswordActivity.
 */
package com.dalvivan.life.activity.my;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.DES;
import com.dalvivan.life.utils.MD5Util;
import com.dalvivan.life.utils.SharedPreferencesUtils;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.psd_old_password)
    TextInputEditText mPsdOldPassword;
    @BindView(R.id.psd_new_password)
    TextInputEditText mPsdNewPassword;
    @BindView(R.id.psd_new_password_two)
    TextInputEditText mPsdNewPasswordTwo;
    /**
     * mS_enc holds the encoded old password and mS_encs the encoded new one. They are fields
     * rather than locals so the async success callback can store mS_encs.
     */
    private String mS_enc, mS_encs;

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.xgmm));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_changepassword;
    }

    @OnClick({R.id.title_return, R.id.psd_ok, R.id.changepsd_psd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.psd_ok:
                String old_password = mPsdOldPassword.getText().toString();
                String new_password = mPsdNewPassword.getText().toString();
                String new_password_two = mPsdNewPasswordTwo.getText().toString();
                // The checks run in order and stop at the first failure. Each field must be
                // non-empty and pass BaseActivity's isPasswordValid, and all three fields share
                // the same error message.
                if (TextUtils.isEmpty(old_password) || !isPasswordValid(old_password)) {
                    showToast(getString(R.string.error_invalid_password));
                    return;
                }
                if (TextUtils.isEmpty(new_password) || !isPasswordValid(new_password)) {
                    showToast(getString(R.string.error_invalid_password));
                    return;
                }
                if (TextUtils.isEmpty(new_password_two) || !isPasswordValid(new_password_two)) {
                    showToast(getString(R.string.error_invalid_password));
                    return;
                }
                // Confirmation mismatch is checked only after all three fields are individually
                // valid.
                if (!new_password.equals(new_password_two)) {
                    showToast(getString(R.string.psd_error));
                    return;
                }
                // A new password equal to the old one is rejected; for example, old "abc123" and
                // new "abc123" gives psd_error_two.
                if (old_password.equals(new_password)) {
                    showToast(getString(R.string.psd_error_two));
                    return;
                }
                try {
                    // The encoding order is DES encryption first, then MD5Util.convertMD5 on its
                    // output. The new password goes through the same two steps below.
                    mS_enc = MD5Util.convertMD5(new DES().encrypt(old_password));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mS_encs = MD5Util.convertMD5(new DES().encrypt(new_password));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The user id comes from SharedPreferences with "" as the default when none is
                // stored.
                new UserBill().APPUpdateLoginPWD(this, (String) SharedPreferencesUtils.get("userId", ""), mS_enc, mS_encs, new AcctionEx<String, String>() {
                    @Override
                    public void ok(String data) {
                        if (SharedPreferencesUtils.isSave()) {
                            // Stores the encoded form, not the typed text, so any saved credential
                            // stays in the same encoding the server now expects.
                            SharedPreferencesUtils.put("password", mS_encs);
                        }
                        showToast(getString(R.string.change_success));
                        finish();
                    }

                    @Override
                    public void err(String msg) {
                        showToast(msg);
                    }
                });
                break;
            case R.id.changepsd_psd:
                // Opens the reset flow without finishing this screen, so the back action returns
                // here.
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
