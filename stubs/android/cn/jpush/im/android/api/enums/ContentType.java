/*
 * Stand-in for JMessage (cn.jpush.im.android.api.enums.ContentType): the kind of a message's content; the
 * stand-in carries text only.
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text
}
