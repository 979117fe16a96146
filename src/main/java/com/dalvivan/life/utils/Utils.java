package com.dalvivan.life.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Utils {
    /**
     * 为true时把view的高度设为状态栏高度
     *
     * @param visible 是否设置
     */
    public static void fitsSystemWindows(boolean visible, View view) {
        // When false, the view's height is left unchanged.
        if (visible) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The view must already have layout params.
            params.height = calcStatusBarHeight(view.getContext());
        }
    }

    /**
     * 通过反射的方式获取状态栏高度
     *
     * @param context Context
     * @return int
     */
    public static int calcStatusBarHeight(final Context context) {
        // Falls back to the public resource lookup if the reflective one throws.
        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field holds a resource id, which is then converted to pixels.
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
        return statusBarHeight;
    }
}
