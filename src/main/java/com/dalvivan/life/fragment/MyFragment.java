/*
 * Shows the signed-in user's profile page and sends each tap on its menu views to another screen.
 * userInfo fetches the profile whenever the fragment becomes visible or resumes. Its success
 * callback fills the views, sets isAlibb, and writes the level name and a flag to shared
 * preferences. A scan tap opens a QR capture screen; its result returns through onActivityResult,
 * is checked with the server, and then opens the payment screen. The call-support item runs a
 * confirm dialog, then GetPermission, onRequestPermissionsResult and CallPhone, so the call is
 * placed only once the CALL_PHONE permission is held.
 */
package com.dalvivan.life.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.BaseWebview;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.my.CollectionActivity;
import com.dalvivan.life.activity.my.MyCouponsActivity;
import com.dalvivan.life.activity.my.PayActivity;
import com.dalvivan.life.activity.my.PresentActivity;
import com.dalvivan.life.activity.my.RechargeActivity;
import com.dalvivan.life.activity.my.RecordActivity;
import com.dalvivan.life.activity.my.ReservationActivity;
import com.dalvivan.life.activity.my.SettingActivity;
import com.dalvivan.life.activity.my.UpGradeActivity;
import com.dalvivan.life.activity.my.UserDaShangActivity;
import com.dalvivan.life.bean.my.UserBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.yanzhenjie.sofia.StatusView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.xudaojie.qrcodelib.CaptureActivity;

/**
 * 功能：我的
 */
public class MyFragment extends BaseFragment {

    @BindView(R.id.status_view)
    StatusView mStatusView;
    @BindView(R.id.my_userimg)
    CircleImageView mMyUserimg;
    @BindView(R.id.my_username)
    TextView mMyUsername;
    @BindView(R.id.my_userid)
    TextView mMyUserid;
    @BindView(R.id.my_commission)
    TextView mMyCommission;
    @BindView(R.id.my_balance)
    TextView mMyBalance;
    @BindView(R.id.my_userimg_round)
    View mMyUserimgRound;
    /**
     * Request code matched in onActivityResult. The permission request code below is also 2, but
     * permission results arrive through onRequestPermissionsResult, so the two never meet in the
     * same callback.
     */
    private final int REQUEST_QR_CODE = 2;  //扫一扫
    /**
     * Set only by the userInfo success callback: true when both the payment account and its name
     * are non-empty. It stays false until the first response arrives and is passed on to the
     * exchange screen.
     */
    private boolean isAlibb = false;//是否有绑定支付宝账号

    /**
     * Stores content in the arguments bundle under "ARGS"; the framework restores arguments when
     * it recreates the fragment, which it does not do for constructor parameters.
     */
    public static MyFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", content);
        MyFragment fragment = new MyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {


    }



    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // Uses an image resource, not a plain color, as the status view's background.
        mStatusView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.my01));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isLogin()) userInfo();
        }
    }

    @Override
    public void onResume() {
        // Also refreshes on resume, which covers a return from any screen this fragment started,
        // since the visibility hint does not change again then.
        super.onResume();
        if (isLogin()) userInfo();
    }

    /**
     * The binding class wires every id listed here to this method, so a new case also needs its id
     * added to this list.
     */
    @OnClick({R.id.my_sys, R.id.my_balance_ll, R.id.my_return, R.id.my_upgrade, R.id.my_recording, R.id.my_coupons,
            R.id.my_study, R.id.my_goshoping, R.id.my_present, R.id.my_collection, R.id.my_setting, R.id.my_settings,
            R.id.my_call,R.id.my_yy})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.my_yy:
                startActivity(new Intent(getActivity(), ReservationActivity.class));
                break;
            // Started for a result so the scanned text comes back to onActivityResult under
            // REQUEST_QR_CODE.
            case R.id.my_sys://扫一扫
                intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQUEST_QR_CODE);
                break;
            // The three RecordActivity cases differ only in the "entity" string they pass: balance
            // sends "APPUserCashList", points "APPUserPointsList" and payment records
            // "APPRapidConsumeList".
            case R.id.my_balance_ll:// 余额
                intent = new Intent(getActivity(), RecordActivity.class);
                intent.putExtra("entity", "APPUserCashList");
                startActivity(intent);
                break;
            case R.id.my_return://积分
                intent = new Intent(getActivity(), RecordActivity.class);
                intent.putExtra("entity", "APPUserPointsList");
                startActivity(intent);
                break;
            case R.id.my_upgrade://等级
                startActivity(new Intent(getActivity(), UpGradeActivity.class));
                break;
            case R.id.my_recording://支付记录
                intent = new Intent(getActivity(), RecordActivity.class);
                intent.putExtra("entity", "APPRapidConsumeList");
                startActivity(intent);
                break;
            case R.id.my_coupons://我的优惠卷
                startActivity(new Intent(getActivity(), MyCouponsActivity.class));
                break;
            case R.id.my_study://同富讲堂
                intent = new Intent(getActivity(), BaseWebview.class);
                intent.putExtra("TITLE", getText(R.string.tfxt));
                intent.putExtra("URL", "https://mp.weixin.qq.com/s/ABAuEHn4nMAKZ6wuHD8uKg");
                startActivity(intent);
                break;
            case R.id.my_goshoping://购物
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            // Passes the latest isAlibb, so this screen receives false if no profile response has
            // arrived yet.
            case R.id.my_present://兑换中心
                intent = new Intent(getActivity(), PresentActivity.class);
                intent.putExtra("isAlibb", isAlibb);
                startActivity(intent);
                break;
            case R.id.my_collection://我的收藏
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.my_setting://邀请好友
                startActivity(new Intent(getActivity(), UserDaShangActivity.class));
                break;

            case R.id.my_settings://设置

                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // Nothing is dialed on tap. The dialog's confirm button starts the permission flow in
            // GetPermission, and cancel only closes the dialog.
            case R.id.my_call:
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("是否拨打客服咨询电话")
                        .positiveText("确认")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary_blue))
                        .negativeText("取消")
                        .negativeColor(ContextCompat.getColor(getActivity(), R.color.home_tv_color))
                        .onPositive((dialog, which) -> GetPermission())
                        .show();
                break;

        }
    }

    /**
     * Asks UserBill for the current user's profile. The ok callback does all the work; the err
     * callback does nothing, so a failure leaves the views and stored values as they were.
     */
    private void userInfo() {
        new UserBill().userInfo(getActivity(), new AcctionEx<UserBean, String>() {
            // View.setBackground exists from API 16; this annotation tells lint that the calls
            // below target that level.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void ok(UserBean tag) {
                if (!TextUtils.isEmpty(tag.getAlipay_account()) && !TextUtils.isEmpty(tag.getAlipay_name()))
                    isAlibb = true;
                else
                    isAlibb = false;
                // A relative path is joined to the host string: for example "/upload/a.jpg"
                // becomes the host value followed by "/upload/a.jpg". Any value that contains
                // "http" is used unchanged.
                String headimgurl = tag.getHeadimgurl().contains("http") ?
                        tag.getHeadimgurl() : getString(R.string.host).concat(tag.getHeadimgurl());
                // The same default image is shown while loading and after a failed load.
                GlideApp.with(getActivity()).load(headimgurl).
                        placeholder(R.mipmap.default_img).
                        error(R.mipmap.default_img).
                        into(mMyUserimg);
                mMyUsername.setText(tag.getNickName());
                mMyUserid.setText("NO：" + tag.getCardNo());
                mMyCommission.setText(tag.getPoints());
                mMyBalance.setText(tag.getRemainingCash());
                // The level name is stored under "upgrade" before the switch, so it is saved
                // whatever the level is.
                SharedPreferencesUtils.put("upgrade", tag.getName());
                // Only the two named levels show the ring over the avatar, each with its own
                // image, and store "freesingle" as true. Any other name hides the ring and stores
                // false, so a lower level clears a flag saved earlier.
                switch (tag.getName()) {
                    case "盟主":
                        mMyUserimgRound.setVisibility(View.VISIBLE);
                        mMyUserimgRound.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.tx));
                        SharedPreferencesUtils.put("freesingle", true);
                        break;
                    case "金主":
                        mMyUserimgRound.setVisibility(View.VISIBLE);
                        mMyUserimgRound.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.tx1));
                        SharedPreferencesUtils.put("freesingle", true);
                        break;
                    default:
                        mMyUserimgRound.setVisibility(View.GONE);
                        SharedPreferencesUtils.put("freesingle", false);
                        break;
                }
            }

            @Override
            public void err(String resultMsg) {

            }
        });

    }

    /**
     * 扫描二维码返回
     *
     * @param requestCode
     * @param resultCode
     * @param intent      result:字符串
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_QR_CODE && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                // Plus signs are percent-encoded first, so "a+b" becomes "a%2Bb"; in URL-encoded
                // form data a bare plus would be read as a space. The encoded string is both sent
                // for checking and passed on as "sId".
                String result = intent.getStringExtra("result").replace("+", "%2B");
                new UserBill().APPCheckQR(getActivity(), result, new AcctionEx<String, String>() {
                    @Override
                    public void ok(String tag) {
                        // The text the server returns for the checked code goes to the payment
                        // screen as "title", together with the scanned value.
                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("sId", result);
                        intent.putExtra("title", tag);
                        startActivity(intent);
                    }

                    @Override
                    public void err(String resultMsg) {
                        showToast(resultMsg);
                    }
                });
            }
        }
    }

    /**
     * 拨号
     */
    private static final String TEL = "4000000000";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;

    /**
     * 获取拨号权限
     */
    private void GetPermission() {
        //检测是否有拨号权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            //是否请求权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CALL_PHONE)) {

                //提醒授权
                Toast.makeText(getActivity(), "请授权拨号权限！", Toast.LENGTH_LONG).show();
                // The system asks for a rationale after an earlier denial. In that case the user
                // is sent to this app's settings page instead of being asked again, and no call is
                // placed from this branch.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            } else {
                //申请拨号权限
                requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            // Permission already held, so the call is placed at once.
            CallPhone();
        }
    }

    /**
     * 授权回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call-phone request is handled here: a grant places the call at once, and
        // anything else shows a failure toast.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallPhone();
            } else {
                Toast.makeText(getActivity(), "授权失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * CallPhone is reached only from the granted branch of GetPermission or from a granted result,
     * which is why the missing-permission lint warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    private void CallPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + TEL));
        // The new-task flag starts the call screen in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
