/*
 * Shows upgrade options whose buttons are hidden according to the value stored under the
 * SharedPreferences key "upgrade", and routes each click to one of three paths. Button 1 sends a
 * level change through UserBill, button 2 starts a WeChat payment through PayBill and the WeChat
 * SDK, and the remaining views open an informational dialog. The payment path registers a receiver
 * for "action.wxpayssss" before the order is requested, so the success dialog appears when that
 * broadcast arrives. onDestroy unregisters that receiver if one was created.
 */
package com.dalvivan.life.activity.my;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.WxPayBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.PayBill;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.SharedPreferencesUtils;

public class UpGradeActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.my_upgrade_btn1)
    TextView mMyUpgradeBtn1;
    @BindView(R.id.my_upgrade_btn2)
    TextView mMyUpgradeBtn2;
    @BindView(R.id.my_upgrade_btn3)
    TextView mMyUpgradeBtn3;

    /**
     * Created on the first WxPay call and reused after that. onDestroy treats a non-null value as
     * the sign that there is a receiver to unregister.
     */
    private UpdateUIBroadcastReceiver broadcastReceiver;
    /**
     * Read in initData with an empty-string default. Any value other than the two literals matched
     * there leaves both paid buttons visible.
     */
    private String upgrade;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.shngji));
    }

    @Override
    protected void initData() {
        upgrade = (String) SharedPreferencesUtils.get("upgrade", "");
        // The first literal hides buttons 1 and 2, and the second hides only button 2. Any other
        // value, including the empty default, shows both. Button 3 is never changed here.
        switch (upgrade) {
            case "盟主":
                mMyUpgradeBtn1.setVisibility(View.GONE);
                mMyUpgradeBtn2.setVisibility(View.GONE);
                break;
            case "金主":
                mMyUpgradeBtn1.setVisibility(View.VISIBLE);
                mMyUpgradeBtn2.setVisibility(View.GONE);
                break;
            default:
                mMyUpgradeBtn1.setVisibility(View.VISIBLE);
                mMyUpgradeBtn2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Every id listed here must also be wired in the binding class. Button 3 and the three ll rows
     * map to dialog variants 1 to 4.
     */
    @OnClick({R.id.title_return,
            R.id.my_upgrade_btn1, R.id.my_upgrade_btn2, R.id.my_upgrade_btn3,
            R.id.my_upgrade_ll1, R.id.my_upgrade_ll2, R.id.my_upgrade_ll3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.my_upgrade_btn1:
                updateUserlevel("1");
                break;
            case R.id.my_upgrade_btn2:
                WxPay();
                break;
            case R.id.my_upgrade_btn3:
                setDialog(1);
                break;
            case R.id.my_upgrade_ll1:
                setDialog(2);
                break;
            case R.id.my_upgrade_ll2:
                setDialog(3);
                break;
            case R.id.my_upgrade_ll3:
                setDialog(4);
                break;
        }
    }

    /**
     * Stores "3" under the "wxpay" preference key, then registers the result receiver, then asks
     * PayBill for an order. Because registration comes first, the receiver is listening before the
     * WeChat app can send back a result.
     */
    private void WxPay() {
        //注册广播
        try {
            SharedPreferencesUtils.put("wxpay", "3");
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.wxpayssss");
            // Reusing one instance means the single field always refers to the receiver that
            // onDestroy must unregister.
            if (broadcastReceiver == null)
                broadcastReceiver = new UpdateUIBroadcastReceiver();
            registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // AcctionEx delivers either the parsed order to ok or a message string to err. The err
        // message is shown as a toast.
        new PayBill().APPUserRechargeTwo(UpGradeActivity.this, new AcctionEx<WxPayBean, String>() {
            @Override
            public void ok(WxPayBean wxPayBean) {
                // The API object is created for each payment and registered with the app id from
                // the response. The same id is placed in request.appId.
                IWXAPI api = WXAPIFactory.createWXAPI(UpGradeActivity.this, null);
                api.registerApp(wxPayBean.getAppid());
                PayReq request = new PayReq(); //调起微信APP的对象
                request.appId = wxPayBean.getAppid();
                request.partnerId = wxPayBean.getPackageX().getPartnerid();//商家id
                request.prepayId = wxPayBean.getPackageX().getPrepayid();// 预支付交易会ID
                request.nonceStr = wxPayBean.getNoncestr();// 随机字符串
                request.timeStamp = wxPayBean.getTimestamp();// 时间戳
                // This is the fixed literal the WeChat SDK uses for app payments. It does not come
                // from the response.
                request.packageValue = "Sign=WXPay";
                request.sign = wxPayBean.getPackageX().getSign();// 签名
                //发起微信支付请求
                api.sendReq(request);
            }

            @Override
            public void err(String msg) {
                showToast(msg);
            }

        });
    }

    /**
     * Posts the level and branches on the integer "status" in the JSON reply. With -64 it offers a
     * jump to RechargeActivity, with 0 it shows success and hides buttons, and with anything else
     * it toasts "errmsg". fastjson's getIntValue yields 0 when "status" is absent, so such a reply
     * takes the success branch.
     */
    private void updateUserlevel(final String level) {
        new UserBill().updateUserlevel(UpGradeActivity.this, level, new AcctionEx<String, String>() {
            @Override
            public void ok(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                switch (jsonObject.getIntValue("status")) {
                    case -64:
                        //余额不足去充值
                        new MaterialDialog.Builder(UpGradeActivity.this)
                                .title("提示")
                                .content("升级失败，消费充值金额不足！")
                                .positiveText("充值")
                                .positiveColor(ContextCompat.getColor(UpGradeActivity.this, R.color.colorPrimary_blue))
                                .negativeText("取消")
                                .negativeColor(ContextCompat.getColor(UpGradeActivity.this, R.color.home_tv_color))
                                .onPositive((dialog, which) -> {
                                    Intent intent = new Intent(UpGradeActivity.this, RechargeActivity.class);
                                    startActivity(intent);
                                })
                                .show();
                        break;
                    case 0:
                        showToast(getString(R.string.upgrade_toast));
                        // Level "1" hides only button 1, and any other level hides buttons 1 and
                        // 2. This matches the rules initData applies to the stored value.
                        if ("1".equals(level))
                            mMyUpgradeBtn1.setVisibility(View.GONE);
                        else {
                            mMyUpgradeBtn1.setVisibility(View.GONE);
                            mMyUpgradeBtn2.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        showToast(jsonObject.getString("errmsg"));
                        break;
                }
            }

            @Override
            public void err(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Builds a new dialog from dialog_reds on each call, and the dialog cannot be closed by
     * touching outside it. Variant 1 sets the two main texts and keeps the layout's button label.
     * Variants 2 to 4 also relabel the OK button, and variants 3 and 4 reveal the second text
     * view. Any other i leaves the layout's default texts.
     */
    private void setDialog(int i) {

        Dialog dialog = new Dialog(this, R.style.custom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reds, null);
        TextView shareCode1Dialog = view.findViewById(R.id.dialog_share_code1);
        TextView redTv1 = view.findViewById(R.id.dialog_red_tv);
        TextView redTv2 = view.findViewById(R.id.dialog_red_tv1);
        Button okBtn = view.findViewById(R.id.dialog_red_ok);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is already showing when the switch below fills in its texts. The views update
        // in place.
        dialog.show();
        switch (i) {
            case 1:
                shareCode1Dialog.setText(getString(R.string.upgrade_tv11));
                redTv1.setText(getString(R.string.upgrade_tv12));
                break;
            case 2:
                shareCode1Dialog.setText(getString(R.string.upgrade_tv1));
                redTv1.setText(getString(R.string.upgrade_tv5));
                okBtn.setText(getString(R.string.upgrade_tv14));
                break;
            case 3:
                shareCode1Dialog.setText(getString(R.string.upgrade_tv4));
                redTv1.setText(getString(R.string.upgrade_tv8));
                redTv2.setVisibility(View.VISIBLE);
                redTv2.setText(getString(R.string.upgrade_tv3));
                okBtn.setText(getString(R.string.upgrade_tv14));
                break;
            case 4:
                shareCode1Dialog.setText(getString(R.string.upgrade_tv6));
                redTv1.setText(getString(R.string.upgrade_tv2));
                redTv2.setVisibility(View.VISIBLE);
                redTv2.setText(getString(R.string.upgrade_tv7));
                okBtn.setText(getString(R.string.upgrade_tv14));
                break;
        }

        // In every variant the OK button only dismisses the dialog.
        okBtn.setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null field means WxPay never ran, so there is nothing to unregister. The catch covers
        // a receiver whose registration had failed, which makes unregisterReceiver throw.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An inner class, so it can build dialogs on the activity. The dialog depends only on the
     * intent's action, not on any extras.
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String action = intent.getAction();
                    // A switch on a null String throws NullPointerException, and the surrounding
                    // catch logs that case.
                    switch (action) {
                        case "action.wxpayssss"://微信支付结果
                            new MaterialDialog.Builder(UpGradeActivity.this)
                                    .title("提示")
                                    .content("恭喜您升级金主成功!")
                                    .positiveText("确认")
                                    .positiveColor(ContextCompat.getColor(UpGradeActivity.this, R.color.colorPrimary_blue))
                                    .show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
