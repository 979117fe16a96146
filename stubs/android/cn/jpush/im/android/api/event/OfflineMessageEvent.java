/*
 * Stand-in for JMessage (cn.jpush.im.android.api.event.OfflineMessageEvent): posted at sign-in for each
 * conversation that received messages while the user was signed out, with those messages.
 */
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

public class OfflineMessageEvent extends ConversationEvent {
    private final List<Message> offlineMessages;

    public OfflineMessageEvent(Conversation conversation, List<Message> offlineMessages) {
        super(conversation);
        this.offlineMessages = offlineMessages;
    }
}
