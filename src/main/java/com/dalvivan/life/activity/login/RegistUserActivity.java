/*
 * Collects the nickname, an optional real name, the sex and a six-digit pay password on the last
 * registration screen. It submits them with the mobile, login password, captcha and pmobile values
 * received as Intent extras. initView reads those extras once. On submit, onViewClicked runs its
 * checks in order and stops at the first failure with a toast. It then encodes both passwords with
 * DES followed by MD5Util.convertMD5 and calls RegistBill.register, which opens LoginActivity on
 * success. The two sex checkboxes act as an exclusive pair whose choice is kept in the sex field.
 */
package com.dalvivan.life.activity.login;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.login.RegistBill;
import com.dalvivan.life.utils.DES;
import com.dalvivan.life.utils.MD5Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistUserActivity extends BaseActivity {
    @BindView(R.id.registuser_img)
    CircleImageView mRegistuserImg;
    @BindView(R.id.registuser_nikename)
    EditText mRegistuserNikename;
    @BindView(R.id.registuser_name)
    EditText mRegistuserName;
    @BindView(R.id.registuser_man)
    CheckBox mRegistuserMan;
    @BindView(R.id.registuser_woman)
    CheckBox mRegistuserWoman;
    @BindView(R.id.registpsd_psd)
    TextInputEditText mRegistpsdPsd;
    @BindView(R.id.registpsd_psdtwo)
    TextInputEditText mRegistpsdPsdtwo;

    /**
     * Filled from Intent extras in initView; getStringExtra yields null for an absent extra, and
     * that null is passed on to register as is.
     */
    private String mobile;
    private String loginpass;
    private String captcha;
    /**
     * Encoded login password (s_encs) and pay password (mS_enc), recomputed on every submit press.
     */
    private String s_encs;
    private String mS_enc;
    private String pmobile;
    /**
     * Same value the man checkbox sets, so submitting without touching either box sends it.
     */
    private String sex = "男";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_registuser;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        loginpass = intent.getStringExtra("loginpass");
        captcha = intent.getStringExtra("captcha");
        pmobile = intent.getStringExtra("pmobile");

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.registuser_next, R.id.registuser_man, R.id.registuser_woman})
    public void onViewClicked(View view) {
        String nikename;
        String name;
        switch (view.getId()) {
            case R.id.registuser_next:
                nikename = mRegistuserNikename.getText().toString();
                name = mRegistuserName.getText().toString();
                if (TextUtils.isEmpty(nikename)) {
                    showToast(getString(R.string.regist_nikename));
                    return;
                }
                // Character class of ASCII and full-width punctuation; find() matches anywhere, so
                // one such character rejects the nickname. Example: "Tom!" fails at "!", while
                // "Tom_1" passes because underscore and digits are not in the class.
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@①#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(nikename);
                if (m.find()) {
                    showToast("昵称不能包含特殊字符");
                    return;
                }
                // The real name is optional and never blocks submission.
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                String psd = mRegistpsdPsd.getText().toString();
                String agianpsd = mRegistpsdPsdtwo.getText().toString();
                // Pay password rules: both entries present, each exactly 6 characters long (only
                // length is checked), and equal. Example: "12345" fails with pay_psd_error.
                if (TextUtils.isEmpty(psd)) {//  设置支付密码
                    showToast(getString(R.string.setting_psdTwo));
                    return;
                }
                if (psd.length() != 6) {
                    showToast(getString(R.string.pay_psd_error));
                    return;
                }
                if (TextUtils.isEmpty(agianpsd)) {//  设置支付密码
                    showToast(getString(R.string.setting_psdThree));
                    return;
                }
                if (agianpsd.length() != 6) {
                    showToast(getString(R.string.pay_psd_error));
                    return;
                }
                if (!psd.equals(agianpsd)) {//  设置支付密码
                    showToast(getString(R.string.psd_error));
                    return;
                }
                // On an exception the trace is printed and the field keeps whatever value it
                // already held.
                try {
                    DES des = new DES();
                    mS_enc = des.encrypt(psd);
                    mS_enc = MD5Util.convertMD5(mS_enc);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    DES des = new DES();
                    // loginpass is the extra handed over by the previous screen, not a field on
                    // this form.
                    s_encs = des.encrypt(loginpass);
                    s_encs = MD5Util.convertMD5(s_encs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Argument order matters: the pay password encoding comes before the login
                // password encoding. On success LoginActivity starts, but this activity is not
                // finished.
                new RegistBill().register(this, "0", mobile, nikename, mS_enc, s_encs, name, sex, pmobile, captcha, new AcctionEx<String, String>() {
                    @Override
                    public void ok(String type) {
                        showToast(getString(R.string.regist_success));
                        Intent intent = new Intent(RegistUserActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void err(String errmsg) {
                        showToast(errmsg);
                    }
                });
                break;
            case R.id.registuser_man:
                // A CheckBox toggles itself before onClick fires, so isChecked is the new state.
                // Unchecking a box leaves sex unchanged, so both boxes can be clear while sex
                // keeps its last value.
                if (mRegistuserMan.isChecked()) {
                    mRegistuserWoman.setChecked(false);
                    sex="男";
                }
                break;
            case R.id.registuser_woman:
                if (mRegistuserWoman.isChecked()) {
                    mRegistuserMan.setChecked(false);
                    sex="女";
                }
                break;
        }
    }
}
