/*
 * A plain holder of date and time fields, filled by a constructor or by the static factories. The
 * factories read a Calendar from Calendar.getInstance, in the default time zone. of converts
 * Calendar's zero-based month and reads the 24-hour field, so every entity uses months 1 to 12 and
 * hours 0 to 23. The fields have no setters, and once built an entity is read through its getters.
 */
package cn.qqtheme.framework.wheelview.entity;

import java.util.Calendar;

/**
 * 日期时间：年、月（1-12）、日、时、分、秒
 */
public class DateTimeEntity {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * All fields stay 0, including month, which is outside the 1 to 12 range the other
     * constructors use.
     */
    public DateTimeEntity() {
    }

    /**
     * second is not a parameter, so it stays 0.
     */
    public DateTimeEntity(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /** 此刻 */
    public static DateTimeEntity now() {
        return of(Calendar.getInstance());
    }

    /** 昨天的此刻 */
    public static DateTimeEntity yestoday() {
        // Calendar.add rolls across month and year ends: on 1 March it gives the last day of
        // February at the same time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return of(calendar);
    }

    /** 今天 00:00:00 */
    public static DateTimeEntity todayStart() {
        // Keeps today's year, month and day from now and zeroes only the time fields.
        DateTimeEntity entity = now();
        entity.hour = 0;
        entity.minute = 0;
        entity.second = 0;
        return entity;
    }

    private static DateTimeEntity of(Calendar calendar) {
        DateTimeEntity entity = new DateTimeEntity();
        entity.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads 2 and is stored as 3.
        entity.month = calendar.get(Calendar.MONTH) + 1;
        entity.day = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY is the 24-hour field: 3 pm is stored as 15.
        entity.hour = calendar.get(Calendar.HOUR_OF_DAY);
        entity.minute = calendar.get(Calendar.MINUTE);
        entity.second = calendar.get(Calendar.SECOND);
        return entity;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
