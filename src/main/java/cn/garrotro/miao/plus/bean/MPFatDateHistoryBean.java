/*
 * Holds one measurement record as plain mutable fields. These are ids and source strings, a date
 * string next to a long time, and double values for bone mass, muscle, metabolism, moisture and
 * fat ratio. Nothing is validated or derived; unset doubles and ints read as 0 and unset strings
 * as null.
 */
package cn.garrotro.miao.plus.bean;

public class MPFatDateHistoryBean {

    private long record_id;
    /**
     * measure_date and measure_time are set separately, and nothing keeps them in agreement.
     */
    private String measure_date;
    private long measure_time;
    /**
     * The measurements are doubles, wider than the float glucose_value of MPBGDateHistoryBean; no
     * rounding or unit handling happens here.
     */
    private double bone_mass;
    private double muscle;
    /**
     * sex, level and unscramble_id are raw ints with no range checks in their setters.
     */
    private int sex;
    private int level;
    private double metabolism;
    private double moisture;
    private double fat_ratio;
    private int unscramble_id;
    private String data_source;
    private String device_sn;

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public String getMeasure_date() {
        return measure_date;
    }

    public void setMeasure_date(String measure_date) {
        this.measure_date = measure_date;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public double getBone_mass() {
        return bone_mass;
    }

    public void setBone_mass(double bone_mass) {
        this.bone_mass = bone_mass;
    }

    public double getMuscle() {
        return muscle;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getMetabolism() {
        return metabolism;
    }

    public void setMetabolism(double metabolism) {
        this.metabolism = metabolism;
    }

    public double getMoisture() {
        return moisture;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public double getFat_ratio() {
        return fat_ratio;
    }

    public void setFat_ratio(double fat_ratio) {
        this.fat_ratio = fat_ratio;
    }

    public int getUnscramble_id() {
        return unscramble_id;
    }

    public void setUnscramble_id(int unscramble_id) {
        this.unscramble_id = unscramble_id;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }
}
