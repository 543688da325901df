package cn.garrotro.miao.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串的格式化
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The day of a date as the day's requests send it (the same form as CommonTimeUtil.getTodayDate).
     */
    public static String formatyyyyMMdd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * A post's or reply's time as the circle shows it: month, day, hour and minute.
     */
    public static String formateMMddmm(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * A time as "so long ago", the rule of the service tab's news list: minutes (at least 1) or hours on the same
     * day, days up to 30, the date after that.
     */
    public static String friendly_time(Date date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        long now = System.currentTimeMillis();
        long elapsed = now - date.getTime();
        if (day.format(new Date(now)).equals(day.format(date)) || elapsed < 86400000L) {
            long hours = elapsed / 3600000L;
            return hours == 0 ? Math.max(1, elapsed / 60000L) + "分钟前" : hours + "小时前";
        }
        long days = elapsed / 86400000L;
        return days <= 30 ? days + "天前" : day.format(date);
    }
}
