/*
 * Measures and empties two cache directories: the internal one always, and the external one only
 * when external storage is mounted. Both walks recurse through subfolders. Sizing adds up file
 * lengths, and deletion removes contents bottom-up while keeping the cache roots. getFormatSize
 * turns the byte total into a short label.
 */
package com.dalvivan.life.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理（内部缓存目录与外部缓存目录）
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录里的内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        // The null check covers getExternalCacheDir returning null.
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // A directory is emptied before its own delete, since File.delete fails on a non-empty
            // directory. Failed deletes are ignored.
            if (child.isDirectory()) deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes, and so does a directory whose listFiles
        // returns null.
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 如 0B、512B、1.5KB、2.25MB
     */
    private static String getFormatSize(double size) {
        if (size < 1024) return (long) size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int i = -1;
        // Divides by 1024 until the value drops below 1024 or the unit reaches TB. For example,
        // 1536 bytes stops at 1.5 with KB, and 2359296 bytes stops at 2.25 with MB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Rounds half-up to two places and drops trailing zeros, so 1.50 shows as 1.5 and 1.00 as
        // 1.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
