/*
 * Carries one profile's plan and score figures plus two flags as a mutable Serializable bean; each
 * field is set and read through its own accessor with no check, and nothing ties one field to
 * another. Ints start at 0 and both flags at false, so a fresh instance reports zero for every
 * number and false for both flags until setters run.
 */
package cn.garrotro.domain.model.today;

import java.io.Serializable;

/**
 * 健康计划
 */
public class HealthPlanEntity implements Serializable {

    /**
     * healthValue and totalHealthScore are separate ints; neither is computed from the other or
     * from mValue here, so each must be set on its own.
     */
    private int healthValue;
    private int mValue;
    private int planId;
    private String planName;
    private int profileId;
    private int totalHealthScore;

    /**
     * The two flags are set apart from recommendPlanId: a true recommendHealthPlanFlag does not
     * require a nonzero recommendPlanId, nor does a nonzero id set the flag.
     */
    private boolean completeAssessmentFlag;
    private boolean recommendHealthPlanFlag;

    private int recommendPlanId;

    public int getHealthValue() {
        return healthValue;
    }

    public int getMValue() {
        return mValue;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public int getProfileId() {
        return profileId;
    }

    public int getRecommendPlanId() {
        return recommendPlanId;
    }

    public int getTotalHealthScore() {
        return totalHealthScore;
    }

    public boolean isCompleteAssessmentFlag() {
        return completeAssessmentFlag;
    }

    public boolean isRecommendHealthPlanFlag() {
        return recommendHealthPlanFlag;
    }

    public void setCompleteAssessmentFlag(boolean completeAssessmentFlag) {
        this.completeAssessmentFlag = completeAssessmentFlag;
    }

    public void setHealthValue(int healthValue) {
        this.healthValue = healthValue;
    }

    /**
     * The accessors for mValue are spelled getMValue and setMValue, with a capital M after get and
     * set.
     */
    public void setMValue(int mValue) {
        this.mValue = mValue;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setRecommendHealthPlanFlag(boolean recommendHealthPlanFlag) {
        this.recommendHealthPlanFlag = recommendHealthPlanFlag;
    }

    public void setRecommendPlanId(int recommendPlanId) {
        this.recommendPlanId = recommendPlanId;
    }

    public void setTotalHealthScore(int totalHealthScore) {
        this.totalHealthScore = totalHealthScore;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, beginning with
        // profileId, planId and planName so each log line leads with whose plan it is.
        return "HealthPlanEntity{" +
                "profileId=" + profileId +
                ", planId=" + planId +
                ", planName='" + planName + '\'' +
                ", mValue=" + mValue +
                ", healthValue=" + healthValue +
                ", totalHealthScore=" + totalHealthScore +
                ", completeAssessmentFlag=" + completeAssessmentFlag +
                ", recommendHealthPlanFlag=" + recommendHealthPlanFlag +
                ", recommendPlanId=" + recommendPlanId +
                '}';
    }
}
