/*
 * Holds a user's profile id, sex, weight-reduction type, birth string, weight and height. It is
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor handle the six fields in the same order: long, int, int, string, double, int.
 */
package cn.garrotro.brisavan.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SportUserBean implements Parcelable{
    private long profile_id;

    private int sex;

    private int reduce_weight_type;

    private String birth;

    private double weight;

    private int height;

    public SportUserBean() {
    }


    public String getBirth() {
        return birth;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The is_reduce_type getter and setter read and write the reduce_weight_type field; the names
     * differ, but there is only one value.
     */
    public int getIs_reduce_type() {
        return reduce_weight_type;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public int getSex() {
        return sex;
    }

    public double getWeight() {
        return weight;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIs_reduce_type(int is_reduce_type) {
        this.reduce_weight_type = is_reduce_type;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing the order or type of one write without the same change in the constructor
        // misaligns every read that follows it.
        dest.writeLong(this.profile_id);
        dest.writeInt(this.sex);
        dest.writeInt(this.reduce_weight_type);
        dest.writeString(this.birth);
        dest.writeDouble(this.weight);
        dest.writeInt(this.height);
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
     * Android finds this field by its exact name to rebuild instances.
     */
    public static final Parcelable.Creator<SportUserBean> CREATOR = new Parcelable.Creator<SportUserBean>() {
        @Override
        public SportUserBean createFromParcel(Parcel source) {
            return new SportUserBean(source);
        }

        @Override
        public SportUserBean[] newArray(int size) {
            // Gives an array of nulls of the requested size for Parcel to fill.
            return new SportUserBean[size];
        }
    };
}
