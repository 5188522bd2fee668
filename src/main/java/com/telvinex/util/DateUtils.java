/*
 * Turns Date values, epoch milliseconds and second counts into the fixed text patterns the app
 * uses, all through one private format helper. It also parses yyyy-MM-dd text back into a Date.
 * Every pattern is built with Locale.CHINA.
 */
package com.telvinex.util;

import java.text.ParseException;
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

    /** e.g. 09:05:30 */
    public static String formatClockTime(Date date) {
        return format("HH:mm:ss", date);
    }

    /** A scheduled clock-in moment (epoch ms), e.g. 09:00 */
    public static String formatClockInTime(long time) {
        return formatTime(new Date(time));
    }

    /** Seconds since midnight as a time of day, e.g. 32400 -> 09:00 */
    public static String formatSeconds(long seconds) {
        // Hours wrap at 24 and leftover seconds are dropped; e.g. 90061 gives 25 % 24 = 1 hour and
        // 1501 % 60 = 1 minute, so 01:01.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60);
    }

    /** e.g. 2024年1月 */
    public static String formatYearMonth(Date date) {
        return format("yyyy年M月", date);
    }

    /** The month range label, e.g. 2024年1月 */
    public static String formatMonth(Date date) {
        return formatYearMonth(date);
    }

    /** e.g. 1月 */
    public static String formatPeriod(Date date) {
        return format("M月", date);
    }

    /** e.g. 1月31日 */
    public static String formatDay(Date date) {
        return format("M月d日", date);
    }

    /** e.g. 2024年01月31日 */
    public static String formatDisplayDate(Date date) {
        return format("yyyy年MM月dd日", date);
    }

    /** The month number, 1 to 12 */
    public static int getMonth(Date date) {
        // The "M" pattern has no leading zero, so parseInt gets 1 to 12.
        return Integer.parseInt(format("M", date));
    }

    /** A date as formatDate writes it (anything after the date is ignored), or null */
    public static Date parseDate(String text) {
        try {
            // SimpleDateFormat.parse(String) stops after the matched date. It is lenient by
            // default, so an out-of-range field such as month 13 rolls into the next year rather
            // than failing.
            return text == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A time the server sent as text: epoch milliseconds become e.g. 2024-01-31 09:05; other text stays */
    public static String formatDateString(String time) {
        // Only all-digit text is read as milliseconds; a digit run too long for a long makes
        // parseLong throw NumberFormatException.
        return time.matches("\\d+") ? format("yyyy-MM-dd HH:mm", new Date(Long.parseLong(time))) : time;
    }

    private static String format(String pattern, Date date) {
        // A new formatter per call, since SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
