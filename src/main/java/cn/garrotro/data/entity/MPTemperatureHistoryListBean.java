/*
 * Holds one page of MPTemperatureHistoryBean entries together with page_no and page_size; nothing
 * here checks that the list length matches page_size, and all three stay 0 or null until set.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class MPTemperatureHistoryListBean {
    private int page_no;
    private int page_size;
    private List<MPTemperatureHistoryBean> list;

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public List<MPTemperatureHistoryBean> getList() {
        return list;
    }

    public void setList(List<MPTemperatureHistoryBean> list) {
        this.list = list;
    }

}
