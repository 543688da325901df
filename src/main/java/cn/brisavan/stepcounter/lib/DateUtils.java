/*
 * Returns today's date as yyyy-MM-dd in the default time zone; the step code keys days by it.
 */
package cn.brisavan.stepcounter.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** 今天，yyyy-MM-dd */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
