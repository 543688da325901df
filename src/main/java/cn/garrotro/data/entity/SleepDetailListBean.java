/*
 * Wraps a list of SleepHomeBean so it can be passed as one Parcelable. The list is written with
 * writeTypedList and rebuilt with createTypedArrayList using SleepHomeBean.CREATOR, so each
 * element is parceled by its own writeToParcel.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SleepDetailListBean implements Parcelable {
    private List<SleepHomeBean> list;

    public List<SleepHomeBean> getList() {
        return list;
    }

    public void setList(List<SleepHomeBean> list) {
        this.list = list;
    }

    public SleepDetailListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 count, and createTypedArrayList then returns null, so
        // null survives the round trip instead of becoming an empty list.
        dest.writeTypedList(this.list);
    }

    protected SleepDetailListBean(Parcel in) {
        this.list = in.createTypedArrayList(SleepHomeBean.CREATOR);
    }

    public static final Parcelable.Creator<SleepDetailListBean> CREATOR = new Parcelable.Creator<SleepDetailListBean>() {
        @Override
        public SleepDetailListBean createFromParcel(Parcel source) {
            return new SleepDetailListBean(source);
        }

        @Override
        public SleepDetailListBean[] newArray(int size) {
            return new SleepDetailListBean[size];
        }
    };
}
