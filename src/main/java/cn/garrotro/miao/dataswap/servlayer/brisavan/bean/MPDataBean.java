/*
 * Parcelable bean for one device-home module result, filled by loadDeviceHome. getValue
 * substitutes a placeholder for missing values, but parcelling copies the raw fields. CREATOR
 * rebuilds instances through the protected Parcel constructor.
 */
package cn.garrotro.miao.dataswap.servlayer.brisavan.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MPDataBean implements Parcelable {
    public static final Creator<MPDataBean> CREATOR = new Creator<MPDataBean>() {
        @Override
        public MPDataBean createFromParcel(Parcel source) {
            return new MPDataBean(source);
        }

        @Override
        public MPDataBean[] newArray(int size) {
            return new MPDataBean[size];
        }
    };

    private String value;
    private int level;
    private int bind_count;
    private long measure_time;
    private String title;
    private String jump_url;
    private String img_url;

    public String getValue() {
        // Returns "--" when value is null, empty, or any casing of the text null. For example,
        // "NULL" and "Null" both give "--", while "98.5" comes back as is.
        if (TextUtils.isEmpty(value) || value.toLowerCase().equals("null")) {
            return "--";
        } else {
            return value;
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBindCount() {
        return bind_count;
    }

    public void setBindCound(int bind_count) {
        this.bind_count = bind_count;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public MPDataBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw value field, not getValue, so a null value stays null after a round trip
        // and "--" is never stored. The seven writes must keep the same order and types as the
        // reads in the Parcel constructor.
        dest.writeString(this.value);
        dest.writeInt(this.level);
        dest.writeInt(this.bind_count);
        dest.writeLong(this.measure_time);
        dest.writeString(this.title);
        dest.writeString(this.jump_url);
        dest.writeString(this.img_url);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A new field must be added at
     * the same position in both.
     */
    protected MPDataBean(Parcel in) {
        this.value = in.readString();
        this.level = in.readInt();
        this.bind_count = in.readInt();
        this.measure_time = in.readLong();
        this.title = in.readString();
        this.jump_url = in.readString();
        this.img_url = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
