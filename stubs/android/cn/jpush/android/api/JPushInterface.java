/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service is reached; it keeps in memory
 * whether push is stopped or resumed and the alias this device was given.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static boolean stopped;
    private static String alias;

    private JPushInterface() {
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    /** Gives this device the alias (sequence only tags the request). */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }
}
