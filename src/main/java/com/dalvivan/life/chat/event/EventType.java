/*
 * ChatActivity posts createConversation with a null draft, and draft with the input text.
 */
package com.dalvivan.life.chat.event;

/**
 * 聊天页面之间的交互事件类型
 */
public enum EventType {
    deleteConversation,
    createConversation,
    draft
}
