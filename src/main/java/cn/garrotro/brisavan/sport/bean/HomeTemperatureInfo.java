/*
 * Holds a temperature value as a double with the long timestamp of the reading. No unit is
 * recorded, so the code that writes it and the code that reads it must agree on one.
 */
package cn.garrotro.brisavan.sport.bean;

public class HomeTemperatureInfo {
    private long timestamp;
    private double temperatureValue;

    public double getTemperatureValue() {
        return temperatureValue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTemperatureValue(double temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
