/*
 * Holds the data for an hour and minute picker: lists of hour and minute labels, a default index
 * into each list, and the current hour and minute as strings. The accessors only store and return
 * values, and nothing keeps the indexes and strings consistent with the lists.
 */
package cn.garrotro.data.entity;

import java.util.List;

/**
 * 数据集合
 */

public class PickerViewBean {


    /**
     * hourDefaultPosition : 23
     * minuteDefaultPosition : 59
     * currentHour : 23
     * currentMinute : 59
     * hours : ["0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23"]
     * minutes : ["00","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31","32","33","34","35","36","37","38","39","40","41","42","43","44","45","46","47","48","49","50","51","52","53","54","55","56","57","58","59"]
     */

    private int hourDefaultPosition;
    /**
     * Both default positions are indexes into their lists and are not checked against the list
     * size. In the sample, index 23 picks "23" from the hour list and index 59 picks "59" from the
     * minute list.
     */
    private int minuteDefaultPosition;
    /**
     * Kept as strings so they can be compared with list labels. In the sample, minutes are
     * zero-padded ("00" to "59") while hours are not ("0" to "23"), so a minute must be padded
     * before a lookup.
     */
    private String currentHour;
    private String currentMinute;
    /**
     * Raw List types with no element type, so get returns Object and callers must cast; the sample
     * elements are strings.
     */
    private List hours;
    private List minutes;

    public String getCurrentHour() {
        return currentHour;
    }

    public String getCurrentMinute() {
        return currentMinute;
    }

    public int getHourDefaultPosition() {
        return hourDefaultPosition;
    }

    public List getHours() {
        return hours;
    }

    public int getMinuteDefaultPosition() {
        return minuteDefaultPosition;
    }

    public List getMinutes() {
        return minutes;
    }

    public void setCurrentHour(String currentHour) {
        this.currentHour = currentHour;
    }

    public void setCurrentMinute(String currentMinute) {
        this.currentMinute = currentMinute;
    }

    public void setHourDefaultPosition(int hourDefaultPosition) {
        this.hourDefaultPosition = hourDefaultPosition;
    }

    public void setHours(List hours) {
        this.hours = hours;
    }

    public void setMinuteDefaultPosition(int minuteDefaultPosition) {
        this.minuteDefaultPosition = minuteDefaultPosition;
    }

    public void setMinutes(List minutes) {
        this.minutes = minutes;
    }
}
