/*
 * Holds one manually entered heart rate value as an int together with its measurement time as a
 * long.
 */
package cn.garrotro.brisavan.sport.bean;

public class HeartInputInfo {
    private int heart;
    private long measure_time;

    public int getHeart() {
        return heart;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }
}
