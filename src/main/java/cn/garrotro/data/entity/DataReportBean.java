/*
 * Mutable holder for one reading and its details, with plain getters and setters; no value is
 * range-checked, converted or derived, and the class is not Serializable.
 */
package cn.garrotro.data.entity;

public class DataReportBean {

private String  data_source; //数据来源
/**
 * A float keeps about seven significant decimal digits, so a value such as 5.6 is stored as the
 * nearest float rather than exactly.
 */
private float glucose_value;    //血糖值
private int    level;    //水平
/**
 * A long whose unit this class does not set; it is stored and returned unchanged.
 */
private long    measure_time;    //测量时间
private int    part_of_day;    //时间段
private int    part_type;    //血糖工具
private String  service;    //服务类型
private String  unscramble;    //原始参数
private int    upload_type;    //上传数据类型

public String getData_source() {
    return data_source;
}

public float getGlucose_value() {
    return glucose_value;
}

public int getLevel() {
    return level;
}

public long getMeasure_time() {
    return measure_time;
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

public int getUpload_type() {
    return upload_type;
}

public void setData_source(String data_source) {
    this.data_source = data_source;
}

public void setGlucose_value(float glucose_value) {
    this.glucose_value = glucose_value;
}

public void setLevel(int level) {
    this.level = level;
}

public void setMeasure_time(long measure_time) {
    this.measure_time = measure_time;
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

public void setUpload_type(int upload_type) {
    this.upload_type = upload_type;
}
}
