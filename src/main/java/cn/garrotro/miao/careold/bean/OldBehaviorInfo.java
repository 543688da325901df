/*
 * Carries one behavior snapshot for a followed person: a picture and relation name, a
 * latitude/longitude point with position text and a timestamp, and two counters. It implements
 * Parcelable. The Parcel constructor reads the eight fields in the same order writeToParcel writes
 * them, and CREATOR calls that constructor. toString prints every field.
 */
package cn.garrotro.miao.careold.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OldBehaviorInfo implements Parcelable {

    private String be_followed_pic;
    private String relation_name;
    private double latitude;
    private double longitude;
    private String position;
    /**
     * This value is stored as a long and written with writeLong. Its unit is not fixed in this
     * class.
     */
    private long position_time;

    /**
     * The accessors for these two counts are named getFall_over/setFall_over and
     * getManual/setManual, not after the fields themselves.
     */
    private int fall_over_times;
    private int manual_times;

    /**
     * Reads must mirror writeToParcel: two strings, two doubles, a string, a long, then two ints.
     * Any change to one order needs the same change in the other.
     */
    protected OldBehaviorInfo(Parcel in) {
        be_followed_pic = in.readString();
        relation_name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        position = in.readString();
        position_time = in.readLong();
        fall_over_times = in.readInt();
        manual_times = in.readInt();
    }

    public static final Creator<OldBehaviorInfo> CREATOR = new Creator<OldBehaviorInfo>() {
        @Override
        public OldBehaviorInfo createFromParcel(Parcel in) {
            return new OldBehaviorInfo(in);
        }

        @Override
        public OldBehaviorInfo[] newArray(int size) {
            return new OldBehaviorInfo[size];
        }
    };

    public String getBe_followed_pic() {
        return be_followed_pic;
    }

    public void setBe_followed_pic(String be_followed_pic) {
        this.be_followed_pic = be_followed_pic;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public long getPosition_time() {
        return position_time;
    }

    public void setPosition_time(long position_time) {
        this.position_time = position_time;
    }

    public int getFall_over() {
        return fall_over_times;
    }

    public void setFall_over(int fall_over) {
        this.fall_over_times = fall_over;
    }

    public int getManual() {
        return manual_times;
    }

    public void setManual(int manual) {
        this.manual_times = manual;
    }

    @Override
    public String toString() {
        // Latitude and longitude are printed inside single quotes like the strings, for example
        // latitude='30.5'. The time and the counters are printed bare.
        return "OldBehaviorInfo{" +
                "be_followed_pic='" + be_followed_pic + '\'' +
                ", relation_name='" + relation_name + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", position='" + position + '\'' +
                ", position_time=" + position_time +
                ", fall_over=" + fall_over_times +
                ", manual=" + manual_times +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(be_followed_pic);
        dest.writeString(relation_name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(position);
        dest.writeLong(position_time);
        dest.writeInt(fall_over_times);
        dest.writeInt(manual_times);
    }
}
