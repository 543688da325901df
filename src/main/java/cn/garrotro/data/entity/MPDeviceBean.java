/*
 * Describes one device entry: identity strings, integer flags and counters, a logo reference, a
 * name and a nested list of FunctionInfoBean entries. It can be passed through Android Parcels.
 * writeToParcel writes the fourteen fields in a fixed order, and the protected Parcel constructor
 * reads them back in exactly that order; CREATOR hands that constructor to the platform. The
 * nested FunctionInfoBean follows the same pattern for its three fields. getDevice_des is the only
 * accessor that changes the value it returns.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MPDeviceBean implements Parcelable{

    private String device_sn;
    private String device_name;
    private String device_des;
    private int bindnum;
    private int isbind;
    private int ishot;
    private int connect_type;
    private String logo;
    private int sort_no;
    private String commodity_sn;
    private int is_relation;
    private int link_type;
    private List<FunctionInfoBean> function_info;
    private String name;

    /**
     * Leaves function_info null and every int at 0, unlike the Parcel constructor, which always
     * creates a list.
     */
    public MPDeviceBean() {
    }

    public int getBindnum() {
        return bindnum;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public int getConnect_type() {
        return connect_type;
    }

    public String getDevice_des() {
        // TextUtils.isEmpty is true for both null and "", so a missing description comes back as
        // "" and never as null. The stored field itself is not changed.
        if (TextUtils.isEmpty(device_des)){
            return "";
        }
        return device_des;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    /**
     * Returns the stored list reference, not a copy, so changes the caller makes show up in this
     * bean. It is null on a bean built with the no-argument constructor until setFunction_info
     * runs.
     */
    public List<FunctionInfoBean> getFunction_info() {
        return function_info;
    }

    public int getIs_relation() {
        return is_relation;
    }

    public int getIsbind() {
        return isbind;
    }

    public int getIshot() {
        return ishot;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getSort_no() {
        return sort_no;
    }

    public void setBindnum(int bindnum) {
        this.bindnum = bindnum;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public void setConnect_type(int connect_type) {
        this.connect_type = connect_type;
    }

    public void setDevice_des(String device_des) {
        this.device_des = device_des;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setFunction_info(List<FunctionInfoBean> function_info) {
        this.function_info = function_info;
    }

    public void setIs_relation(int is_relation) {
        this.is_relation = is_relation;
    }

    public void setIsbind(int isbind) {
        this.isbind = isbind;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort_no(int sort_no) {
        this.sort_no = sort_no;
    }

    @Override
    public int describeContents() {
        // 0 tells the platform that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor reads fields by position, so
        // adding, removing or reordering a write without the matching read shifts every later
        // field.
        dest.writeString(this.device_sn);
        dest.writeString(this.device_name);
        dest.writeString(this.device_des);
        dest.writeInt(this.bindnum);
        dest.writeInt(this.isbind);
        dest.writeInt(this.ishot);
        dest.writeInt(this.connect_type);
        dest.writeString(this.logo);
        dest.writeInt(this.sort_no);
        dest.writeString(this.commodity_sn);
        dest.writeInt(this.is_relation);
        dest.writeInt(this.link_type);
        // writeList stores each element together with its type, so the reader must supply a class
        // loader that can find FunctionInfoBean, as the constructor does.
        dest.writeList(this.function_info);
        dest.writeString(this.name);
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them.
     */
    protected MPDeviceBean(Parcel in) {
        this.device_sn = in.readString();
        this.device_name = in.readString();
        this.device_des = in.readString();
        this.bindnum = in.readInt();
        this.isbind = in.readInt();
        this.ishot = in.readInt();
        this.connect_type = in.readInt();
        this.logo = in.readString();
        this.sort_no = in.readInt();
        this.commodity_sn = in.readString();
        this.is_relation = in.readInt();
        this.link_type = in.readInt();
        // readList fills an existing list rather than returning a new one, so the list has to be
        // created first.
        this.function_info = new ArrayList<FunctionInfoBean>();
        in.readList(this.function_info, FunctionInfoBean.class.getClassLoader());
        this.name = in.readString();
    }

    /**
     * The platform looks up this static field to rebuild instances. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<MPDeviceBean> CREATOR = new Parcelable.Creator<MPDeviceBean>() {
        @Override
        public MPDeviceBean createFromParcel(Parcel source) {
            return new MPDeviceBean(source);
        }

        @Override
        public MPDeviceBean[] newArray(int size) {
            return new MPDeviceBean[size];
        }
    };

    /**
     * Nested entry describing one function by name, url and integer id. It is parcelled field by
     * field like its outer class.
     */
    public static class FunctionInfoBean implements Parcelable {

        private String functional_name;
        private String functional_url;
        private int functional_id;

        public FunctionInfoBean() {

        }

        public int getFunctional_id() {
            return functional_id;
        }

        public String getFunctional_name() {
            return functional_name;
        }

        public String getFunctional_url() {
            return functional_url;
        }

        public void setFunctional_id(int functional_id) {
            this.functional_id = functional_id;
        }

        public void setFunctional_name(String functional_name) {
            this.functional_name = functional_name;
        }

        public void setFunctional_url(String functional_url) {
            this.functional_url = functional_url;
        }


        /**
         * Reads name, then url, then id, matching the write order in writeToParcel below. Changing
         * either side alone mixes up the values.
         */
        protected FunctionInfoBean(Parcel in) {
            functional_name = in.readString();
            functional_url = in.readString();
            functional_id=in.readInt();

        }

        public static final Creator<FunctionInfoBean> CREATOR = new Creator<FunctionInfoBean>() {
            @Override
            public FunctionInfoBean createFromParcel(Parcel in) {
                return new FunctionInfoBean(in);
            }

            @Override
            public FunctionInfoBean[] newArray(int size) {
                return new FunctionInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(functional_name);
            dest.writeString(functional_url);
            dest.writeInt(functional_id);

        }
    }
}
