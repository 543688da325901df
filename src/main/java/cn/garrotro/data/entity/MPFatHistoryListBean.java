/*
 * Holds a list of MPFatHistoryBean with its page_no and page_size. It has no total or total_page,
 * so a caller cannot tell from this bean alone whether more pages exist.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class MPFatHistoryListBean {

    private int page_no;
    private int page_size;

    private List<MPFatHistoryBean> list;

    public List<MPFatHistoryBean> getList() {
        return list;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setList(List<MPFatHistoryBean> list) {
        this.list = list;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
