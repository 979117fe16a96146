/*
 * Drives a countdown on a TextView: every tick disables clicks and shows the seconds left, and the
 * finish puts back the label from before the first tick and re-enables clicks.
 */
package com.dalvivan.life.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final Activity mActivity;
    private final TextView mTextView;
    private CharSequence mText;

    public CountDownTimerUtils(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Captured on the first tick only, so later ticks never save the countdown text over the
        // original label.
        if (mText == null) {
            mText = mTextView.getText();
        }
        mTextView.setClickable(false);
        // Rounds up to whole seconds: 59001 ms left gives (59001 + 999) / 1000 = 60, and 1 ms left
        // still shows 1.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // No restore while the activity is finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        mTextView.setText(mText == null ? "重新获取" : mText);
        mTextView.setClickable(true);
    }
}
