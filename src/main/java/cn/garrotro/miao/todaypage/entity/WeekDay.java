/*
 * Holds one day's week label, its day label, and whether that day is today.
 */
package cn.garrotro.miao.todaypage.entity;

public class WeekDay {
    public String week;
    public String day;
    public boolean isToday;
}
