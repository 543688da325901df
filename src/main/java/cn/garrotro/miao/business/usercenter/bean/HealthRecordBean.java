/*
 * Holds a summary of one user's health record for display: identity fields, an overall
 * completeness percent and four section progress values. The accessors for real_name and
 * marital_status use camel case (getRealName, getMaritalStatus), while every other accessor keeps
 * the field's underscore name, so a search by field name won't find those two. It is Serializable
 * with no declared serialVersionUID, so changing the field list changes the derived id.
 */
package cn.garrotro.miao.business.usercenter.bean;

import java.io.Serializable;

/**
 * desc: 健康档案bean类
 */

public class HealthRecordBean implements Serializable {
    private String real_name; // 用户真实姓名
    private int sex; // 用户性别
    private int marital_status; // 用户婚姻状态
    private int age; // 用户年龄
    /**
     * An int, while the four section progress fields below are strings; the class keeps them
     * separately and never derives one from the others.
     */
    private int percent; // 档案完整度百分比
    private String headpic; // 用户头像地址
    /**
     * Stored as an int code, not a report object; only the number passed to the setter is kept.
     */
    private int examination_report; // 体检报告
    private String personal_percent;// 个人信息进度
    private String health_history_percent;// 病史信息进度
    private String health_data_percent;// 健康数据进度
    private String assessment_percent;// 风险评估进度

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
