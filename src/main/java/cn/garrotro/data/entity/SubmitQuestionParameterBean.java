/*
 * Carries a question form: text content, image and audio strings, a name, a birth date string,
 * clinic id, age, gender, type and a patient id, and makes it Parcelable so it can move between
 * Android components. writeToParcel and the Parcel constructor handle the ten fields in the same
 * fixed order, and CREATOR uses that constructor to rebuild instances.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

// 问题表单类
public class SubmitQuestionParameterBean implements Parcelable {
    private String content;
    private String image_url;
    private String audio;
    private String name;
    private String birth_date;
    private int clinic_id;
    private int age;
    private int gender;
    private int type;
    /**
     * patient_id is a boxed Long, so it can be null, unlike the int fields, which default to 0.
     */
    private Long patient_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public int getClinic_id() {
        return clinic_id;
    }

    public void setClinic_id(int clinic_id) {
        this.clinic_id = clinic_id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * May return null; unboxing the result straight into a long throws NullPointerException when
     * no id was set.
     */
    public Long getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(Long patient_id) {
        this.patient_id = patient_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five Strings, then four ints, then the Long; the reading constructor must follow this
        // exact order, so a new field goes at the same spot in both methods.
        dest.writeString(this.content);
        dest.writeString(this.image_url);
        dest.writeString(this.audio);
        dest.writeString(this.name);
        dest.writeString(this.birth_date);
        dest.writeInt(this.clinic_id);
        dest.writeInt(this.age);
        dest.writeInt(this.gender);
        dest.writeInt(this.type);
        // writeValue stores a type tag with the value, which lets a null patient_id be written and
        // read back as null, where writeLong could not take null.
        dest.writeValue(this.patient_id);
    }

    public SubmitQuestionParameterBean() {
    }

    protected SubmitQuestionParameterBean(Parcel in) {
        this.content = in.readString();
        this.image_url = in.readString();
        this.audio = in.readString();
        this.name = in.readString();
        this.birth_date = in.readString();
        this.clinic_id = in.readInt();
        this.age = in.readInt();
        this.gender = in.readInt();
        this.type = in.readInt();
        // The cast is needed because readValue returns Object.
        this.patient_id = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<SubmitQuestionParameterBean> CREATOR = new Parcelable.Creator<SubmitQuestionParameterBean>() {
        @Override
        public SubmitQuestionParameterBean createFromParcel(Parcel source) {
            return new SubmitQuestionParameterBean(source);
        }

        @Override
        public SubmitQuestionParameterBean[] newArray(int size) {
            return new SubmitQuestionParameterBean[size];
        }
    };
}
