/*
 * Serializable value carrying a chosen time range: start and end in epoch milliseconds, a display
 * description, and the netType tag of the dialog that produced it.
 */
package cn.garrotro.miao.appmain.tab.health.timedialog;

import java.io.Serializable;

/**
 * 描述：选择时间
 */
public class TimeBean implements Serializable {
    /**
     * DateBottomDialog fills this and endTime with epoch milliseconds.
     */
    private Long starTime;

    private Long endTime;

    private String desc;

    private String netType;


    public String getDesc() {
        return desc;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getNetType() {
        return netType;
    }

    public Long getStarTime() {
        return starTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setStarTime(Long starTime) {
        this.starTime = starTime;
    }
}
