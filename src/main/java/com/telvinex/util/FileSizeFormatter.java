/*
 * Formats byte counts with one decimal in the largest unit that keeps them under 1024. It also
 * sums or empties the internal cache folder, plus the external one when it exists, walking
 * directories recursively.
 */
package com.telvinex.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * File sizes as the app shows them, e.g. "512 B", "1.5 KB", "2.0 MB"; the size and clearing of
 * the app's cache folders (internal and external).
 */
public final class FileSizeFormatter {

    private FileSizeFormatter() {}

    public static String formatSize(long bytes) {
        // Also takes 0 and negative counts, printed as whole bytes.
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // Divides until below 1024 or at TB; e.g. 1536 gives 1.5 KB, and 1048576 gives 1024.0,
        // then 1.0 MB. Anything from 1024 TB up stays in TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.1f %s", size, units[unit]);
    }

    /** The cache folders' total size, as formatSize writes it */
    public static String formatCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    /** Deletes what the cache folders hold (the folders themselves stay) */
    public static void clearAppCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so only the
        // internal folder is used then.
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file or an unlistable folder, which ends the recursion
        // with that entry's own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // Children go first because File.delete fails on a folder that is not empty.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
