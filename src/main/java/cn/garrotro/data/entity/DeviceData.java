/*
 * Holds one page of device records together with its paging counters. The class stores only what
 * its setters receive, so the four counters are not checked against each other or against the size
 * of the list.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class DeviceData {

    private int page_no;
    private int page_size;
    private int total;
    private int total_page;

    /**
     * Stays null until setData is called, so callers should check it before iterating.
     */
    private List<DeviceMsg> data;

    public List<DeviceMsg> getData() {
        return data;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setData(List<DeviceMsg> data) {
        this.data = data;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

}
