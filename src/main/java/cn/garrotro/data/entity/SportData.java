/*
 * Holds a summary of a sport session: average speed, distance, elapsed time, calories, a location
 * string and a GPS flag. It moves through an Android Parcel, with writeToParcel and the protected
 * Parcel constructor mirroring each other field by field. toString renders all six fields on one
 * line.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SportData implements Parcelable {
    private float avSpeed; //平均速度
    private float distance; //里程
    private long sportTime; //运动时间
    private float kcal; //卡路里消耗
    private String location; //位置信息
    /**
     * The flag defaults to false until setNeedGps is called. Its getter is isNeedGps and its
     * setter is setNeedGps.
     */
    private boolean isNeedGps;


    public float getAvSpeed() {
        return avSpeed;
    }

    public float getDistance() {
        return distance;
    }

    public float getKcal() {
        return kcal;
    }

    public String getLocation() {
        return location;
    }

    public long getSportTime() {
        return sportTime;
    }

    public boolean isNeedGps() {
        return isNeedGps;
    }

    public void setAvSpeed(float avSpeed) {
        this.avSpeed = avSpeed;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setKcal(float kcal) {
        this.kcal = kcal;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNeedGps(boolean needGps) {
        isNeedGps = needGps;
    }

    public void setSportTime(long sportTime) {
        this.sportTime = sportTime;
    }

    @Override
    public String toString() {
        return "SportData{" +
                "avSpeed=" + avSpeed +
                ", distance=" + distance +
                ", sportTime=" + sportTime +
                ", kcal=" + kcal +
                ", location='" + location + '\'' +
                ", isNeedGps=" + isNeedGps +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is float, float, long, float, String, byte. The constructor must read them
        // with the same types in the same order, or every value after the first mismatch is
        // misread.
        dest.writeFloat(this.avSpeed);
        dest.writeFloat(this.distance);
        dest.writeLong(this.sportTime);
        dest.writeFloat(this.kcal);
        dest.writeString(this.location);
        // The boolean is written as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isNeedGps ? (byte) 1 : (byte) 0);
    }

    /**
     * This constructor is needed because declaring the Parcel constructor removes the implicit
     * one. Fields start at 0, null and false.
     */
    public SportData() {
    }

    protected SportData(Parcel in) {
        this.avSpeed = in.readFloat();
        this.distance = in.readFloat();
        this.sportTime = in.readLong();
        this.kcal = in.readFloat();
        this.location = in.readString();
        // Reading with != 0 rather than == 1 makes any nonzero byte count as true.
        this.isNeedGps = in.readByte() != 0;
    }

    /**
     * The platform looks up this field by the name CREATOR. newArray returns a sized array whose
     * slots are all null.
     */
    public static final Parcelable.Creator<SportData> CREATOR = new Parcelable.Creator<SportData>() {
        @Override
        public SportData createFromParcel(Parcel source) {
            return new SportData(source);
        }

        @Override
        public SportData[] newArray(int size) {
            return new SportData[size];
        }
    };
}
