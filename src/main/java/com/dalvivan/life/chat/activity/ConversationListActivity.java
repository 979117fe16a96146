/*
 * Shows the chat conversation list and keeps it up to date from JMessage events. initView
 * registers the activity for events, starts a HandlerThread, and builds the list view and its
 * controller. Message, offline, retract and refresh events each post a REFRESH_CONVERSATION_LIST
 * message carrying a Conversation to the background handler, which moves that conversation to the
 * top through the controller's adapter. Delete, create and draft events, as well as read-receipt
 * changes, go straight to the adapter in the main-thread callbacks. onResume re-sorts and redraws
 * the list; onDestroy unregisters the activity and stops the thread.
 */
package com.dalvivan.life.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.chat.controller.ConversationListController;
import com.dalvivan.life.chat.event.Event;
import com.dalvivan.life.chat.utils.JGApplication;
import com.dalvivan.life.chat.view.ConversationListView;

public class ConversationListActivity extends BaseActivity {
    /**
     * Values of msg.what that BackgroundHandler switches on.
     */
    private static final int REFRESH_CONVERSATION_LIST = 0x3000;
    private static final int DISMISS_REFRESH_HEADER = 0x3001;
    private static final int ROAM_COMPLETED = 0x3002;
    /**
     * Set to true once initView has run.
     */
    protected boolean isCreate = false;
    private ConversationListController mConvListController;
    private ConversationListView mConvListView;
    private BackgroundHandler mBackgroundHandler;
    private HandlerThread mThread;
    private Activity mContext;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.null_conversation)
    TextView mNullConversation;
    @BindView(R.id.conv_list_view)
    ListView mConvListViews;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override protected int getLayoutResource() {
        return R.layout.activity_conv_list;
    }

    @Override protected void initView() {
        // Events start arriving from here, so this activity stays registered until onDestroy.
        JMessageClient.registerEventReceiver(this);
        isCreate = true;
        mContext = this;
        mTitleTv.setText(getString(R.string.message));
        // The HandlerThread must be started before getLooper is called, because getLooper returns
        // null for a thread that is not alive. Adapter reordering then runs on this thread instead
        // of the main thread.
        mThread = new HandlerThread("ConversationListActivity");
        mThread.start();
        mBackgroundHandler = new BackgroundHandler(mThread.getLooper());
        // The list view wraps the empty-state text and the ListView. The controller receives the
        // screen width from the base class and handles both item clicks and long clicks.
        mConvListView = new ConversationListView(mNullConversation, mConvListViews);
        mConvListController = new ConversationListController(mConvListView, this, mWidth);
        mConvListView.setItemListeners(mConvListController);
        mConvListView.setLongClickListener(mConvListController);
        // DISMISS_REFRESH_HEADER is queued, 1000 ms later, only when getActiveNetworkInfo returns
        // a network; with no active network nothing is queued.
        ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if ((networkInfo != null)) {
            mBackgroundHandler.sendEmptyMessageDelayed(DISMISS_REFRESH_HEADER, 1000);
        }
    }

    /**
     * @param event 接收消息事件
     */
    public void onEvent(MessageEvent event) {
        Message message = event.getMessage();
        // Group messages find their conversation by group id, and single messages find theirs by
        // user name and app key; if either lookup returns null, the event is ignored.
        if (message.getTargetType() == ConversationType.group) {
            long groupId = ((GroupInfo) message.getTargetInfo()).getGroupID();
            Conversation conv = JMessageClient.getGroupConversation(groupId);
            if (conv != null && mConvListController != null) {
                // At-me and at-all marks are stored both in the JGApplication maps keyed by group
                // id and in the adapter with the message id, before the conversation is moved up.
                if (message.isAtMe()) {
                    JGApplication.isAtMe.put(groupId, true);
                    mConvListController.getAdapter().putAtConv(conv, message.getId());
                }
                if (message.isAtAll()) {
                    JGApplication.isAtall.put(groupId, true);
                    mConvListController.getAdapter().putAtAllConv(conv, message.getId());
                }
                mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
            }
        } else {
            final UserInfo userInfo = (UserInfo) message.getTargetInfo();
            Conversation conv = JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
            if (conv != null && mConvListController != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // The bitmap is fetched only when the user has an avatar path. Status 0
                        // means it arrived, and the list then redraws.
                        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                            userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                @Override public void gotResult(int status, String desc, Bitmap bitmap) {
                                    if (status == 0) {
                                        //更新adapter
                                        mConvListController.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                });
                //更新数据，会话项提到列表最前面
                mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
            }
        }
    }

    /**
     * @param event 离线消息事件
     */
    public void onEvent(OfflineMessageEvent event) {
        Conversation conv = event.getConversation();
        // A conversation whose target id is "feedback_Android" is skipped, so it is never moved to
        // the top.
        if (conv.getTargetId().equals("feedback_Android")) {
            return;
        }
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
    }

    /**
     * @param event 消息撤回事件
     */
    public void onEvent(MessageRetractEvent event) {
        Conversation conv = event.getConversation();
        // A retraction changes the last message shown, so the conversation is refreshed and moved
        // to the top like a new message.
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
    }

    /**
     * @param event 消息已读回执状态变更事件
     */
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // This arrives through the main-thread callback, so the adapter can be redrawn here
        // without a handler.
        mConvListController.getAdapter().notifyDataSetChanged();
    }

    /**
     * @param event 会话刷新事件
     */
    public void onEvent(ConversationRefreshEvent event) {
        Conversation conv = event.getConversation();
        if (conv.getTargetId().equals("feedback_Android")) {
            return;
        }
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
        ConversationRefreshEvent.Reason reason = event.getReason();
        // When the reason is UNREAD_CNT_UPDATED, a second refresh is queued for the same
        // conversation, so setToTop runs twice for it.
        if (reason.equals(ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED)) {
            mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(REFRESH_CONVERSATION_LIST, conv));
        }
    }

    /**
     * @param event 页面交互事件
     */
    public void onEventMainThread(Event event) {
        // Each case checks the conversation for null before using it. The draft case treats null
        // or empty text as a cleared draft and removes it from the map. Non-empty text is stored
        // and also moves the conversation to the top.
        switch (event.getType()) {
            case deleteConversation:
                Conversation conv = event.getConversation();
                if (conv != null) {
                    mConvListController.getAdapter().deleteConversation(conv);
                }
                break;
            case createConversation:
                conv = event.getConversation();
                if (conv != null) {
                    mConvListController.getAdapter().addNewConversation(conv);
                }
                break;
            case draft:
                conv = event.getConversation();
                String draftText = event.getDraft();
                if (!TextUtils.isEmpty(draftText)) {
                    mConvListController.getAdapter().putDraftToMap(conv, draftText);
                    mConvListController.getAdapter().setToTop(conv);
                } else {
                    mConvListController.getAdapter().delDraftFromMap(conv);
                }
                break;
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The list is sorted first, so that the redraw shows the new order.
        sortConvList();
        mConvListController.getAdapter().notifyDataSetChanged();
    }

    @Override protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        // The receiver is unregistered before the thread quits, so no new refresh messages arrive.
        // Quitting the looper drops any messages still pending.
        mThread.quit();
        super.onDestroy();
    }

    /***
     * 排序数据源
     */
    public void sortConvList() {
        // Calls made before initView has built the controller are ignored.
        if (mConvListController != null) {
            mConvListController.getAdapter().sortConvList();
        }
    }

    @Override protected void initData() {
    }

    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * Runs on mThread's looper, so the adapter calls below execute off the main thread, in the
     * order the messages were queued.
     */
    private class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CONVERSATION_LIST:
                    // Every sender of REFRESH_CONVERSATION_LIST puts a Conversation in obj, which
                    // makes this cast hold.
                    Conversation conv = (Conversation) msg.obj;
                    mConvListController.getAdapter().setToTop(conv);
                    break;

                case DISMISS_REFRESH_HEADER:
                    // Posts an empty task to the UI thread; nothing else happens for this message.
                    mContext.runOnUiThread(new Runnable() {
                        @Override public void run() {
                        }
                    });
                    break;
                case ROAM_COMPLETED:
                    Conversation conversation = (Conversation) msg.obj;
                    // Adds the conversation from obj and then sorts the list, whereas a refresh
                    // only moves an existing entry to the top.
                    mConvListController.getAdapter().addAndSort(conversation);
                    break;
            }
        }
    }
}
