/*
 * Stand-in for Umeng Share (com.umeng.socialize.UMShareAPI): sign-in with WeChat hands back this device's one
 * local WeChat identity (fixed unionid, openid, name, iconurl, gender) to onComplete on the main thread, so the
 * app's WeChat-login path runs; other platforms report an error. Nothing is held, so release does nothing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code of a user-info request, passed to the listener. */
    public static final int ACTION_GET_INFO = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Handler main = new Handler(Looper.getMainLooper());
        if (platform != SHARE_MEDIA.WEIXIN) {
            main.post(() -> listener.onError(platform, ACTION_GET_INFO, new UnsupportedOperationException("no " + platform + " account on this device")));
            return;
        }
        Map<String, String> info = new HashMap<>();
        info.put("unionid", "local-wx-unionid");
        info.put("openid", "local-wx-openid");
        info.put("name", "本机微信用户");
        info.put("iconurl", "");
        info.put("gender", "男");
        main.post(() -> listener.onComplete(platform, ACTION_GET_INFO, info));
    }

    public void release() {
    }
}
