/*
 * Pairs two URL strings and passes them between Android components as a Parcelable. writeToParcel
 * writes osUrl and then localUrl, and the Parcel constructor reads them back in that same order.
 * Either string may be null.
 */
package cn.garrotro.data.entity.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public class OsUrlBean implements Parcelable {

    private String osUrl;
    private String localUrl;

    public OsUrlBean() {
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getOsUrl() {
        return osUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setOsUrl(String osUrl) {
        this.osUrl = osUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor; swapping these two writes would exchange the
     * two values on read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(osUrl);
        parcel.writeString(localUrl);
    }

    public static final Parcelable.Creator<OsUrlBean> CREATOR = new Parcelable.Creator<OsUrlBean>() {

        @Override
        public OsUrlBean createFromParcel(Parcel parcel) {
            return new OsUrlBean(parcel);
        }

        // Returns an array of nulls sized by the caller.
        @Override
        public OsUrlBean[] newArray(int i) {
            return new OsUrlBean[i];
        }
    };

    protected OsUrlBean(Parcel parcel) {
        osUrl = parcel.readString();
        localUrl = parcel.readString();
    }
}
