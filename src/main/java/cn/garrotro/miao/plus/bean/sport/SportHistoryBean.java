/*
 * Groups one record's sport totals with its list of SportInfoItem entries, so the whole record can
 * pass between Android components as a Parcelable. writeToParcel and the Parcel constructor move
 * the fields in one fixed order. The nested list is written as a typed list and rebuilt through
 * SportInfoItem.CREATOR. A field added to the class must be written and read at the same position
 * in both methods, or every later value is read from the wrong place.
 */
package cn.garrotro.miao.plus.bean.sport;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SportHistoryBean implements Parcelable {
    private String date_time;
    private double total_calories;
    private double calories_target;//目标值
    private int total_distance;
    private int total_steps;
    private int total_time;
    private double basal_metabolism;
    /**
     * May stay null; writeTypedList and createTypedArrayList carry a null list across as null.
     */
    private ArrayList<SportInfoItem> sport_items;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public double getTotal_calories() {
        return total_calories;
    }

    public void setTotal_calories(double total_calories) {
        this.total_calories = total_calories;
    }

    public double getCalories_target() {
        return calories_target;
    }

    public void setCalories_target(double calories_target) {
        this.calories_target = calories_target;
    }

    public int getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }

    public int getTotal_steps() {
        return total_steps;
    }

    public void setTotal_steps(int total_steps) {
        this.total_steps = total_steps;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public double getBasal_metabolism() {
        return basal_metabolism;
    }

    public void setBasal_metabolism(double basal_metabolism) {
        this.basal_metabolism = basal_metabolism;
    }

    public ArrayList<SportInfoItem> getSport_items() {
        return sport_items;
    }

    public void setSport_items(ArrayList<SportInfoItem> sport_items) {
        this.sport_items = sport_items;
    }

    /**
     * A null sport_items, as the no-arg constructor leaves it, is printed as null.
     */
    @Override
    public String toString() {
        return "SportHistoryBean{" +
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

    /**
     * Returning 0 marks that none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout, and the Parcel constructor reads them
        // back in exactly this sequence.
        dest.writeString(this.date_time);
        dest.writeDouble(this.total_calories);
        dest.writeDouble(this.calories_target);
        dest.writeInt(this.total_distance);
        dest.writeInt(this.total_steps);
        dest.writeInt(this.total_time);
        dest.writeDouble(this.basal_metabolism);
        // Each item is written through its own writeToParcel, so SportInfoItem's layout nests
        // inside this one.
        dest.writeTypedList(this.sport_items);
    }

    /**
     * Leaves every number at zero and date_time and sport_items null.
     */
    public SportHistoryBean() {
    }

    /**
     * Reads must keep writeToParcel's order; swapping total_steps and total_time here would
     * silently exchange those two values, since both are ints.
     */
    protected SportHistoryBean(Parcel in) {
        this.date_time = in.readString();
        this.total_calories = in.readDouble();
        this.calories_target = in.readDouble();
        this.total_distance = in.readInt();
        this.total_steps = in.readInt();
        this.total_time = in.readInt();
        this.basal_metabolism = in.readDouble();
        // Rebuilds the list as a new ArrayList whose elements are made by SportInfoItem.CREATOR.
        this.sport_items = in.createTypedArrayList(SportInfoItem.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<SportHistoryBean> CREATOR = new Creator<SportHistoryBean>() {
        @Override
        public SportHistoryBean createFromParcel(Parcel source) {
            return new SportHistoryBean(source);
        }

        @Override
        public SportHistoryBean[] newArray(int size) {
            return new SportHistoryBean[size];
        }
    };
}
