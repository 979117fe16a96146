/*
 * Thin wrapper that keeps the ListView and its empty-list TextView together.
 * ConversationListController gives it the adapter and toggles the hint, and the listener setters
 * pass straight through to the ListView.
 */
package com.dalvivan.life.chat.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 会话列表界面的视图部分：列表与"暂无会话"提示。
 */
public class ConversationListView {
    private TextView mNullConversation;
    private ListView mConvListView;

    public ConversationListView(TextView nullConversation, ListView convListView) {
        this.mNullConversation = nullConversation;
        this.mConvListView = convListView;
    }

    public void setConvListAdapter(ListAdapter adapter) {
        mConvListView.setAdapter(adapter);
    }

    public void setItemListeners(AdapterView.OnItemClickListener onClickListener) {
        mConvListView.setOnItemClickListener(onClickListener);
    }

    public void setLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mConvListView.setOnItemLongClickListener(listener);
    }

    /** 没有会话时显示提示 */
    public void setNullConversation(boolean isEmpty) {
        // Uses GONE rather than INVISIBLE, so the hidden hint takes no layout space.
        mNullConversation.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
