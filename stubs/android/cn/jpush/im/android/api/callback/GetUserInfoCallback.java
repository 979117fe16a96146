/*
 * Stand-in for JMessage (cn.jpush.im.android.api.callback.GetUserInfoCallback): the answer to a user look-up,
 * with the user on status 0.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {
    public abstract void gotResult(int status, String desc, UserInfo userInfo);
}
