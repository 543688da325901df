/*
 * Holds one love-mission record: status codes, reward values, display text, links and timing
 * fields, mostly as plain getters and setters. Two getters add logic. getHome_button and
 * getJump_url each return a fallback field when their own field is null or empty, so the setters
 * store raw values and the choice is made on every read. The isGary and isCome flags are boxed
 * Booleans that start as false. toString lists every field in its raw form.
 */
package cn.garrotro.miao.love.bean;

import android.text.TextUtils;

public class LoveMission {


    /**
     * 显示类型
     */
    private int library_type;


    public int getLibrary_type() {
        return library_type;
    }

    public void setLibrary_type(int library_type) {
        this.library_type = library_type;
    }

    private int model;

    // 为空时使用 button_message
    public String getHome_button() {
        // TextUtils.isEmpty treats null and "" alike, so a home_button of null or "" yields
        // button_message; for example home_button "" with button_message "Start" returns "Start".
        // When both are empty, the result is button_message itself, which may be null.
        return TextUtils.isEmpty(home_button) ? button_message : home_button;
    }

    public void setHome_button(String home_button) {
        // Stores the raw value; the fallback is applied only on read, so setting null or "" brings
        // button_message back as the visible text.
        this.home_button = home_button;
    }

    private String home_button;

    private int award_val;

    private int award_type;

    public int getAward_val() {
        return award_val;
    }

    public void setAward_val(int award_val) {
        this.award_val = award_val;
    }

    public int getAward_type() {
        return award_type;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    //跳转路径，为空时使用 relation_url
    public String getJump_url() {
        // Same rule as getHome_button: a null or "" jump_url falls back to relation_url, so
        // jump_url null with relation_url "x" returns "x", while a non-empty jump_url always wins.
        return TextUtils.isEmpty(jump_url) ? relation_url : jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    private String jump_url;

    public String getChild_type() {
        return child_type;
    }

    public void setChild_type(String child_type) {
        this.child_type = child_type;
    }

    private String child_type;

    public String getMission_over_time() {
        return mission_over_time;
    }

    public void setMission_over_time(String mission_over_time) {
        this.mission_over_time = mission_over_time;
    }

    private String mission_over_time;

    public Boolean getGary() {
        // Returns the boxed field, which starts as false but becomes null if setGary(null) was
        // called; unboxing that null result to boolean throws NullPointerException.
        return isGary;
    }

    public void setGary(Boolean gary) {
        isGary = gary;
    }

    /**
     * 我是否是灰色的
     */
    private Boolean isGary = false;

    public Boolean getCome() {
        // Same boxed-Boolean behaviour as getGary: false by default, and null only after
        // setCome(null).
        return isCome;
    }

    public void setCome(Boolean come) {
        isCome = come;
    }

    /**
     * 是否来了
     */
    private Boolean isCome = false;


    /**
     * 爱心任务简介
     */
    private String brief;


    /**
     * 爱心任务图标的url
     */
    private String img;


    /**
     * 用户完成任务的情况。取值：0 未开始 1： 进行中 2 ： 已完成（未奖励）3：已完成 （已奖励）
     */
    private int mission_status;
    /**
     * Stored separately from mission_user_relation_id; no code here builds or checks that combined
     * id from mission_id and profile_id.
     */
    private int mission_id;//爱心任务id

    /**
     * Fallback source for getJump_url; getRelation_url also reads it directly.
     */
    private String relation_url;

    public String getRelation_url() {
        return relation_url;
    }

    public void setRelation_url(String relation_url) {
        this.relation_url = relation_url;
    }

    /**
     * 爱心任务和用户的关系id。在此不为空，以”mission_id”+ “_”+ “profile_id“的组合命名，作为爱心任务和用户的唯一性标识
     */
    private String mission_user_relation_id;
    /**
     * 爱心任务标题
     */
    private String title;
    /**
     * 任务描述
     */
    private String message;


    /**
     * 任务完成后获取的爱心值
     */
    private int m_value;
    /**
     * 奖品描述
     */
    private String des;
    /**
     * 爱心任务完成情况。取值：0：全部 1：未完成 2：已完成
     */
    private int finish_status;
    /**
     * 女友id
     */
    private long profile_id;
    /**
     * 爱心任务完成时间。如果未完成时间为0
     */
    private long mission_finish_time;
    /**
     * 按钮文字
     */
    private String button_message;

    public long getMission_begin_time() {
        // The begin time is a long while mission_over_time is a String; no code here converts
        // between them or checks that the end comes after the begin.
        return mission_begin_time;
    }

    public void setMission_begin_time(long mission_begin_time) {
        this.mission_begin_time = mission_begin_time;
    }

    private long mission_begin_time;

    public String getTime_period() {
        return time_period;
    }

    public void setTime_period(String time_period) {
        this.time_period = time_period;
    }

    private String time_period;

    //Getter和setter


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

    public int getMission_status() {
        return mission_status;
    }

    public void setMission_status(int mission_status) {
        // Accepts any int; the 0 to 3 values listed for mission_status are not checked here.
        this.mission_status = mission_status;
    }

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
        // Stores any int; the 0/1/2 meanings in the finish_status comment are not enforced by this
        // setter.
        this.finish_status = finish_status;
    }


    public long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public long getMission_finish_time() {
        return mission_finish_time;
    }

    public void setMission_finish_time(long mission_finish_time) {
        // The field comment's rule of 0 while unfinished is left to the caller; this setter stores
        // any value.
        this.mission_finish_time = mission_finish_time;
    }


    public String getButton_message() {
        return button_message;
    }

    public void setButton_message(String button_message) {
        this.button_message = button_message;
    }




    @Override
    public String toString() {
        // Prints the raw home_button and jump_url fields, not the getter results, so an empty
        // home_button shows here as '' or 'null' even when getHome_button returns button_message;
        // every null String prints as 'null'.
        return "LoveMission{" +
                "brief='" + brief + '\'' +
                ", img='" + img + '\'' +
                ", mission_status=" + mission_status +
                ", mission_id=" + mission_id +
                ", mission_user_relation_id='" + mission_user_relation_id + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", m_value=" + m_value +
                ", des='" + des + '\'' +
                ", finish_status=" + finish_status +
                ", profile_id=" + profile_id +
                ", mission_finish_time=" + mission_finish_time +
                ", button_message='" + button_message + '\'' +
                ", mission_begin_time=" + mission_begin_time +
                ", time_period='" + time_period + '\'' +
                ", isCome=" + isCome +
                ", isGary=" + isGary +
                ", mission_over_time='" + mission_over_time + '\'' +
                ", jump_url='" + jump_url + '\'' +
                ", home_button='" + home_button + '\'' +
                ", child_type='" + child_type + '\'' +
                ", model=" + model +
                ", award_type=" + award_type +
                ", award_val=" + award_val +
                ", relation_url='" + relation_url + '\'' +
                ", library_type=" + library_type +
                '}';
    }
}
