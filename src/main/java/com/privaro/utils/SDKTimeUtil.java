/*
 * Formats and compares dates in the device's default time zone, with millisecond timestamps passed
 * as decimal strings and dates as yyyy-MM-dd. Each method builds its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.privaro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期：字符串日期为 yyyy-MM-dd，时间戳为毫秒的字符串
 */
public class SDKTimeUtil {

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** 两个毫秒时间戳是否同一天 */
    public static boolean isSameData(String millis1, String millis2) {
        try {
            // Two timestamps count as the same day when their local yyyy-MM-dd texts match, so two
            // timestamps a minute apart on either side of local midnight give false.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return f.format(new Date(Long.parseLong(millis1))).equals(f.format(new Date(Long.parseLong(millis2))));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 毫秒时间戳按 pattern 格式化 */
    public static String getTime2(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** yyyy-MM-dd 转毫秒，无法解析时为 0 */
    public static long String3mLong(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }
}
