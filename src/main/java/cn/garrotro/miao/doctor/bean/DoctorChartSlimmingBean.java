/*
 * Holds one body-composition record, with each of its eleven fields reachable through a plain
 * getter and setter. Weight and bmi are doubles, the other measurements are floats, fat_scale is
 * an int, the time is a long and weight_type is a String.
 */
package cn.garrotro.miao.doctor.bean;

public class DoctorChartSlimmingBean {

    private float bone_mass;
    private float muscle;
    /**
     * A double, as is bmi, while the other body measurements are floats. The getter and setter use
     * the same type, so no narrowing happens here.
     */
    private double weight;
    private float metabolism;
    private long weight_time;
    private float moisture;
    private float fat_ratio;
    private int fat_scale;
    /**
     * A float with no range enforced, so any value the setter receives is kept as given.
     */
    private float avg_weight_increase;
    private double bmi;
    /**
     * A String that stays null until setWeight_type is called. toString then prints it as 'null'
     * inside quotes.
     */
    private String weight_type;

    public float getBone_mass() {
        return bone_mass;
    }

    public void setBone_mass(float bone_mass) {
        this.bone_mass = bone_mass;
    }

    public float getMuscle() {
        return muscle;
    }

    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public float getMetabolism() {
        return metabolism;
    }

    public void setMetabolism(float metabolism) {
        this.metabolism = metabolism;
    }

    public long getWeight_time() {
        return weight_time;
    }

    public void setWeight_time(long weight_time) {
        this.weight_time = weight_time;
    }

    public float getMoisture() {
        return moisture;
    }

    public void setMoisture(float moisture) {
        this.moisture = moisture;
    }

    public float getFat_ratio() {
        return fat_ratio;
    }

    public void setFat_ratio(float fat_ratio) {
        this.fat_ratio = fat_ratio;
    }

    public int getFat_scale() {
        return fat_scale;
    }

    public void setFat_scale(int fat_scale) {
        this.fat_scale = fat_scale;
    }

    public float getAvg_weight_increase() {
        return avg_weight_increase;
    }

    public void setAvg_weight_increase(float avg_weight_increase) {
        this.avg_weight_increase = avg_weight_increase;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public String getWeight_type() {
        return weight_type;
    }

    public void setWeight_type(String weight_type) {
        this.weight_type = weight_type;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order, with only weight_type quoted.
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
