/*
 * Pairs an int total with a list of ReceiveItem records; the total is stored as given and is never
 * computed from the records' rewardMoney values.
 */
package cn.garrotro.data.entity.mbank;

import java.util.List;

public class ReceiveMBean {

    private int totalMiaoMoney;
    private List<ReceiveItem> recordList;

    public List<ReceiveItem> getRecordList() {
        return recordList;
    }

    public int getTotalMiaoMoney() {
        return totalMiaoMoney;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getRecordList.
     */
    public void setRecordList(List<ReceiveItem> recordList) {
        this.recordList = recordList;
    }

    public void setTotalMiaoMoney(int totalMiaoMoney) {
        this.totalMiaoMoney = totalMiaoMoney;
    }
}
