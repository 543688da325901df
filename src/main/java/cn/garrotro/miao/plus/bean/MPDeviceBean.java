/*
 * Carries a device description with a nested list of FunctionInfoBean entries, and makes both
 * classes Parcelable so they can be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order and with the same types,
 * because a Parcel keeps values by position only. CREATOR rebuilds instances through that
 * constructor. The nested class follows the same pattern for its three fields.
 */
package cn.garrotro.miao.plus.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MPDeviceBean implements Parcelable {

    private String device_sn;
    private String device_name;
    private String device_des;
    private String name;
    private int bindnum;
    private int isbind;
    private int ishot;
    private int connect_type;
    private String logo;
    private int sort_no;
    private String commodity_sn;
    private int is_relation;
    private int link_type;

    /**
     * May be null when set from outside; after unparceling it is always a new ArrayList, possibly
     * empty.
     */
    private List<FunctionInfoBean> function_info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MPDeviceBean() {
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_des() {
        // TextUtils.isEmpty covers both null and "", so callers always get a non-null String.
        // writeToParcel still sends the raw field, null included.
        if (TextUtils.isEmpty(device_des)) {
            return "";
        }
        return device_des;
    }

    public void setDevice_des(String device_des) {
        this.device_des = device_des;
    }

    public int getBindnum() {
        return bindnum;
    }

    public void setBindnum(int bindnum) {
        this.bindnum = bindnum;
    }

    public int getIsbind() {
        return isbind;
    }

    public void setIsbind(int isbind) {
        this.isbind = isbind;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public int getConnect_type() {
        return connect_type;
    }

    public void setConnect_type(int connect_type) {
        this.connect_type = connect_type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSort_no() {
        return sort_no;
    }

    public void setSort_no(int sort_no) {
        this.sort_no = sort_no;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public int getIs_relation() {
        return is_relation;
    }

    public void setIs_relation(int is_relation) {
        this.is_relation = is_relation;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public List<FunctionInfoBean> getFunction_info() {
        return function_info;
    }

    public void setFunction_info(List<FunctionInfoBean> function_info) {
        this.function_info = function_info;
    }

    @Override
    public int describeContents() {
        // A value of 0 declares that the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is device_sn, device_name, device_des, bindnum, isbind, ishot,
        // connect_type, logo, sort_no, commodity_sn, is_relation, link_type, function_info, name.
        // name goes last even though it is declared earlier. A new field must be appended here and
        // read at the same point in the constructor; otherwise every later read shifts, for
        // example an int read where a String was written.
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
        // writeList writes each FunctionInfoBean through that class's own writeToParcel.
        dest.writeList(this.function_info);
        dest.writeString(this.name);
    }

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
        // A fresh list is created first because readList fills an existing list rather than
        // returning one.
        this.function_info = new ArrayList<FunctionInfoBean>();
        // The class loader of FunctionInfoBean lets readList find that class and its CREATOR.
        in.readList(this.function_info, FunctionInfoBean.class.getClassLoader());
        this.name = in.readString();
    }

    /**
     * Parcel readers call createFromParcel to rebuild one object, and newArray to allocate an
     * array of the given size with null slots.
     */
    public static final Creator<MPDeviceBean> CREATOR = new Creator<MPDeviceBean>() {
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
     * Describes one function entry of a device, with a name, a url and an id, parceled in the
     * order name, url, id.
     */
    public static class FunctionInfoBean implements Parcelable {

        private String functional_name;
        private String functional_url;
        private int functional_id;

        public void setFunctional_id(int functional_id) {
            this.functional_id = functional_id;
        }

        public int getFunctional_id() {
            return functional_id;
        }

        public FunctionInfoBean() {
        }

        public String getFunctional_name() {
            return functional_name;
        }

        public void setFunctional_name(String functional_name) {
            this.functional_name = functional_name;
        }

        public String getFunctional_url() {
            return functional_url;
        }

        public void setFunctional_url(String functional_url) {
            this.functional_url = functional_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor below reads the same three values in this same order, so both sides
            // must change together.
            dest.writeString(this.functional_name);
            dest.writeString(this.functional_url);
            dest.writeInt(this.functional_id);
        }

        protected FunctionInfoBean(Parcel in) {
            this.functional_name = in.readString();
            this.functional_url = in.readString();
            this.functional_id = in.readInt();
        }

        public static final Creator<FunctionInfoBean> CREATOR = new Creator<FunctionInfoBean>() {
            @Override
            public FunctionInfoBean createFromParcel(Parcel source) {
                return new FunctionInfoBean(source);
            }

            @Override
            public FunctionInfoBean[] newArray(int size) {
                return new FunctionInfoBean[size];
            }
        };
    }

}
