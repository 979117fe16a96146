/*
 * Stand-in for JMessage (cn.jpush.im.android.api.callback.GetAvatarBitmapCallback): the answer to an avatar
 * request, with the decoded avatar on status 0.
 */
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int status, String desc, Bitmap bitmap);
}
