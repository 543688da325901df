/*
 * Converts between date strings, epoch timestamps and display text for time labels. The parsing
 * helpers build a new SimpleDateFormat on each call and differ in unit (milliseconds or seconds)
 * and in what they return on failure (null or 0). The getTime-style helpers go the other way,
 * turning a seconds or milliseconds string into text. getCurrentTime and
 * getFormatTimeFromTimestamp share one static formatter and set its pattern on every call, and
 * getOldMainTime reaches it through getFormatTimeFromTimestamp. Relative labels are computed from
 * the gap to System.currentTimeMillis().
 */
package cn.garrotro.brisavan.sport.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonTimeUtil {

    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_PART_TIME = "HH:mm:ss";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_ALL_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_ALL_TIME2 = "yyyy/MM/dd HH:mm:ss";
    public static final String FORMAT_IMAGE_DATE = "yyyy/MM/dd";
    public static final String FORMAT_MONTH_DAY_TIME = "MM月dd日 HH:mm";
    public static final String FORMAT_MONTH_DAY_TIME2 = "M月d日 HH:mm";
    public static final String FORMAT_MONTH_DAY = "MM-dd";
    public static final String FORMAT_TIME = "HH:mm";

    /**
     * Approximate spans for the relative labels: a year is 365 days (31,536,000 s) and a month is
     * 30 days (2,592,000 s), so real calendar lengths are not followed.
     */
    private static final int YEAR_SECONDS = 60 * 60 * 24 * 365;
    private static final int MONTH_SECONDS = 60 * 60 * 24 * 30;
    private static final int DAY_SECONDS = 60 * 60 * 24;
    private static final int HOUR_SECONDS = 3600; // 60*60
    private static final int MINUTE_SECONDS = 60;

    /**
     * Shared by getCurrentTime and getFormatTimeFromTimestamp. Each call applies its own pattern
     * before formatting, so the pattern left in place is whatever the last call set.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat();

    /**
     * 返回毫秒
     */
    public static String String2mLong(String time) {
        String shareTime = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            // Parses with yyyy-MM-dd HH:mm in the default time zone and returns epoch milliseconds
            // as text. An unparseable string is logged and gives null.
            shareTime = simpleDateFormat.parse(time).getTime() + "";

            return shareTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 返回秒
     */
    public static String String3Long(String time) {
        String shareTime = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // A date-only parse gives local midnight, and dividing by 1000 turns milliseconds into
            // seconds.
            shareTime = simpleDateFormat.parse(time).getTime() / 1000 + "";

            return shareTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 返回毫秒
     */
    public static Long String3mLong(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Null or empty input returns 0 without parsing. Any other failure is caught by the broad
        // catch and also returns 0, so a bad string looks the same as the epoch.
        if (TextUtils.isEmpty(time)) {
            return 0l;
        }
        try {
            Long shareTime = simpleDateFormat.parse(time).getTime();
            return shareTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0l;
    }

    /**
     * 返回秒
     */
    public static Long String4Long(String time, String formatstr) {
        Long shareTime = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatstr);

        try {
            // The caller supplies the pattern. The result is epoch seconds, or null when the text
            // does not match the pattern.
            shareTime = simpleDateFormat.parse(time).getTime() / 1000;

            return shareTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    // 根据传入的毫秒数format时间
    public static final String fomateTime(long timestamp, String dstPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(dstPattern);
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * 根据传入的毫秒时间，拆分成天，时，分，秒及毫秒，返回 分:秒
     */
    public static String formatTime(long ms) {

        long second, millisecond, minute, hour, day;

        // Splits the value into units. For 3,725,000 ms: second is 3725, then 5; minute is 62,
        // then 2; hour is 1. The result is "02:05", so whole hours and days are not part of the
        // output.
        millisecond = ms % 1000;
        second = ms / 1000;
        minute = second / 60;
        second = second % 60;
        hour = minute / 60;
        minute = minute % 60;
        day = hour / 24;
        hour = hour % 24;

        String strDay;
        if (day < 10) {
            strDay = "0" + day;
        } else {
            strDay = "" + day;
        }

        String strHour;
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = "" + hour;
        }

        String strMinute = (minute < 10) ? "0" + minute : "" + minute;
        String strSecond = (second < 10) ? "0" + second : "" + second;

        String strMilliSecond = (millisecond < 10) ? "0" + millisecond : ""
                + millisecond;
        strMilliSecond = (millisecond < 100) ? "0" + strMilliSecond : ""
                + strMilliSecond;

        return strMinute + ":" + strSecond;
    }

    /**
     * 使用format类返回当前时间，默认时间格式化方式：yyyy-MM-dd HH:mm
     */
    public static String getCurrentTime(String formatstr) {

        // A null or blank pattern falls back to FORMAT_DATE_TIME.
        if (null == formatstr || formatstr.trim().equals("")) {
            formatter.applyPattern(FORMAT_DATE_TIME);
        } else {
            formatter.applyPattern(formatstr);
        }

        return formatter.format(new Date());
    }

    /**
     * 将秒级时间戳转换成yyyy-MM-dd日期
     */
    public static String getDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // The input is epoch seconds as decimal text. Long.parseLong throws NumberFormatException
        // on anything else, and the value is multiplied by 1000 to get milliseconds.
        Long times = Long.parseLong(time);
        return sdf.format(new java.sql.Date(times * 1000));
    }


    public static String getDescriptionTimeFromTimestamp(long time) {
        long currentTime = System.currentTimeMillis();

        // Gap in whole seconds. A timestamp in the future makes it negative, which lands in the
        // just-now branch.
        long timeGap = (currentTime - time) / 1000;// 与现在时间相差秒数

        String timeStr = null;
        // Checks run from the largest unit down with strict comparisons and truncate the count.
        // Exactly 86,400 s reads as 24 hours ago, 90,000 s reads as 1 day ago, and 5,000,000 s
        // reads as 1 month ago.
        if (timeGap > YEAR_SECONDS) {
            timeStr = timeGap / YEAR_SECONDS + "年前";
        } else if (timeGap > MONTH_SECONDS) {
            timeStr = timeGap / MONTH_SECONDS + "个月前";
        } else if (timeGap > DAY_SECONDS) {
            timeStr = timeGap / DAY_SECONDS + "天前";
        } else if (timeGap > HOUR_SECONDS) {
            timeStr = timeGap / HOUR_SECONDS + "小时前";
        } else if (timeGap > MINUTE_SECONDS) {
            timeStr = timeGap / MINUTE_SECONDS + "分钟前";
        } else {// 1分钟以内
            timeStr = "刚刚";
        }

        return timeStr;
    }

    public static String getFormatTimeFromTimestamp(long time, String timeFromat) {

        // A null, empty or blank pattern picks a default by year: month-day-time text for the
        // current year, and full year-month-day-time text otherwise.
        if (TextUtils.isEmpty(timeFromat) || timeFromat.trim().equals("")) {

            formatter.applyPattern("yyyy-MM-dd");
            String formatStr1 = formatter.format(new Date(time));

            int today = Calendar.getInstance().get(Calendar.YEAR);
            // The year comes from the first four characters of the yyyy-MM-dd text, which is then
            // compared with the current calendar year.
            int years = Integer.valueOf(formatStr1.substring(0, 4));
            if (today == years) {
                formatter.applyPattern("MM月dd日 HH:mm");
            } else {
                formatter.applyPattern("yyyy-MM-dd HH:mm");
            }

        } else {
            formatter.applyPattern(timeFromat);
        }

        Date date = new Date(time);
        String formatStr2 = formatter.format(date);
        return formatStr2;
    }

    public static int[] getNum(String msgItem) {
        String s = msgItem;
        if (s == null || s.equals("")) {
            return null;
        } else {
            // Each underscore-separated piece must be an integer: "3_15_7" gives {3, 15, 7}. A
            // non-numeric or empty piece throws NumberFormatException.
            String[] str = s.split("_");
            int[] a = new int[str.length];
            for (int i = 0; i < str.length; i++) {
                a[i] = Integer.parseInt(str[i]);
            }
            return a;
        }
    }

    /**
     * 获取指定格式的时间
     */
    public static String getOldMainTime(long timeStamp) {

        // Zero or negative means no measurement has been recorded.
        if (timeStamp <= 0) {
            return "没有测量过";
        }

        long currentTime = System.currentTimeMillis();
        long timeGap = (currentTime - timeStamp) / 1000;// 与现在时间相差秒数

        Calendar nowCalendar = Calendar.getInstance();
        // Seconds elapsed since local midnight, used as the boundary between today and yesterday.
        long daySeconds = nowCalendar.get(Calendar.HOUR_OF_DAY) * 60 * 60
                + nowCalendar.get(Calendar.MINUTE) * 60
                + nowCalendar.get(Calendar.SECOND);

        String timeStr = getFormatTimeFromTimestamp(timeStamp, "HH:mm");
        String dayStr = null;
        // Example at 10:00 (daySeconds 36,000): a reading 3 days and 1 hour earlier has a gap of
        // 262,800 s. gapDay is (262,800 − 36,000) / 86,400 = 2, so the label is "3天前 09:00". The +
        // 1 is added to the number before the string is joined.
        if (timeGap < daySeconds) {
            dayStr = "今天 ";
        } else if (timeGap >= daySeconds && timeGap < daySeconds + DAY_SECONDS) {
            dayStr = "昨天 ";
        } else {
            long gapDay = (timeGap - daySeconds) / DAY_SECONDS;
            dayStr = (int) gapDay + 1 + "天前 ";
        }

        return dayStr + timeStr;
    }

    /**
     * 根据秒级时间戳转换成yyyy-MM-dd HH:mm:ss的时间
     */
    public static String getTimem(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long times = Long.parseLong(time);
        return sdf.format(new java.sql.Date(times * 1000));
    }

    /**
     * 根据秒级时间戳转换成相应日期
     */
    public static String getTime(String time, String timeType) {

        SimpleDateFormat sdf = new SimpleDateFormat(timeType);
        Long times = Long.parseLong(time);
        return sdf.format(new java.sql.Date(times * 1000));
    }

    public static String getTime2(String time, String timeType) {

        SimpleDateFormat sdf = new SimpleDateFormat(timeType);
        Long times = Long.parseLong(time);
        // Unlike getTime, the input here is already in milliseconds, so it is not multiplied by
        // 1000.
        return sdf.format(new java.sql.Date(times));
    }

    /**
     * 获取当月的年月份
     */
    public static String getTodayMonth() {
        Date now = new Date(new Date().getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(now);
    }

    /**
     * 获取当天的年月日
     */
    public static String getTodayDate() {
        Date now = new Date(new Date().getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(now);
    }


    /**
     * 获取当天的年月日
     */
    public static String getTodayDate2() {
        Date now = new Date(new Date().getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(now);
    }

    /**
     * 根据秒级时间戳转换成相应日期
     */
    public static String getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long times = Long.parseLong(time);
        return sdf.format(new java.sql.Date(times * 1000));
    }

    /**
     * 将srcTime按dateTimeFormat解析后，转换成time指定的格式
     */
    public static final String fomateTime(String dateTimeFormat, String time, String srcTime) throws ParseException {
        // Parses srcTime with the first pattern and reformats it with the second, so ("HH:mm:ss",
        // "HH:mm", "09:30:15") gives "09:30". A mismatch throws ParseException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        Date parseD = sdf.parse(srcTime);
        SimpleDateFormat goalSdf = new SimpleDateFormat(time);
        String goalTime = goalSdf.format(parseD);
        return goalTime;
    }

}
