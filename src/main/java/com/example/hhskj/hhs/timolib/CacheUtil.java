/*
 * getTotalCacheSize adds the byte sizes of the internal and external cache trees and formats the
 * sum. clearAllCache empties both trees. A null external cache directory counts as zero bytes and
 * is skipped when clearing.
 */
package com.example.hhskj.hhs.timolib;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders, internal and external.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * Recursive: a file counts its length, a folder the sum of its children, and a missing path or
     * a folder whose listing fails counts 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before delete is called, because File.delete fails on a folder
            // that still has entries.
            deleteDir(child);
            child.delete();
        }
    }

    private static String getFormatSize(double size) {
        // Each step divides by 1024, and the first unit that stays at 1 or more is printed. For
        // example, 5,242,880 bytes gives 5120 KB, then 5.0 MB; 5.0/1024 is below 1, so the result
        // is "5.00MB". Anything under 1024 bytes is "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Locale.US keeps a dot as the decimal separator whatever the device language is.
            return String.format(Locale.US, "%.2fKB", kiloByte);
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format(Locale.US, "%.2fMB", megaByte);
        }
        return String.format(Locale.US, "%.2fGB", gigaByte);
    }
}
