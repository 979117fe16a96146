/*
 * Builds the conversation list from JMessage, attaches it to the view and handles row taps and
 * long presses. The controller owns mDatas and shares it with ConversationListAdapter, so the
 * adapter's changes are exactly what the click handlers read by position. A DataSetObserver keeps
 * the empty-list hint in step with the data.
 */
package com.dalvivan.life.chat.controller;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivan.life.R;
import com.dalvivan.life.chat.activity.ChatActivity;
import com.dalvivan.life.chat.activity.ConversationListActivity;
import com.dalvivan.life.chat.adapter.ConversationListAdapter;
import com.dalvivan.life.chat.utils.JGApplication;
import com.dalvivan.life.chat.view.ConversationListView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表的控制：载入当前 IM 账号的会话，点击进入聊天，长按删除会话。
 */
public class ConversationListController implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ConversationListView mConvListView;
    private ConversationListActivity mContext;
    /**
     * Screen width in pixels, used only to size the delete dialog.
     */
    private int mWidth;
    private ConversationListAdapter mListAdapter;
    private List<Conversation> mDatas = new ArrayList<>();

    public ConversationListController(ConversationListView listView, ConversationListActivity context, int width) {
        this.mConvListView = listView;
        this.mContext = context;
        this.mWidth = width;
        initConvListAdapter();
    }

    private void initConvListAdapter() {
        List<Conversation> list = JMessageClient.getConversationList();
        // A null list from JMessage leaves mDatas empty, so the empty-list hint shows.
        if (list != null) {
            mDatas.addAll(list);
        }
        mListAdapter = new ConversationListAdapter(mContext, mDatas);
        // Sorted before the adapter is attached, so no notify is needed.
        mListAdapter.sortConvList();
        // 列表为空时显示"暂无会话"
        mListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mConvListView.setNullConversation(mDatas.isEmpty());
            }
        });
        mConvListView.setConvListAdapter(mListAdapter);
        // A DataSetObserver fires only on later changes, so the initial state is set here by hand.
        mConvListView.setNullConversation(mDatas.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Conversation conv = mDatas.get(position);
        // The row keeps its @ prefix on screen until the adapter next redraws, because
        // clearAtMarks does not notify.
        mListAdapter.clearAtMarks(conv);
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra(JGApplication.TARGET_ID, conv.getTargetId());
        intent.putExtra(JGApplication.CONV_TITLE, conv.getTitle());
        mContext.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Conversation conv = mDatas.get(position);
        // show() runs before getWindow() is used, so the window exists when its width is set. For
        // example, a 1080 px screen gives an 864 px dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title(conv.getTitle())
                .content(R.string.chat_delete_conv)
                .positiveText(R.string.chat_confirm)
                .positiveColor(ContextCompat.getColor(mContext, R.color.colorPrimary_blue))
                .negativeText(R.string.chat_cancel)
                .onPositive((d, which) -> {
                    // The conversation is deleted from JMessage first, and then the adapter
                    // removes the row on the UI thread.
                    JMessageClient.deleteSingleConversation(conv.getTargetId());
                    mListAdapter.deleteConversation(conv);
                })
                .show();
        // 对话框宽为屏宽的 80%
        dialog.getWindow().setLayout((int) (0.8 * mWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Returning true consumes the long press, so the tap handler does not also open the chat.
        return true;
    }

    public ConversationListAdapter getAdapter() {
        return mListAdapter;
    }
}
