/*
 * Stand-in for JMessage (cn.jpush.im.android.api.event.ConversationRefreshEvent): a conversation changed, with
 * the reason, as synced from another device. The stand-in has no other devices, so it never posts this event.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class ConversationRefreshEvent extends ConversationEvent {
    public enum Reason {
        UNREAD_CNT_UPDATED
    }

    private final Reason reason;

    public ConversationRefreshEvent(Conversation conversation, Reason reason) {
        super(conversation);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
