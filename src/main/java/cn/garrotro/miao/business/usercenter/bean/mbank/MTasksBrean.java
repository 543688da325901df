/*
 * Wraps one list of TaskItem records, stored and returned by the same reference with no copying,
 * and null until set.
 */
package cn.garrotro.miao.business.usercenter.bean.mbank;

import java.util.List;

public class MTasksBrean {

    private List<TaskItem> recordList;

    public List<TaskItem> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<TaskItem> recordList) {
        this.recordList = recordList;
    }
}
