/*
 * Holds the outcome of finishing a mission as flat fields: plan ids and names, two percent
 * strings, award type and value, day and cycle counts, old and new star counts, several score and
 * m-value ints, a list of mission strings and an is_buy int. Each field has one setter that stores
 * the value as given and one getter that returns it, with no validation and no link between
 * fields. Reference fields stay null and int fields stay 0 until set, so callers reading a partly
 * filled object see those defaults.
 */
package cn.garrotro.data.entity.newtodaypage;

import java.util.List;

public class FinishMissionEntity {

    /**
     * Accessors keep the field's underscores, so plan_id is read with getPlan_id and written with
     * setPlan_id.
     */
    private int plan_id;
    private String plan_name;
    private String next_plan_img;
    /**
     * complete_percent and beyond_percent are Strings, not numbers, so any arithmetic on them
     * needs parsing first, and either may be null when unset.
     */
    private String complete_percent;
    private String beyond_percent;
    /**
     * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int award_type;
    private int index_day;
    private int cycle;
    private int award_val;
    private String task_title;
    /**
     * mission_score and total_score are independent ints; nothing here keeps total_score equal to
     * any sum of mission scores.
     */
    private int mission_score;
    private int next_plan_id;
    private int total_mvalue;
    /**
     * Both star counts are kept side by side and nothing here derives the change between them, so
     * a caller compares them itself; for example, old_stars 2 and new_stars 3 give a gain of 1.
     */
    private int old_stars;
    private String next_plan_name;
    private int status;
    private int new_stars;
    private int total_score;
    /**
     * m_value, plan_m_value and total_mvalue are separate ints, and nothing here keeps any one
     * equal to the sum or difference of the others.
     */
    private int m_value;
    private int plan_m_value;
    /**
     * Null until setMission_list is called; the getter hands back the stored list itself, not a
     * copy.
     */
    private List<String> mission_list;
    /**
     * An int rather than a boolean, returned exactly as set with no mapping to true or false.
     */
    private int is_buy;

    public int getAward_type() {
        return award_type;
    }

    public int getAward_val() {
        return award_val;
    }

    public String getBeyond_percent() {
        return beyond_percent;
    }

    public int getCycle() {
        return cycle;
    }

    public String getComplete_percent() {
        return complete_percent;
    }

    public int getIndex_day() {
        return index_day;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getM_value() {
        return m_value;
    }

    public List<String> getMission_list() {
        return mission_list;
    }

    public int getMission_score() {
        return mission_score;
    }

    public int getNew_stars() {
        return new_stars;
    }

    public int getNext_plan_id() {
        return next_plan_id;
    }

    public String getNext_plan_img() {
        return next_plan_img;
    }

    public String getNext_plan_name() {
        return next_plan_name;
    }

    public int getOld_stars() {
        return old_stars;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public int getPlan_m_value() {
        return plan_m_value;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public int getStatus() {
        return status;
    }

    public String getTask_title() {
        return task_title;
    }

    public int getTotal_mvalue() {
        return total_mvalue;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    public void setAward_val(int award_val) {
        this.award_val = award_val;
    }

    public void setBeyond_percent(String beyond_percent) {
        this.beyond_percent = beyond_percent;
    }

    public void setComplete_percent(String complete_percent) {
        this.complete_percent = complete_percent;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setIndex_day(int index_day) {
        this.index_day = index_day;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public void setM_value(int m_value) {
        this.m_value = m_value;
    }

    public void setMission_list(List<String> mission_list) {
        this.mission_list = mission_list;
    }

    public void setMission_score(int mission_score) {
        this.mission_score = mission_score;
    }

    public void setNew_stars(int new_stars) {
        this.new_stars = new_stars;
    }

    public void setNext_plan_id(int next_plan_id) {
        this.next_plan_id = next_plan_id;
    }

    public void setNext_plan_img(String next_plan_img) {
        this.next_plan_img = next_plan_img;
    }

    public void setNext_plan_name(String next_plan_name) {
        this.next_plan_name = next_plan_name;
    }

    public void setOld_stars(int old_stars) {
        this.old_stars = old_stars;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setPlan_m_value(int plan_m_value) {
        this.plan_m_value = plan_m_value;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public void setTotal_mvalue(int total_mvalue) {
        this.total_mvalue = total_mvalue;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }
}
