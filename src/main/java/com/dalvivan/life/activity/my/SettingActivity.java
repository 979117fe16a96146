/*
 * Settings screen. It shows the current cache size, opens a separate screen for each settings row,
 * and clears the cache after confirmation. The bottom button either logs out or opens the login
 * screen, depending on isLogin(). Logout first asks for confirmation and then calls the server
 * logout. Whether that call succeeds or fails, it runs cleans(), which logs out of messaging,
 * stops push, resets the stored login flags and opens the login screen.
 */
package com.dalvivan.life.activity.my;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.login.LoginActivity;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.CleanMessageUtil;
import com.dalvivan.life.utils.SharedPreferencesUtils;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.setting_hctv)
    TextView mSettingHctv;
    @BindView(R.id.setting_exit)
    Button mSettingExit;

    @Override
    protected void initView() {
        mTitleTv.setText(getResources().getText(R.string.setting));
        // Reading the cache size may throw. A failure is only printed, and the size label keeps
        // its layout text.
        try {
            mSettingHctv.setText(CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than initView, so the label is refreshed after coming back from
        // the login screen or after a logout.
        if (isLogin()) {
            mSettingExit.setText(getString(R.string.edit));
        } else {
            mSettingExit.setText(getString(R.string.login));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    /**
     * One handler serves every listed id, and the switch picks the action by the tapped view's id.
     * An id must be listed here to reach the switch at all.
     */
    @OnClick({R.id.title_return, R.id.setting_my, R.id.setting_paypsd,
            R.id.setting_zhifubao, R.id.setting_gy, R.id.setting_hc, R.id.setting_psd,
            R.id.setting_forget_psd, R.id.setting_exit,
            R.id.setting_suggestion, R.id.setting_call})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.setting_my:
                //我的资料
                startActivity(new Intent(SettingActivity.this, MyInformationActivity.class));
                break;
            case R.id.setting_paypsd:
                //支付密码
                startActivity(new Intent(SettingActivity.this, PayPasswordActivity.class));
                break;
            case R.id.setting_zhifubao:
                //支付宝
                startActivity(new Intent(SettingActivity.this, BindZfbActivity.class));
                break;
            case R.id.setting_gy:
                //关于
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.setting_hc:
                //清空缓存
                clean();
                break;
            case R.id.setting_psd:
                //修改密码
                startActivity(new Intent(SettingActivity.this, ChangePasswordActivity.class));
                break;
            case R.id.setting_forget_psd:
                //忘记密码
                startActivity(new Intent(SettingActivity.this, ForgetPasswordActivity.class));
                break;
            // When the user is logged in, this shows a confirmation dialog before logging out;
            // when not, it opens the login screen.
            case R.id.setting_exit: {
                //退出登录
                if (isLogin()) {
                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .content("是否退出登录？")
                            .positiveText("确认")
                            .positiveColor(ContextCompat.getColor(this, R.color.colorPrimary_blue))
                            .negativeText("取消")
                            .negativeColor(ContextCompat.getColor(this, R.color.home_tv_color))
                            .onPositive((dialog, action) -> {
                                // err and ok both run cleans(), so the local logout goes ahead
                                // even when the server request fails.
                                new UserBill().logout(this, new AcctionEx<String, String>() {
                                    @Override
                                    public void err(String result) {
                                        cleans();
                                    }

                                    @Override
                                    public void ok(String result) {
                                        cleans();
                                    }
                                });
                            }).show();
                } else {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
            }
            break;
            // These two rows are bound to the handler but do nothing when tapped.
            case R.id.setting_suggestion:
                break;
            case R.id.setting_call:
                break;
        }
    }

    /**
     * Resets everything tied to the logged-in session and sends the user to the login screen. It
     * runs on both outcomes of the server logout.
     */
    private void cleans() {
        // A failure in the messaging logout is caught, so push is still stopped and the stored
        // flags are still reset.
        try {
            JMessageClient.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JPushInterface.stopPush(getApplicationContext());
        // Once islogin is false, the next tap on setting_exit goes to the login screen instead
        // of the logout dialog.
        SharedPreferencesUtils.remove("password");
        SharedPreferencesUtils.put("islogin", false);
        SharedPreferencesUtils.put("issave", false);
        SharedPreferencesUtils.put("isfrereshally", true);
        // This activity is not finished here, so it stays on the back stack beneath the login
        // screen.
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
    }

    /**
     * Asks for confirmation before clearing anything. Cancelling leaves the cache and the size
     * label untouched.
     */
    private void clean() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("是否清空缓存")
                .positiveText("确认")
                .positiveColor(ContextCompat.getColor(this, R.color.colorPrimary_blue))
                .negativeText("取消")
                .negativeColor(ContextCompat.getColor(this, R.color.home_tv_color))
                .onPositive((dialog, action) -> {
                    // After clearing, the size is read again, so the label shows whatever the
                    // clear left behind.
                    CleanMessageUtil.clearAllCache(getApplicationContext());
                    try {
                        mSettingHctv.setText(CleanMessageUtil.getTotalCacheSize(SettingActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).show();
    }
}
