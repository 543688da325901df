/*
 * Describes a followed person and the relation to them: the person's id, mobile, picture and birth
 * text, the relation's name and description, and three int codes. A public empty constructor
 * supports filling an instance through setters. writeToParcel and the Parcel constructor handle
 * the nine fields in one fixed order, and CREATOR connects the two when an instance is rebuilt
 * from a Parcel.
 */
package cn.garrotro.miao.careold.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OldInfo implements Parcelable {
    public OldInfo() {
    }

    /**
     * This id is a primitive long, so it cannot be null and defaults to 0 when never set.
     */
    private long be_followed_user;
    private String be_followed_mobile;
    private String be_followed_pic;
    private String be_followed_birth;
    private String relation_name;
    private String relation_desc;
    /**
     * These three ints are raw codes. Nothing here checks their range, so any int value passes
     * through the Parcel unchanged.
     */
    private int is_primary;
    private int relation_type;
    private int relation_status;

    /**
     * Reads follow the order of writeToParcel: one long, five strings, then three ints. A new
     * field must go in at the same position in both methods, or every later read shifts.
     */
    protected OldInfo(Parcel in) {
        be_followed_user = in.readLong();
        be_followed_mobile = in.readString();
        be_followed_pic = in.readString();
        be_followed_birth = in.readString();
        relation_name = in.readString();
        relation_desc = in.readString();
        is_primary = in.readInt();
        relation_type = in.readInt();
        relation_status = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<OldInfo> CREATOR = new Creator<OldInfo>() {
        @Override
        public OldInfo createFromParcel(Parcel in) {
            return new OldInfo(in);
        }

        @Override
        public OldInfo[] newArray(int size) {
            return new OldInfo[size];
        }
    };

    public long getBe_followed_user() {
        return be_followed_user;
    }

    public void setBe_followed_user(long be_followed_user) {
        this.be_followed_user = be_followed_user;
    }

    public String getBe_followed_mobile() {
        return be_followed_mobile;
    }

    public void setBe_followed_mobile(String be_followed_mobile) {
        this.be_followed_mobile = be_followed_mobile;
    }

    public String getBe_followed_pic() {
        return be_followed_pic;
    }

    public void setBe_followed_pic(String be_followed_pic) {
        this.be_followed_pic = be_followed_pic;
    }

    public String getBe_followed_birth() {
        return be_followed_birth;
    }

    public void setBe_followed_birth(String be_followed_birth) {
        this.be_followed_birth = be_followed_birth;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public String getRelation_desc() {
        return relation_desc;
    }

    public void setRelation_desc(String relation_desc) {
        this.relation_desc = relation_desc;
    }

    public int getIs_primary() {
        return is_primary;
    }

    public void setIs_primary(int is_primary) {
        this.is_primary = is_primary;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public int getRelation_status() {
        return relation_status;
    }

    public void setRelation_status(int relation_status) {
        this.relation_status = relation_status;
    }

    @Override
    public String toString() {
        // Every field is printed and the strings are quoted, so a null string appears as 'null'
        // inside the quotes.
        return "OldInfo{" +
                "be_followed_user=" + be_followed_user +
                ", be_followed_mobile='" + be_followed_mobile + '\'' +
                ", be_followed_pic='" + be_followed_pic + '\'' +
                ", be_followed_birth='" + be_followed_birth + '\'' +
                ", relation_name='" + relation_name + '\'' +
                ", relation_desc='" + relation_desc + '\'' +
                ", is_primary=" + is_primary +
                ", relation_type=" + relation_type +
                ", relation_status=" + relation_status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the five strings may be null. writeString records the null, and readString in the
        // constructor returns it as null.
        dest.writeLong(be_followed_user);
        dest.writeString(be_followed_mobile);
        dest.writeString(be_followed_pic);
        dest.writeString(be_followed_birth);
        dest.writeString(relation_name);
        dest.writeString(relation_desc);
        dest.writeInt(is_primary);
        dest.writeInt(relation_type);
        dest.writeInt(relation_status);
    }
}
