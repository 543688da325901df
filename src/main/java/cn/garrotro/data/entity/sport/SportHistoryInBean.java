/*
 * Carries a summary of totals (calories, calorie target, distance, steps, time and basal
 * metabolism) for a date string, plus a list of SportInfoItem entries. It implements Parcelable so
 * it can be passed between Android components. writeToParcel and the protected Parcel constructor,
 * reached through CREATOR, must handle the fields in exactly the same order and with matching
 * types. The item list is written last and rebuilt with SportInfoItem.CREATOR, so the parcel
 * layouts of both classes must stay in step.
 */
package cn.garrotro.data.entity.sport;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SportHistoryInBean  implements Parcelable {

    private String date_time;
    private double total_calories;
    private double calories_target;
    private int total_distance;
    private int total_steps;
    private int total_time;
    private double basal_metabolism;
    /**
     * Held by reference: getSport_items returns this same ArrayList, so a caller that modifies it
     * modifies this bean.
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
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel; renaming or removing it breaks unparceling.
     */
    public static final Creator<SportHistoryInBean> CREATOR = new Creator<SportHistoryInBean>() {
        @Override
        public SportHistoryInBean createFromParcel(Parcel in) {
            return new SportHistoryInBean(in);
        }

        @Override
        public SportHistoryInBean[] newArray(int size) {
            return new SportHistoryInBean[size];
        }
    };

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
     * Leaves sport_items null and the numbers at 0. writeTypedList accepts a null list, and
     * createTypedArrayList restores it as null.
     */
    public SportHistoryInBean() {
    }


    @Override
    public int describeContents() {
        // 0 means the parcel flags no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is one string, two doubles, three ints, one double, then the typed list. A
        // new field must be added at the same position in the constructor below.
        dest.writeString(date_time);
        dest.writeDouble(total_calories);
        dest.writeDouble(calories_target);
        dest.writeInt(total_distance);
        dest.writeInt(total_steps);
        dest.writeInt(total_time);
        dest.writeDouble(basal_metabolism);
        dest.writeTypedList(sport_items);


    }
    protected SportHistoryInBean(Parcel in) {
        date_time = in.readString();
        total_calories = in.readDouble();
        calories_target = in.readDouble();
        total_distance = in.readInt();
        total_steps = in.readInt();
        total_time = in.readInt();
        basal_metabolism = in.readDouble();
        sport_items = in.createTypedArrayList(SportInfoItem.CREATOR);
    }
}
