/*
 * Adds nothing to GridImageAdapter: the constructor only passes the context and the add-picture
 * listener up to it, so its behaviour is the same.
 */
package com.dalvivan.life.adapter.free;

import android.content.Context;

import com.dalvivan.life.adapter.home.GridImageAdapter;

/**
 * 入驻表单的店铺照片九宫格：与发布动态、写评价用的 GridImageAdapter 相同（已选图片 + "添加"格，最多 setSelectMax 张）
 */
public class GridImageAdapterT extends GridImageAdapter {

    public GridImageAdapterT(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }
}
