/*
 * Carries one page of MomentBean items with page number, page size, total count and total pages,
 * all stored exactly as set. Java serialization of an instance succeeds only if every element in
 * circle_list is itself serializable.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

public class CircleBean implements Serializable {

    private int page_no;
    private int page_size;
    private int total;
    private int total_pages;
    /**
     * Returned by getCircle_list exactly as stored, so it can be null. Nothing checks its length
     * against page_size or total.
     */
    private List<MomentBean> circle_list;

    public List<MomentBean> getCircle_list() {
        return circle_list;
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

    public int getTotal_pages() {
        return total_pages;
    }

    public void setCircle_list(List<MomentBean> circle_list) {
        this.circle_list = circle_list;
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

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }
}
