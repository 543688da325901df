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

    public List<SportWayDetail> getItems() {
        return items;
    }

    public void setItems(ArrayList<SportWayDetail> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "SportWayItem{" +
                ", items=" + items.toString() +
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
        // Only the items list is parcelled. A field added later must be written here and read in
        // the same order in the Parcel constructor.
        dest.writeTypedList(this.items);
    }

    protected SportWayItem(Parcel in) {
        // Elements are rebuilt through SportWayDetail.CREATOR into a new ArrayList.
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
