/*
 * Stand-in for JMessage (cn.jpush.im.api.BasicCallback): the answer to a request, status 0 for success or an
 * error code with its description; delivered on the main thread.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int status, String desc);
}
