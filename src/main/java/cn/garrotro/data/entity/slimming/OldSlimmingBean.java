/*
 * Holds one weight record with a BMI, a long measure time, an interpretation string, a float
 * weight and a weight type string. Each is set and returned unchanged.
 */
package cn.garrotro.data.entity.slimming;

public class OldSlimmingBean {
    /**
     * bmi is a double supplied by the caller and is not derived from weight here, so the two can
     * disagree if they are set separately.
     */
    private double bmi;
    private long measure_time;
    private String unscramble;
    private float weight;
    private String weight_type;

    public double getBmi() {
        return bmi;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public float getWeight() {
        return weight;
    }

    public String getWeight_type() {
        return weight_type;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWeight_type(String weight_type) {
        this.weight_type = weight_type;
    }
}
