/*
 * Writes a Bitmap as a PNG into a named folder under the app's internal files directory.
 */
package com.dalvivan.life.utils;

import android.graphics.Bitmap;

import com.dalvivan.life.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把图片保存为本地文件（如聊天头像）
 */
public class BitmapLoader {

    /**
     * 保存为 应用文件目录/name/时间.png，返回文件绝对路径，失败返回 null
     */
    public static String saveBitmapToLocal(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(MyApplication.context.getFilesDir(), name);
        // Creates the folder on first use. If it is missing and cannot be created, nothing is
        // written.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The current millisecond count names the file, so each save normally creates a new file
        // rather than overwriting one.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored. The try block closes the stream even
            // when compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
