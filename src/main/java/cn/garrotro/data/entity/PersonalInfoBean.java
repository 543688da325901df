/*
 * Holds a person's profile: text fields such as name, birth, id number and enterprise, plus
 * numbers for body data and several categories kept as int codes. The class implements
 * Serializable, and every accessor only stores or returns a field. No field is checked or
 * converted on the way in or out.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing fields changes the derived one, and data
 * serialized earlier can no longer be read.
 */
public class PersonalInfoBean implements Serializable {
    private String birth;
    /**
     * education_levels, id_type, marital_status, medical_insurance and profession are int codes
     * whose meanings are not defined in this class. Each defaults to 0, so "never set" and a code
     * of 0 cannot be told apart.
     */
    private int education_levels;
    private String enterprise_name;
    private int height;
    /**
     * Stored exactly as given, with no format or length check.
     */
    private String id_card;
    private int id_type;
    private int marital_status;
    private int medical_insurance;
    private int profession;
    /**
     * A primitive long, so it cannot be null; a missing id reads 0.
     */
    private long profile_id;
    private String real_name;
    private int sex;
    /**
     * weight is a float and height an int; this class fixes no unit for either.
     */
    private float weight;
    private int reduce_weight_type;
    /**
     * Named in camelCase, unlike the other fields. Its accessors sit after the rest but behave the
     * same.
     */
    private int identifyStatus;

    public String getBirth() {
        return birth;
    }

    public int getEducation_levels() {
        return education_levels;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public int getHeight() {
        return height;
    }

    public String getId_card() {
        return id_card;
    }

    public int getId_type() {
        return id_type;
    }

    public int getMarital_status() {
        return marital_status;
    }

    public int getMedical_insurance() {
        return medical_insurance;
    }

    public int getProfession() {
        return profession;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getSex() {
        return sex;
    }

    public float getWeight() {
        return weight;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setEducation_levels(int education_levels) {
        this.education_levels = education_levels;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setId_type(int id_type) {
        this.id_type = id_type;
    }

    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
    }

    public void setMedical_insurance(int medical_insurance) {
        this.medical_insurance = medical_insurance;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getReduce_weight_type() {
        return reduce_weight_type;
    }

    public void setReduce_weight_type(int reduce_weight_type) {
        this.reduce_weight_type = reduce_weight_type;
    }

    public int getIdentifyStatus() {
        return identifyStatus;
    }

    public void setIdentifyStatus(int identifyStatus) {
        this.identifyStatus = identifyStatus;
    }
}
