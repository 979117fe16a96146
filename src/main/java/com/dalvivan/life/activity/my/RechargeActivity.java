/*
 * Shows the user's cash balance and a grid of recharge tiers fetched from PayBill, then takes
 * payment for a chosen tier or a typed amount. Picking a tier or entering an amount fills the
 * shared amount, cash and points fields, and setDialog then offers Alipay through AliPayUtil or
 * WeChat Pay through a PayReq sent to the WeChat SDK. A synthetic last grid row skips the dialog
 * and starts a separate WeChat upgrade payment. WeChat results come back as broadcasts to the
 * inner receiver, which each WeChat flow registers and onDestroy unregisters. Before each WeChat
 * flow, the "wxpay" preference is set to "2" or "4".
 */
package com.dalvivan.life.activity.my;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.my.RechargeAdapter;
import com.dalvivan.life.bean.my.AliPayBean;
import com.dalvivan.life.bean.my.RechargeBean;
import com.dalvivan.life.bean.my.UserBean;
import com.dalvivan.life.bean.my.WxPayBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.PayBill;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.AliPayUtil;
import com.dalvivan.life.utils.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.recharge_price)
    TextView mRechargePrice;
    @BindView(R.id.recharge_gv)
    GridView mRechargeGv;
    @BindView(R.id.recharge_edt)
    EditText mRechargeEdt;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    /**
     * Latest tier list, including the appended upgrade row; assigned only in the tier list's
     * success callback and read again by the recharge button handler.
     */
    private RechargeBean bean;
    /**
     * Pending order parameters, all kept as strings; a tier row or the typed amount fills them
     * before setDialog, and the payment chosen in the dialog reads them.
     */
    private String amount, cash, points;
    private RechargeAdapter mRechargeAdapter;
    /**
     * One receiver instance shared by both WeChat flows; created lazily on first use and
     * unregistered in onDestroy.
     */
    private UpdateUIBroadcastReceiver broadcastReceiver;

    @Override
    protected void initView() {
        mTitleTv.setText(getResources().getText(R.string.xfcz));
        String string = getResources().getString(R.string.czyeedt);
        //创建一个 SpannableStringBuilder对象
        SpannableStringBuilder builder = new SpannableStringBuilder(string);

//设置hint的字体颜色
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.titlecolor)), string.length() - 8, string.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRechargeEdt.setHint(builder);
    }

    @Override
    protected void initData() {
        // The two requests run independently, so their callbacks may arrive in either order.
        userInfo();
        APPRechargeSettingsList();
    }

    private void APPRechargeSettingsList() {
        new PayBill().APPRechargeSettingsList(this, new AcctionEx<RechargeBean, String>() {
            @Override
            public void ok(RechargeBean bean) {
                List<RechargeBean.RowsBean> rows = bean.getRows();
                // The appended row has only its label set and is always the last element; the
                // click handler and the typed-amount loop both find it by index.
                RechargeBean.RowsBean upgradeRow=new RechargeBean.RowsBean();
                upgradeRow.setAmount("金主升级");
                rows.add(upgradeRow);
                RechargeActivity.this.bean = bean;
                // The adapter is built once from the first response's row list; later successful
                // responses do not replace it.
                if (mRechargeAdapter == null) {
                    mRechargeAdapter = new RechargeAdapter(RechargeActivity.this, bean.getRows());
                    mRechargeGv.setAdapter(mRechargeAdapter);
                }

                // Each success sets the listener again, replacing the old one; the lambda uses the
                // bean from this response.
                mRechargeGv.setOnItemClickListener((parent, view, position, id) -> {
                    // The last position is the appended upgrade row. It goes straight to the
                    // WeChat upgrade flow without setting amount, cash or points. For example, six
                    // server tiers give seven rows, and position 6 calls WxPays.
                    if (position==(bean.getRows().size()-1)){
                        WxPays();
                    }else {
                        RechargeBean.RowsBean rowsBean = bean.getRows().get(position);
                        amount = rowsBean.getAmount();
                        cash = rowsBean.getCash();
                        points = rowsBean.getPoints();
                        setDialog();
                    }

                });
            }

            @Override
            public void err(String s) {
                showToast(s);
            }
        });
    }

    private void userInfo() {
        new UserBill().userInfo(this, new AcctionEx<UserBean, String>() {
            @Override
            public void ok(UserBean bean) {
                // Shows the server's remaining cash string unchanged; errors are ignored, so the
                // label keeps its layout text.
                mRechargePrice.setText(bean.getRemainingCash());
            }

            @Override
            public void err(String s) {

            }
        });
    }

    private void setDialog() {
        // The two payment options read amount, cash and points when tapped, so those fields must
        // be filled before this dialog opens.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        LinearLayout zfb = view.findViewById(R.id.dialog_pay_zfb);
        LinearLayout wx = view.findViewById(R.id.dialog_pay_wx);
        zfb.setOnClickListener(v -> {
            // Alipay path: asks the server for app config and an order, formats the order's start
            // time, then passes only the amount to AliPayUtil. Its success callback shows a
            // confirmation whose button finishes the activity.
            new PayBill().getAlipayConf(RechargeActivity.this, new AcctionEx<AliPayBean, String>() {
                @Override
                public void ok(AliPayBean bean) {
                    String dateToString = getDateToString(bean.getSdate().getTime());
                    new AliPayUtil(RechargeActivity.this, bean.getAppid(), bean.getPrivatekey(), amount, "示例消费充值", bean.getOrderNo(), bean.getNotifyurl(), dateToString, () ->
                            new MaterialDialog.Builder(RechargeActivity.this)
                                    .title("提示")
                                    .content("恭喜您消费充值成功!")
                                    .positiveText("确认")
                                    .positiveColor(ContextCompat.getColor(RechargeActivity.this, R.color.colorPrimary_blue))
                                    .onPositive((dialog1, which) -> RechargeActivity.this.finish())
                                    .show()
                    );
                }

                @Override
                public void err(String s) {
                    showToast(s);
                }
            });
            // Closes the dialog as soon as the request starts, without waiting for the server's
            // reply.
            dialog.dismiss();

        });
        wx.setOnClickListener((v) -> {
            WxPay();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Formats epoch milliseconds in the device's default time zone; for example, 0 gives
     * "1970-01-01 00:00:00" when that zone is UTC.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    private void WxPay() {
        try {
            // The flag and the broadcast action together mark this as an ordinary recharge; the
            // upgrade flow uses "4" and a longer action name.
            SharedPreferencesUtils.put("wxpay","2");
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.wxpaysss");
            if (broadcastReceiver == null) {
                broadcastReceiver = new UpdateUIBroadcastReceiver();
            }
            // Registers the shared receiver for this flow's action each time this method runs;
            // onDestroy performs one unregister call.
            registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server builds an order from the three pending fields and returns the WeChat prepay
        // data used below.
        new PayBill().APPUserRecharge(this, amount, cash, points, new AcctionEx<WxPayBean, String>() {
            @Override
            public void ok(WxPayBean bean) {
                // Copies the server's prepay fields into a PayReq and sends it; packageValue is a
                // fixed literal. The payment result comes back through the broadcast receiver, not
                // through this callback.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(RechargeActivity.this.getApplicationContext(), null);
                msgApi.registerApp(bean.getAppid());
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPackageX().getPartnerid();
                request.prepayId = bean.getPackageX().getPrepayid();
                request.nonceStr = bean.getNoncestr();
                request.timeStamp = bean.getTimestamp();
                request.packageValue = "Sign=WXPay";
                request.sign = bean.getPackageX().getSign();
                msgApi.sendReq(request);
            }

            @Override
            public void err(String s) {
                showToast(s);
            }
        });
    }

    /**
     * Back button and recharge button share this handler.
     */
    @OnClick({R.id.title_return, R.id.recharge_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.recharge_btn:
                String s = mRechargeEdt.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showToast(getString(R.string.czye));
                    return;
                }
                // Rejects any amount below one cent.
                if (Double.valueOf(s) < 0.01) {
                    showToast(getString(R.string.czye_toast));
                    return;
                }
                List<RechargeBean.RowsBean> rows = bean.getRows();
                boolean flag = false;
                // The loop stops before the last row because the upgrade row's label is not a
                // number. A typed amount that equals a tier numerically takes that tier's cash and
                // points; for example, "100" matches a tier "100.00". If several tiers match, the
                // last one wins.
                for (int i = 0; i < rows.size() - 1; i++) {
                    RechargeBean.RowsBean rowsBean = rows.get(i);
                    if (Double.valueOf(rowsBean.getAmount()).doubleValue() == Double.valueOf(s).doubleValue()) {
                        amount = rowsBean.getAmount();
                        cash = rowsBean.getCash();
                        points = rowsBean.getPoints();
                        flag = true;
                    }
                }
                if (!flag) {
                    amount = s;
                    // With no matching tier, cash is ten percent of the typed amount and points
                    // are zero; for example, "50" gives cash "5.0".
                    cash = String.valueOf(Double.valueOf(s) * 0.1);
                    points = "0";

                }
                setDialog();
                break;
        }
    }

    /**
     * Upgrade payment: sets flag "4", listens for the second action, and asks the server for
     * prepay data without sending any amount.
     */
    private void WxPays() {
        try {
            SharedPreferencesUtils.put("wxpay","4");
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.wxpaysssss");
            if (broadcastReceiver == null) {
                broadcastReceiver = new UpdateUIBroadcastReceiver();
            }
            registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new PayBill().APPUserRechargeTwo(this, new AcctionEx<WxPayBean, String>() {
            @Override
            public void ok(WxPayBean bean) {
                // Unlike WxPay, this call passes the activity itself rather than the application
                // context.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
                msgApi.registerApp(bean.getAppid());
                PayReq request = new PayReq();
                request.appId = bean.getAppid();
                request.partnerId = bean.getPackageX().getPartnerid();
                request.prepayId = bean.getPackageX().getPrepayid();
                request.nonceStr = bean.getNoncestr();
                request.timeStamp = bean.getTimestamp();
                request.packageValue = "Sign=WXPay";
                request.sign = bean.getPackageX().getSign();
                msgApi.sendReq(request);
            }

            @Override
            public void err(String s) {
                showToast(s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is non-null only if a WeChat flow has run; a failed unregister is only
        // logged.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recharge;
    }
    /**
     * Shows a success dialog for whichever WeChat flow's broadcast arrives.
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        //重写onReceive方法
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    // A null action makes the string switch throw a NullPointerException, which
                    // the catch below logs.
                    switch (intent.getAction()) {
                        case "action.wxpaysss":
                            new MaterialDialog.Builder(RechargeActivity.this)
                                    .title("提示")
                                    .content("恭喜您消费充值成功!")
                                    .positiveText("确认")
                                    .positiveColor(ContextCompat.getColor(RechargeActivity.this, R.color.colorPrimary_blue))
                                    .onPositive((dialog, which) -> RechargeActivity.this.finish())
                                    .show();
                            break;
                        // Upgrade success has no positive action, so the activity stays open after
                        // confirming.
                        case "action.wxpaysssss":
                            new MaterialDialog.Builder(RechargeActivity.this)
                                    .title("提示")
                                    .content("恭喜您升级金主成功!")
                                    .positiveText("确认")
                                    .positiveColor(ContextCompat.getColor(RechargeActivity.this, R.color.colorPrimary_blue))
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
