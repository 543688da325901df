/*
 * Formats a timestamp, given as a number or as numeric text, with a SimpleDateFormat pattern in
 * the default locale. The text overloads parse and then delegate to the numeric one, and the
 * remaining methods are aliases of these two.
 */
package cn.garrotro.miao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（秒或毫秒）按格式显示
 */
public class DateFormatUtil {

    public static String format(long timestamp, String pattern) {
        // Counts below 10^11 are taken as seconds and scaled, so 1700000000 becomes 1700000000000
        // ms; zero and negative counts are scaled too, and larger counts are used as milliseconds.
        long millis = timestamp < 100000000000L ? timestamp * 1000 : timestamp;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String format(String timestamp, String pattern) {
        try {
            return format(Long.parseLong(timestamp.trim()), pattern);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatTimestamp(String timestamp, String pattern) {
        return format(timestamp, pattern);
    }

    public static String formatDate(String timestamp, String pattern) {
        return format(timestamp, pattern);
    }

    /** 当前时间 */
    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static String formatCurrentTime(String pattern) {
        return formatNow(pattern);
    }
}
