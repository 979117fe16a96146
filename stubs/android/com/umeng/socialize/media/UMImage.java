/*
 * Stand-in for Umeng Share (com.umeng.socialize.media.UMImage): a picture to share, given by url or as a bitmap,
 * with the compression settings the app sets. Nothing is uploaded here, so the picture itself is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
