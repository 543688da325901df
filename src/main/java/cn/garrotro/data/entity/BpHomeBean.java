/*
 * Holds one home-screen snapshot: blood-pressure reading fields (pressures, heart rate, level,
 * measure time), bind and read flags, and linked circle, article and column data with praise and
 * comment counts. It implements Parcelable so Android can pass it between components.
 * writeToParcel flattens every field into a Parcel, and the protected Parcel constructor, reached
 * through CREATOR, reads them back. The reader has no field names to go by, only position. Both
 * methods must therefore handle the same fields in the same order with the same int, long or
 * String calls. Adding a field means adding it at the same position in both.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BpHomeBean implements Parcelable {

    /**
     * The order of these declarations has no effect on parcelling. Only the call order in
     * writeToParcel and the Parcel constructor matters.
     */
    private int bind_count;
    private int high_press;
    private int low_press;
    private int heart_rate;
    private int level;
    private long measure_time;
    private int is_bind;
    private int is_read;
    private long circle_id;
    private String circle_title;
    private long article_id;
    private String article_title;
    private String auther;
    private String circle_logo;
    private long article_time;
    private long info_id;
    private String column_logo;
    private long column_id;
    private String column_name;
    private String info_title;
    private int praise_num;
    private int comment_num;
    private long record_id;

    /**
     * This constructor must be written out. Declaring the protected Parcel constructor removes the
     * implicit no-argument one, so without it new BpHomeBean() would not compile.
     */
    public BpHomeBean() {}

    public long getArticle_id() {
        return article_id;
    }

    public long getArticle_time() {
        return article_time;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getAuther() {
        return auther;
    }

    public int getBind_count() {
        return bind_count;
    }

    public long getCircle_id() {
        return circle_id;
    }

    public String getCircle_logo() {
        return circle_logo;
    }

    public String getCircle_title() {
        return circle_title;
    }

    public long getColumn_id() {
        return column_id;
    }

    public String getColumn_logo() {
        return column_logo;
    }

    public String getColumn_name() {
        return column_name;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public int getHigh_press() {
        return high_press;
    }

    public long getInfo_id() {
        return info_id;
    }

    public String getInfo_title() {
        return info_title;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getLevel() {
        return level;
    }

    public int getLow_press() {
        return low_press;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setArticle_id(long article_id) {
        this.article_id = article_id;
    }

    public void setArticle_time(long article_time) {
        this.article_time = article_time;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    public void setCircle_id(long circle_id) {
        this.circle_id = circle_id;
    }

    public void setCircle_logo(String circle_logo) {
        this.circle_logo = circle_logo;
    }

    public void setCircle_title(String circle_title) {
        this.circle_title = circle_title;
    }

    public void setColumn_id(long column_id) {
        this.column_id = column_id;
    }

    public void setColumn_logo(String column_logo) {
        this.column_logo = column_logo;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setHigh_press(int high_press) {
        this.high_press = high_press;
    }

    public void setInfo_id(long info_id) {
        this.info_id = info_id;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLow_press(int low_press) {
        this.low_press = low_press;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    @Override
    public String toString() {
        // bind_count is left out of this text. level is an int but is printed inside quotes, so a
        // level of 2 shows as level='2'.
        return "BpHomeBean{" +
                "high_press=" + high_press +
                ", low_press=" + low_press +
                ", heart_rate=" + heart_rate +
                ", level='" + level + '\'' +
                ", measure_time=" + measure_time +
                ", is_bind=" + is_bind +
                ", is_read=" + is_read +
                ", circle_id=" + circle_id +
                ", circle_title='" + circle_title + '\'' +
                ", article_id=" + article_id +
                ", article_title='" + article_title + '\'' +
                ", auther='" + auther + '\'' +
                ", circle_logo='" + circle_logo + '\'' +
                ", article_time=" + article_time +
                ", info_id=" + info_id +
                ", column_logo='" + column_logo + '\'' +
                ", column_id=" + column_id +
                ", column_name='" + column_name + '\'' +
                ", info_title='" + info_title + '\'' +
                ", praise_num=" + praise_num +
                ", comment_num=" + comment_num +
                ", record_id=" + record_id +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only ints, longs and Strings and no special objects such
     * as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 23 fields in a fixed sequence. The Parcel constructor reads them back in exactly
     * this sequence. If, for example, the writeLong for measure_time moved ahead of level, every
     * later read would take its bytes from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bind_count);
        dest.writeInt(this.high_press);
        dest.writeInt(this.low_press);
        dest.writeInt(this.heart_rate);
        dest.writeInt(this.level);
        dest.writeLong(this.measure_time);
        dest.writeInt(this.is_bind);
        dest.writeInt(this.is_read);
        dest.writeLong(this.circle_id);
        // writeString accepts null, and readString in the constructor gives null back, so unset
        // text fields survive the round trip.
        dest.writeString(this.circle_title);
        dest.writeLong(this.article_id);
        dest.writeString(this.article_title);
        dest.writeString(this.auther);
        dest.writeString(this.circle_logo);
        dest.writeLong(this.article_time);
        dest.writeLong(this.info_id);
        dest.writeString(this.column_logo);
        dest.writeLong(this.column_id);
        dest.writeString(this.column_name);
        dest.writeString(this.info_title);
        dest.writeInt(this.praise_num);
        dest.writeInt(this.comment_num);
        dest.writeLong(this.record_id);
    }

    /**
     * Mirrors writeToParcel step for step: each read here matches the write at the same position
     * in type and order. It is protected so that outside code builds instances from a Parcel
     * through CREATOR.
     */
    protected BpHomeBean(Parcel in) {
        this.bind_count = in.readInt();
        this.high_press = in.readInt();
        this.low_press = in.readInt();
        this.heart_rate = in.readInt();
        this.level = in.readInt();
        this.measure_time = in.readLong();
        this.is_bind = in.readInt();
        this.is_read = in.readInt();
        this.circle_id = in.readLong();
        this.circle_title = in.readString();
        this.article_id = in.readLong();
        this.article_title = in.readString();
        this.auther = in.readString();
        this.circle_logo = in.readString();
        this.article_time = in.readLong();
        this.info_id = in.readLong();
        this.column_logo = in.readString();
        this.column_id = in.readLong();
        this.column_name = in.readString();
        this.info_title = in.readString();
        this.praise_num = in.readInt();
        this.comment_num = in.readInt();
        this.record_id = in.readLong();
    }

    /**
     * Android finds this factory by reflection, so it must stay public, static, final and named
     * CREATOR.
     */
    public static final Creator<BpHomeBean> CREATOR = new Creator<BpHomeBean>() {
        @Override
        public BpHomeBean createFromParcel(Parcel source) {
            return new BpHomeBean(source);
        }

        // Lets the framework build a typed array, with every slot null, when it unparcels arrays
        // of this class.
        @Override
        public BpHomeBean[] newArray(int size) {
            return new BpHomeBean[size];
        }
    };
}
