package com.telvinex.util;

import java.util.Locale;

/**
 * File sizes as the app shows them, e.g. "512 B", "1.5 KB", "2.0 MB".
 */
public final class FileSizeFormatter {

    private FileSizeFormatter() {}

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.1f %s", size, units[unit]);
    }
}
