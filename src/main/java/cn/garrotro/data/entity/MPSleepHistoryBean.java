/*
 * Holds one page of sleep history: a list of SleepHistoryItem entries plus the page number and
 * page size.
 */
package cn.garrotro.data.entity;

import java.util.List;

/**
 * 睡眠历史数据
 */

public class MPSleepHistoryBean {

    /**
     * list : [{"device_sn":"EQ1605000868","light_time":"56","p":"5","sleep_score":"",
     * "sleep_time":"2017-08-31 0:01:00","sober_time":"50","start_sleep_time":"2017-08-31
     * 08:51:00",
     * "status":"-1","total_time":"0","wake_time":"2017-08-31 8:02:00"}]
     * page_no : 0
     * page_size : 0
     */
    private List<SleepHistoryItem> list;

    /**
     * Returns the stored list, which is null until setList is called.
     */
    public List<SleepHistoryItem> getList() {
        return list;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    /**
     * Declared after the getters that read them, which Java allows; both are 0 in the sample.
     */
    private int page_no;
    private int page_size;

    public void setList(List<SleepHistoryItem> list) {
        this.list = list;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

}
