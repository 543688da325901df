/*
 * Carries a current activity snapshot of calories, timestamp, steps, sport count and distance, and
 * can be written to and rebuilt from an Android Parcel. writeToParcel writes the five fields in a
 * fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package cn.garrotro.brisavan.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jalvovio.lib.model.DataBean;

/**
 * 当前运动信息
 */
public class SportCurrentBean implements DataBean {
    public double calories; //卡路里
    public long   timestamp;  //时间戳
    public int    steps;   //步数
    public int    sport_times; //运动次数
    public double distance;//距离

    /**
     * Kept alongside the Parcel constructor so the bean can also be created empty and filled
     * through its setters.
     */
    public SportCurrentBean() {}

    public double getCalories() {
        return calories;
    }

    public double getDistance() {
        return distance;
    }

    public int getSport_times() {
        return sport_times;
    }

    public int getSteps() {
        return steps;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setSport_times(int sport_times) {
        this.sport_times = sport_times;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the reading constructor: double, long, int, int, double. Swapping
        // steps and distance here would make the reader read an int where a double was written,
        // shifting and corrupting every later field.
        parcel.writeDouble(calories);
        parcel.writeLong(timestamp);
        parcel.writeInt(steps);
        parcel.writeInt(sport_times);
        parcel.writeDouble(distance);
    }
    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<SportCurrentBean> CREATOR = new Parcelable.Creator<SportCurrentBean>() {
        @Override
        public SportCurrentBean createFromParcel(Parcel parcel) {
            return new SportCurrentBean(parcel);
        }

        @Override
        public SportCurrentBean[] newArray(int i) {
            return new SportCurrentBean[i];
        }
    };

    protected SportCurrentBean(Parcel in){
        calories = in.readDouble();
        timestamp = in.readLong();
        steps = in.readInt();
        sport_times = in.readInt();
        distance = in.readDouble();
    }
}
