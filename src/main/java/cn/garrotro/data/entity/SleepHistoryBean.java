/*
 * Holds one page of sleep history entries plus an is_first flag and page counters. It only stores
 * what it is given and derives nothing from the list.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

public class SleepHistoryBean implements Serializable{

    /**
     * data : [{"end_date":"08-07","start_date":"08-01","timestamp":1502256000,"weekday":"周二"},{"end_date":"08-14","start_date":"08-08","timestamp":1502860800,"weekday":"周二"},{"end_date":"08-21","start_date":"08-15","timestamp":1503465600,"weekday":"周二"},{"end_date":"08-28","start_date":"08-22","timestamp":1504070400,"weekday":"周二"},{"end_date":"09-04","start_date":"08-29","timestamp":1504675200,"weekday":"周二"},{"end_date":"09-11","start_date":"09-05","timestamp":1505280000,"weekday":"周二"},{"end_date":"09-18","start_date":"09-12","timestamp":1505884800,"weekday":"周二"}]
     * is_first : 0
     * page_no : 1
     * page_size : 7
     */

    private int is_first;
    /**
     * page_no and page_size are stored as given. The sample's page_size 7 matches its seven
     * entries, but nothing here enforces that.
     */
    private int page_no;
    private int page_size;
    /**
     * Sample entries step by a week: timestamps 1502256000 and 1502860800 differ by 604800, while
     * start_date moves from 08-01 to 08-08. The list is null until setData is called.
     */
    private List<SleepHistoryItem> data;

    public List<SleepHistoryItem> getData() {
        return data;
    }

    public int getIs_first() {
        return is_first;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setData(List<SleepHistoryItem> data) {
        this.data = data;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
