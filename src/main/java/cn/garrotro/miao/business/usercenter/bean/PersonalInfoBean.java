/*
 * Holds one user's editable personal profile: a long profile id, name and identity document
 * fields, body measurements and several coded choices. The coded choices (sex, marital_status,
 * education_levels, profession, medical_insurance, reduce_weight_type, id_type and identifyStatus)
 * are plain ints with no constants or validation here, so the meaning of each number lives with
 * whoever sets and reads it. It is Serializable with no declared serialVersionUID, so adding or
 * removing a field changes the derived id.
 */
package cn.garrotro.miao.business.usercenter.bean;

import java.io.Serializable;

/**
 * desc: 个人信息
 */

public class PersonalInfoBean implements Serializable {

    private long profile_id;                    // 用户 id
    private String real_name;                   // 用户真实姓名
    /**
     * Every int field here defaults to 0, so a code that was never set cannot be told apart from
     * one set to 0.
     */
    private int sex;                            // 用户性别
    /**
     * Stored as an unparsed string with no enforced format, so any date arithmetic must parse it
     * first.
     */
    private String birth;                       // 用户生日
    private int height;                         // 用户身高
    /**
     * A float while height is an int, so weight can keep a fraction and height cannot; for example
     * setHeight takes 170 but setWeight can take 62.5f.
     */
    private float weight;                       // 用户体重
    private int marital_status;                 // 用户婚姻状态
    private int education_levels;               // 用户教育水平
    private int profession;                     // 用户的工作
    private int medical_insurance;              // 用户的医保状况
    private int reduce_weight_type;             // 用户的减肥动机
    private String id_card;                     // 用户身份证号
    private int id_type;                        // 用户身份证类型
    private String enterprise_name;             // 用户所在公司/机构
    /**
     * The only field named in camel case; its accessors follow that name, unlike the
     * underscore-named accessors above it.
     */
    private int identifyStatus;                 //用户认证状态

    public long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
    }

    public int getEducation_levels() {
        return education_levels;
    }

    public void setEducation_levels(int education_levels) {
        this.education_levels = education_levels;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public int getMedical_insurance() {
        return medical_insurance;
    }

    public void setMedical_insurance(int medical_insurance) {
        this.medical_insurance = medical_insurance;
    }

    public int getReduce_weight_type() {
        return reduce_weight_type;
    }

    public void setReduce_weight_type(int reduce_weight_type) {
        this.reduce_weight_type = reduce_weight_type;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public int getId_type() {
        return id_type;
    }

    public void setId_type(int id_type) {
        this.id_type = id_type;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public int getIdentifyStatus() {
        return identifyStatus;
    }

    public void setIdentifyStatus(int identifyStatus) {
        this.identifyStatus = identifyStatus;
    }
}
