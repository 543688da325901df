/*
 * Holds one blood pressure record: high and low pressure, heart rate and a pressure level as ints,
 * plus a long measurement time. Each field has a plain getter and setter.
 */
package cn.garrotro.miao.doctor.bean;

public class DoctorChartBloodPressBean {

    private int high_press;
    private long measure_time;
    private int heart_rate;
    private int low_press;
    private int blood_press_level;

    public int getHigh_press() {
        return high_press;
    }

    public void setHigh_press(int high_press) {
        this.high_press = high_press;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public int getLow_press() {
        return low_press;
    }

    public void setLow_press(int low_press) {
        this.low_press = low_press;
    }

    public int getBlood_press_level() {
        return blood_press_level;
    }

    public void setBlood_press_level(int blood_press_level) {
        this.blood_press_level = blood_press_level;
    }

    @Override
    public String toString() {
        // Prints the five fields in declaration order, which differs from the getter order.
        return "DoctorChartBloodPressBean{" +
                "high_press=" + high_press +
                ", measure_time=" + measure_time +
                ", heart_rate=" + heart_rate +
                ", low_press=" + low_press +
                ", blood_press_level=" + blood_press_level +
                '}';
    }
}
