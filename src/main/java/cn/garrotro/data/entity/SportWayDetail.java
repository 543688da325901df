/*
 * Describes one activity item with a numeric factor, an item id, icon and name strings, a GPS flag
 * held as an int and a data source label, and makes it Parcelable. The no-arg constructor keeps
 * mei_degreasing at its 3.5 default, while the Parcel constructor replaces it with whatever value
 * was written. SportWayItem carries lists of these.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SportWayDetail implements Parcelable {

    /**
     * 3.5 applies only to objects built with the no-arg constructor and left unset; an explicit
     * setMei_degreasing or a parcel read overrides it.
     */
    private double mei_degreasing = 3.5;
    private int item_id;
    private String icon;
    private String name;
    /**
     * The GPS flag is an int rather than a boolean, so callers compare its value instead of
     * testing it directly.
     */
    private int is_gps;

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    private String data_source;


    public double getMei_degreasing() {
        return mei_degreasing;
    }

    public void setMei_degreasing(double mei_degreasing) {
        this.mei_degreasing = mei_degreasing;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_gps() {
        return is_gps;
    }

    public void setIs_gps(int is_gps) {
        this.is_gps = is_gps;
    }

    @Override
    public String toString() {
        return "SportWayDetail{" +
                "mei_degreasing=" + mei_degreasing +
                ", item_id=" + item_id +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", is_gps=" + is_gps +
                ", data_source='" + data_source + '\'' +
                '}';
    }

    public SportWayDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is double, int, String, String, int, String; data_source goes last even though
        // it is declared mid-class, and the Parcel constructor must mirror this order exactly.
        dest.writeDouble(this.mei_degreasing);
        dest.writeInt(this.item_id);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeInt(this.is_gps);
        dest.writeString(this.data_source);
    }

    protected SportWayDetail(Parcel in) {
        this.mei_degreasing = in.readDouble();
        this.item_id = in.readInt();
        this.icon = in.readString();
        this.name = in.readString();
        this.is_gps = in.readInt();
        this.data_source = in.readString();
    }

    public static final Parcelable.Creator<SportWayDetail> CREATOR = new Parcelable.Creator<SportWayDetail>() {
        @Override
        public SportWayDetail createFromParcel(Parcel source) {
            return new SportWayDetail(source);
        }

        @Override
        public SportWayDetail[] newArray(int size) {
            return new SportWayDetail[size];
        }
    };
}
