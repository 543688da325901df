/*
 * A Serializable health-record summary. It holds the person's name, int codes for sex and marital
 * status, the age, a head-picture link, several completion percentages and an int
 * examination_report value. Values are stored as given, with no validation of ranges or codes.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 健康档案
 */
public class HealthRecordBean implements Serializable{

    /**
     * The accessors for this field are named getRealName and setRealName, not after the
     * underscored field name. Code that matches by property name sees realName, while code that
     * reads fields directly sees real_name.
     */
    private String real_name;
    private int sex;
    private int age;
    /**
     * The accessors are getMaritalStatus and setMaritalStatus. The field name and the
     * accessor-derived property name differ, as they do for real_name.
     */
    private int marital_status;
    private String headpic;
    /**
     * Four of the percentages are Strings, and the overall percent below is an int. Callers must
     * parse the Strings before comparing them with percent.
     */
    private String health_data_percent;
    private String health_history_percent;
    /**
     * Stored as an int value whose meaning is not defined in this class.
     */
    private int examination_report;
    private String assessment_percent;
    private String personal_percent;
    /**
     * This class does not check that it lies between 0 and 100 or that it matches the String
     * percentages.
     */
    private int percent;

    public int getAge() {
        return age;
    }

    public String getAssessment_percent() {
        return assessment_percent;
    }

    public int getExamination_report() {
        return examination_report;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getHealth_data_percent() {
        return health_data_percent;
    }

    public String getHealth_history_percent() {
        return health_history_percent;
    }

    public int getMaritalStatus() {
        return marital_status;
    }

    public int getPercent() {
        return percent;
    }

    public String getPersonal_percent() {
        return personal_percent;
    }

    public String getRealName() {
        return real_name;
    }

    public int getSex() {
        return sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAssessment_percent(String assessment_percent) {
        this.assessment_percent = assessment_percent;
    }

    public void setExamination_report(int examination_report) {
        this.examination_report = examination_report;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setHealth_data_percent(String health_data_percent) {
        this.health_data_percent = health_data_percent;
    }

    public void setHealth_history_percent(String health_history_percent) {
        this.health_history_percent = health_history_percent;
    }

    public void setMaritalStatus(int marital_status) {
        this.marital_status = marital_status;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPersonal_percent(String personal_percent) {
        this.personal_percent = personal_percent;
    }

    public void setRealName(String real_name) {
        this.real_name = real_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
