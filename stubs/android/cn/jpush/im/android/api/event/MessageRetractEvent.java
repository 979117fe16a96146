/*
 * Stand-in for JMessage (cn.jpush.im.android.api.event.MessageRetractEvent): a message of a conversation was
 * taken back. The stand-in offers no retracting, so it never posts this event.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class MessageRetractEvent extends ConversationEvent {
    public MessageRetractEvent(Conversation conversation) {
        super(conversation);
    }
}
