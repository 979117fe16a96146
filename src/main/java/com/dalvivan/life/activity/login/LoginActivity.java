/*
 * Signs the user in by phone and password, or through WEIXIN authorization via UMShareAPI, then
 * records the session and signs the user into push and IM services. Phone login checks both
 * fields, runs the password through DES and then MD5Util.convertMD5, and calls LoginBill.login. On
 * success it stores user details in SharedPreferencesUtils, resumes JPush with the user id as
 * alias, registers and logs into JMessageClient, and pushes the nickname and avatar. The WEIXIN
 * path sends the returned profile to LoginBill.loginTwo and runs the same chain. On error it opens
 * SetUserInfoActivity and closes once that screen returns RESULT_OK.
 */
package com.dalvivan.life.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.MainActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.my.ForgetPasswordActivity;
import com.dalvivan.life.bean.my.LoginBean;
import com.dalvivan.life.bean.my.WxLoginBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.login.LoginBill;
import com.dalvivan.life.utils.BitmapLoader;
import com.dalvivan.life.utils.DES;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.utils.MD5Util;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.login_phone)
    TextInputEditText mLoginPhone;
    @BindView(R.id.login_password)
    TextInputEditText mLoginPassword;
    @BindView(R.id.login_checkbox)
    CheckBox mLoginCheckbox;
    @BindView(R.id.login_phone_input)
    TextInputLayout mLoginPhoneInput;
    @BindView(R.id.login_psd_input)
    TextInputLayout mLoginPsdInput;
    /**
     * Holds the transformed password between the click and the login callback, which saves it when
     * the remember checkbox is ticked.
     */
    private String encPassword = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mTitleRl.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        mTitleRight.setText(getResources().getString(R.string.regist));
        mTitleRight.setTextColor(ContextCompat.getColor(this, R.color.titlecolor));

        // The remember checkbox starts ticked, so a successful phone login saves phone and
        // password unless the user unticks it.
        mLoginCheckbox.setChecked(true);
    }

    @Override
    protected void initData() {
        // Pre-fills the phone number saved by an earlier login. The default is null when nothing
        // is saved, and TextUtils.isEmpty treats that as empty.
        String phone = (String) SharedPreferencesUtils.get("phone", null);
        if (!TextUtils.isEmpty(phone)) {
            mLoginPhone.setText(phone);
            mLoginPhone.setSelection(phone.length());
        }
        // The watchers are attached after the pre-fill, so the setText call above does not run
        // them.
        mLoginPhone.addTextChangedListener(mPhoneWatcher);
        mLoginPassword.addTextChangedListener(mPasswordWatcher);
    }

    /**
     * Clears the phone field's error on the first edit after the error was shown; the getError
     * check skips the work when no error is set.
     */
    private TextWatcher mPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mLoginPhoneInput.getError() != null) {
                mLoginPhoneInput.setError(null);
                mLoginPhoneInput.setErrorEnabled(false);
            }
        }
    };

    /**
     * Does the same as the phone watcher, for the password field's error.
     */
    private TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mLoginPsdInput.getError() != null) {
                mLoginPsdInput.setError(null);
                mLoginPsdInput.setErrorEnabled(false);
            }
        }
    };


    @OnClick({R.id.title_right, R.id.login_psd, R.id.login_login, R.id.login_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.login_psd:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.login_wx:
                // Starts WEIXIN authorization; the result arrives in authListener.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.login_login:
                String phone = mLoginPhone.getText().toString();
                String password = mLoginPassword.getText().toString();

                // An empty phone stops here with an error on the phone layout, so the password is
                // not checked until a phone is entered.
                if (TextUtils.isEmpty(phone)) {
                    mLoginPhoneInput.setErrorEnabled(true);
                    mLoginPhoneInput.setError(getString(R.string.error_invalid_account));
                    return;
                }
                // The password must be non-empty and pass isPasswordValid, or the password layout
                // shows an error and no request is sent.
                if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
                    mLoginPsdInput.setErrorEnabled(true);
                    mLoginPsdInput.setError(getString(R.string.error_invalid_password));
                    return;
                }
                try {
                    // Encrypts with DES first, then passes the result through MD5Util.convertMD5.
                    // The saved password and the value sent to the server are both in this form.
                    encPassword = MD5Util.convertMD5(new DES().encrypt(password));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first string argument is "0" here; the WEIXIN path passes "1" to loginTwo.
                new LoginBill().login(this, "0", phone, encPassword, new AcctionEx<LoginBean, String>() {
                    @Override
                    public void ok(final LoginBean loginBean) {
                        // Ticked: saves the mobile number returned by the server, the transformed
                        // password and issave=true. Unticked: sets issave=false and removes the
                        // saved password but leaves any saved phone in place.
                        if (mLoginCheckbox.isChecked()) {
                            SharedPreferencesUtils.put("phone", loginBean.getMobile());
                            SharedPreferencesUtils.put("password", encPassword);
                            SharedPreferencesUtils.put("issave", true);
                        } else {
                            SharedPreferencesUtils.put("issave", false);
                            SharedPreferencesUtils.remove("password");
                        }
                        // These session keys are stored whatever the checkbox state; the WEIXIN
                        // path writes the same set.
                        SharedPreferencesUtils.put("userId", loginBean.getUserId());
                        SharedPreferencesUtils.put("username", loginBean.getNickName());
                        SharedPreferencesUtils.put("userimg", loginBean.getHeadimgurl());
                        SharedPreferencesUtils.put("islogin", true);
                        SharedPreferencesUtils.put("isfrereshally", true);
                        JPushInterface.resumePush(LoginActivity.this.getApplicationContext());
                        // Sets the JPush alias to the user id, with 0 as the sequence argument.
                        JPushInterface.setAlias(LoginActivity.this.getApplicationContext(), 0, loginBean.getUserId());
                        // 注册IM
                        JMessageClient.register("tfiot_" + loginBean.getUserId(), loginBean.getMobile(), new BasicCallback() {
                            @Override
                            public void gotResult(final int status, String desc) {
                                JMessageClient.login("tfiot_" + loginBean.getUserId(), loginBean.getMobile(), new BasicCallback() {
                                    @Override
                                    public void gotResult(int status, String s) {
                                        // Nickname and avatar are pushed only after an IM login
                                        // with status 0. Any other status goes straight to
                                        // setResult below.
                                        if (status == 0) {
                                            String nickname = loginBean.getNickName();
                                            UserInfo myInfo = JMessageClient.getMyInfo();
                                            // The nickname is set on the local user object only
                                            // when getMyInfo returns one.
                                            if (myInfo != null) {
                                                myInfo.setNickname(nickname);
                                            }
                                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                                                @Override
                                                public void gotResult(int status, String desc) {
                                                    // Closes with RESULT_OK once the nickname update
                                                    // reports status 0.
                                                    if (status == 0) {
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                }
                                            });
                                            // A head-image value containing "http" is used as is;
                                            // any other value is appended to R.string.host, so
                                            // "/img/a.jpg" becomes host + "/img/a.jpg".
                                            String imgUrl = loginBean.getHeadimgurl().contains("http") ? loginBean.getHeadimgurl() : getString(R.string.host).concat(loginBean.getHeadimgurl());
                                            // Loads the avatar as a Bitmap so it can be written to
                                            // a file, because updateUserAvatar takes a File. A
                                            // failed load shows default_img and never reaches
                                            // onResourceReady.
                                            GlideApp.with(getApplicationContext()).asBitmap().load(imgUrl).placeholder(R.mipmap.default_img).error(R.mipmap.default_img)
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                            String path = BitmapLoader.saveBitmapToLocal(resource, "ChatImage");
                                                            // A null path means the bitmap was not saved, and
                                                            // the avatar upload is skipped.
                                                            if (path != null) {
                                                                // A Handler created here uses the current thread's
                                                                // looper; Glide calls target methods on the main
                                                                // thread, so the upload is posted there.
                                                                Handler handler = new Handler();
                                                                handler.post(() -> JMessageClient.updateUserAvatar(new File(path), new BasicCallback() {
                                                                    @Override
                                                                    public void gotResult(int i, String s) {
                                                                    }
                                                                }));
                                                            }
                                                        }

                                                        @Override
                                                        public void onLoadStarted(@Nullable Drawable placeholder) {
                                                            super.onLoadStarted(placeholder);
                                                        }

                                                        @Override
                                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                            super.onLoadFailed(errorDrawable);
                                                        }
                                                    });
                                        }
                                        // Runs after every IM login result, success or not, so the
                                        // screen closes with RESULT_OK without waiting for the
                                        // nickname or avatar callbacks started above.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void err(String errmsg) {
                        // Shows the server's error message; the user stays on this screen and can
                        // retry.
                        showToast(errmsg);
                    }
                });
                break;
        }
    }

    // 第三方登录
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            new LoginBill().loginTwo(LoginActivity.this, "1", map.get("unionid"), map.get("openid"), map.get("name"), map.get("iconurl"), map.get("gender"),
                    new AcctionEx<WxLoginBean, String>() {
                        @Override
                        public void ok(final WxLoginBean loginBean) {
                            // WEIXIN login never saves a password, so issave becomes false and any
                            // saved password is removed.
                            SharedPreferencesUtils.put("issave", false);
                            SharedPreferencesUtils.remove("password");
                            SharedPreferencesUtils.put("islogin", true);
                            SharedPreferencesUtils.put("userId", loginBean.getUserId());
                            SharedPreferencesUtils.put("username", loginBean.getNickName());
                            SharedPreferencesUtils.put("userimg", loginBean.getHeadimgurl());
                            SharedPreferencesUtils.put("isfrereshally", true);
                            JPushInterface.resumePush(LoginActivity.this.getApplicationContext());
                            JPushInterface.setAlias(LoginActivity.this.getApplicationContext(), 0, loginBean.getUserId());
                            // Runs the same IM register, login, nickname and avatar chain as the
                            // phone path, keyed on the user id and mobile number from loginTwo.
                            JMessageClient.register("tfiot_" + loginBean.getUserId(), loginBean.getMobile(), new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    JMessageClient.login("tfiot_" + loginBean.getUserId(), loginBean.getMobile(), new BasicCallback() {
                                        @Override
                                        public void gotResult(int status, String s) {
                                            // Only a status of 0 leads to the nickname and avatar
                                            // updates; any other status falls through to the
                                            // closing lines.
                                            if (status == 0) {
                                                String nickname = loginBean.getNickName();
                                                UserInfo myInfo = JMessageClient.getMyInfo();
                                                if (myInfo != null) {
                                                    myInfo.setNickname(nickname);
                                                }
                                                JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                                                    @Override
                                                    public void gotResult(int status, String desc) {
                                                        if (status == 0) {
                                                            setResult(RESULT_OK);
                                                            finish();
                                                        }
                                                    }
                                                });
                                                // Builds the avatar URL by the same rule as the
                                                // phone path: keep a value containing "http",
                                                // otherwise prefix the host string.
                                                String imgUrl = loginBean.getHeadimgurl().contains("http") ? loginBean.getHeadimgurl() : getString(R.string.host).concat(loginBean.getHeadimgurl());
                                                GlideApp.with(getApplicationContext()).asBitmap().load(imgUrl).placeholder(R.mipmap.default_img).error(R.mipmap.default_img)
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                String path = BitmapLoader.saveBitmapToLocal(resource, "ChatImage");
                                                                if (path != null) {
                                                                    Handler handler = new Handler();
                                                                    handler.post(() -> JMessageClient.updateUserAvatar(new File(path), new BasicCallback() {
                                                                        @Override
                                                                        public void gotResult(int i, String s) {
                                                                        }
                                                                    }));
                                                                }
                                                            }

                                                            @Override
                                                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                                                super.onLoadStarted(placeholder);
                                                            }

                                                            @Override
                                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                                super.onLoadFailed(errorDrawable);
                                                            }
                                                        });
                                            }
                                            // Closes with RESULT_OK after every IM login result,
                                            // without waiting for the profile updates.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void err(String uid) {
                            // The error string is forwarded as the "uid" extra. Request code 1 is
                            // the one onActivityResult checks before closing this screen.
                            Intent intent = new Intent(LoginActivity.this, SetUserInfoActivity.class);
                            intent.putExtra("uid", uid);
                            startActivityForResult(intent, 1);
                        }
                    });
        }

        // Authorization errors do nothing visible here, and the user stays on the login screen.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Cancelled authorization only shows a toast.
            showToast("已取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 returning RESULT_OK closes this screen with RESULT_OK; a cancelled
        // SetUserInfoActivity leaves the user here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isLogin() is false, the back key also starts MainActivity with "type" set to false.
        // The key is then passed to the default handling either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isLogin()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("type", false);
            startActivity(intent);
        }

        return super.onKeyDown(keyCode, event);
    }
}
