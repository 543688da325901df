package cn.garrotro.miao.util;

import java.util.Calendar;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * The number of calendar days from the day of start to the day of end, in the device's time zone, as a plain
     * integer string: "0" for the same day, "1" for the day before, negative when start lies after end.
     */
    public static String getDistanceTime(long start, long end) {
        return String.valueOf(dayNumber(end) - dayNumber(start));
    }

    private static long dayNumber(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return Math.floorDiv(millis + offset, 24L * 60 * 60 * 1000);
    }
}
