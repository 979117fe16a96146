/*
 * Renders ChatActivity's message list as time-stamped bubbles without a view holder. The activity
 * can append new messages or prepend older pages; both change the list given to the constructor
 * and then notify the ListView. The static getText also supplies ConversationListAdapter's preview
 * text.
 */
package com.dalvivan.life.chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivan.life.R;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天消息列表适配器：自己发的靠右，对方发的靠左；消息按时间从旧到新。
 */
public class ChattingListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Message> mMsgList;

    public ChattingListAdapter(Context context, List<Message> msgList) {
        this.mContext = context;
        // Kept by reference, so the caller's list and the adapter's rows are the same object.
        this.mMsgList = msgList;
    }

    /** 新消息加到末尾 */
    public void addMsg(Message msg) {
        mMsgList.add(msg);
        notifyDataSetChanged();
    }

    /** 下拉加载的更早消息加到前面 */
    public void addOlderMsgs(List<Message> older) {
        // Inserting at index 0 puts the older page ahead of what is already shown, keeping the
        // page's own order.
        mMsgList.addAll(0, older);
        notifyDataSetChanged();
    }

    /** 消息在列表里显示的文字：文本消息为其内容，其它类型为"[消息]" */
    public static String getText(Context context, Message msg) {
        if (msg.getContentType() == ContentType.text) {
            return ((TextContent) msg.getContent()).getText();
        }
        return context.getString(R.string.chat_other_msg);
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Message getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_msg, parent, false);
        }
        TextView time = convertView.findViewById(R.id.chat_item_time);
        TextView content = convertView.findViewById(R.id.chat_item_content);
        Message msg = mMsgList.get(position);
        // getCreateTime is in milliseconds and is formatted with a fixed Chinese locale; a message
        // sent on March 5 at 14:07 shows as 03-05 14:07.
        time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(msg.getCreateTime())));
        content.setText(getText(mContext, msg));
        boolean send = msg.getDirect() == MessageDirect.send;
        content.setBackgroundResource(send ? R.drawable.chat_bubble_send : R.drawable.chat_bubble_receive);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Both branches set the gravity and the background because rows are reused. Otherwise a
        // row recycled from a sent message would stay on the right.
        lp.gravity = send ? Gravity.END : Gravity.START;
        content.setLayoutParams(lp);
        return convertView;
    }
}
