/*
 * Plain mutable record of an enterprise user's profile. It holds personal details such as real
 * name, sex, birth, phone, email and ID card; employment details such as enterprise, department
 * and job ids and names; and several int status codes. Every field has only a getter and a setter,
 * so no value is checked, derived or compared. Two instances are equal only when they are the same
 * object.
 */
package cn.garrotro.data.entity;

public class EnterpriseUserBean {

    private String job_name;
    /**
     * Codes such as marital_status, id_type, medical_insurance, sex and airCureStatus are kept as
     * raw ints, with no meaning defined for them here.
     */
    private int marital_status;
    private int job_id;
    private String phone;
    private int enterprise_id;
    /**
     * birth is held as a String rather than a date type, so no format is enforced.
     */
    private String birth;
    private int id_type;
    private int medical_insurance;
    private String admin_name;
    private int dept_id;
    /**
     * The ID card value is free text stored beside id_type, with no check that the two agree.
     */
    private String id_card;
    private String logo_url;
    /**
     * profile_id is a long while the other ids are int, so a value above Integer.MAX_VALUE fits
     * only here.
     */
    private long profile_id;
    private String email;
    /**
     * The only camelCase field; its getter and setter use the same spelling.
     */
    private int airCureStatus;
    private String real_name;
    private String enterprise_name;
    private int sex;
    private String dept_name;

    public String getAdmin_name() {
        return admin_name;
    }

    public int getAirCureStatus() {
        return airCureStatus;
    }

    public String getBirth() {
        return birth;
    }

    public int getDept_id() {
        return dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getEmail() {
        return email;
    }

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getId_card() {
        return id_card;
    }

    public int getId_type() {
        return id_type;
    }

    public int getJob_id() {
        return job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public int getMarital_status() {
        return marital_status;
    }

    public int getMedical_insurance() {
        return medical_insurance;
    }

    public String getPhone() {
        return phone;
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

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public void setAirCureStatus(int airCureStatus) {
        this.airCureStatus = airCureStatus;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setId_type(int id_type) {
        this.id_type = id_type;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
    }

    public void setMedical_insurance(int medical_insurance) {
        this.medical_insurance = medical_insurance;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
}
