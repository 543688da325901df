/*
 * Holds sport totals for a date_time together with its SportInfoItem list, and passes the whole
 * structure through an Android Parcel. writeToParcel writes the scalar fields, then the list
 * through writeTypedList, which calls each item's own writeToParcel. The protected constructor
 * reads the same sequence and rebuilds the list with SportInfoItem.CREATOR. Unlike
 * SportHeadDataBean, total_distance and total_time are int here, so values copied between the two
 * must be cast.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SportMainBean implements Parcelable {
    private String date_time;
    private double total_calories;
    private double calories_target;
    private int total_distance;
    private int total_steps;
    private int total_time;
    private double basal_metabolism;
    /**
     * After unparceling, this holds a new ArrayList built by createTypedArrayList, not the
     * sender's list object. getSport_items returns the stored reference, so edits through it
     * change this bean.
     */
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

    /**
     * A null sport_items is printed as null.
     */
    @Override
    public String toString() {
        // Elements of sport_items print in Object's default class-name-and-hash form, because
        // SportInfoItem has no toString override.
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
        // Scalar order is String, double, double, int, int, int, double. The constructor mirrors
        // it exactly, and the list follows last.
        dest.writeString(this.date_time);
        dest.writeDouble(this.total_calories);
        dest.writeDouble(this.calories_target);
        dest.writeInt(this.total_distance);
        dest.writeInt(this.total_steps);
        dest.writeInt(this.total_time);
        dest.writeDouble(this.basal_metabolism);
        // A null list is written as a -1 length marker and reads back as null, while an empty list
        // reads back as an empty ArrayList. Elements are written without a class name, so every
        // element must be a SportInfoItem, readable by its CREATOR.
        dest.writeTypedList(this.sport_items);
    }

    /**
     * This constructor is needed because the Parcel constructor removes the implicit one.
     * sport_items starts as null.
     */
    public SportMainBean() {
    }

    protected SportMainBean(Parcel in) {
        this.date_time = in.readString();
        this.total_calories = in.readDouble();
        this.calories_target = in.readDouble();
        this.total_distance = in.readInt();
        this.total_steps = in.readInt();
        this.total_time = in.readInt();
        this.basal_metabolism = in.readDouble();
        // This read must come last, because writeToParcel writes the list last. The CREATOR passed
        // here decides how each element is rebuilt.
        this.sport_items = in.createTypedArrayList(SportInfoItem.CREATOR);
    }

    /**
     * The platform finds this field by the name CREATOR, so it must stay public and static.
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<SportMainBean> CREATOR = new Parcelable.Creator<SportMainBean>() {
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
