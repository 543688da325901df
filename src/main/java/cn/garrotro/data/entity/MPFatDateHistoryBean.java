/*
 * Stores one measurement record: five double readings (bone_mass, fat_ratio, metabolism, moisture,
 * muscle), data_source and device_sn strings, level, sex and unscramble_id ints, a measure_date
 * string beside a long measure_time, and a long record_id. The accessors pass values through
 * unchanged, so units and ranges are whatever the supplier used.
 */
package cn.garrotro.data.entity;

/**
 * Description：体脂仪数据查询实体类
 */
public class MPFatDateHistoryBean {

    private double bone_mass;
    private String data_source;
    private String device_sn;
    private double fat_ratio;
    private int level;
    /**
     * measure_date and measure_time are set separately, and nothing here keeps them in agreement.
     * A caller that updates one must update the other itself.
     */
    private String measure_date;
    private long measure_time;
    private double metabolism;
    private double moisture;
    private double muscle;
    private long record_id;
    /**
     * sex and unscramble_id are bare ints with no mapping or range check in this class, and they
     * read as 0 when unset.
     */
    private int sex;
    private int unscramble_id;

    public double getBone_mass() {
        return bone_mass;
    }

    public String getData_source() {
        return data_source;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public double getFat_ratio() {
        return fat_ratio;
    }

    public int getLevel() {
        return level;
    }

    public String getMeasure_date() {
        return measure_date;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public double getMetabolism() {
        return metabolism;
    }

    public double getMoisture() {
        return moisture;
    }

    public double getMuscle() {
        return muscle;
    }

    public long getRecord_id() {
        return record_id;
    }

    public int getSex() {
        return sex;
    }

    public int getUnscramble_id() {
        return unscramble_id;
    }

    public void setBone_mass(double bone_mass) {
        this.bone_mass = bone_mass;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setFat_ratio(double fat_ratio) {
        this.fat_ratio = fat_ratio;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMeasure_date(String measure_date) {
        this.measure_date = measure_date;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setMetabolism(double metabolism) {
        this.metabolism = metabolism;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUnscramble_id(int unscramble_id) {
        this.unscramble_id = unscramble_id;
    }
}
