/*
 * Holds one reminder record: content, two start fields, and remind and repeat type codes. It moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * seven fields in the same order, and CREATOR relies on that order to rebuild an instance.
 */
package cn.garrotro.miao.careold.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OldAffectionRemindBean implements Parcelable {

    private int id;
    /**
     * This field is boxed, so it can be null. writeValue stores a type tag with the value, which
     * lets a null survive the round trip.
     */
    private Long profile_id;
    private String content;
    private String start_at;
    private String start_time;
    /**
     * These are plain int codes whose meanings are not defined here. An unset field reads as 0.
     */
    private int remind_type;
    private int repeat_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(Long profile_id) {
        this.profile_id = profile_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getRemind_type() {
        return remind_type;
    }

    public void setRemind_type(int remind_type) {
        this.remind_type = remind_type;
    }

    public int getRepeat_type() {
        return repeat_type;
    }

    public void setRepeat_type(int repeat_type) {
        this.repeat_type = repeat_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, because a Parcel stores values
        // without names. Swapping two writeInt calls would silently swap remind_type and
        // repeat_type on the receiving side.
        dest.writeInt(this.id);
        dest.writeValue(this.profile_id);
        dest.writeString(this.content);
        dest.writeString(this.start_at);
        dest.writeString(this.start_time);
        dest.writeInt(this.remind_type);
        dest.writeInt(this.repeat_type);
    }

    /**
     * The empty constructor leaves every field at its default, 0 or null, for code that fills the
     * fields through setters.
     */
    public OldAffectionRemindBean() {
    }

    protected OldAffectionRemindBean(Parcel in) {
        this.id = in.readInt();
        // readValue returns an Object, which is cast back to Long or stays null. The class loader
        // argument lets it resolve the stored type.
        this.profile_id = (Long) in.readValue(Long.class.getClassLoader());
        this.content = in.readString();
        this.start_at = in.readString();
        this.start_time = in.readString();
        this.remind_type = in.readInt();
        this.repeat_type = in.readInt();
    }

    public static final Parcelable.Creator<OldAffectionRemindBean> CREATOR = new Parcelable.Creator<OldAffectionRemindBean>() {
        @Override
        public OldAffectionRemindBean createFromParcel(Parcel source) {
            return new OldAffectionRemindBean(source);
        }

        @Override
        public OldAffectionRemindBean[] newArray(int size) {
            return new OldAffectionRemindBean[size];
        }
    };
}
