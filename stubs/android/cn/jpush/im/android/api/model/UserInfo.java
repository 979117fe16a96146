/*
 * Stand-in for JMessage (cn.jpush.im.android.api.model.UserInfo): a chat user of the in-process store
 * (ImStore): user name, nickname and avatar file.
 */
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    /** The fields JMessageClient.updateMyInfo can change. */
    public enum Field {
        nickname
    }

    private final String userName;
    private String nickname;
    private String avatar;

    UserInfo(String userName) {
        this.userName = userName;
    }

    UserInfo copy() {
        UserInfo c = new UserInfo(userName);
        c.nickname = nickname;
        c.avatar = avatar;
        return c;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return ImStore.APP_KEY;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    void setAvatar(String path) {
        avatar = path;
    }

    /** The nickname, or the user name when there is none. */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }

    /** Path of the avatar file, or null. */
    public String getAvatar() {
        return avatar;
    }

    /** Decodes the avatar; status 0 with the bitmap, or an error when there is none. */
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        Bitmap bitmap = avatar == null ? null : BitmapFactory.decodeFile(avatar);
        int status = bitmap == null ? ImStore.NO_AVATAR : 0;
        ImStore.onMain(() -> callback.gotResult(status, ImStore.describe(status), bitmap));
    }
}
