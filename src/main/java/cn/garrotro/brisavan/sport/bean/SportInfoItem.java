/*
 * Describes one sport item: its name, count, distance, icon and GPS icon URLs, item id, calories,
 * type, speed, device identifiers and data source. It implements Parcelable so it can travel on
 * its own or inside SportMainBean's typed list. writeToParcel and the Parcel constructor handle
 * the twelve fields in one fixed order.
 */
package cn.garrotro.brisavan.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运动信息
 */
public class SportInfoItem implements Parcelable {
    private String items_name;
    private int times;
    private int distance; //里程
    private String image_url; //图标链接
    private int items_id; //运动项目（id）
    private String gps_url; //GPS图标链接
    private double calories; //卡路里
    /**
     * The value is stored and parcelled exactly as given; nothing in this class restricts it to
     * the two values its note lists.
     */
    private int type; //0无传感器 1有传感器
    private double speed; //平均速度
    private String device_sn; //设备号
    private String device_no;
    private String data_source;

    public double getCalories() {
        return calories;
    }

    public String getData_source() {
        return data_source;
    }

    public String getDevice_no() {
        return device_no;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public int getDistance() {
        return distance;
    }

    public String getGps_url() {
        return gps_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getItems_id() {
        return items_id;
    }

    public String getItems_name() {
        return items_name;
    }

    public double getSpeed() {
        return speed;
    }

    public int getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setGps_url(String gps_url) {
        this.gps_url = gps_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setItems_id(int items_id) {
        this.items_id = items_id;
    }

    public void setItems_name(String items_name) {
        this.items_name = items_name;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SportInfoItem() {
    }

    @Override
    public int describeContents() {
        // Zero, because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Fixed order: string, int, int, string, int, string, double, int, double, then three
        // strings. The constructor mirrors it. Swapping two writes of the same type silently swaps
        // those values, and swapping writes of different types misreads every later field.
        dest.writeString(this.items_name);
        dest.writeInt(this.times);
        dest.writeInt(this.distance);
        dest.writeString(this.image_url);
        dest.writeInt(this.items_id);
        dest.writeString(this.gps_url);
        dest.writeDouble(this.calories);
        dest.writeInt(this.type);
        dest.writeDouble(this.speed);
        dest.writeString(this.device_sn);
        dest.writeString(this.device_no);
        dest.writeString(this.data_source);

    }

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
     * Used by Android for single instances and by SportMainBean's createTypedArrayList to rebuild
     * each list element, so its name and signature must not change.
     */
    public static final Parcelable.Creator<SportInfoItem> CREATOR = new Parcelable.Creator<SportInfoItem>() {
        @Override
        public SportInfoItem createFromParcel(Parcel source) {
            return new SportInfoItem(source);
        }

        @Override
        public SportInfoItem[] newArray(int size) {
            // Gives an array of nulls of the requested size for Parcel to fill.
            return new SportInfoItem[size];
        }
    };
}
