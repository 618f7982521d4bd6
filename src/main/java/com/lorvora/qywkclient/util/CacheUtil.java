/*
 * Measures and empties the internal cache directory and, only while external storage reports
 * mounted, the external one too. Sizes are summed recursively and formatted by getFormatSize.
 * Clearing removes everything beneath each directory but keeps the directories themselves.
 */
package com.lorvora.qywkclient.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and, when mounted, external).
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, and getFolderSize counts that as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Each child is emptied first because File.delete fails on a directory that still holds
        // entries; a failed delete is ignored.
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, and that directory then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Bytes as "0 KB", "12.5 KB", "3.25 MB" or "1.02 GB". */
    private static String getFormatSize(long bytes) {
        // 12800 bytes is 12.5 KB; 3407872 bytes is 3328 KB, which is 3.25 MB.
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0 KB";
        }
        if (kb < 1024) {
            return round(kb) + " KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return round(mb) + " MB";
        }
        return round(mb / 1024) + " GB";
    }

    private static String round(double value) {
        // Rounds HALF_UP at two places, then drops trailing zeros; toPlainString avoids exponent
        // form, so 100.00 prints as 100 and 12.50 as 12.5.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
