/*
 * Stand-in for JMessage (cn.jpush.im.android.api.model.Conversation): a single chat of the signed-in user with
 * one other user, kept in the in-process store (ImStore) with its messages (oldest first) and unread count.
 */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;

public class Conversation {
    private final String owner;
    private final String targetId;
    private final long createTime = System.currentTimeMillis();
    final List<Message> messages = new ArrayList<>();
    int unread;
    /** Messages received while the owner was signed out and not yet reported. */
    int offline;

    Conversation(String owner, String targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }

    /** The signed-in user's conversation with userName, made if there is none; null when nobody is signed in. */
    public static Conversation createSingleConversation(String userName) {
        return ImStore.conversation(userName, true);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    /** The other user's name. */
    public String getTargetId() {
        return targetId;
    }

    /** The other user (a UserInfo with only the name if that user has not registered). */
    public Object getTargetInfo() {
        return ImStore.userOrBare(targetId);
    }

    public String getTitle() {
        return ImStore.userOrBare(targetId).getDisplayName();
    }

    String getOwner() {
        return owner;
    }

    public Message getLatestMessage() {
        synchronized (ImStore.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Time of the latest message, or of the conversation's making when it has none. */
    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? createTime : latest.getCreateTime();
    }

    /** Up to limit messages, oldest first, that come before the newest offset messages. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        synchronized (ImStore.class) {
            int end = Math.max(0, messages.size() - offset);
            return new ArrayList<>(messages.subList(Math.max(0, end - limit), end));
        }
    }

    public int getUnReadMsgCnt() {
        synchronized (ImStore.class) {
            return unread;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (ImStore.class) {
            unread = 0;
            return true;
        }
    }

    /** A new message from the signed-in user to this conversation's target, sent by JMessageClient.sendMessage. */
    public Message createSendMessage(MessageContent content) {
        return new Message(ImStore.nextId(), this, ImStore.userOrBare(owner), content, MessageDirect.send,
                System.currentTimeMillis(), MessageStatus.created);
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }
}
