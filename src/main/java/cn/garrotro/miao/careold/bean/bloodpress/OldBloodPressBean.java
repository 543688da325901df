/*
 * Holds one blood pressure measurement as a mutable record: measurement time, heart rate, low and
 * high pressure, an integer level and a text field. Every accessor only reads or assigns its
 * field, with no validation.
 */
package cn.garrotro.miao.careold.bean.bloodpress;

public class OldBloodPressBean {

    private long measure_time;
    private int heart_rate;
    /**
     * Low and high pressure are separate ints, and nothing here keeps low below high, so any
     * ordering check belongs to whoever fills the bean.
     */
    private int low_press;
    private int high_press;
    private String unscramble;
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

    public String getUnscramble() {
        return unscramble;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    public int getBlood_press_level() {
        return blood_press_level;
    }

    public void setBlood_press_level(int blood_press_level) {
        this.blood_press_level = blood_press_level;
    }
}
