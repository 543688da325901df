/*
 * Holds one page of daily sport summaries: the data list of MPSportHistoryItem entries together
 * with page_no, page_size, total and total_page.
 */
package cn.garrotro.data.entity;

import java.util.List;

/**
 * 运动历史实体类
 */

public class MPSportHistoryBean {

    /**
     * data : [{"basal_metabolism":"0","calories_target":"0","date_time":"2017-02-14","total_calories":"0","total_distance":"0","total_steps":"0","total_time":"0"},{"basal_metabolism":"0","calories_target":"0","date_time":"2017-02-13","total_calories":"0","total_distance":"0","total_steps":"0","total_time":"0"}]
     * page_no : 1
     * page_size : 15
     * total : 2
     * total_page : 1
     */

    private int page_no;
    private int page_size;
    /**
     * total and total_page are stored as received and never derived here; in the sample 2 items
     * with page_size 15 fit on 1 page, matching total_page 1.
     */
    private int total;
    private int total_page;
    /**
     * Null until setData is called; getData returns this same list object.
     */
    private List<MPSportHistoryItem> data;
    public void setData(List<MPSportHistoryItem> data) {
        this.data = data;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {this.total = total;}

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<MPSportHistoryItem> getData() {
        return data;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {return total;}

    public int getTotal_page() {
        return total_page;
    }
}
