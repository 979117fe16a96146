/*
 * Binds a new phone number to the account in two steps. The first click requests an SMS code for
 * the number and starts a 60-second countdown on the get-code label. The second submits the number
 * and code together through boundVIPByMobile. On success it updates the JMessage IM account
 * password from the stored phone to the new one, and refreshes the stored phone when saving is on.
 * Both steps check that the number is non-empty and passes BaseActivity's isMobile.
 */
package com.dalvivan.life.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.CountDownTimerUtils;
import com.dalvivan.life.utils.SharedPreferencesUtils;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.phone_newphone)
    EditText mPhoneNewphone;
    @BindView(R.id.phone_verificatio)
    EditText mPhoneVerificatio;
    @BindView(R.id.phone_getcode)
    TextView mPhoneGetcode;

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.dh));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_changephone;
    }

    @OnClick({R.id.title_return, R.id.phone_ok, R.id.phone_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.phone_ok:
                // The code is checked before the phone number, so an empty form reports the
                // missing code first.
                String code = mPhoneVerificatio.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.code));
                    return;
                }
                final String ph = mPhoneNewphone.getText().toString();
                if (ph == null || ph.length() <= 0) {
                    showToast(getString(R.string.phone));
                    return;
                }
                // isMobile comes from BaseActivity; the same check guards the get-code branch
                // below.
                if (!isMobile(ph)) {
                    showToast(getString(R.string.error_invalid_account));
                    return;
                }
                new UserBill().boundVIPByMobile(ChangePhoneActivity.this, ph, code, new AcctionEx<String, String>() {
                    @Override
                    public void ok(String data) {
                        // Per JMessage's updateUserPassword(old, new, callback), the stored phone
                        // is the old password and the new number is the new one. The callback
                        // ignores the result, so the success toast and close do not wait for it.
                        JMessageClient.updateUserPassword((String) SharedPreferencesUtils.get("phone", ""), ph, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                            }
                        });
                        if (SharedPreferencesUtils.isSave()) {
                            // Stored only when isSave() is true, so later reads of "phone" give
                            // the new number only in that case.
                            SharedPreferencesUtils.put("phone", ph);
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
            case R.id.phone_getcode:
                String phone = mPhoneNewphone.getText().toString();
                if (phone == null || phone.length() <= 0) {
                    showToast(getString(R.string.phone));
                    return;
                }
                if (!isMobile(phone)) {
                    showToast(getString(R.string.error_invalid_account));
                    return;
                }
                // The request is sent for the number typed now, with "1" as its second argument;
                // the countdown starts only if the server accepts it.
                new UserBill().SwsCaptchaGenerator(ChangePhoneActivity.this, phone, "1", new AcctionEx<String, String>() {
                    @Override
                    public void ok(String data) {
                        // 60000 ms total with 1000 ms ticks gives sixty one-second updates on
                        // mPhoneGetcode. A new timer is created on every successful request.
                        CountDownTimerUtils mCountDownTimer = new CountDownTimerUtils(ChangePhoneActivity.this, mPhoneGetcode, 60000L, 1000L);
                        mCountDownTimer.start();
                    }

                    @Override
                    public void err(String msg) {
                        showToast(msg);
                    }
                });
                break;
            default:
                break;
        }
    }
}
