/*
 * Serializable reply that pairs an int code with a list of CalendarBean; the list is null if never
 * set.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可预约日期
 */
public class CanendarList implements Serializable {
    private int code;
    private ArrayList<CalendarBean> data;

    public int getCode() {
        return code;
    }

    public ArrayList<CalendarBean> getData() {
        return data;
    }
}
