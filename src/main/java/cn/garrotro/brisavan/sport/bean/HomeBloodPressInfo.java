/*
 * Holds one blood pressure reading as integer high and low values with a long timestamp. It
 * mirrors BloodPressInputInfo, except that the time field is named timestamp rather than
 * measure_time.
 */
package cn.garrotro.brisavan.sport.bean;

public class HomeBloodPressInfo {
    private long timestamp;

    public int getHigh_press() {
        return high_press;
    }

    public int getLow_press() {
        return low_press;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setHigh_press(int high_press) {
        this.high_press = high_press;
    }

    public void setLow_press(int low_press) {
        this.low_press = low_press;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private int high_press;
    private int low_press;
}
