/*
 * Describes one function attached to a DeviceData: a numeric id, a url, a name and an int status.
 * It is Parcelable so it can travel inside DeviceData's function list. writeToParcel and the
 * Parcel constructor share the field order int, string, string, int.
 */
package cn.garrotro.data.entity.connectdevice;

import android.os.Parcel;
import android.os.Parcelable;

public class FunctionInfo implements Parcelable{

    private int functional_id;
    private String functional_url;//功能链接
    private String functional_name;
    /**
     * Stored and parcelled as given, with no check on its value.
     */
    private int status;

    public int getFunctional_id() {
        return functional_id;
    }

    public String getFunctional_name() {
        return functional_name;
    }

    public String getFunctional_url() {
        return functional_url;
    }

    public int getStatus() {
        return status;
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

    public void setStatus(int status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, string, int must match the Parcel constructor. DeviceData's
        // readList relies on it for every element of its function list.
        dest.writeInt(this.functional_id);
        dest.writeString(this.functional_url);
        dest.writeString(this.functional_name);
        dest.writeInt(this.status);
    }

    public FunctionInfo() {
    }

    /**
     * Reads in writeToParcel's order. Null url or name strings round-trip as null.
     */
    protected FunctionInfo(Parcel in) {
        this.functional_id = in.readInt();
        this.functional_url = in.readString();
        this.functional_name = in.readString();
        this.status = in.readInt();
    }

    /**
     * DeviceData's readList reaches this CREATOR through FunctionInfo's class loader to rebuild
     * each list element.
     */
    public static final Creator<FunctionInfo> CREATOR = new Creator<FunctionInfo>() {
        public FunctionInfo createFromParcel(Parcel source) {
            return new FunctionInfo(source);
        }

        public FunctionInfo[] newArray(int size) {
            return new FunctionInfo[size];
        }
    };
}
