/*
 * Describes one doctor profile as nine string fields and implements Parcelable so it can be passed
 * in Android intents and bundles. The Parcel constructor and writeToParcel handle the fields in
 * the same order, and CREATOR rebuilds instances from that data. The only constructor is the
 * protected Parcel one, so code outside this package and its subclasses gets instances through
 * CREATOR.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorInfo implements Parcelable {
    private String doctor_id;
    private String title;
    private String name;
    private String image;
    private String hospital;
    private String clinic_name;
    private String good_at;
    /**
     * The accessor names follow this field name exactly, so renaming the field renames
     * getEducation_backgroud and setEducation_backgroud as well.
     */
    private String education_backgroud;
    private String achievement;

    /**
     * Reads the strings back in the order writeToParcel wrote them. Because all nine fields are
     * strings, a swapped line raises no error; instead, the title would end up in name and the
     * name in title.
     */
    protected DoctorInfo(Parcel in) {
        doctor_id = in.readString();
        title = in.readString();
        name = in.readString();
        image = in.readString();
        hospital = in.readString();
        clinic_name = in.readString();
        good_at = in.readString();
        education_backgroud = in.readString();
        achievement = in.readString();
    }

    public String getAchievement() {
        return achievement;
    }

    public String getClinic_name() {
        return clinic_name;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getEducation_backgroud() {
        return education_backgroud;
    }

    public String getGood_at() {
        return good_at;
    }

    public String getHospital() {
        return hospital;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public void setClinic_name(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setEducation_backgroud(String education_backgroud) {
        this.education_backgroud = education_backgroud;
    }

    public void setGood_at(String good_at) {
        this.good_at = good_at;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DoctorInfo{" +
                "doctor_id='" + doctor_id + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", hospital='" + hospital + '\'' +
                ", clinic_name='" + clinic_name + '\'' +
                ", good_at='" + good_at + '\'' +
                ", education_backgroud='" + education_backgroud + '\'' +
                ", achievement='" + achievement + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(doctor_id);
        parcel.writeString(title);
        parcel.writeString(name);
        parcel.writeString(image);
        parcel.writeString(hospital);
        parcel.writeString(clinic_name);
        parcel.writeString(good_at);
        parcel.writeString(education_backgroud);
        parcel.writeString(achievement);
    }

    /**
     * Must stay public, static and named CREATOR for Android to unparcel this class.
     */
    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel in) {
            return new DoctorInfo(in);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            return new DoctorInfo[size];
        }
    };
}
