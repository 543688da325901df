/*
 * Carries location and event-count data: a picture string and relation name, latitude and
 * longitude with a position text and a position time, and two int counts. It is Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same eight-field order, and CREATOR
 * rebuilds instances. Its only constructor takes a Parcel, so code outside the package and its
 * subclasses gets instances from CREATOR rather than from new.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OldBehaviorInfo implements Parcelable {

    private String be_followed_pic;
    private String relation_name;
    private double latitude;
    private double longitude;
    private String position;
    private long position_time;
    private int fall_over_times;
    private int manual_times;

    public String getBe_followed_pic() {
        return be_followed_pic;
    }

    /**
     * The accessor names drop the _times suffix: getFall_over and setFall_over read and write
     * fall_over_times, and getManual and setManual do the same for manual_times.
     */
    public int getFall_over() {
        return fall_over_times;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getManual() {
        return manual_times;
    }

    public String getPosition() {
        return position;
    }

    public long getPosition_time() {
        return position_time;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setBe_followed_pic(String be_followed_pic) {
        this.be_followed_pic = be_followed_pic;
    }

    public void setFall_over(int fall_over) {
        this.fall_over_times = fall_over;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setManual(int manual_times) {
        this.manual_times = manual_times;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPosition_time(long position_time) {
        this.position_time = position_time;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    @Override
    public String toString() {
        // Wraps the two double coordinates in single quotes like the strings, and labels the
        // counts fall_over and manual instead of using their field names.
        return "OldBehaviorInfo{" +
                "be_followed_pic='" + be_followed_pic + '\'' +
                ", relation_name='" + relation_name + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", position='" + position + '\'' +
                ", position_time=" + position_time +
                ", fall_over=" + fall_over_times +
                ", manual=" + manual_times +
                '}';
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * one side only makes every later read take another field's bytes.
     */
    protected OldBehaviorInfo(Parcel in) {
        this.be_followed_pic = in.readString();
        this.relation_name = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.position = in.readString();
        this.position_time = in.readLong();
        this.fall_over_times = in.readInt();
        this.manual_times = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.be_followed_pic);
        dest.writeString(this.relation_name);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.position);
        dest.writeLong(this.position_time);
        dest.writeInt(this.fall_over_times);
        dest.writeInt(this.manual_times);
    }

    @Override
    public int describeContents() {
        // 0 declares that the written data holds no special objects such as file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<OldBehaviorInfo> CREATOR = new Parcelable.Creator<OldBehaviorInfo>() {
        @Override
        public OldBehaviorInfo createFromParcel(Parcel source) {
            return new OldBehaviorInfo(source);
        }

        @Override
        public OldBehaviorInfo[] newArray(int size) {
            return new OldBehaviorInfo[size];
        }
    };
}
