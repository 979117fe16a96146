/*
 * Drives the conversation list. mDatas is the list owned by ConversationListController, and maps
 * keyed by target id add drafts and @ marks on top of it. Structural changes run on the UI thread
 * and notify the ListView. The put methods and clearAtMarks only update maps, so their effect
 * appears on the next notify. getView combines all of this into one row and loads avatars
 * asynchronously.
 */
package com.dalvivan.life.chat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivan.life.R;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 会话列表适配器：标题、最后一条消息（或草稿、@标记）、时间、未读数、头像。
 * 列表的修改都放到 UI 线程做，setToTop 会从后台线程调用。
 */
public class ConversationListAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Same list object as the controller's mDatas. The controller reads it by position on clicks,
     * so positions here and there always agree.
     */
    private List<Conversation> mDatas;
    // 以会话的 targetId 为键
    private Map<String, String> mDraftMap = new HashMap<>();
    private Map<String, Integer> mAtConvMap = new HashMap<>();
    private Map<String, Integer> mAtAllConvMap = new HashMap<>();

    public ConversationListAdapter(Activity context, List<Conversation> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /** 按最后一条消息的时间排序，最新的在前 */
    public void sortConvList() {
        // Newest first: last-message times 300, 100, 200 end up as 300, 200, 100. This does not
        // notify, so callers either notify afterwards or sort before the adapter is attached.
        Collections.sort(mDatas, (a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
    }

    /** 会话有新动态：提到最前面（不在列表里就加进来） */
    public void setToTop(final Conversation conv) {
        // Removing and then inserting at 0 keeps one entry per target id and puts the conversation
        // first, whether or not it was already listed.
        mContext.runOnUiThread(() -> {
            remove(conv);
            mDatas.add(0, conv);
            notifyDataSetChanged();
        });
    }

    public void addNewConversation(Conversation conv) {
        setToTop(conv);
    }

    /**
     * Unlike setToTop, the position follows the last-message time instead of being forced to the
     * top.
     */
    public void addAndSort(final Conversation conv) {
        mContext.runOnUiThread(() -> {
            remove(conv);
            mDatas.add(conv);
            sortConvList();
            notifyDataSetChanged();
        });
    }

    public void deleteConversation(final Conversation conv) {
        mContext.runOnUiThread(() -> {
            remove(conv);
            // The draft is dropped with the conversation, so a later conversation with the same
            // target id starts without it.
            mDraftMap.remove(conv.getTargetId());
            notifyDataSetChanged();
        });
    }

    /**
     * Matches by target id rather than object identity, and removes every matching entry, not just
     * the first.
     */
    private void remove(Conversation conv) {
        Iterator<Conversation> it = mDatas.iterator();
        while (it.hasNext()) {
            if (it.next().getTargetId().equals(conv.getTargetId())) {
                it.remove();
            }
        }
    }

    public void putDraftToMap(Conversation conv, String draft) {
        // Does not notify, so the caller must refresh the list to show the draft. An empty string
        // is stored, but getView treats it as no draft.
        mDraftMap.put(conv.getTargetId(), draft);
    }

    public void delDraftFromMap(Conversation conv) {
        mDraftMap.remove(conv.getTargetId());
        notifyDataSetChanged();
    }

    public void putAtConv(Conversation conv, int msgId) {
        mAtConvMap.put(conv.getTargetId(), msgId);
    }

    public void putAtAllConv(Conversation conv, int msgId) {
        mAtAllConvMap.put(conv.getTargetId(), msgId);
    }

    /** 打开会话后，@标记已看过 */
    public void clearAtMarks(Conversation conv) {
        // Does not notify, so a row already drawn keeps its marker until the next redraw.
        mAtConvMap.remove(conv.getTargetId());
        mAtAllConvMap.remove(conv.getTargetId());
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_conv_list, parent, false);
            holder = new ViewHolder();
            holder.head = convertView.findViewById(R.id.conv_item_head);
            holder.name = convertView.findViewById(R.id.conv_item_name);
            holder.content = convertView.findViewById(R.id.conv_item_content);
            holder.date = convertView.findViewById(R.id.conv_item_date);
            holder.unread = convertView.findViewById(R.id.conv_item_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conv = mDatas.get(position);
        String key = conv.getTargetId();
        holder.name.setText(conv.getTitle());

        String draft = mDraftMap.get(key);
        Message last = conv.getLatestMessage();
        String content;
        // A non-empty draft takes precedence over the last message and any @ marker. With no
        // draft, @me is checked before @all, so at most one prefix appears.
        if (!TextUtils.isEmpty(draft)) {
            content = mContext.getString(R.string.chat_draft) + draft;
        } else {
            content = last == null ? "" : ChattingListAdapter.getText(mContext, last);
            if (mAtConvMap.containsKey(key)) {
                content = mContext.getString(R.string.chat_at_me) + content;
            } else if (mAtAllConvMap.containsKey(key)) {
                content = mContext.getString(R.string.chat_at_all) + content;
            }
        }
        holder.content.setText(content);
        // With no latest message the date stays blank.
        holder.date.setText(last == null ? "" : formatDate(conv.getLastMsgDate()));

        int unread = conv.getUnReadMsgCnt();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped, so 150 shows as 99+; a count of zero hides the badge.
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));

        // Reset before the asynchronous load so a recycled row never keeps another conversation's
        // avatar.
        holder.head.setImageResource(R.mipmap.default_img);
        if (conv.getTargetInfo() instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) conv.getTargetInfo();
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                final ImageView head = holder.head;
                // The tag records which conversation this image view currently shows; the callback
                // checks it before setting the bitmap.
                head.setTag(key);
                userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int status, String desc, Bitmap bitmap) {
                        // 行被复用后不再是这个会话就不设
                        if (status == 0 && bitmap != null && key.equals(head.getTag())) {
                            head.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /** 今天的显示时分，更早的显示月日 */
    private static String formatDate(long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Compares calendar days as yyyyMMdd strings in the default time zone. A message from
        // yesterday at 23:50 gives a different day string, so it shows as MM-dd.
        boolean today = day.format(new Date(time)).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time));
    }

    private static class ViewHolder {
        ImageView head;
        TextView name;
        TextView content;
        TextView date;
        TextView unread;
    }
}
