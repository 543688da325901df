/*
 * Plain data holder for a respiratory sample: airway resistance and capacity as floats plus an int
 * sampleTime, each with a getter and setter that store the value unchanged and do no checks.
 */
package cn.jalvovio.ncncd.http.entity;

public class Respiratory {
    private float airwayResistance;
    private float capacity;
    private int sampleTime;

    public float getAirwayResistance() {
        return this.airwayResistance;
    }

    public float getCapacity() {
        return this.capacity;
    }

    public int getSampleTime() {
        return this.sampleTime;
    }

    public void setAirwayResistance(float airwayResistance) {
        this.airwayResistance = airwayResistance;
    }

    public void setCapacity(float capacity) {
        this.capacity = capacity;
    }

    public void setSampleTime(int sampleTime) {
        this.sampleTime = sampleTime;
    }
}
