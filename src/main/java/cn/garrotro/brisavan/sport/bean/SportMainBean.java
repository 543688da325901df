/*
 * Holds the summary for one date (calories burned and target, distance, steps, time, basal
 * metabolism) together with the list of SportInfoItem entries for that date. It is Parcelable.
 * writeToParcel writes the scalar fields and then the list, and the Parcel constructor reads them
 * back in the same order, using SportInfoItem.CREATOR to rebuild each list element.
 */
package cn.garrotro.brisavan.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 数据
 */

public class SportMainBean implements Parcelable {
    private String date_time; //日期
    private double total_calories; //累计消耗
    private double calories_target; //目标消耗 -
    private int total_distance; //目标运动-里程
    private int total_steps;
    private int total_time; //目标运动-时间
    private double basal_metabolism; //基础代谢 -
    private ArrayList<SportInfoItem> sport_items;

    public double getBasal_metabolism() {
        return basal_metabolism;
    }

    public double getCalories_target() {
        return calories_target;
    }

    public String getDate_time() {
        return date_time;
    }

    /**
     * Returns the stored ArrayList itself, so changes the caller makes show up in this bean and in
     * whatever it parcels later.
     */
    public ArrayList<SportInfoItem> getSport_items() {
        return sport_items;
    }

    public double getTotal_calories() {
        return total_calories;
    }

    public int getTotal_distance() {
        return total_distance;
    }

    public int getTotal_steps() {
        return total_steps;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setBasal_metabolism(double basal_metabolism) {
        this.basal_metabolism = basal_metabolism;
    }

    public void setCalories_target(double calories_target) {
        this.calories_target = calories_target;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setSport_items(ArrayList<SportInfoItem> sport_items) {
        this.sport_items = sport_items;
    }

    public void setTotal_calories(double total_calories) {
        this.total_calories = total_calories;
    }

    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }

    public void setTotal_steps(int total_steps) {
        this.total_steps = total_steps;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public SportMainBean() {
    }

    @Override
    public String toString() {
        // Appending sport_items calls each SportInfoItem's toString. That class does not override
        // toString, so the items print as class name and hash.
        return "SportMainBean{" +
                "date_time='" + date_time + '\'' +
                ", total_calories=" + total_calories +
                ", calories_target=" + calories_target +
                ", total_distance=" + total_distance +
                ", total_steps=" + total_steps +
                ", total_time=" + total_time +
                ", basal_metabolism=" + basal_metabolism +
                ", sport_items=" + sport_items +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The scalar fields go first as string, double, double, int, int, int, double. The
        // constructor reads these same types in the same sequence.
        dest.writeString(this.date_time);
        dest.writeDouble(this.total_calories);
        dest.writeDouble(this.calories_target);
        dest.writeInt(this.total_distance);
        dest.writeInt(this.total_steps);
        dest.writeInt(this.total_time);
        dest.writeDouble(this.basal_metabolism);
        // writeTypedList writes the element count and then each SportInfoItem through its own
        // writeToParcel; a null list is written as -1.
        dest.writeTypedList(this.sport_items);
    }

    protected SportMainBean(Parcel in) {
        this.date_time = in.readString();
        this.total_calories = in.readDouble();
        this.calories_target = in.readDouble();
        this.total_distance = in.readInt();
        this.total_steps = in.readInt();
        this.total_time = in.readInt();
        this.basal_metabolism = in.readDouble();
        // Reads the count and rebuilds each element with SportInfoItem.CREATOR. The -1 written for
        // a null list comes back as null, not as an empty list, so getSport_items can still return
        // null after unparcelling.
        this.sport_items = in.createTypedArrayList(SportInfoItem.CREATOR);
    }

    public static final Creator<SportMainBean> CREATOR = new Creator<SportMainBean>() {
        @Override
        public SportMainBean createFromParcel(Parcel source) {
            return new SportMainBean(source);
        }

        @Override
        public SportMainBean[] newArray(int size) {
            return new SportMainBean[size];
        }
    };
}
