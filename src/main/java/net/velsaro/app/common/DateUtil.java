package net.velsaro.app.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates and plain value conversions of the old screens. A date format names its fields as YYYY (or
 * YY04), MM, DD, HH, MI and SS; a date is "now" or a string whose digits give year, month, day and
 * time in that order (dashes and colons are skipped).
 */
public class DateUtil {

    /** The date (or "now") written in the given format. */
    public static String formatDate(String date, String format) {
        return write(read(date), format);
    }

    public static String format(String date, String format) {
        return formatDate(date, format);
    }

    public static String getDate(String date, String format) {
        return formatDate(date, format);
    }

    public static String getDateString(String date, String format) {
        return formatDate(date, format);
    }

    /** The date moved by whole months and days, written in the output format. */
    public static String shiftDate(String date, String inFormat, String outFormat, int months, int days) {
        Calendar calendar = read(date);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return write(calendar, outFormat);
    }

    /** Today moved by the days, as YYYY-MM-DD (dashed) or YYYYMMDD. */
    public static String fromToday(int days, boolean dashed) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return write(calendar, dashed ? "YYYY-MM-DD" : "YYYYMMDD");
    }

    public static int toInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static double toDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as text, "" for null. */
    public static String toText(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String toSafeString(Object value) {
        return toText(value);
    }

    public static String formatText(Object value) {
        return toText(value);
    }

    public static String toDisplayText(Object value) {
        return toText(value);
    }

    public static String normalizeUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** The stored cookie as the web view's cookie string, null when none is stored. */
    public static String toCookieString(String cookie) {
        return cookie == null || cookie.trim().length() == 0 ? null : cookie.trim();
    }

    public static String decodeCookie(String cookie) {
        return toCookieString(cookie);
    }

    private static Calendar read(String date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null || "now".equals(date)) {
            return calendar;
        }
        String digits = date.replaceAll("\\D", "");
        int[] fields = new int[6];
        int[] widths = {4, 2, 2, 2, 2, 2};
        int at = 0;
        for (int i = 0; i < fields.length && at + widths[i] <= digits.length(); i++) {
            fields[i] = Integer.parseInt(digits.substring(at, at + widths[i]));
            at += widths[i];
        }
        calendar.clear();
        calendar.set(fields[0], Math.max(fields[1], 1) - 1, Math.max(fields[2], 1), fields[3], fields[4], fields[5]);
        return calendar;
    }

    private static String write(Calendar calendar, String format) {
        String pattern = format.replace("YY04", "yyyy").replace("YYYY", "yyyy").replace("DD", "dd")
                .replace("MI", "mm").replace("SS", "ss");
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
