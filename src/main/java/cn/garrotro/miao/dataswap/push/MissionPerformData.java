/*
 * Carries the result of performing a mission between Android components as a Parcelable value
 * object. Callers fill it through plain getters and setters. writeToParcel flattens every field in
 * one fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in exactly that order. The class holds no logic of its own that ties the fields together, so any
 * consistency between them, such as old and new star counts, is up to whoever sets them.
 */
package cn.garrotro.miao.dataswap.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执行任务返回值
 */
public class MissionPerformData implements Parcelable{

    private int profile_id; //家庭ID
    private int library_type; //数据类型
    /**
     * Within this class, coupon_count, mission_id, award_type and award_val are only stored,
     * parcelled and printed; nothing here checks or derives them.
     */
    private int coupon_count;
    private int mission_id;
    /**
     * Unlike mission_id, this id is a String, so it goes through writeString/readString and may be
     * null after a round trip.
     */
    private String mission_user_relation_id;
    private String message;
    private String title;
    private int award_type;
    private String coupon_name;
    /**
     * Parcelled as a single byte: 1 for true, 0 for false.
     */
    private boolean status;//true为获得奖励，false表示尚未获得奖励
    private int award_val;
    private int total_mvalue;//总量值
    private int total_score;//总积分
    /**
     * old_stars and new_stars are independent; nothing here requires new_stars to be at least
     * old_stars, or builds add_stars_word from their difference.
     */
    private int old_stars; //原来星星数量
    private int new_stars; //新的星星数量
    private int mvalue;//任务量值
    private String add_stars_word;//星星变化文案

    public int getAward_val() {
        return award_val;
    }

    public void setAward_val(int award_val) {
        this.award_val = award_val;
    }

    public int getMvalue() {
        return mvalue;
    }

    public void setMvalue(int mvalue) {
        this.mvalue = mvalue;
    }

    public int getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(int profile_id) {
        this.profile_id = profile_id;
    }

    public int getLibrary_type() {
        return library_type;
    }

    public void setLibrary_type(int library_type) {
        this.library_type = library_type;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public int getMission_id() {
        return mission_id;
    }

    public void setMission_id(int mission_id) {
        this.mission_id = mission_id;
    }

    public String getMission_user_relation_id() {
        return mission_user_relation_id;
    }

    public void setMission_user_relation_id(String mission_user_relation_id) {
        this.mission_user_relation_id = mission_user_relation_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAward_type() {
        return award_type;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * A fresh instance has every int at 0, status false and every String null until the setters
     * run.
     */
    public MissionPerformData() {
    }

    public int getTotal_mvalue() {
        return total_mvalue;
    }

    public void setTotal_mvalue(int total_mvalue) {
        this.total_mvalue = total_mvalue;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getOld_stars() {
        return old_stars;
    }

    public void setOld_stars(int old_stars) {
        this.old_stars = old_stars;
    }

    public int getNew_stars() {
        return new_stars;
    }

    public void setNew_stars(int new_stars) {
        this.new_stars = new_stars;
    }

    public String getAdd_stars_word() {
        return add_stars_word;
    }

    public void setAdd_stars_word(String add_stars_word) {
        this.add_stars_word = add_stars_word;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.profile_id);
        dest.writeInt(this.library_type);
        dest.writeInt(this.coupon_count);
        dest.writeInt(this.mission_id);
        dest.writeString(this.mission_user_relation_id);
        dest.writeString(this.message);
        dest.writeString(this.title);
        dest.writeInt(this.award_type);
        dest.writeString(this.coupon_name);
        // The boolean is stored as a byte because it is read back with readByte below.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeInt(this.award_val);
        dest.writeInt(this.total_mvalue);
        dest.writeInt(this.total_score);
        dest.writeInt(this.old_stars);
        dest.writeInt(this.new_stars);
        dest.writeInt(this.mvalue);
        dest.writeString(this.add_stars_word);
    }

    /**
     * Reads must mirror writeToParcel step for step. For example, swapping the reads of
     * library_type and coupon_count would silently put each value into the other field.
     */
    protected MissionPerformData(Parcel in) {
        this.profile_id = in.readInt();
        this.library_type = in.readInt();
        this.coupon_count = in.readInt();
        this.mission_id = in.readInt();
        this.mission_user_relation_id = in.readString();
        this.message = in.readString();
        this.title = in.readString();
        this.award_type = in.readInt();
        this.coupon_name = in.readString();
        // Any nonzero byte decodes as true, so only 0 means false.
        this.status = in.readByte() != 0;
        this.award_val = in.readInt();
        this.total_mvalue = in.readInt();
        this.total_score = in.readInt();
        this.old_stars = in.readInt();
        this.new_stars = in.readInt();
        this.mvalue = in.readInt();
        this.add_stars_word = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<MissionPerformData> CREATOR = new Parcelable.Creator<MissionPerformData>() {
        @Override
        public MissionPerformData createFromParcel(Parcel source) {
            return new MissionPerformData(source);
        }

        @Override
        public MissionPerformData[] newArray(int size) {
            return new MissionPerformData[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field. String values are wrapped in single quotes, and a null String
        // appears as the text null.
        return "MissionPerformData{" +
                "profile_id=" + profile_id +
                ", library_type=" + library_type +
                ", coupon_count=" + coupon_count +
                ", mission_id=" + mission_id +
                ", mission_user_relation_id='" + mission_user_relation_id + '\'' +
                ", message='" + message + '\'' +
                ", title='" + title + '\'' +
                ", award_type=" + award_type +
                ", coupon_name='" + coupon_name + '\'' +
                ", status=" + status +
                ", award_val=" + award_val +
                ", total_mvalue=" + total_mvalue +
                ", total_score=" + total_score +
                ", old_stars=" + old_stars +
                ", new_stars=" + new_stars +
                ", mvalue=" + mvalue +
                ", add_stars_word=" + add_stars_word +
                '}';
    }
}
