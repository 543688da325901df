/*
 * Plain holder pairing a date string with an integer capacity, read and written through getters
 * and setters with no checks.
 */
package cn.garrotro.miao.lib.webview.bean;

public class CalendarBean {

    private int Capacity;
    private String Date;

    public int getCapacity() {
        return Capacity;
    }

    public void setCapacity(int Capacity) {
        this.Capacity = Capacity;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }
}
