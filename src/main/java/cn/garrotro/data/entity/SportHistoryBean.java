/*
 * Wraps one page of SportHistoryItem results together with page_no, page_size, total and
 * total_page, as a Serializable bean with no logic. Nothing here checks that these numbers agree
 * with each other or with the size of data.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

public class SportHistoryBean implements Serializable {
    /**
     * data is null until setData is called. getData returns the stored list itself, not a copy.
     */
    private List<SportHistoryItem> data;
    private int page_no;
    private int page_size;
    private int total;
    private int total_page;

    public List<SportHistoryItem> getData() {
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

    public void setData(List<SportHistoryItem> data) {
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
