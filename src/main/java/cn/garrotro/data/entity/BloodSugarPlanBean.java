/*
 * Holds one plan: a display code, a checked flag, an id, a title and subtitle, and a list of
 * PlanBean schedule entries. Only PlanBean implements Serializable. The outer class does not, so
 * Java serialization can write a single PlanBean but not a whole BloodSugarPlanBean.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

public class BloodSugarPlanBean {

    private int display;
    /**
     * This flag is reached through isIschecked and setIschecked, names built from the field name
     * as it stands.
     */
    private boolean ischecked;
    private int plan_id;
    private String subTitle;
    private String title;
    /**
     * getPlan returns this list as stored, with no null replacement, so an unset plan yields null.
     */
    private List<PlanBean> plan;

    public int getDisplay() {
        return display;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public List<PlanBean> getPlan() {
        return plan;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlan(List<PlanBean> plan) {
        this.plan = plan;
    }

    /**
     * One schedule entry: a part-of-day code, a remind code, a week value and a start time.
     */
    public static class PlanBean implements Serializable {

        private int part_of_day;
        private int remind;
        /**
         * The start time stays a String. Nothing here parses or validates its format.
         */
        private String start_time;
        private int week;

        public int getPart_of_day() {
            return part_of_day;
        }

        public int getRemind() {
            return remind;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getWeek() {
            return week;
        }

        public void setPart_of_day(int part_of_day) {
            this.part_of_day = part_of_day;
        }

        public void setRemind(int remind) {
            this.remind = remind;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setWeek(int week) {
            this.week = week;
        }
    }
}
