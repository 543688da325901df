/*
 * Holds one manually entered blood glucose reading: a float value, its measurement time as a long,
 * and two int fields for medicine and part of day, all exposed through plain getters and setters
 * with no validation.
 */
package cn.garrotro.brisavan.sport.bean;

public class BloodGlucoseInputInfo {
    private float glucose_value;
    private long measure_time;
    private int medicine;
    private int part_of_day;

    public float getGlucose_value() {
        return glucose_value;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public int getMedicine() {
        return medicine;
    }

    public int getPart_of_day() {
        return part_of_day;
    }

    public void setGlucose_value(float glucose_value) {
        this.glucose_value = glucose_value;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setMedicine(int medicine) {
        this.medicine = medicine;
    }

    public void setPart_of_day(int part_of_day) {
        this.part_of_day = part_of_day;
    }
}
