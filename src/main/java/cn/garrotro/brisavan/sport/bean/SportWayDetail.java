/*
 * Describes one sport way: the mei_degreasing value, type number, icon URL, name, a GPS int, a
 * favourites flag, an item id and a data source. It is Parcelable, and writeToParcel and the
 * Parcel constructor move all eight fields in one order. Several accessors use names other than
 * their fields: getIcon for icon_url, getName for type_name and getIs_gps for gps.
 */
package cn.garrotro.brisavan.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SportWayDetail implements Parcelable {
    /**
     * Instances made with the no-argument constructor start at 3.5, and the Parcel constructor
     * overwrites it with the parcelled value.
     */
    private double mei_degreasing = 3.5;//每公里的脂肪量
    private int type_no;
    private String icon_url;
    private String type_name;
    private int gps; //是否需要连接GPS设备
    private boolean favourites;  //是否收藏
    /** The app's own sport list (cn.garrotro.miao.sport) names a way by item_id and the device it counts on by data_source. */
    private int item_id;
    private String data_source;

    @Override
    public String toString() {
        // Prints only the first six fields, leaving out item_id and data_source, and wraps the
        // favourites boolean in quotes like a string.
        return "SportWayDetail{" +
                "mei_degreasing=" + mei_degreasing +
                ", type_no=" + type_no +
                ", icon_url='" + icon_url + '\'' +
                ", type_name='" + type_name + '\'' +
                ", gps=" + gps +
                ", favourites='" + favourites + '\'' +
                '}';
    }

    public boolean getFavourites() {
        return favourites;
    }

    public String getIcon() {
        return icon_url;
    }

    public int getIs_gps() {
        return gps;
    }

    public double getMei_degreasing() {
        return mei_degreasing;
    }

    public String getName() {
        return type_name;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public int getType_no() {
        return type_no;
    }

    public void setFavourites(boolean favourites) {
        this.favourites = favourites;
    }

    public void setIcon(String icon) {
        this.icon_url = icon;
    }

    public void setIs_gps(int is_gps) {
        this.gps = is_gps;
    }

    public void setMei_degreasing(double mei_degreasing) {
        this.mei_degreasing = mei_degreasing;
    }

    public void setName(String name) {
        this.type_name = name;
    }

    public void setType_no(int type_no) {
        this.type_no = type_no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Six values in this order, favourites as a single byte, 1 or 0, then item_id and data_source. The Parcel
     * constructor must read the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The actual sequence is double, int, string, string, int, byte, int, string, eight values
        // in all. The constructor reads the same eight in the same order.
        dest.writeDouble(this.mei_degreasing);
        dest.writeInt(this.type_no);
        dest.writeString(this.icon_url);
        dest.writeString(this.type_name);
        dest.writeInt(this.gps);
        dest.writeByte((byte)(this.favourites ? 1 : 0));
        dest.writeInt(this.item_id);
        dest.writeString(this.data_source);
    }

    protected SportWayDetail(Parcel in) {
        this.mei_degreasing = in.readDouble();
        this.type_no = in.readInt();
        this.icon_url = in.readString();
        this.type_name = in.readString();
        this.gps = in.readInt();
        // Any nonzero byte restores true.
        this.favourites = in.readByte() != 0;
        this.item_id = in.readInt();
        this.data_source = in.readString();
    }

    /**
     * Android finds this field by its exact name, so it must remain public, static and called
     * CREATOR.
     */
    public static final Creator<SportWayDetail> CREATOR = new Creator<SportWayDetail>() {
        @Override
        public SportWayDetail createFromParcel(Parcel source) {
            return new SportWayDetail(source);
        }

        @Override
        public SportWayDetail[] newArray(int size) {
            return new SportWayDetail[size];
        }
    };

    public SportWayDetail() {
    }
}
