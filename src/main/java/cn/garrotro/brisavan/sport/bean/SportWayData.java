/*
 * Carries a sport way's name, a GPS support flag and an icon id as a Parcelable. writeToParcel and
 * the Parcel constructor agree on the order string, byte, int.
 */
package cn.garrotro.brisavan.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * “开始”时运动方式的相关参数
 */

public class SportWayData implements Parcelable {

    /**运动方式**/
    private String sportWay;
    /**是否支持GPS**/
    private boolean isSupportGps;
    /**运动方式icon**/
    private int sportWayIcon;

    public String getSportWay() {
        return sportWay;
    }

    /**
     * The icon is held as an int rather than a URL string, unlike the icon fields in the other
     * beans.
     */
    public int getSportWayIcon() {
        return sportWayIcon;
    }

    public boolean isSupportGps() {
        return isSupportGps;
    }

    public void setSportWay(String sportWay) {
        this.sportWay = sportWay;
    }

    public void setSportWayIcon(int sportWayIcon) {
        this.sportWayIcon = sportWayIcon;
    }

    public void setSupportGps(boolean supportGps) {
        isSupportGps = supportGps;
    }

    public SportWayData() {
    }

    @Override
    public String toString() {
        return "SportWayData{" +
                "sportWay='" + sportWay + '\'' +
                ", isSupportGps=" + isSupportGps +
                ", sportWayIcon=" + sportWayIcon +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sportWay);
        // The flag is sent as a single byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isSupportGps ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sportWayIcon);
    }

    protected SportWayData(Parcel in) {
        this.sportWay = in.readString();
        this.isSupportGps = in.readByte() != 0;
        this.sportWayIcon = in.readInt();
    }

    /**
     * Android looks this field up by name when unmarshalling, so its name and modifiers must stay
     * as they are.
     */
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
