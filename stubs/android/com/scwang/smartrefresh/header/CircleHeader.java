// Stand-in for SmartRefreshLayout's CircleHeader: a refresh header that draws a ring growing with the pull
// and an arc turning round it while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.SpinnerView;

public class CircleHeader extends SpinnerView implements RefreshHeader {

    private final RectF mOval = new RectF();

    public CircleHeader(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2.5f);
    }

    @Override
    protected void drawSpinner(Canvas canvas, float cx, float cy, float size, float percent, long time) {
        float r = size / 2;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        if (time < 0) {
            canvas.drawArc(mOval, -90, 360 * percent, false, mPaint);
        } else {
            canvas.drawArc(mOval, (time * 360 / 1000f) % 360, 270, false, mPaint);
        }
    }
}
