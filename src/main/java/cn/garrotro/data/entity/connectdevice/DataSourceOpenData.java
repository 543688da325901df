/*
 * Holds the details that identify one device connection: connect and link types, serial and
 * number, display name and a receiver action string. It is Parcelable, so it can be passed between
 * Android components. Callers fill it through the setters, or CREATOR rebuilds it from a Parcel.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order, with ints
 * and strings interleaved.
 */
package cn.garrotro.data.entity.connectdevice;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSourceOpenData implements Parcelable {
    /**
     * connect_type : 0
     * device_sn :
     * device_no :
     * link_type : 0
     * device_name :
     * receiver_action :
     */

    private int connect_type;
    private String device_sn;
    private String device_no;
    private int link_type;//连接方式
    private String device_name;
    private String receiver_action;

    public int getConnect_type() {
        return connect_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_no() {
        return device_no;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getReceiver_action() {
        return receiver_action;
    }

    public void setConnect_type(int connect_type) {
        this.connect_type = connect_type;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public void setReceiver_action(String receiver_action) {
        this.receiver_action = receiver_action;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order int, string, string, int, string, string is the whole wire format. A new
        // field must be appended here and at the same position in the Parcel constructor, or every
        // later field is read from the wrong slot.
        dest.writeInt(this.connect_type);
        dest.writeString(this.device_sn);
        dest.writeString(this.device_no);
        dest.writeInt(this.link_type);
        dest.writeString(this.device_name);
        dest.writeString(this.receiver_action);
    }

    public DataSourceOpenData() {
    }

    /**
     * Reads the fields back in exactly writeToParcel's order. writeString and readString
     * round-trip null, so unset strings stay null.
     */
    protected DataSourceOpenData(Parcel in) {
        this.connect_type = in.readInt();
        this.device_sn = in.readString();
        this.device_no = in.readString();
        this.link_type = in.readInt();
        this.device_name = in.readString();
        this.receiver_action = in.readString();
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR, and the framework
     * looks it up by that name when unparcelling.
     */
    public static final Creator<DataSourceOpenData> CREATOR = new Creator<DataSourceOpenData>() {
        public DataSourceOpenData createFromParcel(Parcel source) {
            return new DataSourceOpenData(source);
        }

        public DataSourceOpenData[] newArray(int size) {
            return new DataSourceOpenData[size];
        }
    };
}
