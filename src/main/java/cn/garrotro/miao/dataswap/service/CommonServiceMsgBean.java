/*
 * Parcelable carrier with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance travels as an empty object. CREATOR is how Android rebuilds it, and
 * CommonServiceUtil stores it under the "bean" key.
 */
package cn.garrotro.miao.dataswap.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 传递信息统一类
 *
 * */
public class CommonServiceMsgBean implements Parcelable {

    public CommonServiceMsgBean(Parcel in){

    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static final Parcelable.Creator<CommonServiceMsgBean> CREATOR = new Parcelable.Creator<CommonServiceMsgBean>() {

        @Override
        public CommonServiceMsgBean createFromParcel(Parcel parcel) {
            return new CommonServiceMsgBean(parcel);
        }

        @Override
        public CommonServiceMsgBean[] newArray(int i) {
            return new CommonServiceMsgBean[i];
        }
    };

}
