/*
 * Holds one measurement record that can carry a glucose value, high and low pressure readings,
 * body composition figures, weight, a timestamp and interpretation text, plus source, part, level
 * and service fields. Every field has one getter and one setter with no derivation between them.
 * For example, fat_ratio is never computed from weight or muscle here and must be supplied by
 * whoever fills the bean.
 */
package cn.garrotro.data.entity.report;

public class GluceReportBean{
    /**
     * unscramble and unscramble_content are two separate strings; neither is filled from the
     * other, and both stay null until set.
     */
    private String unscramble;
    private String unscramble_content;
    /**
     * Stored as a long, wide enough for values past the int limit of 2147483647; no conversion
     * happens on get or set.
     */
    private long measure_time;
    /**
     * The glucose, body composition and weight values are floats, so they keep fractional readings
     * but only to float precision, about seven significant digits.
     */
    private float glucose_value;
    /**
     * The two pressure readings are independent ints; nothing here requires high_press to exceed
     * low_press.
     */
    private int high_press;
    private int low_press;
    private float metabolism;
    private float moisture;
    private float fat_ratio;
    private float bone_mass;
    private float muscle;
    /**
     * part_type, part_of_day, upload_type and level are bare ints with no named constants in this
     * class; each reads 0 until set.
     */
    private int part_type;
    private float weight;
    private String data_source;
    private int part_of_day;
    private int upload_type;
    private int level;
    private String service;

    public float getBone_mass() {
        return bone_mass;
    }

    public String getData_source() {
        return data_source;
    }

    public float getFat_ratio() {
        return fat_ratio;
    }

    public float getGlucose_value() {
        return glucose_value;
    }

    public int getHigh_press() {
        return high_press;
    }

    public int getLevel() {
        return level;
    }

    public int getLow_press() {
        return low_press;
    }

    public long getMeasure_time() {
        return measure_time;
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

    public int getPart_of_day() {
        return part_of_day;
    }

    public int getPart_type() {
        return part_type;
    }

    public String getService() {
        return service;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public String getUnscramble_content() {
        return unscramble_content;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public float getWeight() {
        return weight;
    }

    public void setBone_mass(float bone_mass) {
        this.bone_mass = bone_mass;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setFat_ratio(float fat_ratio) {
        this.fat_ratio = fat_ratio;
    }

    public void setGlucose_value(float glucose_value) {
        this.glucose_value = glucose_value;
    }

    public void setHigh_press(int high_press) {
        this.high_press = high_press;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLow_press(int low_press) {
        this.low_press = low_press;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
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

    public void setPart_of_day(int part_of_day) {
        this.part_of_day = part_of_day;
    }

    public void setPart_type(int part_type) {
        this.part_type = part_type;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    public void setUnscramble_content(String unscramble_content) {
        this.unscramble_content = unscramble_content;
    }

    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
