/*
 * Stand-in for JMessage (cn.jpush.im.android.api.JMessageClient): the chat client, working on the in-process
 * store (model.ImStore) instead of the JMessage cloud: users register and sign in with name and password,
 * keep a nickname and avatar, and send text messages into each other's conversations. Answers come to the
 * callbacks on the main thread; events go to the receivers registered here (eventbus.EventBus), e.g. an
 * OfflineMessageEvent per conversation that got messages while its user was signed out, right after sign-in.
 */
package cn.jpush.im.android.api;


import java.io.File;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

public final class JMessageClient {
    private JMessageClient() {
    }

    public static void register(String userName, String password, BasicCallback callback) {
        ImStore.reply(callback, ImStore.register(userName, password));
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int status = ImStore.login(userName, password);
        ImStore.reply(callback, status);
        if (status == ImStore.OK) {
            for (Map.Entry<Conversation, List<Message>> e : ImStore.takeOfflineMessages().entrySet()) {
                ImStore.onMain(() -> EventBus.getDefault().post(new OfflineMessageEvent(e.getKey(), e.getValue())));
            }
        }
    }

    public static void logout() {
        ImStore.logout();
    }

    /** A copy of the signed-in user's profile (change it, then updateMyInfo); null when signed out. */
    public static UserInfo getMyInfo() {
        return ImStore.myInfo();
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        ImStore.reply(callback, ImStore.updateMyInfo(field, info));
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        ImStore.reply(callback, ImStore.updateAvatar(avatar));
    }

    public static void updateUserPassword(String oldPassword, String newPassword, BasicCallback callback) {
        ImStore.reply(callback, ImStore.updatePassword(oldPassword, newPassword));
    }

    /** The signed-in user's conversations, latest activity first. */
    public static List<Conversation> getConversationList() {
        return ImStore.conversations();
    }

    /** The signed-in user's conversation with userName, or null. */
    public static Conversation getSingleConversation(String userName) {
        return ImStore.conversation(userName, false);
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return getSingleConversation(userName);
    }

    /** The stand-in makes no groups, so there is no group conversation. */
    public static Conversation getGroupConversation(long groupId) {
        return null;
    }

    public static boolean deleteSingleConversation(String userName) {
        return ImStore.deleteConversation(userName);
    }

    /** Sends the message; its send-complete callback gets the outcome. */
    public static void sendMessage(Message message) {
        ImStore.send(message);
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }
}
