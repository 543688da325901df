/*
 * Holds one body composition record: weight, BMI, bone mass, fat ratio and scale, metabolism,
 * moisture, muscle, an operationType code, time and source. The object passes through a Parcel as
 * one JSON string made by BeanImpl, and CREATOR parses it back; toString prints the same JSON.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.SlimmingBean;

/**
 * 体重体脂数据；字段名与接口返回的 JSON 一致
 */
public class SlimmingBeanImpl extends BeanImpl implements SlimmingBean {
    /**
     * Android requires this public static CREATOR; it makes Gson build a SlimmingBeanImpl from the
     * Parcel's JSON.
     */
    public static final Creator<SlimmingBeanImpl> CREATOR = creator(SlimmingBeanImpl.class);

    /**
     * The only double here; the body values below are floats and keep about seven significant
     * digits.
     */
    private double weight;
    private float bmi;
    private float bone_mass;
    private float fat_ratio;
    /**
     * fat_scale and operationType are ints, so they cannot hold a fractional value.
     */
    private int fat_scale;
    private float metabolism;
    private float moisture;
    private float muscle;
    /**
     * The only camelCase field name in the class, so its JSON key is "operationType" and not an
     * underscored form.
     */
    private int operationType;
    private long measure_time;
    private String data_source;
    private String device_sn;

    @Override
    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    @Override
    public float getBone_mass() {
        return bone_mass;
    }

    public void setBone_mass(float bone_mass) {
        this.bone_mass = bone_mass;
    }

    @Override
    public float getFat_ratio() {
        return fat_ratio;
    }

    public void setFat_ratio(float fat_ratio) {
        this.fat_ratio = fat_ratio;
    }

    @Override
    public int getFat_scale() {
        return fat_scale;
    }

    public void setFat_scale(int fat_scale) {
        this.fat_scale = fat_scale;
    }

    @Override
    public float getMetabolism() {
        return metabolism;
    }

    public void setMetabolism(float metabolism) {
        this.metabolism = metabolism;
    }

    @Override
    public float getMoisture() {
        return moisture;
    }

    public void setMoisture(float moisture) {
        this.moisture = moisture;
    }

    @Override
    public float getMuscle() {
        return muscle;
    }

    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    @Override
    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    @Override
    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    @Override
    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    @Override
    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    /**
     * Returns the JSON of all fields; Gson leaves null strings out by default, and they read back
     * as null.
     */
    @Override
    public String toString() {
        return toJson();
    }
}
