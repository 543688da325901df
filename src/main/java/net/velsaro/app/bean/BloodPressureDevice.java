/*
 * Holds one blood-pressure reading together with the state of the device that took it: pressures
 * and pulse as ints, date and time as text, plus battery, type, connection, owning user and sync
 * flag. It is a plain mutable bean. Every setter stores its argument without checks or conversion,
 * and nothing here ties the fields together.
 */
package net.velsaro.app.bean;

public class BloodPressureDevice {

    /**
     * Every String field starts as the empty string, so its getter returns "" rather than null
     * until a caller stores null through the setter.
     */
    private String deviceName="";
    private int battery;
    private int deviceType;
    private int measureTime;
    private String remark="";
    private String unit="";
    /**
     * The int fields default to 0, so an unset systolic, diastolic or pulse reads back as 0 and
     * cannot be told apart from a stored 0.
     */
    private int systolic;
    private int diastolic;
    private int pulse;
    private String recordDate="";
    private String recordTime="";
    private int interval;
    private String userId="";
    /**
     * Boxed, unlike connected: setSynced(null) is accepted, and getSynced then returns null, which
     * throws NullPointerException if the caller unboxes it into a boolean.
     */
    private Boolean synced=false;
    private boolean connected=false;

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getSynced() {
        return synced;
    }

    public void setSynced(Boolean synced) {
        this.synced = synced;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }


    public int getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(int measureTime) {
        this.measureTime = measureTime;
    }


    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getRecordDate() {
        return recordDate;
    }



    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }



    public String getRecordTime() {
        return recordTime;
    }



    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }



    public String getRemark() {
        return remark;
    }



    public void setRemark(String remark) {
        this.remark = remark;
    }

}
