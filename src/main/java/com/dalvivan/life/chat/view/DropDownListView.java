/*
 * A ListView that watches each touch gesture for a pull that ends with the list scrolled to its
 * very top, and then calls the registered listener once, on release. The touch is always passed on
 * to normal ListView handling, so scrolling and clicks still work.
 */
package com.dalvivan.life.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 聊天消息列表：列表已在最顶端时继续下拉，回调 OnDropDownListener 加载更早的消息。
 */
public class DropDownListView extends ListView {

    public interface OnDropDownListener {
        void onDropDown();
    }

    private OnDropDownListener mListener;
    private float mDownY;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    /**
     * True when item 0 is the first visible row and its top edge has not moved above the top
     * padding, or when the list has no rows at all.
     */
    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 下拉超过 20dp 才算
                if (mListener != null && isAtTop() && ev.getY() - mDownY > 20 * getResources().getDisplayMetrics().density) {
                    mListener.onDropDown();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
