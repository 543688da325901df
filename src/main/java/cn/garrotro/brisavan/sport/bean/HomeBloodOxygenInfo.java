/*
 * Holds a blood oxygen reading as a whole number with a long timestamp, so this bean cannot store
 * fractional values.
 */
package cn.garrotro.brisavan.sport.bean;

public class HomeBloodOxygenInfo {
    private long timestamp;
    private int bloodOxygenValue;

    public int getBloodOxygenValue() {
        return bloodOxygenValue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBloodOxygenValue(int bloodOxygenValue) {
        this.bloodOxygenValue = bloodOxygenValue;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
