/*
 * Holds the fields of one item in SportHistoryBean's list and flattens them into a Parcel as part
 * of that list. Fields go out in writeToParcel and come back in the Parcel constructor in the same
 * order. Neither names nor types are recorded in the parcel, so the two sequences must match
 * exactly. No setter validates its input.
 */
package cn.garrotro.miao.plus.bean.sport;

import android.os.Parcel;
import android.os.Parcelable;

public class SportInfoItem implements Parcelable {
    private String items_name;
    private int times;
    private int distance;
    private String image_url;
    private int items_id;
    private String gps_url;
    private double calories;
    private int type;
    private double speed;
    private String device_sn;//设备数据追踪
    private String device_no;//设备数据追踪
    private String data_source;//设备数据追踪

    public String getItems_name() {
        return items_name;
    }

    public void setItems_name(String items_name) {
        this.items_name = items_name;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getItems_id() {
        return items_id;
    }

    public void setItems_id(int items_id) {
        this.items_id = items_id;
    }

    public String getGps_url() {
        return gps_url;
    }

    public void setGps_url(String gps_url) {
        this.gps_url = gps_url;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    /**
     * Zero means that none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings, ints and doubles are interleaved here, so reading them in another order
        // misreads the data rather than only swapping values, because the types take different
        // amounts of space.
        dest.writeString(this.items_name);
        dest.writeInt(this.times);
        dest.writeInt(this.distance);
        dest.writeString(this.image_url);
        dest.writeInt(this.items_id);
        dest.writeString(this.gps_url);
        dest.writeDouble(this.calories);
        dest.writeInt(this.type);
        dest.writeDouble(this.speed);
        // The three tracking strings are written last, so the constructor must read them last too,
        // in the order device_sn, device_no, data_source.
        dest.writeString(this.device_sn);
        dest.writeString(this.device_no);
        dest.writeString(this.data_source);
    }

    /**
     * Leaves the strings null and the numbers zero; a null string is written and read back as
     * null.
     */
    public SportInfoItem() {
    }

    /**
     * Called through CREATOR for each element when SportHistoryBean rebuilds its list.
     */
    protected SportInfoItem(Parcel in) {
        this.items_name = in.readString();
        this.times = in.readInt();
        this.distance = in.readInt();
        this.image_url = in.readString();
        this.items_id = in.readInt();
        this.gps_url = in.readString();
        this.calories = in.readDouble();
        this.type = in.readInt();
        this.speed = in.readDouble();
        this.device_sn = in.readString();
        this.device_no = in.readString();
        this.data_source = in.readString();
    }

    /**
     * createTypedArrayList in SportHistoryBean uses this to build each element of the list.
     */
    public static final Creator<SportInfoItem> CREATOR = new Creator<SportInfoItem>() {
        @Override
        public SportInfoItem createFromParcel(Parcel source) {
            return new SportInfoItem(source);
        }

        @Override
        public SportInfoItem[] newArray(int size) {
            return new SportInfoItem[size];
        }
    };
}
