/*
 * Holds a list of MPHearteateHistoryBean with page_no and page_size. The list reference is stored
 * and returned as it is, so it is null until setList runs, and the caller shares it with the bean.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class MPHearteateHistoryListBean {

    private int page_no;
    private int page_size;

    private List<MPHearteateHistoryBean> list;

    public List<MPHearteateHistoryBean> getList() {
        return list;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setList(List<MPHearteateHistoryBean> list) {
        this.list = list;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
