/*
 * Serializable value object for one mission entry: text fields, ids, award values, two status
 * codes, and a begin and a finish time, each in a private field with a plain getter and setter. No
 * method derives, checks or converts a value. Setters store what they are given, and getters
 * return it. MissionHeadBean keeps a list of these, so serializing a head object writes each entry
 * as well. Unset numbers read 0, the boolean reads false, and strings read null.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 任务状态
 */
public class MissionState implements Serializable {

    private String des;
    private String brief;
    private long profile_id;
    /**
     * finish_status and mission_status are separate int codes. Nothing here ties one to the other
     * or limits either to a range.
     */
    private int finish_status;
    private int mission_id;
    private String message;
    private String title;
    private String img;
    /**
     * award_type and award_val are stored side by side, with no check that a value fits its type.
     */
    private int award_type;
    private int award_val;
    /**
     * Begin and finish times are longs with no unit or order enforced. A finish time earlier than
     * the begin time, or a time left at 0, is kept as is.
     */
    private long misstion_begin_time;
    private long misstion_finish_time;
    private int mission_status;
    private int model;
    private int child_type;
    /**
     * A String while mission_id is an int, so the two ids cannot be compared without a conversion.
     */
    private String mission_user_relation_id;
    private String time_period;
    /**
     * Separate from MissionHeadBean's m_value and total_m_value; no code here adds per-mission
     * values into the head totals.
     */
    private int m_value;
    private String button_message;
    /**
     * The only boolean field; its getter is named isSpecial, following the JavaBeans form for
     * boolean properties.
     */
    private boolean special;

    public int getM_value() {
        return m_value;
    }

    public void setM_value(int m_value) {
        this.m_value = m_value;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public String getButton_message() {
        return button_message;
    }

    public void setButton_message(String button_message) {
        this.button_message = button_message;
    }

    public String getTime_period() {
        return time_period;
    }

    public void setTime_period(String time_period) {
        this.time_period = time_period;
    }

    public int getChild_type() {
        return child_type;
    }

    public void setChild_type(int child_type) {
        this.child_type = child_type;
    }

    public String getMission_user_relation_id() {
        return mission_user_relation_id;
    }

    public void setMission_user_relation_id(String mission_user_relation_id) {
        this.mission_user_relation_id = mission_user_relation_id;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getMission_status() {
        return mission_status;
    }

    public void setMission_status(int mission_status) {
        this.mission_status = mission_status;
    }

    public long getMisstion_begin_time() {
        return misstion_begin_time;
    }

    public void setMisstion_begin_time(long misstion_begin_time) {
        this.misstion_begin_time = misstion_begin_time;
    }

    public long getMisstion_finish_time() {
        return misstion_finish_time;
    }

    public void setMisstion_finish_time(long misstion_finish_time) {
        this.misstion_finish_time = misstion_finish_time;
    }

    public int getAward_type() {
        return award_type;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    public int getAward_val() {
        return award_val;
    }

    public void setAward_val(int award_val) {
        this.award_val = award_val;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public int getFinish_status() {
        return finish_status;
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }

    public int getMission_id() {
        return mission_id;
    }

    public void setMission_id(int mission_id) {
        this.mission_id = mission_id;
    }
}
