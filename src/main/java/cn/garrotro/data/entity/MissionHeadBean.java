/*
 * Plain serializable value object for a header view: plan details, progress counters, a countdown
 * and a list of per-mission MissionState entries, each in a private field with a matching getter
 * and setter. No method computes or checks anything. Every setter stores its argument as given,
 * and every getter returns the stored value. Fields never set keep Java defaults: numbers read 0,
 * and the strings and the list read null. Java serialization of an instance also writes each
 * MissionState in the list, which is serializable too.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 每日健康任务头部数据
 */
public class MissionHeadBean implements Serializable {

    private int type;
    private String des;
    private int cycle;
    /**
     * mission_count and finish_count are independent, and nothing keeps finish_count at or below
     * mission_count. A caller drawing progress from them cannot rely on that bound.
     */
    private int mission_count;
    private int finish_count;
    private long profile_id;
    private String plan_image;
    private String plan_name;
    /**
     * Returned by reference, so getProcess_list hands back this same ArrayList and items a caller
     * adds or removes change the bean. It stays null until setProcess_list is called.
     */
    private ArrayList<MissionState> process_list;
    /**
     * A long, unlike the int counters, so it can hold values beyond the int range. The bean
     * applies no unit or sign rule to it.
     */
    private long count_down;
    private String butt_message;
    /**
     * is_first_day and is_first_plan are ints rather than booleans, with no restriction on which
     * values they take; unset, they read 0.
     */
    private int is_first_day;
    private int is_first_plan;
    private int last_plan_id;
    private int index_day;
    /**
     * m_value and total_m_value are unrelated in code: setting m_value does not change the total.
     */
    private int m_value;
    private int total_m_value;

    public int getM_value() {
        return m_value;
    }

    public int getTotal_m_value() {
        return total_m_value;
    }

    public int getLast_plan_id() {
        return last_plan_id;
    }

    public void setM_value(int m_value) {
        this.m_value = m_value;
    }

    public void setTotal_m_value(int total_m_value) {
        this.total_m_value = total_m_value;
    }

    public void setLast_plan_id(int last_plan_id) {
        this.last_plan_id = last_plan_id;
    }

    public int getIs_first_day() {
        return is_first_day;
    }

    public int getIs_first_plan() {
        return is_first_plan;
    }

    public void setIs_first_day(int is_first_day) {
        this.is_first_day = is_first_day;
    }

    public void setIs_first_plan(int is_first_plan) {
        this.is_first_plan = is_first_plan;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setMission_count(int mission_count) {
        this.mission_count = mission_count;
    }

    public void setFinish_count(int finish_count) {
        this.finish_count = finish_count;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public void setPlan_image(String plan_image) {
        this.plan_image = plan_image;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setProcess_list(ArrayList<MissionState> process_list) {
        this.process_list = process_list;
    }

    public void setCount_down(long count_down) {
        this.count_down = count_down;
    }

    public void setButt_message(String butt_message) {
        this.butt_message = butt_message;
    }

    public int getType() {
        return type;
    }

    public String getDes() {
        return des;
    }

    public int getCycle() {
        return cycle;
    }

    public int getMission_count() {
        return mission_count;
    }

    public int getFinish_count() {
        return finish_count;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public String getPlan_image() {
        return plan_image;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public ArrayList<MissionState> getProcess_list() {
        return process_list;
    }

    public long getCount_down() {
        return count_down;
    }

    public String getButt_message() {
        return butt_message;
    }

    public int getIndex_day() {
        return index_day;
    }

    public void setIndex_day(int index_day) {
        this.index_day = index_day;
    }
}
