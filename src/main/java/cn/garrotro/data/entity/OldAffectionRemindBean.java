/*
 * Holds one reminder record, with content text, start_at and start_time strings, and int codes for
 * remind and repeat type, and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor handle the seven fields in the same order, and CREATOR
 * is how the platform rebuilds instances and arrays.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OldAffectionRemindBean implements Parcelable {

    private int id;
    /**
     * A boxed Long, so it can be null, unlike the primitive id.
     */
    private Long profile_id;
    private String content;
    private String start_at;
    private String start_time;
    private int remind_type;
    private int repeat_type;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public OldAffectionRemindBean() {
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public Long getProfile_id() {
        return profile_id;
    }

    public int getRemind_type() {
        return remind_type;
    }

    public int getRepeat_type() {
        return repeat_type;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProfile_id(Long profile_id) {
        this.profile_id = profile_id;
    }

    public void setRemind_type(int remind_type) {
        this.remind_type = remind_type;
    }

    public void setRepeat_type(int repeat_type) {
        this.repeat_type = repeat_type;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeValue tags the value with its type, so a null profile_id survives the round trip
        // and is read back as null by readValue.
        dest.writeValue(this.profile_id);
        dest.writeString(this.content);
        dest.writeString(this.start_at);
        dest.writeString(this.start_time);
        dest.writeInt(this.remind_type);
        dest.writeInt(this.repeat_type);
    }

    protected OldAffectionRemindBean(Parcel in) {
        this.id = in.readInt();
        // Reads the tagged value written by writeValue; the cast to Long holds because only a Long
        // or null was written.
        this.profile_id = (Long) in.readValue(Long.class.getClassLoader());
        this.content = in.readString();
        this.start_at = in.readString();
        this.start_time = in.readString();
        this.remind_type = in.readInt();
        this.repeat_type = in.readInt();
    }

    public static final Creator<OldAffectionRemindBean> CREATOR = new Creator<OldAffectionRemindBean>() {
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
