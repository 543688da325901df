/*
 * Wraps one page of MPDeviceBean results together with paging counters and a keyword, and can be
 * passed through Parcels as a whole. writeToParcel writes total, total_page, page_no, keyword,
 * page_size and then the list. The protected constructor reads them in that same order and
 * rebuilds the list through MPDeviceBean.CREATOR. Nothing here checks that page_no lies within
 * total_page or that the list size matches page_size.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MPDeviceHotBean implements Parcelable{

    private int total;
    private int total_page;
    private int page_no;
    private String keyword;
    private int page_size;

    private List<MPDeviceBean> data;

    public MPDeviceHotBean() {
    }

    public List<MPDeviceBean> getData() {
        return data;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setData(List<MPDeviceBean> data) {
        this.data = data;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.total_page);
        dest.writeInt(this.page_no);
        dest.writeString(this.keyword);
        dest.writeInt(this.page_size);
        // writeTypedList writes the elements without class names, so the reader must use
        // createTypedArrayList with MPDeviceBean.CREATOR rather than readList. The two calls must
        // stay paired.
        dest.writeTypedList(data);
    }

    protected MPDeviceHotBean(Parcel in) {
        this.total = in.readInt();
        this.total_page = in.readInt();
        this.page_no = in.readInt();
        this.keyword = in.readString();
        this.page_size = in.readInt();
        this.data = in.createTypedArrayList(MPDeviceBean.CREATOR);
    }

    public static final Parcelable.Creator<MPDeviceHotBean> CREATOR = new Parcelable.Creator<MPDeviceHotBean>() {
        @Override
        public MPDeviceHotBean createFromParcel(Parcel source) {
            return new MPDeviceHotBean(source);
        }

        @Override
        public MPDeviceHotBean[] newArray(int size) {
            return new MPDeviceHotBean[size];
        }
    };
}
