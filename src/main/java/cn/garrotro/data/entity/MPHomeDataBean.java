/*
 * Carries one indicator reading, made of value, title, level, jump and image URLs, bound device
 * count and measure time, and implements Android Parcelable so it can be written to and rebuilt
 * from a Parcel. writeToParcel and the Parcel constructor must handle the same seven fields in the
 * same order, and CREATOR is the hook the platform uses to rebuild the object.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MPHomeDataBean implements Parcelable{

    private String value;           //各项指标的值
    private String title;           //图标下面的标题
    private int level;          //等级 例如 健康 不错 失败
    private String jump_url;
    private int bind_count;         //绑定的设备数量
    private long measure_time;      //测量时间
    private String img_url;

    /**
     * The platform looks up this public static field by the name CREATOR when unparceling;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<MPHomeDataBean> CREATOR = new Creator<MPHomeDataBean>() {
        @Override
        public MPHomeDataBean createFromParcel(Parcel in) {
            return new MPHomeDataBean(in);
        }

        @Override
        public MPHomeDataBean[] newArray(int size) {
            return new MPHomeDataBean[size];
        }
    };

    public MPHomeDataBean() {

    }

    public int getBindCount() {
        return bind_count;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getLevel() {
        return level;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        // Null, empty, or the text null in any letter case such as NULL all read as --;
        // writeToParcel still sends the raw field, not the dashes.
        if (TextUtils.isEmpty(value) || value.toLowerCase().equals("null")) {
            return "--";
        }
        return value;
    }

    public void setBindCound(int bind_count) {
        this.bind_count = bind_count;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as value, level, bind_count, measure_time, title, jump_url, img_url, which is
        // not declaration order; the constructor below must read in exactly this order or values
        // land in the wrong fields.
        dest.writeString(this.value);
        dest.writeInt(this.level);
        dest.writeInt(this.bind_count);
        dest.writeLong(this.measure_time);
        dest.writeString(this.title);
        dest.writeString(this.jump_url);
        dest.writeString(this.img_url);
    }

    protected MPHomeDataBean(Parcel in) {
        this.value = in.readString();
        this.level = in.readInt();
        this.bind_count = in.readInt();
        this.measure_time = in.readLong();
        this.title = in.readString();
        this.jump_url = in.readString();
        this.img_url = in.readString();
    }

}
