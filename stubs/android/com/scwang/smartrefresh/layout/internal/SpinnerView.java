// Stand-in for SmartRefreshLayout: shared drawing of its header and footer views (background colour,
// a spinner that follows the pull and keeps running while the layout is busy).
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshComponent;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class SpinnerView extends View implements RefreshComponent {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    private int mBackColor = Color.TRANSPARENT;
    private float mPercent;
    private boolean mBusy;
    private long mBusySince;

    protected SpinnerView(Context context) {
        super(context);
        mPaint.setColor(0xff3f51b5);
    }

    /**
     * Draws the spinner centred in the view. size is the spinner's size in px, percent the pull (0..1),
     * time the ms since the view became busy, or -1 while it is not busy.
     */
    protected abstract void drawSpinner(Canvas canvas, float cx, float cy, float size, float percent, long time);

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            mBackColor = colors[0];
        }
        if (colors.length > 1) {
            mPaint.setColor(colors[1]);
        }
        invalidate();
    }

    @Override
    public void onPulling(float percent) {
        mPercent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    public void setBusy(boolean busy) {
        mBusy = busy;
        mBusySince = SystemClock.uptimeMillis();
        if (busy) {
            mPercent = 1;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBackColor);
        float full = getResources().getDisplayMetrics().density * 24;
        float size = mSpinnerStyle == SpinnerStyle.Scale ? full * mPercent : full;
        size = Math.min(size, getHeight() * 0.8f);
        long time = mBusy ? SystemClock.uptimeMillis() - mBusySince : -1;
        drawSpinner(canvas, getWidth() / 2f, getHeight() / 2f, size, mPercent, time);
        if (mBusy) {
            postInvalidateOnAnimation();
        }
    }
}
