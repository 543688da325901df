/*
 * Holds three reminder values and two on/off flags as primitive longs, each behind a getter and
 * setter.
 */
package cn.garrotro.domain.model.health;

import java.io.Serializable;

public class RemindTimeEntity implements Serializable {

    /**
     * drugRemind :
     * bpMonitorRemind :
     * bgMonitorRemind :
     */

    private long drugRemind;
    private long bpMonitorRemind;
    private long bgMonitorRemind;
    /**
     * bpFlag and bgFlag default to 0 when never set, which matches neither 1 nor -1. Code that
     * only tests for 1 therefore treats an unset flag as closed.
     */
    private long bpFlag; //血压提醒是否打开，1表示打开，-1表示关闭
    private long bgFlag; //血糖提醒是否打开，1表示打开，-1表示关闭

    public long getDrugRemind() {
        return drugRemind;
    }

    public long getBpMonitorRemind() {
        return bpMonitorRemind;
    }

    public long getBgMonitorRemind() {
        return bgMonitorRemind;
    }

    public long getBpFlag() {
        return bpFlag;
    }

    public long getBgFlag() {
        return bgFlag;
    }

    public void setDrugRemind(long drugRemind) {
        this.drugRemind = drugRemind;
    }

    public void setBpMonitorRemind(long bpMonitorRemind) {
        this.bpMonitorRemind = bpMonitorRemind;
    }

    public void setBgMonitorRemind(long bgMonitorRemind) {
        this.bgMonitorRemind = bgMonitorRemind;
    }

    public void setBpFlag(long bpFlag) {
        this.bpFlag = bpFlag;
    }

    public void setBgFlag(long bgFlag) {
        this.bgFlag = bgFlag;
    }

    /**
     * Prints only the three reminder values; read bpFlag and bgFlag through their getters.
     */
    @Override
    public String toString() {
        return "RemindTimeEntity{" +
                "drugRemind=" + drugRemind +
                ", bpMonitorRemind=" + bpMonitorRemind +
                ", bgMonitorRemind=" + bgMonitorRemind +
                '}';
    }
}
