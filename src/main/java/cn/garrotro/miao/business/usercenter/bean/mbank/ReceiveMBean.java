/*
 * Pairs a list of ReceiveItem records with an int total; the two are set separately, and nothing
 * here computes the total from the list.
 */
package cn.garrotro.miao.business.usercenter.bean.mbank;

import java.util.List;

public class ReceiveMBean {

    private int totalMiaoMoney;
    private List<ReceiveItem> recordList;

    public int getTotalMiaoMoney() {
        return totalMiaoMoney;
    }

    public void setTotalMiaoMoney(int totalMiaoMoney) {
        this.totalMiaoMoney = totalMiaoMoney;
    }

    public List<ReceiveItem> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ReceiveItem> recordList) {
        this.recordList = recordList;
    }
}
