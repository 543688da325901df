/*
 * Serializable bean for the health record home data, with eleven private fields stored and
 * returned unchanged. The percentages come in two types: percent is an int, while the four section
 * percentages are Strings. Callers must parse those Strings before doing arithmetic with them.
 */
package cn.garrotro.miao.dataswap.servlayer.brisavan.bean;

import java.io.Serializable;

/**
 * 个人健康档案首页
 */
public class HealthRecordBean implements Serializable {

    private int age;
    /**
     * Accessed through getRealName and setRealName, so bean-introspection tools see a property
     * named realName while field-based mappers see real_name.
     */
    private String real_name;
    private int sex;
    /**
     * Likewise exposed as getMaritalStatus and setMaritalStatus; this code gives the int values no
     * meaning.
     */
    private int marital_status;
    private String headpic;
    /**
     * Reads 0 when unset, the same as a real zero.
     */
    private int percent;
    private String health_history_percent;
    private String health_data_percent;
    private String personal_percent;
    private String assessment_percent;
    /**
     * An int, unlike the percent Strings above; it reads 0 until set.
     */
    private int examination_report;

    public String getRealName() {
        return real_name;
    }

    public void setRealName(String real_name) {
        this.real_name = real_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMaritalStatus() {
        return marital_status;
    }

    public void setMaritalStatus(int marital_status) {
        this.marital_status = marital_status;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getExamination_report() {
        return examination_report;
    }

    public void setExamination_report(int examination_report) {
        this.examination_report = examination_report;
    }

    public String getPersonal_percent() {
        return personal_percent;
    }

    public void setPersonal_percent(String personal_percent) {
        this.personal_percent = personal_percent;
    }

    public String getHealth_history_percent() {
        return health_history_percent;
    }

    public void setHealth_history_percent(String health_history_percent) {
        this.health_history_percent = health_history_percent;
    }

    public String getHealth_data_percent() {
        return health_data_percent;
    }

    public void setHealth_data_percent(String health_data_percent) {
        this.health_data_percent = health_data_percent;
    }

    public String getAssessment_percent() {
        return assessment_percent;
    }

    public void setAssessment_percent(String assessment_percent) {
        this.assessment_percent = assessment_percent;
    }
}
