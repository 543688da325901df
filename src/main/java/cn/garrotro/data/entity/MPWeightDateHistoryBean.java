/*
 * Carries one weight record: weight and bmi as doubles, an int level, measure_time and record_id
 * as longs, an unscramble string, a data_source string and an int data_type. The fields are
 * independent, so setting weight does not recompute bmi or level.
 */
package cn.garrotro.data.entity;

public class MPWeightDateHistoryBean {
    private double bmi;
    private int level;
    /**
     * A long whose unit and epoch are not fixed here, so callers must agree on one.
     */
    private long measure_time;
    private long record_id;
    private String unscramble;
    private double weight;
    /**
     * A string, while data_type is an int; the two are stored separately and never checked against
     * each other.
     */
    private String data_source;
    private int data_type;

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }
}
