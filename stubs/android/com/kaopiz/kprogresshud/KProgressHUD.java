// Stand-in for KProgressHUD: a modal progress dialog, a spinning wheel on a rounded panel of the window
// colour over a dimmed screen, shown by show() until dismiss().
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog mDialog;
    private final GradientDrawable mPanel = new GradientDrawable();
    private final SpinView mSpin;
    private float mDimAmount;

    private KProgressHUD(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mPanel.setCornerRadius(10 * density);
        mPanel.setColor(0xcc000000);
        mSpin = new SpinView(context);
        FrameLayout panel = new FrameLayout(context);
        int pad = (int) (24 * density);
        panel.setPadding(pad, pad, pad, pad);
        panel.setBackground(mPanel);
        int size = (int) (40 * density);
        panel.addView(mSpin, new FrameLayout.LayoutParams(size, size));
        mDialog.setContentView(panel);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * The style is ignored and every HUD shows the spinning wheel, unlike KProgressHUD, where the
     * style chooses the indicator.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setWindowColor(int color) {
        mPanel.setColor(color);
        return this;
    }

    /** Turns per second of the wheel. */
    public KProgressHUD setAnimationSpeed(int speed) {
        mSpin.mTurnsPerSecond = speed;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(mDimAmount);
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** Twelve spokes, the brightest one going round. */
    private static class SpinView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final long mStart = System.currentTimeMillis();
        int mTurnsPerSecond = 1;

        SpinView(Context context) {
            super(context);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            long elapsed = (System.currentTimeMillis() - mStart) * mTurnsPerSecond;
            int lead = (int) (elapsed % 1000 * 12 / 1000);
            canvas.save();
            canvas.translate(getWidth() / 2f, getHeight() / 2f);
            for (int i = 0; i < 12; i++) {
                mPaint.setColor(Color.argb(255 - ((lead - i + 12) % 12) * 18, 255, 255, 255));
                canvas.drawLine(0, -r * 0.5f, 0, -r, mPaint);
                canvas.rotate(30);
            }
            canvas.restore();
            postInvalidateOnAnimation();
        }
    }
}
