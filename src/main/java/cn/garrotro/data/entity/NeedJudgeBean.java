/*
 * Holds three text values, start_at, end_at and date_time, with plain getters and setters. They
 * are kept as Strings, so no parsing or order check happens. Unlike the other beans here, it does
 * not implement Serializable.
 */
package cn.garrotro.data.entity;

public class NeedJudgeBean {

    private String start_at;
    private String end_at;
    private String date_time;

    public String getDate_time() {
        return date_time;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }
}
