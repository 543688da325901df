/*
 * Holds a list of SportWayDetail entries and a data_source string, and carries them between
 * Android components as a Parcelable. writeToParcel flattens both fields, the protected Parcel
 * constructor rebuilds them, and CREATOR hands that constructor to the framework when a Parcel is
 * unpacked.
 */
package cn.garrotro.brisavan.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 运动方法
 */
public class SportWayItem implements Parcelable {


    /**
     * items : []
     */

    private List<SportWayDetail> items;
    /** The device the day's sport is counted on (the app's own sport list). */
    private String data_source;

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public List<SportWayDetail> getItems() {
        return items;
    }

    /**
     * Takes an ArrayList while the getter returns List; the list is stored as given, so later
     * changes by the caller show up here.
     */
    public void setItems(ArrayList<SportWayDetail> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "SportWayItem{" +
                ", items=" + items +
                '}';
    }

    public SportWayItem() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The items list, then data_source; the Parcel constructor reads them in the same order.
        dest.writeTypedList(this.items);
        dest.writeString(this.data_source);
    }

    protected SportWayItem(Parcel in) {
        // Each entry is rebuilt through SportWayDetail.CREATOR, so SportWayDetail must read its
        // own fields in the order it writes them; a null list written by writeTypedList comes back
        // as null.
        this.items = in.createTypedArrayList(SportWayDetail.CREATOR);
        this.data_source = in.readString();
    }

    public static final Parcelable.Creator<SportWayItem> CREATOR = new Parcelable.Creator<SportWayItem>() {
        @Override
        public SportWayItem createFromParcel(Parcel source) {
            return new SportWayItem(source);
        }

        @Override
        public SportWayItem[] newArray(int size) {
            return new SportWayItem[size];
        }
    };
}
