/*
 * Parcelable bean describing one device: six String fields, seven int fields and a list of nested
 * FunctionInfoBean entries. Getters return fields unchanged, except getDevice_des, which turns
 * null or empty into an empty string. writeToParcel and the protected Parcel constructor must
 * handle the same fourteen values in the same order. The function list travels by writeList and is
 * rebuilt through FunctionInfoBean's own Parcelable code.
 */
package cn.garrotro.miao.dataswap.servlayer.brisavan.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MPDeviceBean implements Parcelable {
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
    /**
     * Separate from device_name and set independently; it is written and read after function_info.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        // Null and empty both give "", so callers never get null here, though the field itself may
        // still be null.
        if (TextUtils.isEmpty(device_des)) {
            return "";
        } else {
            return device_des;
        }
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

    public MPDeviceBean() {
    }

    /**
     * Nested Parcelable for one function entry; its three fields are written and read in the order
     * name, URL, id.
     */
    public static class FunctionInfoBean implements Parcelable {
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
        private String functional_name;
        private String functional_url;
        private int functional_id;

        public void setFunctional_id(int functionId) {
            functional_id = functionId;
        }

        public int getFunctional_id() {
            return functional_id;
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
            // Must match the Parcel constructor below. Because the first two values are both
            // strings, swapping them would silently exchange name and URL after a round trip.
            dest.writeString(this.functional_name);
            dest.writeString(this.functional_url);
            dest.writeInt(this.functional_id);
        }

        public FunctionInfoBean() {
        }

        /**
         * Reads back in the write order: name, URL, then id.
         */
        protected FunctionInfoBean(Parcel in) {
            this.functional_name = in.readString();
            this.functional_url = in.readString();
            this.functional_id = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.device_sn);
        dest.writeString(this.device_name);
        // The raw device_des is written, so a null description stays null after unparcelling even
        // though getDevice_des shows "".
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
        // writeList stores each element through Parcel's generic value writing, so
        // FunctionInfoBean entries are written as Parcelables along with their class name.
        dest.writeList(this.function_info);
        // name is written after the list. A new field must go after it here and at the same point
        // in the constructor, or every later read shifts.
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
        // A new ArrayList is created first because readList adds the elements into the list it is
        // given.
        this.function_info = new ArrayList<FunctionInfoBean>();
        // Passing the FunctionInfoBean class loader lets Parcel find that class's CREATOR when
        // rebuilding each element.
        in.readList(this.function_info, FunctionInfoBean.class.getClassLoader());
        this.name = in.readString();
    }
}
