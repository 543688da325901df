/*
 * Turns a past epoch-millisecond timestamp into a short Chinese relative label of weeks, days,
 * hours or minutes ago, falling back to a yyyy-MM-dd date once the gap reaches 30 days.
 */
package cn.garrotro.miao.today.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat {

    private static String formatDate(long time) {
        // A new formatter per call avoids sharing one SimpleDateFormat across threads; it formats
        // in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(time));
    }

    public static String getDateDiff(long date) {
        long diff = System.currentTimeMillis() - date;
        long r = 0;

        // Months are fixed at 30 days and years at 360, so any gap of 30 days or more reaches the
        // date branch.
        long nyear = (1000L * 60 * 60 * 24 * 30 * 12);
        long nmonth = (1000L * 60 * 60 * 24 * 30);
        long nweek = (1000L * 60 * 60 * 24 * 7);
        long ndays = (1000L * 60 * 60 * 24);
        long nhour = (1000L * 60 * 60);
        long nmin = (1000L * 60);

        long year = diff / nyear;
        long month = diff / nmonth;
        long weeks = diff / nweek;
        // Integer division truncates: a 10-day gap gives weeks 1 and "1周前", and a 3-day 5-hour gap
        // gives "3天前".
        long days = diff / ndays;
        long hours = diff / nhour;
        long minute = diff / nmin;

        if (year >= 1) {
            return formatDate(date);
        }
        if (month >= 1) {
            return formatDate(date);
        }
        if (weeks >= 1) {
            r = weeks;
            return r + "周前";
        }
        if (days >= 1) {
            r = days;
            return r + "天前";
        }
        if (hours >= 1) {
            r = hours;
            return r + "小时前";
        }
        if (minute >= 1) {
            r = minute;
            return r + "分钟前";
        }

        // A gap under one minute, or a future timestamp with negative diff, leaves every quotient
        // below 1 and returns the empty string.
        return "";
    }
}
