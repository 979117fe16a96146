/*
 * Immutable value posted on JMessage's EventBus: a type, the conversation it concerns and the
 * draft text. ChatActivity passes null as the draft for createConversation.
 */
package com.dalvivan.life.chat.event;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 聊天页面之间的交互事件（删除会话、新建会话、草稿），经 JMessage 的事件总线发给会话列表。
 */
public class Event {
    private EventType type;
    private Conversation conversation;
    private String draft;

    public Event(EventType type, Conversation conversation, String draft) {
        this.type = type;
        this.conversation = conversation;
        this.draft = draft;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }
}
