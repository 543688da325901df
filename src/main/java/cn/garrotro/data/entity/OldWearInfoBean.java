/*
 * Holds the latest wear record: a start and end time, a position string, wear and behavior state
 * texts, and a remark. The accessors only store and return values. toString prints all six fields
 * and quotes the four strings.
 */
package cn.garrotro.data.entity;

/**
 * 最新佩戴状态
 */
public class OldWearInfoBean {

    /**
     * start_time : 12334354
     * end_time : 232455578
     * position : 124.11,34.56
     * wear_state : 佩戴
     * behavior_state : 睡觉
     * remark : aa
     */

    private long start_time;
    /**
     * start_time and end_time are set independently. Nothing checks that end_time is not before
     * start_time.
     */
    private long end_time;
    /**
     * Text, not numbers: the sample "124.11,34.56" is stored as one string, so any splitting or
     * parsing falls to callers.
     */
    private String position;//佩戴位置
    private String wear_state;//佩戴状态
    private String behavior_state;//行为状态
    private String remark;

    public String getBehavior_state() {
        return behavior_state;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getPosition() {
        return position;
    }

    public String getRemark() {
        return remark;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getWear_state() {
        return wear_state;
    }

    public void setBehavior_state(String behavior_state) {
        this.behavior_state = behavior_state;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setWear_state(String wear_state) {
        this.wear_state = wear_state;
    }

    @Override
    public String toString() {
        return "OldWearInfoBean{" +
                "start_time=" + start_time +
                ", end_time=" + end_time +
                ", position='" + position + '\'' +
                ", wear_state='" + wear_state + '\'' +
                ", behavior_state='" + behavior_state + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
