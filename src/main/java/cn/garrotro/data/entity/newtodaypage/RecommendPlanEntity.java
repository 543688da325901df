/*
 * Holds a recommended plan list plus two flags, hasCurrentPlan and planLastDay, all filled through
 * setters. Each plan entry carries a long id, a title, an image URL, an int period, a
 * participation count, a double matchPercent and the hasOwn and beFree flags. Booleans default to
 * false and the list to null when not set, and nothing is derived or validated.
 */
package cn.garrotro.data.entity.newtodaypage;

import java.util.List;

/**
 * 计划推荐列表实体
 */
public class RecommendPlanEntity {

    private boolean hasCurrentPlan;

    private boolean planLastDay;

    private List<PlanBean> planList;


    /**
     * Returns the stored list reference, or null when setPlanList was never called.
     */
    public List<PlanBean> getPlanList() {
        return planList;
    }

    /**
     * Boolean accessors use the is prefix, so this property is read as isHasCurrentPlan rather
     * than getHasCurrentPlan.
     */
    public boolean isHasCurrentPlan() {
        return hasCurrentPlan;
    }

    public boolean isPlanLastDay() {
        return planLastDay;
    }

    public void setHasCurrentPlan(boolean hasCurrentPlan) {
        this.hasCurrentPlan = hasCurrentPlan;
    }

    public void setPlanLastDay(boolean planLastDay) {
        this.planLastDay = planLastDay;
    }

    public void setPlanList(List<PlanBean> planList) {
        this.planList = planList;
    }

    /**
     * A non-static inner class: each PlanBean keeps a reference to an enclosing
     * RecommendPlanEntity, so creating one outside this class needs an outer instance, as in
     * entity.new PlanBean().
     */
    public class PlanBean  {

        private long planId;
        private String planTitle;
        private String imgURL;
        private int period;
        private int participationNumber;
        /**
         * A double returned exactly as stored; nothing here scales or rounds it, so whether 0.85
         * or 85 is meant depends on what the setter was given.
         */
        private double matchPercent;
        private boolean hasOwn;

        private boolean beFree;

        public String getImgURL() {
            return imgURL;
        }

        public double getMatchPercent() {
            return matchPercent;
        }

        public int getParticipationNumber() {
            return participationNumber;
        }

        public int getPeriod() {
            return period;
        }

        public long getPlanId() {
            return planId;
        }

        public String getPlanTitle() {
            return planTitle;
        }

        public boolean isHasOwn() {
            return hasOwn;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }

        public void setMatchPercent(double matchPercent) {
            this.matchPercent = matchPercent;
        }

        public void setParticipationNumber(int participationNumber) {
            this.participationNumber = participationNumber;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setPlanId(long planId) {
            this.planId = planId;
        }

        public void setPlanTitle(String planTitle) {
            this.planTitle = planTitle;
        }

        public void setHasOwn(boolean hasOwn) {
            this.hasOwn = hasOwn;
        }

        public boolean isBeFree() {
            return beFree;
        }

        public void setBeFree(boolean beFree) {
            this.beFree = beFree;
        }
    }
}
