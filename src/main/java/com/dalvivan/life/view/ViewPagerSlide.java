/*
 * A ViewPager that ignores touch input while slide is false, so only code can change the page.
 */
package com.dalvivan.life.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手指滑动翻页的 ViewPager：页面只由代码（setCurrentItem）切换，如店铺详情里点商品分类切换分类页
 */
public class ViewPagerSlide extends ViewPager {

    /**
     * Nothing here sets it to true, so swiping stays off.
     */
    private boolean slide = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the page content, so views inside the pages still
        // get their clicks.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
