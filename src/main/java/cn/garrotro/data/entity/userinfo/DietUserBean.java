/*
 * Carries six user profile values and passes them between Android components as a Parcelable.
 * writeToParcel writes the fields in the order long, int, int, String, double, int, and the Parcel
 * constructor reads them back in that same order. The two must stay matched, or values land in the
 * wrong fields.
 */
package cn.garrotro.data.entity.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class DietUserBean implements Parcelable {

    private long profile_id;//用户id
    private int sex;//性别
    private int reduce_weight_type;//减重类型
    private String birth;//生日
    private double weight;//体重
    private int height;//身高

    public DietUserBean() {
    }

    public String getBirth() {
        return birth;
    }

    public int getHeight() {
        return height;
    }

    /**
     * This getter and setIs_reduce_type read and write the reduce_weight_type field under the
     * Is_reduce_type name.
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

    public void setIs_reduce_type(int reduce_weight_type) {
        this.reduce_weight_type = reduce_weight_type;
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

    /**
     * The field order here is the wire order, so a new field must be written and read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(profile_id);
        parcel.writeInt(sex);
        parcel.writeInt(reduce_weight_type);
        parcel.writeString(birth);
        parcel.writeDouble(weight);
        parcel.writeInt(height);
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<DietUserBean> CREATOR = new Parcelable.Creator<DietUserBean>() {

        @Override
        public DietUserBean createFromParcel(Parcel parcel) {
            return new DietUserBean(parcel);
        }

        @Override
        public DietUserBean[] newArray(int i) {
            return new DietUserBean[i];
        }
    };

    /**
     * Reads in the write order. birth may come back null, since writeString accepts null.
     */
    protected DietUserBean(Parcel parcel) {
        profile_id = parcel.readLong();
        sex = parcel.readInt();
        reduce_weight_type = parcel.readInt();
        birth = parcel.readString();
        weight = parcel.readDouble();
        height = parcel.readInt();
    }
}
