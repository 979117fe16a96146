// Stand-in for SmartRefreshLayout's BallPulseFooter: a load-more footer with three balls that pulse one
// after another while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.SpinnerView;

public class BallPulseFooter extends SpinnerView implements RefreshFooter {

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    protected void drawSpinner(Canvas canvas, float cx, float cy, float size, float percent, long time) {
        float r = size / 6;
        for (int i = 0; i < 3; i++) {
            float scale = 1;
            if (time >= 0) {
                // each ball swells and shrinks once per 750 ms, 120 ms behind its left neighbour
                double phase = ((time - i * 120) % 750) / 750.0;
                scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * phase));
            }
            canvas.drawCircle(cx + (i - 1) * r * 3, cy, r * scale, mPaint);
        }
    }
}
