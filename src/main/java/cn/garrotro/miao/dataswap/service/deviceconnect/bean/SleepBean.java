/*
 * Serializable holder for one sleep record from a device: start and end times as strings,
 * deep-sleep and duration values as ints, and the device's type, serial and number. Fields are
 * only read and written through plain getters and setters, and no setter checks or converts its
 * value.
 */
package cn.garrotro.miao.dataswap.service.deviceconnect.bean;

import java.io.Serializable;

public class SleepBean implements Serializable {


    /**
     * The String fields start as the text "0" rather than null, so a record that was never filled
     * in still returns non-null strings from its getters.
     */
    private String start_at="0";
    private String end_at="0";
    /**
     * The int fields keep Java's default of 0 until a setter runs.
     */
    private int deepSleep;
    private int deviceType;
    private String device_sn="0";
    private String device_no="0";
    private int duration;


    public int getDeepSleep() {
        return deepSleep;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDevice_no() {
        return device_no;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public int getDuration() {
        return duration;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    @Override
    public String toString() {
        return "BleData{" +
                "deviceType=" + deviceType +
                ", deepSleep=" + deepSleep +
                ", device_sn='" + device_sn + '\'' +
                ", device_no='" + device_no + '\'' +
                ", duration=" + duration +
                '}';
    }
}
