/*
 * Carries one bound device's eleven values: id, serial, name, number, logo, connect and link
 * types, validity text, two times and a commodity serial. It implements Parcelable so Android can
 * pass it between components. writeToParcel writes the fields in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that order. The public
 * no-argument constructor plus setters builds an instance directly. Equality is by identity.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定的设备信息
 */

public class BgBindDeviceBean implements Parcelable {
    private long id;
    private String device_sn;//设备序列号
    private String device_name;//设备名称
    private String device_no;//设备编号
    private String logo;
    private int connect_type;
    private String validity_date_sim;//有效截止时间
    private long current_time;
    private String commodity_sn;
    private int link_type;
    private long update_time;

    /**
     * Leaves every field at its default: 0 for the numbers and null for the Strings.
     */
    public BgBindDeviceBean() {

    }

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

    public long getId() {
        return id;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLogo() {
        return logo;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getValidity_date_sim() {
        return validity_date_sim;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setValidity_date_sim(String validity_date_sim) {
        this.validity_date_sim = validity_date_sim;
    }

    @Override
    public String toString() {
        return "BgBindDeviceBean{" +
                "id=" + id +
                ", device_sn='" + device_sn + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_no='" + device_no + '\'' +
                ", logo='" + logo + '\'' +
                ", connect_type=" + connect_type +
                ", validity_date_sim='" + validity_date_sim + '\'' +
                ", current_time=" + current_time +
                ", commodity_sn='" + commodity_sn + '\'' +
                ", link_type=" + link_type +
                ", update_time=" + update_time +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout of the data: long, four Strings, int, String, long, String,
        // int, long. Any change must be mirrored in the Parcel constructor, or later reads land on
        // the wrong values. writeString accepts null, and it comes back as null.
        dest.writeLong(this.id);
        dest.writeString(this.device_sn);
        dest.writeString(this.device_name);
        dest.writeString(this.device_no);
        dest.writeString(this.logo);
        dest.writeInt(this.connect_type);
        dest.writeString(this.validity_date_sim);
        dest.writeLong(this.current_time);
        dest.writeString(this.commodity_sn);
        dest.writeInt(this.link_type);
        dest.writeLong(this.update_time);
    }

    /**
     * Each read advances the Parcel's position, so the reads must follow writeToParcel exactly.
     * One swapped or skipped read shifts every field after it.
     */
    protected BgBindDeviceBean(Parcel in) {
        this.id = in.readLong();
        this.device_sn = in.readString();
        this.device_name = in.readString();
        this.device_no = in.readString();
        this.logo = in.readString();
        this.connect_type = in.readInt();
        this.validity_date_sim = in.readString();
        this.current_time = in.readLong();
        this.commodity_sn = in.readString();
        this.link_type = in.readInt();
        this.update_time = in.readLong();
    }

    /**
     * Android finds this public static field by name to rebuild instances. newArray returns a
     * typed array of the requested size with every slot null.
     */
    public static final Creator<BgBindDeviceBean> CREATOR = new Creator<BgBindDeviceBean>() {
        @Override
        public BgBindDeviceBean createFromParcel(Parcel source) {
            return new BgBindDeviceBean(source);
        }

        @Override
        public BgBindDeviceBean[] newArray(int size) {
            return new BgBindDeviceBean[size];
        }
    };
}
