/*
 * Describes one device entry as listed in a DeviceInfo page. It carries identity strings, display
 * name, logo, tips, link and connect types, an id, two long timestamps, a commodity serial, and a
 * list of FunctionInfo entries. As a Parcelable, writeToParcel flattens the eleven scalar fields
 * and then the function list. The Parcel constructor reads them back in that same order and
 * rebuilds the list through FunctionInfo's class loader. toString prints every field for logging.
 */
package cn.garrotro.data.entity.connectdevice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DeviceData implements Parcelable{

    private String device_sn;
    private String device_no;
    private String tips;
    private int link_type;
    private String device_name;
    private long update_time;
    private String logo;//链接
    private int connect_type;//连接方式
    private int id;
    private long current_time;
    private String commodity_sn;
    /**
     * Null until set, but always a non-null list after unparcelling, because the Parcel
     * constructor allocates a fresh list before reading into it.
     */
    private List<FunctionInfo> function_info;

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public int getConnect_type() {
        return connect_type;
    }

    public long getCurrent_time() {
        return current_time;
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

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this object.
     */
    public List<FunctionInfo> getFunction_info() {
        return function_info;
    }

    public int getId() {
        return id;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLogo() {
        return logo;
    }

    public String getTips() {
        return tips;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public void setConnect_type(int connect_type) {
        this.connect_type = connect_type;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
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

    public void setFunction_info(List<FunctionInfo> function_info) {
        this.function_info = function_info;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        return "DeviceData{" +
                "device_sn='" + device_sn + '\'' +
                ", device_no='" + device_no + '\'' +
                ", tips='" + tips + '\'' +
                ", link_type=" + link_type +
                ", device_name='" + device_name + '\'' +
                ", update_time=" + update_time +
                ", logo='" + logo + '\'' +
                ", connect_type=" + connect_type +
                ", id=" + id +
                ", current_time=" + current_time +
                ", commodity_sn='" + commodity_sn + '\'' +
                ", function_info=" + function_info +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format and must match the Parcel constructor line for line.
        // update_time and current_time use writeLong, so they must be read with readLong.
        dest.writeString(this.device_sn);
        dest.writeString(this.device_no);
        dest.writeString(this.tips);
        dest.writeInt(this.link_type);
        dest.writeString(this.device_name);
        dest.writeLong(this.update_time);
        dest.writeString(this.logo);
        dest.writeInt(this.connect_type);
        dest.writeInt(this.id);
        dest.writeLong(this.current_time);
        dest.writeString(this.commodity_sn);
        // writeList writes each element with its class name followed by its own Parcelable data. A
        // null list is written as length -1, and readList then adds nothing, so null comes back as
        // an empty list.
        dest.writeList(this.function_info);
    }

    public DeviceData() {
    }

    protected DeviceData(Parcel in) {
        this.device_sn = in.readString();
        this.device_no = in.readString();
        this.tips = in.readString();
        this.link_type = in.readInt();
        this.device_name = in.readString();
        this.update_time = in.readLong();
        this.logo = in.readString();
        this.connect_type = in.readInt();
        this.id = in.readInt();
        this.current_time = in.readLong();
        this.commodity_sn = in.readString();
        // readList appends into an existing list rather than returning one, so the list must be
        // allocated first.
        this.function_info = new ArrayList<FunctionInfo>();
        // FunctionInfo's class loader lets the Parcel resolve FunctionInfo.CREATOR for each
        // element it reads.
        in.readList(this.function_info, FunctionInfo.class.getClassLoader());
    }

    /**
     * Public static CREATOR found by name when a DeviceData is unparcelled, including when it sits
     * inside a Bundle or Intent.
     */
    public static final Creator<DeviceData> CREATOR = new Creator<DeviceData>() {
        public DeviceData createFromParcel(Parcel source) {
            return new DeviceData(source);
        }

        public DeviceData[] newArray(int size) {
            return new DeviceData[size];
        }
    };
}
