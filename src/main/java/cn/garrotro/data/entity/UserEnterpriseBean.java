/*
 * Carries a user's personal and enterprise profile (contact details, identity, department, job,
 * enterprise, avatar hints and several status flags) as a plain mutable bean, and lets it cross
 * Android component or process boundaries through Parcelable. Values come in through setters and
 * go out through getters; nothing is derived or validated. Parceling is symmetric: writeToParcel
 * emits every field in one fixed sequence, the Parcel constructor reads them back in that same
 * sequence, and CREATOR connects that constructor to the framework.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 字段命名必须和接口保持一致，请勿修改
 */

public class UserEnterpriseBean implements Parcelable{

    private String logo_url;

    private String id_card;

    private String phone;

    private String real_name;

    private String birth;

    private int sex;//  1男2女 用户性别

    private int marital_status;

    private int medical_insurance;//1已参保2未参保 用户是否有医保1是2否

    private String email;

    /**
     * The only long field; it travels through writeLong and readLong, so changing its type means
     * changing both sides of the parcel code together.
     */
    private long profile_id;

    private int job_id;

    private String admin_name;

    private int dept_id;

    private int age;


    private int abbreviation_type;//	0 用户未上传 1 头像 2 默认本地图片 3 默认图片（用户真实姓名）

    private String abbreviation_name;//用户头像缩略名 用户名称


    /**
     * 所属企业的ID
     */
    private int enterprise_id;

    /**
     * 积分商城使用企业的名称
     */
    private String enterprise_name;

    private String gradeName;

    private int air_cure_status;//空气值是否需要

    private boolean welfare;//是否领取福利

    private boolean up_status;

    private boolean activity_status;

    private String dept_name;


    public String getAbbreviation_name() {
        return abbreviation_name;
    }

    public int getAbbreviation_type() {
        return abbreviation_type;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public int getAge() {
        return age;
    }

    public int getAir_cure_status() {
        return air_cure_status;
    }

    public String getBirth() {
        return birth;
    }

    /**
     * Reads the same enterprise_name field as getEnterprise_name, so the two getters always return
     * the same value.
     */
    public String getClub_enterprise_name() {
        return enterprise_name;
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

    public String getGradeName() {
        return gradeName;
    }

    public String getId_card() {
        return id_card;
    }

    public int getJob_id() {
        return job_id;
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

    public boolean isActivity_status() {
        return activity_status;
    }

    public boolean isUp_status() {
        return up_status;
    }

    public boolean isWelfare() {
        return welfare;
    }

    /*********************************SET**************************************/
    public void setAbbreviation_name(String abbreviation_name) {
        this.abbreviation_name = abbreviation_name;
    }

    public void setAbbreviation_type(int abbreviation_type) {
        this.abbreviation_type = abbreviation_type;
    }

    public void setActivity_status(boolean activity_status) {
        this.activity_status = activity_status;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAir_cure_status(int air_cure_status) {
        this.air_cure_status = air_cure_status;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * Writes the same field as setEnterprise_name; whichever of the two setters runs last decides
     * what both getters return.
     */
    public void setClub_enterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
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

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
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

    public void setUp_status(boolean up_status) {
        this.up_status = up_status;
    }

    public void setWelfare(boolean welfare) {
        this.welfare = welfare;
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects; every field here
     * is a string or a primitive.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed sequence that differs from the declaration order, and ignores
     * flags. The Parcel constructor must read the same types in the same sequence: a parcel stores
     * no field names, so a mismatch silently shifts later values into the wrong fields. Null
     * strings are allowed, because Parcel.writeString records null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logo_url);
        dest.writeString(this.id_card);
        dest.writeString(this.real_name);
        dest.writeString(this.email);
        dest.writeInt(this.sex);
        dest.writeString(this.birth);
        dest.writeInt(this.marital_status);
        dest.writeInt(this.medical_insurance);
        dest.writeString(this.phone);
        dest.writeLong(this.profile_id);
        dest.writeInt(this.job_id);
        dest.writeString(this.admin_name);
        dest.writeInt(this.dept_id);
        dest.writeInt(this.age);
        dest.writeInt(this.abbreviation_type);
        dest.writeString(this.abbreviation_name);
        dest.writeInt(this.enterprise_id);
        dest.writeString(this.enterprise_name);
        dest.writeInt(this.air_cure_status);
        // Each flag is stored as one byte, 1 for true and 0 for false, to match the readByte() !=
        // 0 checks in the constructor.
        dest.writeByte(this.welfare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.up_status ? (byte) 1 : (byte) 0);
        dest.writeByte(this.activity_status ? (byte) 1 : (byte) 0);
        dest.writeString(this.dept_name);
        // gradeName is the last value written; any field added at the end here must also be read
        // last in the constructor.
        dest.writeString(this.gradeName);
    }

    /**
     * Leaves every string null, every number 0 and every flag false until setters run.
     */
    public UserEnterpriseBean() {
    }

    /**
     * Restores the fields in writeToParcel's exact sequence. For example, after logo_url, id_card,
     * real_name and email come back as strings, the fifth value is an int and lands in sex.
     */
    protected UserEnterpriseBean(Parcel in) {
        this.logo_url = in.readString();
        this.id_card = in.readString();
        this.real_name = in.readString();
        this.email = in.readString();
        this.sex = in.readInt();
        this.birth = in.readString();
        this.marital_status = in.readInt();
        this.medical_insurance = in.readInt();
        this.phone = in.readString();
        this.profile_id = in.readLong();
        this.job_id = in.readInt();
        this.admin_name = in.readString();
        this.dept_id = in.readInt();
        this.age = in.readInt();
        this.abbreviation_type = in.readInt();
        this.abbreviation_name = in.readString();
        this.enterprise_id = in.readInt();
        this.enterprise_name = in.readString();
        this.air_cure_status = in.readInt();
        // Any nonzero byte reads as true, so only a 0 byte restores false.
        this.welfare = in.readByte() != 0;
        this.up_status = in.readByte() != 0;
        this.activity_status = in.readByte() != 0;
        this.dept_name = in.readString();
        this.gradeName = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<UserEnterpriseBean> CREATOR = new Creator<UserEnterpriseBean>() {
        @Override
        public UserEnterpriseBean createFromParcel(Parcel source) {
            return new UserEnterpriseBean(source);
        }

        @Override
        public UserEnterpriseBean[] newArray(int size) {
            return new UserEnterpriseBean[size];
        }
    };
}
