/*
 * Holds one sleep alarm setting, a time text and an int switch value, with value-based equality
 * over both.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

public class SleepAlarmBean implements Serializable{

    /**
     * alarm_time : 13:42
     * switch_status : 0
     */

    private String alarm_time;
    private int switch_status;

    public String getAlarm_time() {
        return alarm_time;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    /**
     * Compares switch_status by value and alarm_time with Objects.equals, so two beans that both
     * lack a time are equal instead of throwing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SleepAlarmBean)) return false;
        SleepAlarmBean that = (SleepAlarmBean) o;
        return getSwitch_status() == that.getSwitch_status() &&
                Objects.equals(getAlarm_time(), that.getAlarm_time());
    }

    /**
     * Hashes the same two fields that equals uses, so equal beans produce equal hash codes.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getSwitch_status(), getAlarm_time());
    }
}
