/*
 * Holds the profile basics for the left side of the sport header (id, sex, a reduce-weight type,
 * birth string, weight and height) and is Parcelable so Android can pass it between components.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with the
 * same types, because Parcel reads are positional. The platform rebuilds instances through
 * CREATOR.
 */
package cn.garrotro.miao.module_home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述: 首页运动数据的头布局左侧的基本信息
 */

public class SportUserBean implements Parcelable {
    private long profile_id;
    private int sex;
    private int reduce_weight_type;
    private String birth;
    private double weight;
    private int height;

    /**
     * This getter and its setter use the name Is_reduce_type but read and write the
     * reduce_weight_type field.
     */
    public int getIs_reduce_type() {
        return reduce_weight_type;
    }

    public void setIs_reduce_type(int reduce_weight_type) {
        this.reduce_weight_type = reduce_weight_type;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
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

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes long, int, int, String, double, int in that order; adding, removing or reordering a
     * field on only one side shifts every later read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.profile_id);
        dest.writeInt(this.sex);
        dest.writeInt(this.reduce_weight_type);
        // writeString accepts null and readString returns it as null, so an unset birth survives
        // the round trip.
        dest.writeString(this.birth);
        dest.writeDouble(this.weight);
        dest.writeInt(this.height);
    }

    public SportUserBean() {
    }

    /**
     * Must read in exactly the order writeToParcel wrote; it is reached through
     * CREATOR.createFromParcel.
     */
    protected SportUserBean(Parcel in) {
        this.profile_id = in.readLong();
        this.sex = in.readInt();
        this.reduce_weight_type = in.readInt();
        this.birth = in.readString();
        this.weight = in.readDouble();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<SportUserBean> CREATOR = new Parcelable.Creator<SportUserBean>() {
        @Override
        public SportUserBean createFromParcel(Parcel source) {
            return new SportUserBean(source);
        }

        // The returned array holds only nulls; the platform fills it.
        @Override
        public SportUserBean[] newArray(int size) {
            return new SportUserBean[size];
        }
    };
}
