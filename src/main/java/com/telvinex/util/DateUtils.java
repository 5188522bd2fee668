package com.telvinex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts as the app shows them and sends them to the server.
 */
public final class DateUtils {

    private DateUtils() {}

    /** e.g. 2024-01-31 */
    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** e.g. 2024-01-31 09:05:00 */
    public static String formatDateTime(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /** e.g. 09:05 */
    public static String formatTime(Date date) {
        return format("HH:mm", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
