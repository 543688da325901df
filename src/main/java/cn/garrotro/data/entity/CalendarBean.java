/*
 * Pairs an integer Capacity with a date string; the capitalised fields are reached through
 * getCapacity, getDate and their setters.
 */
package cn.garrotro.data.entity;

public class CalendarBean {

    /**
     * Date is a String here, so this field name shadows nothing from java.util.
     */
    private int Capacity;
    private String Date;

    public int getCapacity() {
        return Capacity;
    }

    public String getDate() {
        return Date;
    }

    public void setCapacity(int Capacity) {
        this.Capacity = Capacity;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }
}
