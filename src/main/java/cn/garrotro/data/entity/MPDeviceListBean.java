/*
 * Holds one page of MPDeviceBean entries with total, total_page, page_no and page_size counters.
 * Unlike MPDeviceHotBean it has no keyword and does not implement Parcelable, so it cannot be
 * written to a Parcel as it is. The counters are stored as given, with no consistency checks.
 */
package cn.garrotro.data.entity;

import java.util.List;

/**
 * Description：设备列表实体类
 */
public class MPDeviceListBean {

    private int total;
    private int total_page;
    private int page_no;
    private int page_size;

    private List<MPDeviceBean> data;

    public List<MPDeviceBean> getData() {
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

    public void setData(List<MPDeviceBean> data) {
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
