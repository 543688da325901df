package cn.garrotro.miao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化与解析（本机时区）。
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";

    /** 今天，yyyy-MM-dd。 */
    public static String getCurrentDate() {
        return getCurrentDate(DAY);
    }

    public static String getCurrentDate(String format) {
        return formatNow(format);
    }

    public static String getToday() {
        return getCurrentDate(DAY);
    }

    public static String formatNow(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm" 的毫秒数；解析不了时为 "0"。 */
    public static String dateToMillis(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(date).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }
}
