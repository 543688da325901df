/*
 * Puts a reading, bind and read fields, circle, article, info and column details, counters and
 * monitor plan settings into one mutable serializable object. Each setter stores its argument as
 * given, and each getter returns the stored field with no checks or conversions, so Strings stay
 * null and numbers stay zero until set. equals and hashCode both cover all 24 fields, so two beans
 * count as the same hash key only when every field matches.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.Objects;

public class BGHomeData implements Serializable {

    private String glucose_value;
    /**
     * level, part_of_day and measure_time are Strings here, while BGHeadBean holds them as int,
     * int and long. Copying between the two classes therefore needs parsing in one direction and
     * formatting in the other.
     */
    private String level;
    private String part_of_day;
    private String measure_time;
    /**
     * bind_count and is_bind are set independently, and nothing in this class keeps them
     * consistent with each other.
     */
    private int bind_count;
    /**
     * is_bind and is_read are ints, so equals tells apart every distinct value, not just zero from
     * nonzero. For example, 1 and 2 make two beans unequal.
     */
    private int is_bind;
    private int is_read;
    private int circle_id;
    private String circle_title;
    private int article_id;
    private String article_title;
    private String auther;
    private String circle_logo;
    /**
     * This is the only long field. equals compares it in full with ==, and Objects.hash boxes it
     * as a Long.
     */
    private long article_time;
    private int info_id;
    private String column_logo;
    private int column_id;
    private String column_name;
    private String info_title;
    /**
     * praise_num and comment_num are plain ints with no synchronization. An increment done as get
     * then set from two threads can lose one update.
     */
    private int praise_num;
    private int comment_num;
    /**
     * The three monitor_plan fields have the same names and types as in BPHeadBean, so they can be
     * copied field by field with no conversion.
     */
    private int monitor_plan_status;
    private String monitor_plan_name;
    private int monitor_plan_display;

    public String getGlucose_value() {
        return glucose_value;
    }

    public void setGlucose_value(String glucose_value) {
        this.glucose_value = glucose_value;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPart_of_day() {
        return part_of_day;
    }

    public void setPart_of_day(String part_of_day) {
        this.part_of_day = part_of_day;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public int getBind_count() {
        return bind_count;
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public String getCircle_title() {
        return circle_title;
    }

    public void setCircle_title(String circle_title) {
        this.circle_title = circle_title;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getCircle_logo() {
        return circle_logo;
    }

    public void setCircle_logo(String circle_logo) {
        this.circle_logo = circle_logo;
    }

    public long getArticle_time() {
        return article_time;
    }

    public void setArticle_time(long article_time) {
        this.article_time = article_time;
    }

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public String getColumn_logo() {
        return column_logo;
    }

    public void setColumn_logo(String column_logo) {
        this.column_logo = column_logo;
    }

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getInfo_title() {
        return info_title;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getMonitor_plan_status() {
        return monitor_plan_status;
    }

    public void setMonitor_plan_status(int monitor_plan_status) {
        this.monitor_plan_status = monitor_plan_status;
    }

    public String getMonitor_plan_name() {
        return monitor_plan_name;
    }

    public void setMonitor_plan_name(String monitor_plan_name) {
        this.monitor_plan_name = monitor_plan_name;
    }

    public int getMonitor_plan_display() {
        return monitor_plan_display;
    }

    public void setMonitor_plan_display(int monitor_plan_display) {
        this.monitor_plan_display = monitor_plan_display;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a separate check. A
        // subclass instance still passes this test.
        if (!(o instanceof BGHomeData)) return false;
        BGHomeData that = (BGHomeData) o;
        // The 12 primitive fields are compared first and the 12 Strings after. The Strings use
        // Objects.equals so two nulls match. && stops at the first difference, so a differing id
        // skips every string comparison.
        return getBind_count() == that.getBind_count() &&
               getIs_bind() == that.getIs_bind() &&
               getIs_read() == that.getIs_read() &&
               getCircle_id() == that.getCircle_id() &&
               getArticle_id() == that.getArticle_id() &&
               getArticle_time() == that.getArticle_time() &&
               getInfo_id() == that.getInfo_id() &&
               getColumn_id() == that.getColumn_id() &&
               getPraise_num() == that.getPraise_num() &&
               getComment_num() == that.getComment_num() &&
               getMonitor_plan_status() == that.getMonitor_plan_status() &&
               getMonitor_plan_display() == that.getMonitor_plan_display() &&
               Objects.equals(getGlucose_value(), that.getGlucose_value()) &&
               Objects.equals(getLevel(), that.getLevel()) &&
               Objects.equals(getPart_of_day(), that.getPart_of_day()) &&
               Objects.equals(getMeasure_time(), that.getMeasure_time()) &&
               Objects.equals(getCircle_title(), that.getCircle_title()) &&
               Objects.equals(getArticle_title(), that.getArticle_title()) &&
               Objects.equals(getAuther(), that.getAuther()) &&
               Objects.equals(getCircle_logo(), that.getCircle_logo()) &&
               Objects.equals(getColumn_logo(), that.getColumn_logo()) &&
               Objects.equals(getColumn_name(), that.getColumn_name()) &&
               Objects.equals(getInfo_title(), that.getInfo_title()) &&
               Objects.equals(getMonitor_plan_name(), that.getMonitor_plan_name());
    }

    @Override
    public int hashCode() {
        // Takes the same 24 fields as equals, in a different but fixed order, so equal beans still
        // hash alike. The varargs call boxes each primitive into a new array on every call. A bean
        // changed while it is a hash key can no longer be found by lookup.
        return Objects.hash(getGlucose_value(), getLevel(), getPart_of_day(), getMeasure_time(), getBind_count(), getIs_bind(), getIs_read(), getCircle_id(), getCircle_title(), getArticle_id(), getArticle_title(), getAuther(), getCircle_logo(), getArticle_time(), getInfo_id(), getColumn_logo(), getColumn_id(), getColumn_name(), getInfo_title(), getPraise_num(), getComment_num(), getMonitor_plan_status(), getMonitor_plan_name(), getMonitor_plan_display());
    }
}
