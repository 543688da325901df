/*
 * Carries one report record as plain mutable fields, each with a getter and a setter. The fields
 * cover glucose, weight, body composition and pressure figures, plus several text fields. No
 * setter checks or converts its input, so numeric fields read as zero and String fields as null
 * until set. Nothing links fields to one another; callers decide which ones a given record fills.
 */
package cn.garrotro.miao.plus.bean.report;

public class GluceReportBean {
    private float weight;
    /**
     * Free text, not checked against any fixed set of values.
     */
    private String data_source;
    /**
     * Plain int codes; the class defines no constants for them, so their meanings live with the
     * code that sets them.
     */
    private int part_of_day;
    private int upload_type;
    /**
     * Stored as a long, so it can hold values beyond the int range; this class fixes no unit for
     * it.
     */
    private long measure_time;
    /**
     * Any int is accepted; ranges such as those ReportHomeBean indexes its arrays with are not
     * enforced here.
     */
    private int level;
    /**
     * Held as a float, unlike the String reading in BloodGluceBean, so moving a value between the
     * two means parsing the text.
     */
    private float glucose_value;
    private int part_type;
    private String service;
    /**
     * Separate from unscramble_content; setting one leaves the other untouched.
     */
    private String unscramble;
    private float bone_mass;
    private float muscle;
    private float metabolism;
    private float moisture;
    private float fat_ratio;
    /**
     * Whole numbers only, and nothing here requires high_press to exceed low_press.
     */
    private int high_press;
    private int low_press;
    private String unscramble_content;


    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public int getPart_of_day() {
        return part_of_day;
    }

    public void setPart_of_day(int part_of_day) {
        this.part_of_day = part_of_day;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getGlucose_value() {
        return glucose_value;
    }

    public void setGlucose_value(float glucose_value) {
        // Stores the value as given, negatives and NaN included; ReportHomeBean.getSugarProgress
        // clamps such values only when it reads them.
        this.glucose_value = glucose_value;
    }

    public int getPart_type() {
        return part_type;
    }

    public void setPart_type(int part_type) {
        this.part_type = part_type;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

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

    public float getMetabolism() {
        return metabolism;
    }

    public void setMetabolism(float metabolism) {
        this.metabolism = metabolism;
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

    public int getHigh_press() {
        return high_press;
    }

    public void setHigh_press(int high_press) {
        this.high_press = high_press;
    }

    public int getLow_press() {
        return low_press;
    }

    public void setLow_press(int low_press) {
        this.low_press = low_press;
    }

    public String getUnscramble_content() {
        return unscramble_content;
    }

    public void setUnscramble_content(String unscramble_content) {
        this.unscramble_content = unscramble_content;
    }
}
