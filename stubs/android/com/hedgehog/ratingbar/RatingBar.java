// Stand-in for hedgehog's RatingBar: a row of five drawn stars, filled up to the value given by setStar
// (fractions fill part of a star). If the view is clickable (android:clickable) or has a change listener,
// touching a star sets the rating to it and reports it through OnRatingChangeListener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mStarSize;
    private final float mStarPadding;
    private float mStarValue;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = 18 * density;
        mStarPadding = 4 * density;
    }

    public void setStar(float star) {
        mStarValue = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarPadding) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(mStarSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mStarSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            starPath(left, top);
            mPaint.setColor(0xffdddddd);
            canvas.drawPath(mStar, mPaint);
            float fill = Math.max(0, Math.min(1, mStarValue - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(0xffffb300);
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }

    /** Five-pointed star in the square at (left, top). */
    private void starPath(float left, float top) {
        mStar.reset();
        float r = mStarSize / 2;
        float cx = left + r;
        float cy = top + r;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI * p / 5 - Math.PI / 2;
            float radius = p % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (p == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() && mListener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Touching always gives a whole star, from 1 to 5; there is no half-star setting like
            // the real view's.
            int star = (int) Math.ceil(x / (mStarSize + mStarPadding));
            star = Math.max(1, Math.min(STAR_COUNT, star));
            if (star != mStarValue) {
                setStar(star);
                if (mListener != null) {
                    mListener.onRatingChange(star);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }
}
