/*
 * Carries one user assessment id as an unvalidated String; unlike TestContent, it is not
 * Serializable.
 */
package cn.garrotro.miao.pressure.bean;

public class UserAssementID {
    private String usr_assessment_id;

    public String getUsr_assessment_id() {
        return usr_assessment_id;
    }

    public void setUsr_assessment_id(String usr_assessment_id) {
        this.usr_assessment_id = usr_assessment_id;
    }
}
