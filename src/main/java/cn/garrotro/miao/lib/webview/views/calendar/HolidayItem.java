/*
 * Holds a holiday's day number and its name as a plain mutable pair with getters and setters.
 */
package cn.garrotro.miao.lib.webview.views.calendar;

public class HolidayItem{
    /**
     * 日子
     */
    private int day;
    /**
     * 节日名称
     */
    private String name;

    public HolidayItem(int day, String name) {
        this.day = day;
        this.name = name;
    }

    public int getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setName(String name) {
        this.name = name;
    }
}
