/*
 * Collects a payment amount from an on-screen keypad, asks for a payment password in a bottom
 * popup, and submits both through UserBill.APPConsumeRapid together with the "sId" intent extra.
 * Keypad taps build the amount in mBuilder and mirror it into mPayPrice. The confirm key reads the
 * amount back from mPayPrice, not from the builder. A successful payment leads to a red-packet
 * request, which either shows a RedPacketFragment or, on error, opens the consume record list and
 * closes this screen. While the popup is open the window is dimmed to half opacity, and it is
 * restored when the popup is dismissed.
 */
package com.dalvivan.life.activity.my;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.ConsumeRapidBean;
import com.dalvivan.life.bean.my.RedPacketResp;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.DES;
import com.dalvivan.life.utils.MD5Util;
import com.dalvivan.life.fragment.my.RedPacketFragment;
import com.dalvivan.life.view.PayView;

public class PayActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.pay_content)
    TextView mPayContent;
    @BindView(R.id.pay_price)
    TextView mPayPrice;

    /**
     * Holds the digits and at most one decimal point typed so far, and is empty at start or after
     * pay_clean. Every key handler rewrites mPayPrice from it, so the two match except after
     * pay_clean, which shows "0" while the builder is empty.
     */
    private StringBuilder mBuilder = new StringBuilder();
    /**
     * Read from the launching intent's "sId" extra in initView and sent unchanged with the payment
     * request; getStringExtra gives null if the extra is absent.
     */
    private String sId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        sId = getIntent().getStringExtra("sId");
        mTitleTv.setText(getIntent().getStringExtra("title"));
        String string = getString(R.string.pay_content);
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // Colours the characters at index 1 through 4 of the pay_content string (the end index 5
        // is exclusive). The string must be at least 5 characters long, or setSpan throws an
        // IndexOutOfBoundsException.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.titlecolor)), 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPayContent.setText(builder);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.title_return, R.id.pay_1, R.id.pay_2, R.id.pay_3, R.id.pay_4, R.id.pay_5, R.id.pay_6, R.id
            .pay_7, R.id.pay_8, R.id.pay_9, R.id.pay_clean, R.id.pay_0, R.id.pay_ok, R.id.pay_dian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            // Each digit key appends one character and shows the whole builder again, so tapping
            // 1, 2, 5 shows "1", then "12", then "125".
            case R.id.pay_1:
                mBuilder.append("1");
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_2:
                mBuilder.append("2");
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_3:
                mBuilder.append("3");
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_4:
                mBuilder.append("4");
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_5:
                mBuilder.append("5");
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_6:
                mBuilder.append("6");
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_7:
                mBuilder.append("7");
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_8:
                mBuilder.append("8");
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_9:
                mBuilder.append("9");
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_0:
                mBuilder.append("0");
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_clean:
                // Empties the builder but shows "0" instead of blank text, so a following pay_ok
                // parses 0 and shows the price toast instead of opening the popup.
                mBuilder.delete(0, mBuilder.length());
                mPayPrice.setText("0");
                break;
            case R.id.pay_dian:
                // A point typed first becomes "0." so the text stays parseable; for example,
                // tapping "." then "5" gives "0.5". Once a point exists, further point taps change
                // nothing but still refresh the display.
                if (TextUtils.isEmpty(mBuilder.toString())) {
                    mBuilder.append("0" + ".");
                } else if (mBuilder.indexOf(".") < 0) {
                    // only one decimal point is allowed
                    mBuilder.append(".");
                }
                mPayPrice.setText(mBuilder.toString());
                break;
            case R.id.pay_ok:
                // Parses the displayed text, not mBuilder. "12.5" becomes 12.5 and opens the
                // popup, while "0", "0." or "0.00" all give 0 and only show the toast.
                double aDouble = Double.valueOf(mPayPrice.getText().toString());
                if (aDouble <= 0) {
                    showToast(getString(R.string.price));
                } else {
                    showPopupWindow(aDouble);
                }
                break;
        }
    }

    /**
     * Inflates the password popup, anchors it at the bottom of pay_ll and wires its callbacks;
     * price is the amount already checked to be above zero.
     */
    private void showPopupWindow(double price) {
        View view = View.inflate(this, R.layout.pop_window_pay, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        final PayView payView = view.findViewById(R.id.pv_pop_win);
        window.setAnimationStyle(R.style.popwin_anim_style);
        window.showAtLocation((View) findViewById(R.id.pay_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        window.setOutsideTouchable(false);
        // Dims the whole activity window behind the popup; the dismiss listener set below puts
        // alpha back to 1 whether the popup closes after input or through cancel.
        setBackgroundAlpha(0.5f);
        payView.setOnFinishInput(() -> {
            String password = payView.getPassword();
            try {
                // The entered password is DES-encrypted and then passed through
                // MD5Util.convertMD5, and that result is what gets sent as the password.
                password = MD5Util.convertMD5(new DES().encrypt(password));
            } catch (Exception e) {
                e.printStackTrace();
            }
            new UserBill().APPConsumeRapid(this, sId, price, password, new AcctionEx<ConsumeRapidBean, String>() {
                @Override
                public void ok(ConsumeRapidBean consumeRapidBean) {
                    showToast(getString(R.string.pay_success));
                    redPacket(consumeRapidBean.getConsumeNum());
                }

                @Override
                public void err(String err) {
                    showToast(err);
                }
            });
            // Runs right after the request is started, not from its callbacks, so the popup closes
            // before the server answers and a failure shows only as a toast.
            window.dismiss();
        });
        payView.getCancel().setOnClickListener((v) -> window.dismiss());
        // Opens the password reset screen while the popup stays open behind it.
        payView.getForgetPsw().setOnClickListener((v) -> {
            startActivity(new Intent(this, ForgetPayPasswordActivity.class));
        });
        window.setOnDismissListener(() -> {
            setBackgroundAlpha(1f);
        });

    }

    /**
     * 付款完成之后领取红包：拆红包框关闭后看消费记录；没有红包时直接看消费记录
     */
    private void redPacket(String consumeNum) {
        new UserBill().getRedPacket(this, consumeNum, new AcctionEx<String, String>() {
            @Override
            public void ok(String money) {
                // A red packet was returned: the dialog gets the consume number as its account and
                // the returned amount as its money.
                RedPacketResp redPacket = new RedPacketResp();
                redPacket.setAccount(consumeNum);
                redPacket.setMoney(money);
                RedPacketFragment.newInstance(redPacket).show(getSupportFragmentManager());
            }

            @Override
            public void err(String err) {
                // No red packet came back, or the request failed, so the user goes straight to the
                // record list.
                showConsumeRecords();
            }
        });
    }

    /**
     * Opens RecordActivity with the "APPRapidConsumeList" entity and finishes this activity, so
     * going back from the records does not return to the keypad.
     */
    private void showConsumeRecords() {
        Intent intent = new Intent(this, RecordActivity.class);
        intent.putExtra("entity", "APPRapidConsumeList");
        startActivity(intent);
        finish();
    }

    /**
     * Sets the alpha of the whole activity window, where 0.5 half-fades it and 1 restores full
     * opacity. The changed attributes must be set back on the window to take effect.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

}
