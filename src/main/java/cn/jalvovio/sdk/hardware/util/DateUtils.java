/*
 * Formats a date as yyyy-MM-dd, making a new SimpleDateFormat per call so no formatter state is
 * shared between threads.
 */
package cn.jalvovio.sdk.hardware.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * yyyy-MM-dd；null 时为空串
     */
    public static String dateToString(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
