package cn.garrotro.miao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and sends them: times come as millisecond (or, for formatTime, second)
 * counts written as text, dates as yyyy-MM-dd on the phone's clock.
 */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String[] READ = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String getToday() {
        return format(DAY);
    }

    public static String getCurrentDate() {
        return format(DAY);
    }

    public static String getCurrentDate(String pattern) {
        return format(pattern);
    }

    /** Now, in the pattern. */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String formatNow(String pattern) {
        return format(pattern);
    }

    /** A millisecond count written as text, in the pattern. */
    public static String formatDate(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis.trim())));
    }

    /** A second count written as text, as date and time. */
    public static String formatTime(String seconds) {
        return formatDate(String.valueOf(Long.parseLong(seconds.trim()) * 1000), "yyyy-MM-dd HH:mm");
    }

    /** A date (with or without time of day) as its millisecond count; 0 when it can't be read. */
    public static long parseMillis(String date) {
        for (String pattern : READ) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim()).getTime();
            } catch (ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        return 0;
    }

    public static String dateToMillis(String date) {
        return String.valueOf(parseMillis(date));
    }
}
