/*
 * Holds a blood glucose value as a double paired with a long timestamp; unlike the float in
 * BloodGlucoseInputInfo, the value keeps double precision.
 */
package cn.garrotro.brisavan.sport.bean;

public class HomeBloodGlucose {
    private long timestamp;
    private double glucoseValue;

    public double getGlucoseValue() {
        return glucoseValue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setGlucoseValue(double glucoseValue) {
        this.glucoseValue = glucoseValue;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
