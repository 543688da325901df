/*
 * Formats a millisecond timestamp held as a decimal string; non-numeric text makes Long.parseLong
 * throw NumberFormatException.
 */
package cn.jalvovio.core.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /** 毫秒时间戳（字符串）按 pattern 格式化 */
    public static String getTime(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }
}
