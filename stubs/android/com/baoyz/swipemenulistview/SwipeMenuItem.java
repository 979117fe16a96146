// Stand-in for SwipeMenuListView's SwipeMenuItem: one button of a row's swipe menu (title, colours, width).
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {

    final Context mContext;
    int mBackground;
    int mWidth;
    String mTitle;
    int mTitleColor = 0xff000000;
    int mTitleSize = 15;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /** A colour or drawable resource. */
    public void setBackground(int resId) {
        mBackground = resId;
    }

    /** Width in px. */
    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    /** Title size in sp. */
    public void setTitleSize(int size) {
        mTitleSize = size;
    }
}
