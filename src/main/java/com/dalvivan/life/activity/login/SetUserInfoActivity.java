/*
 * Completes a new account's profile from a phone number, an SMS code, the login password typed
 * twice, the pay password typed twice, an optional share phone, and the uid passed in the Intent.
 * The getcode button checks the phone, requests a captcha through UserBill, and starts a 60-second
 * countdown once the request succeeds. The ok button runs its checks in order, encodes both
 * passwords with DES then MD5Util.convertMD5, and calls LoginBill.setuserinfo. On success it
 * stores the login state in SharedPreferences, sets up JPush, registers and logs in to JMessage,
 * pushes the nickname and avatar, and returns RESULT_OK. The isSet flag, shared between that
 * callback and onDestroy, decides whether leaving the screen logs the user out.
 */
package com.dalvivan.life.activity.login;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.SetUserBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.login.LoginBill;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.BitmapLoader;
import com.dalvivan.life.utils.CountDownTimerUtils;
import com.dalvivan.life.utils.DES;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.utils.MD5Util;
import com.dalvivan.life.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.List;

/*
新账号  设置用户信息
 */
public class SetUserInfoActivity extends BaseActivity {

    @BindView(R.id.registuser_phone)
    TextInputEditText mRegistuserPhone;
    @BindView(R.id.registuser_code)
    TextInputEditText mRegistuserCode;
    @BindView(R.id.registuser_getcode)
    TextView mRegistuserGetcode;
    @BindView(R.id.registuser_loginpsd)
    TextInputEditText mRegistuserLoginpsd;
    @BindView(R.id.registuser_loginpsd_two)
    TextInputEditText mRegistuserLoginpsdTwo;
    @BindView(R.id.registuser_pay)
    TextInputEditText mRegistuserPay;
    @BindView(R.id.registuser_pay_two)
    TextInputEditText mRegistuserPayTwo;
    @BindView(R.id.registuser_pay_share_phone)
    TextInputEditText mRegistuserPaySharePhone;
    /**
     * mS_enc holds the encoded login password and mS_enc1 the encoded pay password; both are
     * rebuilt on each ok press.
     */
    private String mS_enc,mS_enc1;
    private String uid;
    /**
     * Set only in the setuserinfo success callback and read by onDestroy.
     */
    private boolean isSet;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_registsetuserinfo;
    }

    @Override
    protected void initView() {
        // Passed as the last argument of setuserinfo; null if the launcher gave no "uid" extra.
        uid=getIntent().getStringExtra("uid");
    }
    @Override
    protected void initData() {

    }
    @OnClick({R.id.registuser_getcode, R.id.registuser_ok})
    public void onViewClicked(View view) {
        // Read before the switch because both buttons validate the same phone field.
        String mobile=mRegistuserPhone.getText().toString();
        switch (view.getId()) {
            case R.id.registuser_getcode:
                if (TextUtils.isEmpty(mobile)) {
                    showToast(getString(R.string.phone));
                    return;
                }
                // isMobile, isPasswordValid and isPasswordpay are not declared here, so they come
                // from BaseActivity or an ancestor.
                if (!isMobile(mobile)) {
                    showToast(getString(R.string.error_invalid_account));
                    return;
                }
                // The countdown starts only after the server accepts the request. It runs 60000 ms
                // in 1000 ms ticks on the getcode TextView, which gives 60 one-second steps.
                new UserBill().SwsCaptchaGenerator(this, mobile, "1", new AcctionEx<String, String>() {
                    @Override
                    public void ok(String msg) {
                        new CountDownTimerUtils(SetUserInfoActivity.this, mRegistuserGetcode, 60000, 1000).start();
                    }

                    @Override
                    public void err(String errmsg) {
                        showToast(errmsg);
                    }
                });
                break;
            case R.id.registuser_ok:
                String code=mRegistuserCode.getText().toString();
                String loginpsd=mRegistuserLoginpsd.getText().toString();
                String twologpsd=mRegistuserLoginpsdTwo.getText().toString();
                String pay=mRegistuserPay.getText().toString();
                String twopay=mRegistuserPayTwo.getText().toString();
                String sharephone=mRegistuserPaySharePhone.getText().toString();
                // These checks use break instead of return. The effect is the same because nothing
                // follows the switch.
                if (TextUtils.isEmpty(mobile)) {
                    showToast(getString(R.string.phone));
                    break;
                }
                if (!isMobile(mobile)) {
                    showToast(getString(R.string.error_invalid_account));
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.code));
                    break;
                }
                // Checks run in order: phone, code, login password twice, match, pay password
                // twice, match. The first failure shows one toast and stops.
                if (TextUtils.isEmpty(loginpsd) || !isPasswordValid(loginpsd)) {//  设置登录密码
                    showToast(getString(R.string.setting_loginpsd));
                    break;
                }
                if (TextUtils.isEmpty(twologpsd) || !isPasswordValid(twologpsd)) {//  设置登录密码
                    showToast(getString(R.string.setting_loginpsdtwo));
                    break;
                }
                if (!loginpsd.equals(twologpsd)) {//  确认后重复登录密码
                    showToast(getString(R.string.setting_loginpsdthree));
                    break;
                }
                if (TextUtils.isEmpty(pay) || !isPasswordpay(pay)) {//  设置支付密码
                    showToast(getString(R.string.setting_psdTwo));
                    break;
                }
                if (TextUtils.isEmpty(twopay) || !isPasswordpay(twopay)) {//  设置支付密码
                    showToast(getString(R.string.setting_psdThree));
                    break;
                }
                if (!pay.equals(twopay)) {//  确认后重复支付密码
                    showToast(getString(R.string.setting_psdfour));
                    break;
                }
                // twopay is used for the pay encoding; the equality check above makes it identical
                // to pay. An exception is only printed.
                try {
                    String ds1 = new DES().encrypt(loginpsd);
                    String ds2 = new DES().encrypt(twopay);
                    mS_enc = MD5Util.convertMD5(ds1);
                    mS_enc1 = MD5Util.convertMD5(ds2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Argument order: the pay encoding (mS_enc1) comes before the login encoding
                // (mS_enc). The share phone may be empty.
                new LoginBill().setuserinfo(this,mobile,code,mS_enc1,mS_enc,sharephone,uid, new AcctionEx<List<SetUserBean>, String>() {
                    @Override
                    public void ok(List<SetUserBean> bean) {
                        // Set first so onDestroy keeps the new login even if the chat steps below
                        // fail.
                        isSet = true;
                        // Clears any saved password, marks the user as logged in, and caches id,
                        // nickname and avatar. The response list must hold at least one element,
                        // or get(0) throws.
                        SharedPreferencesUtils.put("issave",false);
                        SharedPreferencesUtils.remove("password");
                        SharedPreferencesUtils.put("islogin",true);
                        SharedPreferencesUtils.put("userId",bean.get(0).getUserId());
                        SharedPreferencesUtils.put("username",bean.get(0).getNickName());
                        SharedPreferencesUtils.put("userimg",bean.get(0).getHeadimgurl());
                        SharedPreferencesUtils.put("isfrereshally",true);
                        // Resumes push delivery and sets the alias to the user id with sequence 0.
                        JPushInterface.resumePush(getApplicationContext());
                        JPushInterface.setAlias(getApplicationContext(),0,bean.get(0).getUserId());
                        // The register result is ignored, so login is attempted whether the
                        // account was just created or already existed.
                        JMessageClient.register("tfiot_"+bean.get(0).getUserId(), bean.get(0).getMobile(), new BasicCallback(){
                            @Override
                            public void gotResult(int i, String s) {
                                JMessageClient.login("tfiot_"+bean.get(0).getUserId(), bean.get(0).getMobile(), new BasicCallback() {
                                    @Override
                                    public void gotResult(int status, String desc) {
                                        // Profile updates run only after a successful chat login;
                                        // a nickname is set only when local user info exists.
                                        if (status==0){
                                            String name=bean.get(0).getNickName();
                                            UserInfo myInfo = JMessageClient.getMyInfo();
                                            if (myInfo != null)  myInfo.setNickname(name);
                                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                                                @Override
                                                public void gotResult(int status, String desc) {
                                                    if (status == 0) {
                                                        // This asynchronous result can arrive after the
                                                        // activity has already finished at the later
                                                        // setResult and finish calls.
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                }
                                            });
                                            String glideurl;
                                            // Avatar URL choice: a value containing "http" is used
                                            // as is, otherwise the host string is prepended.
                                            // Example: "/img/a.png" becomes host + "/img/a.png".
                                            if(bean.get(0).getHeadimgurl().contains("http")){
                                                glideurl=bean.get(0).getHeadimgurl();
                                            }else{
                                                glideurl = getString(R.string.host) + (bean.get(0).getHeadimgurl());
                                            }
                                            // Uses the application context so the load is not tied
                                            // to this activity, which finishes right after
                                            // starting it.
                                            GlideApp
                                                    .with(getApplicationContext())
                                                    .asBitmap()
                                                    .load(glideurl)
                                                    .placeholder(R.mipmap.default_img)
                                                    .error(R.mipmap.default_img).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    // A null path means the bitmap could not be saved,
                                                    // so no avatar upload happens.
                                                    String path = BitmapLoader.saveBitmapToLocal(resource, "ChatImage");
                                                    // 设置好图片路径后, 通过 new Handler().post() 来执行更新头像API
                                                    if (path != null) {
                                                        // Posts to the Handler of the thread delivering the
                                                        // image, deferring the upload until after the
                                                        // callback returns; the upload result is ignored.
                                                        new Handler().post(() -> {
                                                            File file = new File(path);
                                                            JMessageClient.updateUserAvatar(file, new BasicCallback() {
                                                                @Override
                                                                public void gotResult(int i, String s) {
                                                                }
                                                            });

                                                        });
                                                    }
                                                }

                                                // Left empty, so the placeholder and error drawables
                                                // are never shown.
                                                @Override
                                                public void onLoadStarted(Drawable placeholder) {

                                                }

                                                @Override
                                                public void onLoadFailed(Drawable errorDrawable) {

                                                }
                                            });
                                        }
                                        // Runs for any chat login status, right after the
                                        // asynchronous updates are started, so the screen closes
                                        // without waiting for them.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void err(String errmsg) {
                        // On a server error isSet stays false, so leaving now triggers logout.
                        showToast(errmsg);
                    }
                });
                break;
        }
    }

    /**
     * Logs out when the activity is destroyed before setuserinfo has succeeded; the logout result
     * is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 资料未设置完成就离开时才退出登录，设置成功后保留刚建立的登录状态
        if (!isSet) new UserBill().logout(this, new AcctionEx<String, String>() {
            @Override
            public void ok(String msg) {

            }
            @Override
            public void err(String errCode) {

            }
        });
    }
}
