/*
 * Carries a user's sex, reduce-weight type, birth string, weight, height and profile id, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * form a pair: CREATOR rebuilds an instance by reading values in exactly the order they were
 * written.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 说明: 用户的基本信息
 */

public class SportUserBean implements Parcelable {
    private int sex;
    private int reduce_weight_type;
    private String birth;
    private double weight;
    private int height;
    private long profile_id;


    public int getSex() {
        return this.sex;
    }

    public String getBirth() {
        return this.birth;
    }

    public double getWeight() {
        return this.weight;
    }

    public int getHeight() {
        return this.height;
    }


    /**
     * Named setIs_reduce_type but writes reduce_weight_type; getIs_reduce_type reads the same
     * field.
     */
    public void setIs_reduce_type(int reduce_weight_type) {
        this.reduce_weight_type = reduce_weight_type;
    }


    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIs_reduce_type() {
        return this.reduce_weight_type;
    }


    public long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is long, int, int, String, double, int; the Parcel constructor must read in
        // this same order, or values land in the wrong fields with no error raised.
        dest.writeLong(this.profile_id);
        dest.writeInt(this.sex);
        dest.writeInt(this.reduce_weight_type);
        dest.writeString(this.birth);
        dest.writeDouble(this.weight);
        dest.writeInt(this.height);
    }

    public SportUserBean() {
    }

    protected SportUserBean(Parcel in) {
        this.profile_id = in.readLong();
        this.sex = in.readInt();
        this.reduce_weight_type = in.readInt();
        this.birth = in.readString();
        this.weight = in.readDouble();
        this.height = in.readInt();
    }

    /**
     * The Parcelable machinery looks up a static field named exactly CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<SportUserBean> CREATOR = new Parcelable.Creator<SportUserBean>() {
        @Override
        public SportUserBean createFromParcel(Parcel source) {
            return new SportUserBean(source);
        }

        @Override
        public SportUserBean[] newArray(int size) {
            return new SportUserBean[size];
        }
    };


}
