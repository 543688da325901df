/*
 * Wraps one page of ranking entries together with its page number and page size.
 */
package cn.garrotro.data.entity.mission;

import java.util.List;

public class MissionRankBeanList {

    private List<MissionRankBean> data;
    private int page_no;
    private int page_size;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; it is null until setData is called.
     */
    public List<MissionRankBean> getData() {
        return data;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setData(List<MissionRankBean> data) {
        this.data = data;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

}
