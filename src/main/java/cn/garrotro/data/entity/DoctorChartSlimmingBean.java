/*
 * Holds one body-composition and weight sample for a chart, mixing float, double, int, long and
 * String fields. Each setter stores its argument unchanged and the bean computes nothing. As a
 * result, bmi and avg_weight_increase are whatever the source supplied and are not recomputed from
 * weight. toString renders every field in declaration order for logging.
 */
package cn.garrotro.data.entity;

public class DoctorChartSlimmingBean {
    private float bone_mass;
    private float muscle;
    /**
     * weight and bmi are doubles while the other measurements are floats, so assigning them to a
     * float loses precision. Changing this type also changes the signatures of its getter and
     * setter.
     */
    private double weight;
    private float metabolism;
    private long weight_time;
    private float moisture;
    private float fat_ratio;
    private int fat_scale;
    private float avg_weight_increase;
    private double bmi;
    /**
     * The only non-numeric field, and so the only one that can be null; toString quotes it,
     * printing 'null' when it is unset.
     */
    private String weight_type;

    public float getAvg_weight_increase() {
        return avg_weight_increase;
    }

    public double getBmi() {
        return bmi;
    }

    public float getBone_mass() {
        return bone_mass;
    }

    public float getFat_ratio() {
        return fat_ratio;
    }

    public int getFat_scale() {
        return fat_scale;
    }

    public float getMetabolism() {
        return metabolism;
    }

    public float getMoisture() {
        return moisture;
    }

    public float getMuscle() {
        return muscle;
    }

    public double getWeight() {
        return weight;
    }

    public long getWeight_time() {
        return weight_time;
    }

    public String getWeight_type() {
        return weight_type;
    }

    public void setAvg_weight_increase(float avg_weight_increase) {
        this.avg_weight_increase = avg_weight_increase;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBone_mass(float bone_mass) {
        this.bone_mass = bone_mass;
    }

    public void setFat_ratio(float fat_ratio) {
        this.fat_ratio = fat_ratio;
    }

    public void setFat_scale(int fat_scale) {
        this.fat_scale = fat_scale;
    }

    public void setMetabolism(float metabolism) {
        this.metabolism = metabolism;
    }

    public void setMoisture(float moisture) {
        this.moisture = moisture;
    }

    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeight_time(long weight_time) {
        this.weight_time = weight_time;
    }

    public void setWeight_type(String weight_type) {
        this.weight_type = weight_type;
    }

    @Override
    public String toString() {
        return "DoctorChartSlimmingBean{" +
                "bone_mass=" + bone_mass +
                ", muscle=" + muscle +
                ", weight=" + weight +
                ", metabolism=" + metabolism +
                ", weight_time=" + weight_time +
                ", moisture=" + moisture +
                ", fat_ratio=" + fat_ratio +
                ", fat_scale=" + fat_scale +
                ", avg_weight_increase=" + avg_weight_increase +
                ", bmi=" + bmi +
                ", weight_type='" + weight_type + '\'' +
                '}';
    }
}
