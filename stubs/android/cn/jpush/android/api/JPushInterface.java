/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service is reached, so stopping, resuming
 * and giving this device an alias do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    /** Gives this device the alias (sequence only tags the request). */
    public static void setAlias(Context context, int sequence, String newAlias) {
    }
}
