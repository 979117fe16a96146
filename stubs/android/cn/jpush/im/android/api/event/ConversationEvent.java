/*
 * Stand-in for JMessage (cn.jpush.im.android.api.event): the common part of the events about one conversation.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public abstract class ConversationEvent {
    private final Conversation conversation;

    protected ConversationEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
