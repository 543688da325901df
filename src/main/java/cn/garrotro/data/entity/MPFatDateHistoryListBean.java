/*
 * Wraps an ArrayList of MPFatDateHistoryBean. The list is null until setList is called, and the
 * getter returns the stored list itself.
 */
package cn.garrotro.data.entity;

import java.util.ArrayList;

/**
 * Description：体脂仪数据列表实体类
 */
public class MPFatDateHistoryListBean {

    private ArrayList<MPFatDateHistoryBean> list;
    public ArrayList<MPFatDateHistoryBean> getList() {
        return list;
    }

    public void setList(ArrayList<MPFatDateHistoryBean> list) {
        this.list = list;
    }
}
