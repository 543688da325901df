/*
 * Groups a data source label with a list of SportWayDetail entries and makes the whole group
 * Parcelable, writing each entry through SportWayDetail's own writeToParcel and rebuilding each
 * one with its CREATOR.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SportWayItem implements Parcelable {

    private String data_source;

    public List<SportWayDetail> getItems() {
        return items;
    }

    /**
     * Takes an ArrayList while the field and getter use List, so a caller holding another List
     * type must copy it into an ArrayList first.
     */
    public void setItems(ArrayList<SportWayDetail> items) {
        this.items = items;
    }


    private List<SportWayDetail> items;

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }


    @Override
    public String toString() {
        return "SportWayItem{" +
                "data_source='" + data_source + '\'' +
                ", items=" + items +
                '}';
    }

    public SportWayItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data_source);
        // writeTypedList records a length of -1 for a null list and createTypedArrayList turns
        // that back into null, so a null items list survives the round trip.
        dest.writeTypedList(this.items);
    }

    protected SportWayItem(Parcel in) {
        this.data_source = in.readString();
        this.items = in.createTypedArrayList(SportWayDetail.CREATOR);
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
