/*
 * Shows and sends a one-to-one JMessage chat. initView finds or creates the conversation, fills
 * ChattingListAdapter with the newest page and registers this activity for JMessage events. After
 * that, onDropDown prepends older pages, sendText appends outgoing text, and onEventMainThread
 * appends incoming messages from the same peer, all through the shared mConv and adapter.
 * onDestroy unregisters and hands the unsent text to the conversation list as a draft.
 */
package com.dalvivan.life.chat.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.chat.adapter.ChattingListAdapter;
import com.dalvivan.life.chat.event.Event;
import com.dalvivan.life.chat.event.EventType;
import com.dalvivan.life.chat.utils.JGApplication;
import com.dalvivan.life.chat.utils.keyboard.XhsEmoticonsKeyBoard;
import com.dalvivan.life.chat.view.DropDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面：extra "targetId" 为对方 IM 用户名（"tfiot_" + 用户 id），"conv_title" 为标题。
 * 打开时显示最近的消息，下拉加载更早的；输入栏发送文本；对方发来的消息即时显示。
 */
public class ChatActivity extends BaseActivity implements DropDownListView.OnDropDownListener {
    // 每次载入的消息条数
    private static final int PAGE_SIZE = 18;
    @BindView(R.id.lv_chat)
    DropDownListView lvChat;
    @BindView(R.id.ek_bar)
    XhsEmoticonsKeyBoard ekBar;

    private String mTargetId;
    private Conversation mConv;
    private ChattingListAdapter mChatAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        JMessageClient.registerEventReceiver(this);
        mTargetId = getIntent().getStringExtra(JGApplication.TARGET_ID);
        String title = getIntent().getStringExtra(JGApplication.CONV_TITLE);
        mConv = JMessageClient.getSingleConversation(mTargetId);
        if (mConv == null) {
            // A new conversation is announced with a createConversation Event so the list screen
            // can add it. If this returns null, the screen ends before any list setup, which is
            // why onDestroy checks mConv.
            mConv = Conversation.createSingleConversation(mTargetId);
            // 没有登录 IM 时得不到会话
            if (mConv == null) {
                showToast(getString(R.string.chat_not_login));
                finish();
                return;
            }
            EventBus.getDefault().post(new Event(EventType.createConversation, mConv, null));
        }
        ((TextView) findViewById(R.id.title_tv)).setText(TextUtils.isEmpty(title) ? mConv.getTitle() : title);
        findViewById(R.id.title_return).setOnClickListener(v -> finish());

        // 最近的一页消息（从旧到新）
        List<Message> msgs = new ArrayList<>(mConv.getMessagesFromNewest(0, PAGE_SIZE));
        // The page is copied into a new ArrayList because the adapter inserts into the exact list
        // it is given.
        mChatAdapter = new ChattingListAdapter(this, msgs);
        lvChat.setAdapter(mChatAdapter);
        // Scrolls to the last row, which is the newest message.
        lvChat.setSelection(mChatAdapter.getCount() - 1);
        lvChat.setOnDropDownListener(this);
        // Opening the chat counts its messages as read.
        mConv.resetUnreadCount();

        ekBar.getBtnSend().setOnClickListener(v -> sendText());
    }

    @Override
    protected void initData() {
    }

    private void sendText() {
        EditText et = ekBar.getEtChat();
        String text = et.getText().toString();
        // Whitespace-only input is ignored, but accepted text is sent untrimmed: "  hi " goes out
        // with its spaces.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        Message msg = mConv.createSendTextMessage(text);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status != 0) {
                    showToast(getString(R.string.chat_send_failed));
                }
            }
        });
        JMessageClient.sendMessage(msg);
        // The message is shown at once, before the send result arrives. A failed send only raises
        // a toast, and the row stays.
        mChatAdapter.addMsg(msg);
        lvChat.setSelection(mChatAdapter.getCount() - 1);
        et.setText("");
    }

    /** 下拉：载入更早的一页消息 */
    @Override
    public void onDropDown() {
        // The adapter count is the offset from the newest message. For example, with 18 rows shown
        // this fetches messages 18 to 35, counted from the newest.
        List<Message> older = mConv.getMessagesFromNewest(mChatAdapter.getCount(), PAGE_SIZE);
        if (!older.isEmpty()) {
            mChatAdapter.addOlderMsgs(older);
            // The previous first row is now at index older.size(). Selecting it keeps the view on
            // what the user was reading instead of jumping to the top.
            lvChat.setSelection(older.size());
        }
    }

    /**
     * @param event 接收消息事件：对方在这个会话里发来的消息直接显示
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        // Only single-chat messages whose target user name equals mTargetId are shown here.
        if (msg.getTargetType() == ConversationType.single
                && mTargetId.equals(((UserInfo) msg.getTargetInfo()).getUserName())) {
            mChatAdapter.addMsg(msg);
            mConv.resetUnreadCount();
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        // 没发出去的文字作为草稿交给会话列表（空的则清掉草稿）
        if (mConv != null) {
            // Posted even when the text is empty, so the list can clear an old draft.
            EventBus.getDefault().post(new Event(EventType.draft, mConv, ekBar.getEtChat().getText().toString()));
        }
        super.onDestroy();
    }
}
