/*
 * A grid layout manager that keeps GridLayoutManager's layout but refuses vertical scrolling.
 */
package com.dalvivan.life.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 按内容撑开全部高度的网格（放在可滚动页面里，自身不滚动）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // With false, the RecyclerView never scrolls vertical drags itself, and those drags stay
        // with the enclosing page.
        return false;
    }
}
