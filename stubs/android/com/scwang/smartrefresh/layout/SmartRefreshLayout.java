// Stand-in for SmartRefreshLayout (1.0 API): a vertical container around one content view. Pulling down
// while the content is at its top shows the header and, past the header height, calls the refresh listener;
// pulling up at the bottom does the same with the footer and the load-more listener. The header/footer stay
// out, spinning, until finishRefresh()/finishLoadmore(). autoRefresh() starts a refresh without a pull.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.header.CircleHeader;
import com.scwang.smartrefresh.layout.api.RefreshComponent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Lays the header, content and footer out as a vertical LinearLayout and, during a pull, grows the
 * header's or footer's own height. It reads the pull only from plain touch events and the
 * content's canScrollVertically. The library's SmartRefreshLayout is its own ViewGroup that also
 * takes part in nested scrolling, which this stub does not.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final float mDensity;
    private final int mTouchSlop;
    private int mHeaderHeight;
    private int mFooterHeight;
    private float mDragRate = 0.5f;
    private int mReboundDuration = 250;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private int[] mPrimaryColors;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private int mState = IDLE;
    /** 1 while pulling the header down, -1 while pulling the footer up, 0 otherwise. */
    private int mDragging;
    private float mDownY;
    private int mPulled;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = Math.round(60 * mDensity);
        mFooterHeight = Math.round(50 * mDensity);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 1) {
            // several (or no) children: they share one frame that is the content
            FrameLayout box = new FrameLayout(getContext());
            while (getChildCount() > 0) {
                View child = getChildAt(0);
                removeViewAt(0);
                box.addView(child);
            }
            addView(box);
        }
        mContent = getChildAt(0);
        mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        setRefreshHeader(mHeader != null ? mHeader : new CircleHeader(getContext()));
        setRefreshFooter(mFooter != null ? mFooter : new BallPulseFooter(getContext()));
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /** Height in dp the header shows while refreshing; a pull must reach it to refresh. */
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = Math.round(dp * mDensity);
        return this;
    }

    /** Share of the finger's travel that the header/footer follows. */
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        mHeader = (RefreshHeader) replace(mHeader, header, 0);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        mFooter = (RefreshFooter) replace(mFooter, footer, -1);
        return this;
    }

    private RefreshComponent replace(RefreshComponent old, RefreshComponent now, int index) {
        if (old != null) {
            removeView(old.getView());
        }
        if (mContent != null) {
            addView(now.getView(), index, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }
        if (mPrimaryColors != null) {
            now.setPrimaryColors(mPrimaryColors);
        }
        return now;
    }

    /** Colour resources: the first is the header/footer background, the second their spinner. */
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        mPrimaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public void autoRefresh() {
        if (mState == IDLE && mHeader != null) {
            startBusy(REFRESHING);
        }
    }

    @Override
    public void finishRefresh() {
        // Clears the busy state and closes the header at once. The library's finishRefresh first
        // lets the header show its finished state for the time the header asks before it closes.
        finish(REFRESHING);
    }

    @Override
    public void finishLoadmore() {
        finish(LOADING);
    }

    private void startBusy(int state) {
        mState = state;
        RefreshComponent part = state == REFRESHING ? mHeader : mFooter;
        animateTo(part, state == REFRESHING ? mHeaderHeight : mFooterHeight);
        part.setBusy(true);
        if (state == REFRESHING && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else if (state == LOADING && mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private void finish(int state) {
        if (mState != state) {
            return;
        }
        mState = IDLE;
        RefreshComponent part = state == REFRESHING ? mHeader : mFooter;
        part.setBusy(false);
        animateTo(part, 0);
    }

    private void animateTo(RefreshComponent part, int height) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        View view = part.getView();
        mAnimator = ValueAnimator.ofInt(view.getLayoutParams().height, height).setDuration(mReboundDuration);
        mAnimator.addUpdateListener(a -> setHeight(view, (Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Decides from a move whether a pull starts: down at the top, up at the bottom. */
    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (mState != IDLE || mContent == null || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        if (dy > 0 && mEnableRefresh && !canScroll(mContent, -1)) {
            mDragging = 1;
        } else if (dy < 0 && mEnableLoadmore && !canScroll(mContent, 1)) {
            mDragging = -1;
        } else {
            return false;
        }
        mDownY = ev.getY();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragging == 0 && startsPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                return mState == IDLE;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0 && !startsPull(ev)) {
                    return true;
                }
                RefreshComponent part = mDragging > 0 ? mHeader : mFooter;
                int full = mDragging > 0 ? mHeaderHeight : mFooterHeight;
                mPulled = Math.max(0, Math.round((ev.getY() - mDownY) * mDragging * mDragRate));
                setHeight(part.getView(), mPulled);
                part.onPulling(mPulled / (float) full);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    boolean far = mPulled >= (mDragging > 0 ? mHeaderHeight : mFooterHeight);
                    if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startBusy(mDragging > 0 ? REFRESHING : LOADING);
                    } else {
                        animateTo(mDragging > 0 ? mHeader : mFooter, 0);
                    }
                }
                mDragging = 0;
                mPulled = 0;
                return true;
            default:
                return true;
        }
    }
}
