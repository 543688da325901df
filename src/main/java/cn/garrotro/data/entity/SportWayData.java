/*
 * Describes one selectable activity way: its name, whether it supports GPS and an int icon
 * reference. It is a Parcelable so it can travel between Android components, and its values are
 * written and read back in the same fixed order.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运动方式封装数据模型
 */
public class SportWayData implements Parcelable {

    //运动方式
    private String sportWay;

    //是否支持gps--false:不支持，true:支持
    private boolean isSupportGps;

    //运动方式图片
    private int sportWayIcon;

    public String getSportWay() {
        return sportWay;
    }

    public void setSportWay(String sportWay) {
        this.sportWay = sportWay;
    }

    public boolean isSupportGps() {
        return isSupportGps;
    }

    /**
     * The setter drops the is prefix, so with the isSupportGps getter the bean property is
     * supportGps.
     */
    public void setSupportGps(boolean supportGps) {
        isSupportGps = supportGps;
    }

    public int getSportWayIcon() {
        return sportWayIcon;
    }

    public void setSportWayIcon(int sportWayIcon) {
        this.sportWayIcon = sportWayIcon;
    }

    @Override
    public String toString() {
        return "SportWayData{" +
                "sportWay='" + sportWay + '\'' +
                ", isSupportGps=" + isSupportGps +
                ", sportWayIcon=" + sportWayIcon +
                '}';
    }

    public SportWayData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sportWay);
        // The flag is stored as byte 1 or 0; the Parcel constructor treats any non-zero byte as
        // true, which keeps writing and reading symmetric.
        dest.writeByte(this.isSupportGps ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sportWayIcon);
    }

    /**
     * Reads String, byte, int in the order writeToParcel wrote them; a new field must be added at
     * the same position in both methods.
     */
    protected SportWayData(Parcel in) {
        this.sportWay = in.readString();
        this.isSupportGps = in.readByte() != 0;
        this.sportWayIcon = in.readInt();
    }

    public static final Parcelable.Creator<SportWayData> CREATOR = new Parcelable.Creator<SportWayData>() {
        @Override
        public SportWayData createFromParcel(Parcel source) {
            return new SportWayData(source);
        }

        @Override
        public SportWayData[] newArray(int size) {
            return new SportWayData[size];
        }
    };
}
