/*
 * Holds one recommended plan and implements Serializable. equals and hashCode both compare all
 * seven fields by value, so two instances holding the same data are equal and hash alike. That
 * lets the bean be used in hash-based sets and maps, or compared by content.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

public class PlanRecBean implements Serializable {

    /**
     * plan_id : 78732
     * plan_name : 跨年成功指南
     * type : 1
     * status : 0
     * participation_number : 0
     * commodity_sn :
     */

    private int plan_id;
    private String plan_name;
    private String image_url;
    private int type;
    private int status;
    private int participation_number;
    private String commodity_sn;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PlanRecBean))
            return false;
        PlanRecBean that = (PlanRecBean) o;
        return getPlan_id() == that.getPlan_id() &&
                getType() == that.getType() &&
                getStatus() == that.getStatus() &&
                getParticipation_number() == that.getParticipation_number() &&

                Objects.equals(getPlan_name(), that.getPlan_name()) &&
                Objects.equals(getImage_url(), that.getImage_url()) &&

                Objects.equals(getCommodity_sn(), that.getCommodity_sn());
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getParticipation_number() {
        return participation_number;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPlan_id(), getPlan_name(),  getImage_url(), getType(), getStatus
                (), getParticipation_number(),  getCommodity_sn());
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setParticipation_number(int participation_number) {
        this.participation_number = participation_number;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

}
