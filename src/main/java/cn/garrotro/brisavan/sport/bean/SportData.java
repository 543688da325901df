/*
 * Holds the figures of one exercise session: average speed, distance, elapsed milliseconds,
 * calories, a location string and a GPS flag. It implements Parcelable so these values can move
 * between Android components. Values arrive either through the setters or through the Parcel
 * constructor. writeToParcel and that constructor must handle the six fields in the same order and
 * with the same widths.
 */
package cn.garrotro.brisavan.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提示数据
 */
public class SportData implements Parcelable {

    /**
     * 平均速度
     **/
    private float avSpeed;
    /**
     * 里程
     **/
    private float distance;
    /**
     * 运动时间 毫秒
     **/
    private long sportTime;
    /**
     * 总卡路里
     **/
    private float kcal;
    /**
     * 位置
     **/
    private String location;

    /**
     * 是否需要连接GPS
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

    public SportData() {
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
        // The write order is the wire format: float, float, long, float, string, byte. The Parcel
        // constructor reads that same sequence, so a new field must be added at the same position
        // in both.
        dest.writeFloat(this.avSpeed);
        dest.writeFloat(this.distance);
        dest.writeLong(this.sportTime);
        dest.writeFloat(this.kcal);
        dest.writeString(this.location);
        dest.writeByte(this.isNeedGps ? (byte) 1 : (byte) 0);
    }

    protected SportData(Parcel in) {
        this.avSpeed = in.readFloat();
        this.distance = in.readFloat();
        this.sportTime = in.readLong();
        this.kcal = in.readFloat();
        this.location = in.readString();
        // The flag was written as 1 or 0, and any nonzero byte reads back as true.
        this.isNeedGps = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must stay
     * public and static under that name.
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
