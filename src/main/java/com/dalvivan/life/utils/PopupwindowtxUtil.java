/*
 * Keeps one lazily created shared instance holding a single PopupWindow, so both show methods do
 * nothing while an earlier popup is still showing. Each wraps the given layout in a full-size
 * popup with the shared animation and outside-touch dismissal, shows it below the anchor view,
 * then hands it to the callback's ok. The LinearLayout variant also stores a cancel button id and
 * makes that button dismiss the popup.
 */
package com.dalvivan.life.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalvivan.life.R;
import com.dalvivan.life.bill.Acction;

public class PopupwindowtxUtil {

    public static PopupwindowtxUtil _PopupwindowtxUtil;
    private PopupWindow popupWindow;
    private int     canleid;           // 取消按钮id

    /**
     * Creates the instance on the first call and returns the same object afterwards, so every
     * caller shares one popup field.
     */
    public static PopupwindowtxUtil getInstance() {
        if (_PopupwindowtxUtil == null) {
            _PopupwindowtxUtil = new PopupwindowtxUtil();
        }
        return _PopupwindowtxUtil;
    }
    private PopupwindowtxUtil() {
    }
    // 通知弹窗，点击取消按钮关闭
    public void Popupwindowtx(View view, Context mContext, LinearLayout layout, int canle, Acction<PopupWindow> acction) {
        // A request made while a popup is showing is dropped and the callback is not called.
        if (popupWindow != null &&     popupWindow.isShowing()) {
            return;
        }
         // Must be stored before setButtonListeners runs, because that method reads this field.
         canleid = canle;
        // 初始化彈窗
        popupWindow = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // 這裡設置顯示PopuWindow之后在外面點擊是否有效。如果為false的話，那么點擊PopuWindow外面并不會關閉PopuWindow。
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 显示窗口
        popupWindow.showAsDropDown(view);
        popupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Precondition: the layout must contain a view with the cancel id.
        setButtonListeners(layout);
        // The callback gets the popup only after it is shown.
        acction.ok(popupWindow);
    }

    public void Popupwindow(View view, Context mContext, RelativeLayout layout, Acction<PopupWindow> acction) {
        if (popupWindow != null &&     popupWindow.isShowing()) {
            return;
        }
        // 初始化彈窗
        popupWindow = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // The constructor was given false for focus; this call enables it. No cancel button is
        // wired in this variant.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // 這裡設置顯示PopuWindow之后在外面點擊是否有效。如果為false的話，那么點擊PopuWindow外面并不會關閉PopuWindow。
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 显示窗口
        popupWindow.showAsDropDown(view);
        acction.ok(popupWindow);
    }

    private void setButtonListeners(final LinearLayout layout) {
        layout.findViewById(canleid).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }
}
