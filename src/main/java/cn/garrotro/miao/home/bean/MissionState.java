/*
 * Serializable holder for one mission entry of the daily list: ids, text, status codes, award data
 * and begin and finish times, each reached through a plain getter and setter with no checks.
 * Several fields are declared below their accessors; Java resolves them regardless of declaration
 * order. Unset ints and longs read as 0 and strings as null. With no declared serialVersionUID,
 * changing the fields changes the computed one and breaks loading of earlier serialized instances.
 */
package cn.garrotro.miao.home.bean;

import java.io.Serializable;

/**
 * 每日任务的状态
 */
public class MissionState implements Serializable {

    /**
     * 任务id
     */
    private int mission_id;
    private long profile_id;
    /**
     * 任务状态
     */
    private int mission_status;

    /**
     * 任务标题
     */
    private String title;
    /**
     * 任务描述
     */
    private String des;
    /**
     * 消息文本
     */
    private String message;
    /**
     * 模板类型
     */
    private int model;
    /**
     * Raw int code with no values checked here, like model.
     */
    private int child_type;

    /**时间**/
    private String time_period;

    /**默认是false*/
    private boolean special;

    /**
     * 奖励类型
     */
    private int award_type;
    /**
     * 奖励数量
     */
    private int award_val;
    /**
     * 任务简介
     */
    private String brief;
    /**
     * 图标地址
     */
    private String img;

    /**
     * Kept separately from mission_status; neither setter updates the other.
     */
    private int finish_status;

    /**
     * model holds the template type as a raw int; no switch on it happens in this class.
     */
    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getAward_type() {
        return award_type;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    /**
     * award_val is a plain int paired with award_type; nothing links their values.
     */
    public int getAward_val() {
        return award_val;
    }

    public void setAward_val(int award_val) {
        this.award_val = award_val;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns the raw status code; comparing it against known codes is left to callers.
     */
    public int getMission_status() {
        return mission_status;
    }

    public void setMission_status(int mission_status) {
        this.mission_status = mission_status;
    }

    /**
     * mission_id is an int while mission_user_relation_id is a String; both ids are stored and
     * returned unchanged.
     */
    public int getMission_id() {
        return mission_id;
    }

    public void setMission_id(int mission_id) {
        this.mission_id = mission_id;
    }

    public String getMission_user_relation_id() {
        return mission_user_relation_id;
    }

    public void setMission_user_relation_id(String mission_user_relation_id) {
        this.mission_user_relation_id = mission_user_relation_id;
    }

    /**
     * 任务每日信息的id
     */
    private String mission_user_relation_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getM_value() {
        return m_value;
    }

    public void setM_value(int m_value) {
        this.m_value = m_value;
    }

    /**
     * 喵值
     */
    private int m_value;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getFinish_status() {
        return finish_status;
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }


    public long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }


    /**
     * Begin and finish times are longs holding 0 until set; no check keeps the finish after the
     * begin, and no unit is fixed here.
     */
    private long misstion_finish_time;
    public long getMisstion_finish_time() {
        return misstion_finish_time;
    }

    public void setMisstion_finish_time(long misstion_finish_time) {
        this.misstion_finish_time = misstion_finish_time;
    }

    private String button_message;

    /**
     * 操作按钮的文字
     */
    public String getButton_message() {
        return button_message;
    }

    public void setButton_message(String button_message) {
        this.button_message = button_message;
    }

    private long misstion_begin_time;

    public long getMisstion_begin_time() {
        return misstion_begin_time;
    }

    public void setMisstion_begin_time(long misstion_begin_time) {
        this.misstion_begin_time = misstion_begin_time;
    }
    public int getChild_type() {
        return child_type;
    }

    public void setChild_type(int child_type) {
        this.child_type = child_type;
    }



    /**
     * time_period is kept as a String and not parsed here.
     */
    public String getTime_period() {
        return time_period;
    }

    public void setTime_period(String time_period) {
        this.time_period = time_period;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

}
