/*
 * Holds two lists of TaskItem, recordList and addCoinList, both null until setRecordList runs.
 */
package cn.garrotro.data.entity.mbank;

import java.util.List;

public class MTasksBrean {

    private List<TaskItem> recordList;
    private List<TaskItem> addCoinList;

    public List<TaskItem> getAddCoinList() {
        return addCoinList;
    }

    public List<TaskItem> getRecordList() {
        return recordList;
    }

    /**
     * Sets both lists at once, so replacing one also overwrites the other unless the current value
     * is passed back; because it takes two arguments, introspection treats it as a setter for
     * neither property.
     */
    public void setRecordList(List<TaskItem> recordList ,List<TaskItem> addCoinList) {
        this.recordList = recordList;
        this.addCoinList=addCoinList;
    }
}
