/*
 * Stand-in for JMessage (cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent): read receipts of a
 * conversation changed. The stand-in keeps no read receipts, so it never posts this event.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class MessageReceiptStatusChangeEvent extends ConversationEvent {
    public MessageReceiptStatusChangeEvent(Conversation conversation) {
        super(conversation);
    }
}
