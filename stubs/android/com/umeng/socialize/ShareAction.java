/*
 * Stand-in for Umeng Share (com.umeng.socialize.ShareAction): no platform is reached. open() shows a plain
 * share board (a list dialog of the display list); picking a platform shares to it, closing it reports a cancel.
 * share() reports onStart and then onResult to the listener on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String subject = "";

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        subject = web.getTitle() == null ? web.getUrl() : web.getTitle();
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        subject = "图片";
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The share board. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].getLabel();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享：" + subject)
                .setItems(names, (dialog, which) -> setPlatform(displayList[which]).share())
                .setOnCancelListener(dialog -> {
                    if (listener != null) {
                        listener.onCancel(platform);
                    }
                })
                .show();
    }

    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(platform));
    }
}
