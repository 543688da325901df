/*
 * Parses a local date-time string into epoch milliseconds, with the default time zone deciding the
 * offset.
 */
package com.privaro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyTimeUtil {

    /** yyyy-MM-dd HH:mm:ss 转毫秒，无法解析时为 0 */
    public static Long String3mLong(String dateTime) {
        // A null input is caught too and gives 0, the same as a string that cannot be parsed.
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }
}
