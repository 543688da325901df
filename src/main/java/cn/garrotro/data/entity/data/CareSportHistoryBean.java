/*
 * Holds one page of sport history: a list of CareSportHistoryItem rows plus the paging counters
 * total, total_page, page_no and page_size. The class only stores these values. Nothing here
 * checks that the list length agrees with page_size or that page_no stays within total_page.
 */
package cn.garrotro.data.entity.data;

import java.util.List;

public class CareSportHistoryBean {

    private int total;
    private int total_page;
    private int page_no;
    private int page_size;
    /**
     * Null until set, and getData returns this same list instance rather than a copy.
     */
    private List<CareSportHistoryItem> data;

    public List<CareSportHistoryItem> getData() {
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

    public void setData(List<CareSportHistoryItem> data) {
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
