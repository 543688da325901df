/*
 * Mutable holder pairing a temperature value with its measurement time; getMeasure_time and
 * setMeasure_time read and write the measureTime field.
 */
package cn.garrotro.brisavan.sport.bean;

public class TemperatureInputInfo {

    private float temperature;
    private long measureTime;

    public long getMeasure_time() {
        return measureTime;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setMeasure_time(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
