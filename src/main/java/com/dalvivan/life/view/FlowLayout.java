/*
 * Lays out tag TextViews in rows, moving to a new row when the next tag would pass the content
 * width. Tags come in through setData or setListData, each built by addTag with a rounded
 * background and a click callback; cleanTag removes them all. onMeasure and onLayout walk the
 * children with the same left-to-right rule and the same spacing between tags and rows, so a
 * change to wrapping must go into both. setColorful only affects tags added after it is called,
 * since each tag's color is fixed when the tag is made.
 */
package com.dalvivan.life.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 流式标签：标签从左到右排列，一行放不下时换行；点击标签回调其文字
 */
public class FlowLayout extends ViewGroup {

    /**
     * 标签的背景色（彩色模式下轮流使用）
     */
    private static final int[] COLORS = {0xFFE3F2FD, 0xFFFFF3E0, 0xFFE8F5E9, 0xFFFCE4EC, 0xFFEDE7F6};
    /**
     * Background of every tag while colorful is false.
     */
    private static final int PLAIN = 0xFFEEEEEE;

    private boolean colorful;
    private OnTagClickListener mListener;
    /**
     * One gap in pixels, used both between tags in a row and between rows; 8dp from the
     * constructor.
     */
    private int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.mListener = listener;
    }

    public void setColorful(boolean colorful) {
        this.colorful = colorful;
    }

    /**
     * Appends to the tags already present; cleanTag must run first to replace them.
     */
    public void setData(String[] data) {
        for (String s : data) {
            addTag(s);
        }
    }

    public void setListData(List<String> data) {
        for (String s : data) {
            addTag(s);
        }
    }

    public void cleanTag() {
        removeAllViews();
    }

    private void addTag(final String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.DKGRAY);
        tv.setPadding(dp(12), dp(6), dp(12), dp(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(14));
        // The color index is the child count before this tag joins: with five colors, the sixth
        // tag (index 5) uses the first color again.
        bg.setColor(colorful ? COLORS[getChildCount() % COLORS.length] : PLAIN);
        tv.setBackground(bg);
        // The text is captured per tag, and mListener is read at click time, so a listener set
        // after the tags were added still receives their clicks.
        tv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTagClick(text);
            }
        });
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        // The int cast truncates: 6dp at density 2.625 is 15.75, giving 15px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width nothing wraps, and all tags stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > 0 puts a tag wider than the row alone on its own row, instead of leaving an
            // empty row before it.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // x carries one trailing gap, removed when widest is taken: tags 50 and 60 wide with
            // 12px spacing end at x = 134, so widest is 122.
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, h);
        }
        // Any bounded mode, AT_MOST included, takes the whole spec width; only an unspecified
        // width shrinks to the widest row plus padding.
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        // The top of the last row plus its height; with no visible children only the vertical
        // padding remains.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break against the width actually laid out, so they match the measured rows while
        // that width equals the one onMeasure wrapped against.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same break rule as onMeasure, minus the bounded check, since layout always has a
            // real width.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Each tag keeps its measured size, offset by the left and top padding.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
