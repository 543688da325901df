/*
 * Holds one body weight record: measurement time, weight as a float, a text field, a weight type
 * string and a BMI double. All fields are set and read through plain accessors.
 */
package cn.garrotro.miao.careold.bean.slimming;

public class OldSlimmingBean {

    private long measure_time;
    private float weight;
    private String unscramble;
    private String weight_type;
    /**
     * bmi is stored apart from weight and never computed here, so it stays 0.0 until set, even
     * after weight is set.
     */
    private double bmi;

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    public String getWeight_type() {
        return weight_type;
    }

    public void setWeight_type(String weight_type) {
        this.weight_type = weight_type;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }
}
