/*
 * Stand-in for JMessage (cn.jpush.im.android.api.enums.ConversationType): a chat with one user or with a group.
 * The stand-in only makes single chats.
 */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
