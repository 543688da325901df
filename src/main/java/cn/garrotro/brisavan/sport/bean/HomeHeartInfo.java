/*
 * Holds a heart rate value as an int alongside the long timestamp of that reading, stored and
 * returned without conversion.
 */
package cn.garrotro.brisavan.sport.bean;

public class HomeHeartInfo {
    private long timestamp;
    private int heartValue;

    public int getHeartValue() {
        return heartValue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
