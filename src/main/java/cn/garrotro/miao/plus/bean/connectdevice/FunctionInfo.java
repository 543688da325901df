/*
 * Describes one function a device offers: a numeric id, a URL, a display name and a status code.
 * It is carried inside DeviceData's function list. As a Parcelable it is flattened by
 * writeToParcel and rebuilt through CREATOR by the Parcel constructor, both using the order int,
 * string, string, int.
 */
package cn.garrotro.miao.plus.bean.connectdevice;

import android.os.Parcel;
import android.os.Parcelable;

public class FunctionInfo implements Parcelable{
    private int functional_id;
    private String functional_url;
    private String functional_name;
    private int status;
    public int getFunctional_id() {
        return functional_id;
    }
    public void setFunctional_id(int functional_id) {
        this.functional_id = functional_id;
    }
    public String getFunctional_url() {
        return functional_url;
    }
    public void setFunctional_url(String functional_url) {
        this.functional_url = functional_url;
    }
    public String getFunctional_name() {
        return functional_name;
    }
    public void setFunctional_name(String functional_name) {
        this.functional_name = functional_name;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(functional_id);
        parcel.writeString(functional_url);
        parcel.writeString(functional_name);
        parcel.writeInt(status);
    }
    /**
     * 实现Parcelable的接口
     */
    public static final Creator<FunctionInfo> CREATOR = new Creator<FunctionInfo>() {
        @Override
        public FunctionInfo createFromParcel(Parcel parcel) {
            return new FunctionInfo(parcel);
        }

        @Override
        public FunctionInfo[] newArray(int size) {
            return new FunctionInfo[size];
        }
    };
    protected FunctionInfo(Parcel parcel){
        this.functional_id=parcel.readInt();
        this.functional_url=parcel.readString();
        this.functional_name=parcel.readString();
        this.status=parcel.readInt();
    }

    public FunctionInfo() {
    }
}
