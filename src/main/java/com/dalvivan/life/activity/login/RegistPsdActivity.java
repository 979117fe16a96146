/*
 * Handles the last registration step. initView copies the phone, login password, code, referrer
 * and profile values from the starting Intent. The next button checks two entries of a second
 * password and then calls RegistBill.register. Before sending, both the entered password and the
 * carried login password go through DES encryption and then MD5Util.convertMD5. On success the
 * user is sent to LoginActivity; on failure the error message is shown as a toast.
 */
package com.dalvivan.life.activity.login;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.login.RegistBill;
import com.dalvivan.life.utils.DES;
import com.dalvivan.life.utils.MD5Util;

public class RegistPsdActivity extends BaseActivity {

    /**
     * Filled from Intent extras in initView; an extra the caller did not put arrives as null and
     * is passed to register as null.
     */
    private String nickname;
    private String realname;
    private String pmobile;
    private String loginpass;
    /**
     * Hold the encoded second password and login password, assigned only in onViewClicked just
     * before register is called.
     */
    private String mS_enc;
    private String s_encs;
    private String headimgurl;
    private String sex;
    private String captcha;
    private String mobile;

    @BindView(R.id.registpsd_psd)
    TextInputEditText mRegistpsdPsd;
    @BindView(R.id.registpsd_psdtwo)
    TextInputEditText mRegistpsdPsdtwo;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        loginpass = intent.getStringExtra("loginpass");
        captcha = intent.getStringExtra("captcha");
        pmobile = intent.getStringExtra("pmobile");
        sex = intent.getStringExtra("sex");
        realname = intent.getStringExtra("realname");
        headimgurl = intent.getStringExtra("headimgurl");
        nickname = intent.getStringExtra("nickname");
    }


    @OnClick(R.id.registpsd_next)
    public void onViewClicked() {
        String psdone = mRegistpsdPsd.getText().toString();
        String psdtwo = mRegistpsdPsdtwo.getText().toString();
        // Checks the first entry, then the second: empty, shorter than 6 characters, then
        // equality. For example, "12345" stops at the length check, and "123456" against "123457"
        // reaches the mismatch toast.
        if (TextUtils.isEmpty(psdone)) {
            showToast(getString(R.string.setting_psdTwo));
        } else if (psdone.length() < 6) {
            showToast(getString(R.string.pay_psd_error));
        } else {
            if (TextUtils.isEmpty(psdtwo)) {
                showToast(getString(R.string.setting_psdThree));
            } else if (psdtwo.length() < 6) {
                showToast(getString(R.string.pay_psd_error));
            } else if (psdone.equals(psdtwo)) {
                // If encoding throws, the stack trace is printed and mS_enc keeps its earlier
                // value (null on the first attempt), which register then receives.
                try {
                    mS_enc = MD5Util.convertMD5(new DES().encrypt(psdone));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    s_encs = MD5Util.convertMD5(new DES().encrypt(loginpass));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first argument is the fixed "0"; nickname, realname and sex are passed
                // through unchanged from the Intent.
                new RegistBill().register(this, "0", mobile, nickname, mS_enc, s_encs, realname, sex,
                        pmobile, captcha, new AcctionEx<String, String>() {
                            @Override
                            public void ok(String o) {
                                // On success, LoginActivity is started without finishing this
                                // screen, so this screen stays on the back stack.
                                showToast(getString(R.string.regist_success));
                                Intent intent = new Intent(RegistPsdActivity.this, LoginActivity.class);
                                startActivity(intent);

                            }

                            @Override
                            public void err(String errmsg) {
                                showToast(errmsg);
                            }
                        });
            } else {
                showToast(getString(R.string.psd_error));
            }

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_registpsd;
    }


}
