/*
 * Lets the user change the payment password. The old password and the new one, typed twice, are
 * checked locally, then each is DES-encrypted and run through MD5Util.convertMD5, and both results
 * are sent with the stored "userId" through UserBill.APPUserUpdatePWD. A successful response shows
 * a toast and closes the screen; otherwise the server's error text is shown. A separate link opens
 * ForgetPayPasswordActivity.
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

public class PayPasswordActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.psd_old_password)
    TextInputEditText mPsdOldPassword;
    @BindView(R.id.psd_new_password)
    TextInputEditText mPsdNewPassword;
    @BindView(R.id.psd_new_password_two)
    TextInputEditText mPsdNewPasswordTwo;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_paypassword;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.xgzfmm));
    }

    @Override
    protected void initData() {

    }

    /**
     * The encoded old and new passwords, set in the psd_ok branch just before they are sent.
     */
    private String mS_enc, mS_encs;

    @OnClick({R.id.title_return, R.id.changepsd_psd, R.id.psd_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.changepsd_psd:
                startActivity(new Intent(this, ForgetPayPasswordActivity.class));
                break;
            case R.id.psd_ok:
                String oldPsd = mPsdOldPassword.getText().toString();
                String newPsd = mPsdNewPassword.getText().toString();
                String newPsdTwo = mPsdNewPasswordTwo.getText().toString();
                // Checks run in order and stop at the first failure, each with its own toast:
                // every field must be non-empty and exactly 6 characters, the two new entries must
                // match, and the new password must differ from the old one. For example, old
                // "123456" with new "123456" typed twice passes every length and match check but
                // fails the last one.
                if (TextUtils.isEmpty(oldPsd)) {
                    showToast(getString(R.string.old_psd_content));
                    return;
                }
                if (oldPsd.length() != 6) {
                    showToast(getString(R.string.pay_psd_error));
                    return;
                }
                if (TextUtils.isEmpty(newPsd)) {
                    showToast(getString(R.string.new_psd_content));
                    return;
                }
                if (newPsd.length() != 6) {
                    showToast(getString(R.string.pay_psd_error));
                    return;
                }
                if (TextUtils.isEmpty(newPsdTwo)) {
                    showToast(getString(R.string.new_psd_content_two));
                    return;
                }
                if (newPsdTwo.length() != 6) {
                    showToast(getString(R.string.pay_psd_error));
                    return;
                }
                if (!newPsd.equals(newPsdTwo)) {
                    showToast(getString(R.string.psd_error));
                    return;
                }
                if (newPsd.equals(oldPsd)) {
                    showToast(getString(R.string.psd_error_two));
                    return;
                }
                try {
                    mS_enc = MD5Util.convertMD5(new DES().encrypt(oldPsd));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mS_encs = MD5Util.convertMD5(new DES().encrypt(newPsd));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The user id is read through SharedPreferencesUtils under "userId" and cast to
                // String.
                new UserBill().APPUserUpdatePWD(this, (String) SharedPreferencesUtils.get("userId", ""), mS_enc, mS_encs, new AcctionEx<String, String>() {
                    @Override
                    public void ok(String s) {
                        showToast(getString(R.string.change_success));
                        // The screen closes only on success; on error the fields keep their text
                        // so the user can correct them.
                        finish();
                    }

                    @Override
                    public void err(String err) {
                        showToast(err);
                    }
                });
                break;
        }
    }
}
