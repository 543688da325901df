/*
 * Holds a user's personal and employer profile in getter/setter fields and lets Android pass it
 * between components by flattening it into a Parcel. writeToParcel and the Parcel constructor form
 * a pair: CREATOR hands an incoming Parcel to that constructor, which must read back every value
 * in exactly the order and with exactly the type it was written. Booleans travel as single bytes.
 * The enterprise name is reachable through two getter/setter pairs that share one field.
 */
package cn.garrotro.miao.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户企业信息
 */
public class UserEnterpriseBean implements Parcelable{

    private String logo_url ;         //用户头像
    private String id_card ;          //证件号码
    private String real_name ;        //真实姓名
    private String email ;            //Email
    private int sex ;               //性别
    private String birth ;            //生日
    private int marital_status ;    //婚姻状况
    private int medical_insurance ; //医疗保险
    private String phone ;            //电话
    private long profile_id ;         //用户身份ID
    private int job_id;
    private String admin_name ;       //管理员姓名
    private int dept_id ;           //部门id
    private int age ;               //年龄
    private int abbreviation_type ; //证件代号类型
    private String abbreviation_name ; //证件类型名称
    private int enterprise_id ;     //企业id
    private String enterprise_name ;   //企业名称
    private boolean welfare;             //福利
    private boolean up_status;           //是否更新过个人信息
    private boolean activity_status;
    private int air_cure_status;
    private String gradeName;         //等级名字
    private String dept_name;    //部门名称

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public boolean isWelfare() {
        return welfare;
    }

    public void setWelfare(boolean welfare) {
        this.welfare = welfare;
    }

    public boolean isUp_status() {
        return up_status;
    }

    public void setUp_status(boolean up_status) {
        this.up_status = up_status;
    }

    public boolean isActivity_status() {
        return activity_status;
    }

    public void setActivity_status(boolean activity_status) {
        this.activity_status = activity_status;
    }

    public int getAir_cure_status() {
        return air_cure_status;
    }

    public void setAir_cure_status(int air_cure_status) {
        this.air_cure_status = air_cure_status;
    }

    /**
     * Alias for getEnterprise_name: both read the same enterprise_name field, so a value set
     * through either setter is seen by both getters.
     */
    public String getClub_enterprise_name() {
        return enterprise_name;
    }

    /**
     * Writes the same field as setEnterprise_name, so the last call of either one wins.
     */
    public void setClub_enterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public int getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
    }

    public int getMedical_insurance() {
        return medical_insurance;
    }

    public void setMedical_insurance(int medical_insurance) {
        this.medical_insurance = medical_insurance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public int getJob_id() {
        return job_id;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAbbreviation_type() {
        return abbreviation_type;
    }

    public void setAbbreviation_type(int abbreviation_type) {
        this.abbreviation_type = abbreviation_type;
    }

    public String getAbbreviation_name() {
        return abbreviation_name;
    }

    public void setAbbreviation_name(String abbreviation_name) {
        this.abbreviation_name = abbreviation_name;
    }

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }


    /**
     * Writes the fields in a fixed sequence that the Parcel constructor mirrors one for one.
     * Adding, removing or reordering a value here without the same change there shifts every later
     * read onto the wrong bytes. The sequence does not follow declaration order: air_cure_status
     * comes after enterprise_name, and dept_name comes last.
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
        // Each flag is stored as byte 1 for true and 0 for false.
        dest.writeByte(welfare ? (byte) 1 : (byte) 0);
        dest.writeByte(up_status ? (byte) 1 : (byte) 0);
        dest.writeByte(activity_status ? (byte) 1 : (byte) 0);
        dest.writeString(this.dept_name);
    }

    /**
     * No-arg constructor for building an empty bean and filling it with setters. Numeric fields
     * start at 0, booleans at false and strings at null.
     */
    public UserEnterpriseBean() {
    }

    /**
     * Rebuilds a bean from a Parcel produced by writeToParcel, reading in the same order and with
     * matching types (readString for writeString, readInt for writeInt, and so on).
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
        // profile_id was written with writeLong, so it must be read with readLong; reading it as
        // an int would misalign every later value.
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
        // Any nonzero byte reads as true, which matches the 1/0 encoding on the write side.
        this.welfare = in.readByte() != 0;
        this.up_status = in.readByte() != 0;
        this.activity_status = in.readByte() != 0;
        this.dept_name = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Factory that the Android framework looks up by this exact name to recreate beans from a
     * Parcel. createFromParcel delegates to the protected Parcel constructor, and newArray returns
     * a typed array of the requested size with null slots.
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
