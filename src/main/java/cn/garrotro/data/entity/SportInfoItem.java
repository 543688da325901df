/*
 * Describes one sport item: a name, counts, distance, calories, speed, type, image and GPS
 * strings, and the source device. It supports both Java serialization and Android Parcel transfer.
 * Java serialization lets it travel inside SportHeadDataBean's list. Parcel support lets
 * SportMainBean write its list with writeTypedList and rebuild it through this class's CREATOR.
 * The Parcel format is the fixed sequence in writeToParcel, which the protected constructor
 * mirrors.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SportInfoItem implements Serializable ,Parcelable{
    private String items_name;
    private int times;
    /**
     * distance is an int here, while calories and speed are double. Assigning a fractional
     * distance to it needs a cast that drops the fraction.
     */
    private int distance;
    private String image_url;
    private int items_id;
    private String gps_url;
    private double calories;
    /**
     * type is a plain int with no named constants or range check here, so any value, including
     * negatives, round-trips through a Parcel unchanged.
     */
    private int type;
    private double speed;
    private String device_sn;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve fields with no count or tag. Each int and double must be read back with
        // readInt or readDouble at the same position. SportMainBean writes these records back to
        // back in its list, so a single mismatch here garbles every later item as well as the
        // totals.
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

    /**
     * This constructor is needed because declaring the Parcel constructor removes the implicit
     * one, and the class is created directly as well. Fields start at 0 and null.
     */
    public SportInfoItem() {
    }

    /**
     * Reads values in exactly the write order: String, int, int, String, int, String, double, int,
     * double, then three Strings. A String that was written as null reads back as null.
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
     * SportMainBean passes this CREATOR to createTypedArrayList, which calls createFromParcel once
     * per list element. The platform finds it by the name CREATOR, so it must stay public and
     * static.
     */
    public static final Parcelable.Creator<SportInfoItem> CREATOR = new Parcelable.Creator<SportInfoItem>() {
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
