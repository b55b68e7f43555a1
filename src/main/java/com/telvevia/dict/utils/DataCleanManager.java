/*
 * Both public calls walk the folders that getCacheDirs returns. One sums file lengths recursively
 * and formats the total. The other deletes everything beneath each folder but keeps the folders
 * themselves.
 */
package com.telvevia.dict.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes and empties the app's cache folders: the internal one and, where external storage is
 * mounted, the external one.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : getCacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : getCacheDirs(context)) {
            deleteContents(dir);
        }
    }

    private static File[] getCacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        // getExternalCacheDir gives null when external storage is unavailable, and then only the
        // internal folder is used.
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }

    private static long getFolderSize(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, whose length is then its size. A missing path
        // also gives null and counts as 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // The child is emptied first because File.delete fails on a non-empty folder. A
                // failed delete is ignored.
                child.delete();
            }
        }
    }

    /**
     * Bytes as a readable size: 0B, 512B, 1.5KB, 2MB, ...
     */
    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Example: 3145728 bytes is divided twice to 3 in MB, printed as 3MB. The unit stops at GB
        // however large the size.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }
}
