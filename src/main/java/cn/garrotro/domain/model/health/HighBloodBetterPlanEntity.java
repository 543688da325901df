/*
 * Carries one plan entry with an image URL, a name and an id, stored as package-private fields
 * behind getters and setters.
 */
package cn.garrotro.domain.model.health;

import java.io.Serializable;

/**
 * 更好方案
 */

public class HighBloodBetterPlanEntity implements Serializable {

    /**
     * imgUrl :
     * planName : 降脂诊疗方案0001
     * planId : QH001
     */

    String imgUrl;
    String planName;
    String planId;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * Prints all three fields in single quotes; a null field appears as 'null'.
     */
    @Override
    public String toString() {
        return "HighBloodBetterPlanEntity{" +
                "imgUrl='" + imgUrl + '\'' +
                ", planName='" + planName + '\'' +
                ", planId='" + planId + '\'' +
                '}';
    }
}
