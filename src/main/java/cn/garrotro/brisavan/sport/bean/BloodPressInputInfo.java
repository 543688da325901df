/*
 * Holds one manually entered blood pressure reading as integer high and low values plus a long
 * measurement time, with plain accessors and no check that high exceeds low.
 */
package cn.garrotro.brisavan.sport.bean;

public class BloodPressInputInfo {
    private long measure_time;
    private int high_press;

    public int getHigh_press() {
        return high_press;
    }

    public int getLow_press() {
        return low_press;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setHigh_press(int high_press) {
        this.high_press = high_press;
    }

    public void setLow_press(int low_press) {
        this.low_press = low_press;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    private int low_press;
}
