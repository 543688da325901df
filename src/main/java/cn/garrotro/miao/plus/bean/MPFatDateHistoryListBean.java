/*
 * Wraps an ArrayList of MPFatDateHistoryBean records, which stays null until setList is called.
 */
package cn.garrotro.miao.plus.bean;

import java.util.ArrayList;

public class MPFatDateHistoryListBean {

    private ArrayList<MPFatDateHistoryBean> list;

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public ArrayList<MPFatDateHistoryBean> getList() {
        return list;
    }

    public void setList(ArrayList<MPFatDateHistoryBean> list) {
        this.list = list;
    }
}
