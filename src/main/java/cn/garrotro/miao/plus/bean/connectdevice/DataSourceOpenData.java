/*
 * Carries the settings used to open a device data source (connection and link type, device
 * identifiers, name and a receiver action string) as a Parcelable, so it can travel inside an
 * Intent or Bundle. Callers fill it through setters. writeToParcel flattens it, and the protected
 * Parcel constructor, reached through CREATOR, rebuilds it, so those two must keep the same field
 * order.
 */
package cn.garrotro.miao.plus.bean.connectdevice;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSourceOpenData implements Parcelable{
	private int connect_type;
    private String device_sn;
    private String device_no;
    private int link_type;
    private String device_name;
    private String receiver_action;
	public int getConnect_type() {
		return connect_type;
	}
	public void setConnect_type(int connect_type) {
		this.connect_type = connect_type;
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
    public String getReceiver_action() {
        return receiver_action;
    }
    public void setReceiver_action(String receiver_action) {
        this.receiver_action = receiver_action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(connect_type);
        parcel.writeString(device_sn);
        parcel.writeString(device_no);
        parcel.writeInt(link_type);
        parcel.writeString(device_name);
        parcel.writeString(receiver_action);
    }
    /**
     * 实现Parcelable的接口
     */
    public static final Creator<DataSourceOpenData> CREATOR = new Creator<DataSourceOpenData>() {
        @Override
        public DataSourceOpenData createFromParcel(Parcel parcel) {
            return new DataSourceOpenData(parcel);
        }

        @Override
        public DataSourceOpenData[] newArray(int size) {
            return new DataSourceOpenData[size];
        }
    };
    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Null strings written there come
     * back as null here.
     */
    protected DataSourceOpenData(Parcel parcel){
        this.connect_type=parcel.readInt();
        this.device_sn=parcel.readString();
        this.device_no=parcel.readString();
        this.link_type=parcel.readInt();
        this.device_name=parcel.readString();
        this.receiver_action=parcel.readString();
    }

    public DataSourceOpenData() {
    }

}
