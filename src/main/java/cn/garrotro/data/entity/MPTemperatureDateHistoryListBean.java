/*
 * Wraps a list of MPTemperatureDateHistoryBean records, returned by reference and null until
 * setList is called.
 */
package cn.garrotro.data.entity;

import java.util.List;

public class MPTemperatureDateHistoryListBean {
    private List<MPTemperatureDateHistoryBean> list;

    public List<MPTemperatureDateHistoryBean> getList() {
        return list;
    }

    public void setList(List<MPTemperatureDateHistoryBean> list) {
        this.list = list;
    }
}
