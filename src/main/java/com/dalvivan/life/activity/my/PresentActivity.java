/*
 * Lets the user withdraw their balance. The balance is loaded from UserBill when data initialises
 * and shown beside the amount field. The user picks Alipay, WeChat or bank card through three
 * checkboxes that act as one choice, and the withdraw button checks the amount before routing to
 * the next step. Bank card first collects bank name, account and branch in a dialog, and Alipay
 * first checks the isAlibb extra and may send the user to BindZfbActivity instead. Each path that
 * proceeds ends in a bottom popup where the PayView password is converted and posted through
 * RecordingBill, and a success reloads the balance.
 */
package com.dalvivan.life.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.UserBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.RecordingBill;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.DES;
import com.dalvivan.life.utils.MD5Util;
import com.dalvivan.life.view.PayView;

/**
 * 功能：提现
 */
public class PresentActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.present_ll)
    LinearLayout present_ll;
    @BindView(R.id.present_zfb)
    CheckBox mPresentZfb;
    @BindView(R.id.present_wx)
    CheckBox mPresentWx;
    @BindView(R.id.present_yhk)
    CheckBox mPresentYhk;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.present_edt)
    EditText mPresentEdt;
    @BindView(R.id.present_price)
    TextView mPresentPrice;

    /**
     * The checkbox most recently chosen, so ischecked can uncheck it before marking another; null
     * until the first pick.
     */
    private CheckBox lastcheckbox;

    /**
     * payWay holds one of three literal labels that are set in onViewClicked, matched again by the
     * switch there and sent to the server, so those strings must stay identical. price is the
     * balance text from the user info response and stays null until that call succeeds.
     */
    private String payWay, price;//提现方式，可提现余额
    /**
     * Filled only by the bank dialog and passed with every withdrawal; they start as empty strings
     * and are reset to empty after a success.
     */
    private String bankName = "", bankAccount = "", openingBranch = "";//银行名称,银行帐户,开户行
    /**
     * Read from the launching Intent in initView with a default of false, so a caller that omits
     * the extra always gets the bind-Alipay prompt.
     */
    private boolean isAlibb;//是否绑定支付宝
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_present;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.present_title));
        mTitleRight.setText(getString(R.string.txjl));
        isAlibb = getIntent().getBooleanExtra("isAlibb", false);//是否绑定支付宝
    }

    @Override
    protected void initData() {
        userInfo();
    }

    @OnClick({R.id.title_return, R.id.present_zfb_ll,
            R.id.present_wx_ll, R.id.present_yhk_ll, R.id.present_btn, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return://返回上一页
                finish();
                break;
            case R.id.title_right://提现记录
                startActivity(new Intent(this, PresentListActivity.class));
                break;
            case R.id.present_zfb_ll://支付宝提现
                ischecked(mPresentZfb);
                payWay = "支付宝提现";
                break;
            case R.id.present_wx_ll://微信提现
                ischecked(mPresentWx);
                payWay = "微信提现";
                break;
            case R.id.present_yhk_ll://银行卡提现
                ischecked(mPresentYhk);
                payWay = "银行卡提现";
                break;
            case R.id.present_btn://提现

                // Checks run in this order: balance loaded and not "0", amount entered with at
                // least one digit, amount not above the balance, amount above zero, method chosen.
                // For example, with price "50" an entry of "60" stops at the third check with its
                // own toast.
                if (TextUtils.isEmpty(price) || "0".equals(price)) {
                    showToast(getString(R.string.sytc_toast));
                    return;
                }

                String money = mPresentEdt.getText().toString();//提现金额
                if (TextUtils.isEmpty(money) || !money.matches(".*\\d.*")) {
                    showToast(getString(R.string.qsrtxje));
                    return;
                }

                if (Double.valueOf(money) > Double.valueOf(price)) {
                    showToast(getString(R.string.qsrtxjess));
                    return;
                }

                if (Double.valueOf(money) <= 0) {
                    showToast(getString(R.string.qsrtxjesss));
                    return;
                }

                if (TextUtils.isEmpty(payWay)) {
                    showToast(getString(R.string.txfs));
                    return;
                }

                // Cases match the labels set above. WeChat goes straight to the password popup,
                // Alipay goes there only when bound, and bank card goes through the details dialog
                // first.
                switch (payWay) {
                    case "微信提现":
                        showPopupWindow(money);//提现支付密码
                        break;
                    case "支付宝提现":
                        if (!isAlibb) {//没有绑定支付宝
                            // Confirming only opens BindZfbActivity; no withdrawal is started from
                            // this dialog.
                            new MaterialDialog.Builder(this)
                                    .title("提示")
                                    .content("您尚未绑定支付宝，请绑定支付宝")
                                    .positiveText("确认")
                                    .positiveColor(ContextCompat.getColor(this, R.color.colorPrimary_blue))
                                    .negativeText("取消")
                                    .negativeColor(ContextCompat.getColor(this, R.color.home_tv_color))
                                    .onPositive((dialog, which) -> {
                                        startActivity(new Intent(this, BindZfbActivity.class));
                                    }).show();
                        } else {
                            showPopupWindow(money);//提现支付密码
                        }
                        break;
                    case "银行卡提现":
                        setDialog(money);//开户行资料
                        break;
                }
                break;
        }
    }

    /**
     * Requests the user's profile. On success the points value becomes both the stored balance
     * used for validation and the displayed text. On failure only a toast is shown and price keeps
     * its previous value.
     */
    private void userInfo() {
        new UserBill().userInfo(this, new AcctionEx<UserBean, String>() {
            @Override
            public void ok(UserBean bean) {
                price = bean.getPoints();
                mPresentPrice.setText(bean.getPoints());
            }

            @Override
            public void err(String error) {
                showToast(error);
            }
        });
    }

    /**
     * 弹出框
     */
    private void setDialog(String money) {
        // A fresh dialog is built on each press. The fields are required and checked in the order
        // name, account, branch; the first empty one shows its own toast and leaves the dialog
        // open.
        Dialog dialog = new Dialog(this, R.style.custom_dialog_style);
        View dView = LayoutInflater.from(this).inflate(R.layout.dialog_bank, null);
        EditText dialog_bankName = dView.findViewById(R.id.dialog_bankName);
        EditText dialog_bankAccount = dView.findViewById(R.id.dialog_bankAccount);
        EditText dialog_openingBranch = dView.findViewById(R.id.dialog_openingBranch);
        Button dialog_ok = dView.findViewById(R.id.dialog_ok);

        dialog.setContentView(dView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setOnDismissListener(dialog1 -> {
        });

        //确定
        dialog_ok.setOnClickListener(view -> {
            // Values are written into the activity fields as they are checked, so they are already
            // set when the password popup's callback sends them.
            bankName = dialog_bankName.getText().toString();
            if (TextUtils.isEmpty(bankName)) {
                showToast(getString(R.string.freeagreement_edt0));
                return;
            }

            bankAccount = dialog_bankAccount.getText().toString();
            if (TextUtils.isEmpty(bankAccount)) {
                showToast(getString(R.string.freeagreement_edt1));
                return;
            }

            openingBranch = dialog_openingBranch.getText().toString();
            if (TextUtils.isEmpty(openingBranch)) {
                showToast(getString(R.string.freeagreement_edt3));
                return;
            }
            dialog.dismiss();
            showPopupWindow(money);//提现支付密码
        });
    }

    /**
     * 提现支付密码
     */
    private void showPopupWindow(String money) {
        // A new popup is built on each call and anchored at the bottom of present_ll. The window
        // is dimmed to half alpha until the popup's dismiss listener restores full alpha.
        View contentview = View.inflate(this, R.layout.pop_window_pay, null);
        PopupWindow mPopupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PayView payView = contentview.findViewById(R.id.pv_pop_win);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.showAtLocation(present_ll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindow.setOutsideTouchable(false);
        setBackgroundAlpha(0.5f);

        //支付密码输入完成之后的接口回调
        payView.setOnFinishInput(() -> {
            // The typed password goes through DES encryption and then MD5Util.convertMD5 before it
            // is sent.
            String password = payView.getPassword();
            try {
                password = MD5Util.convertMD5(new DES().encrypt(password));
            } catch (Exception e) {
                e.printStackTrace();
            }
            RecordingBill mRecordingBill = new RecordingBill();
            // Arguments are the amount text, the method label, the converted password and the
            // three bank fields, which hold empty strings unless the bank dialog filled them.
            mRecordingBill.APPUserDrawCashSave(this, money, payWay, password, bankName, bankAccount, openingBranch, new AcctionEx<String, String>() {
                @Override
                public void ok(String obj) {
                    showToast(getString(R.string.tx_success));
                    // Clearing the bank details and the amount field and then reloading the
                    // balance leaves the screen ready for another withdrawal against an up-to-date
                    // limit.
                    bankName = "";
                    bankAccount = "";
                    openingBranch = "";
                    mPresentEdt.setText(null);
                    mPopupWindow.dismiss();
                    userInfo();
                }

                @Override
                public void err(String error) {
                    showToast(error);
                    // On failure the entered amount and bank details are kept and only the popup
                    // closes.
                    mPopupWindow.dismiss();
                }
            });
        });

        //取消按钮的点击事件
        payView.getCancel().setOnClickListener(view -> mPopupWindow.dismiss());
        //忘记密码按钮点击事件
        payView.getForgetPsw().setOnClickListener(view -> startActivity(new Intent(this, ForgetPayPasswordActivity.class)));
        //弹出框消失监听
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    /**
     * 设置窗口透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha in the whole activity window's attributes: 0.5f dims the screen behind
        // the popup and 1f restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Makes the three checkboxes act as one choice by unchecking the previous box and then
     * toggling the clicked one. Picking Alipay and then WeChat leaves Alipay false and WeChat
     * true. Tapping the same box twice sets it false and then toggles it back to true, so a chosen
     * method stays checked.
     */
    private void ischecked(CheckBox checkBox) {
        if (lastcheckbox != null) {
            lastcheckbox.setChecked(false);
        }
        lastcheckbox = checkBox;
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }
}
