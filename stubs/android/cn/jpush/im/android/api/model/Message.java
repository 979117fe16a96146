/*
 * Stand-in for JMessage (cn.jpush.im.android.api.model.Message): one message in a conversation of the
 * in-process store. Each side keeps its own copy: the sender's (direct send) in its conversation with the
 * receiver, the receiver's (direct receive) in its conversation with the sender.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final int id;
    private final Conversation conversation;
    private final UserInfo from;
    private final MessageContent content;
    private final MessageDirect direct;
    private long createTime;
    private MessageStatus status;
    private BasicCallback onSendComplete;

    Message(int id, Conversation conversation, UserInfo from, MessageContent content, MessageDirect direct,
            long createTime, MessageStatus status) {
        this.id = id;
        this.conversation = conversation;
        this.from = from;
        this.content = content;
        this.direct = direct;
        this.createTime = createTime;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    /** The other side of the conversation holding this copy (a UserInfo in a single chat). */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    /** Single chats only: nobody is @-mentioned. */
    public boolean isAtMe() {
        return false;
    }

    public boolean isAtAll() {
        return false;
    }

    /** Called with the outcome once JMessageClient.sendMessage has sent this message. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    Conversation getConversation() {
        return conversation;
    }

    BasicCallback getOnSendComplete() {
        return onSendComplete;
    }

    void sent(MessageStatus status, long time) {
        this.status = status;
        this.createTime = time;
    }
}
