/*
 * Holds one connected device as it is listed to the user: identifiers, name, logo, tips,
 * connection and link type, two timestamps and the list of functions it offers as FunctionInfo
 * objects. It is Parcelable so a device can be passed between Android components. writeToParcel
 * flattens every field in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order, including the nested FunctionInfo list. toString
 * prints every field for logging.
 */
package cn.garrotro.miao.plus.bean.connectdevice;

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
    private String logo;
    private int connect_type;
    private int id;
    private long current_time;
    private String commodity_sn;
    /**
     * The getter and setter hand out and store this list reference itself, so a caller changing
     * the list through either one changes what this object holds.
     */
    private List<FunctionInfo> function_info;//设备功能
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

    public String getDevice_sn() {
        return device_sn;
    }
    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }
    public String getDevice_no() {
        return device_no;
    }
    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }
    public String getTips() {
        return tips;
    }
    public void setTips(String tips) {
        this.tips = tips;
    }
    public int getLink_type() {
        return link_type;
    }
    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }
    public String getDevice_name() {
        return device_name;
    }
    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }
    public long getUpdate_time() {
        return update_time;
    }
    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public int getConnect_type() {
        return connect_type;
    }
    public void setConnect_type(int connect_type) {
        this.connect_type = connect_type;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public long getCurrent_time() {
        return current_time;
    }
    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }
    public String getCommodity_sn() {
        return commodity_sn;
    }
    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }
    public List<FunctionInfo> getFunction_info() {
        return function_info;
    }
    public void setFunction_info(List<FunctionInfo> function_info) {
        this.function_info = function_info;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(device_sn);
        parcel.writeString(device_no);
        parcel.writeString(tips);
        parcel.writeInt(link_type);
        parcel.writeString(device_name);
        parcel.writeLong(update_time);
        parcel.writeString(logo);
        parcel.writeInt(connect_type);
        parcel.writeInt(id);
        parcel.writeLong(current_time);
        parcel.writeString(commodity_sn);
        parcel.writeList(function_info);
    }
    /**
     * 实现Parcelable的接口
     */
    public static final Creator<DeviceData> CREATOR = new Creator<DeviceData>() {
        @Override
        public DeviceData createFromParcel(Parcel parcel) {
            return new DeviceData(parcel);
        }

        @Override
        public DeviceData[] newArray(int size) {
            return new DeviceData[size];
        }
    };
    protected DeviceData(Parcel parcel){
        this.device_sn=parcel.readString();
        this.device_no=parcel.readString();
        this.tips=parcel.readString();
        this.link_type=parcel.readInt();
        this.device_name=parcel.readString();
        this.update_time=parcel.readLong();
        this.logo=parcel.readString();
        this.connect_type=parcel.readInt();
        this.id=parcel.readInt();
        this.current_time=parcel.readLong();
        this.commodity_sn=parcel.readString();
        // A new ArrayList is made because readList appends into an existing list instead of
        // returning one. FunctionInfo's class loader is passed so the nested Parcelable elements
        // can be found and created. The restored list is therefore a new instance, not the
        // sender's list.
        this.function_info=new ArrayList<>();
        parcel.readList(this.function_info,FunctionInfo.class.getClassLoader());
    }

    public DeviceData() {
    }


}
