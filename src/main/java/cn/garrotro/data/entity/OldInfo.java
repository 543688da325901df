/*
 * Holds one relation record: another user's id, mobile, picture and birth strings, a relation name
 * and description, and three int codes for primary flag, type and status. It is Parcelable:
 * writeToParcel writes the nine fields, and the Parcel constructor reads them back in the same
 * order. CREATOR is the platform entry point for rebuilding instances and arrays.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OldInfo implements Parcelable {

    private long be_followed_user;
    private String be_followed_mobile;
    private String be_followed_pic;
    private String be_followed_birth;
    private String relation_name;
    private String relation_desc;
    private int is_primary;
    private int relation_type;
    private int relation_status;

    /**
     * An explicit no-argument constructor, needed because the Parcel constructor suppresses the
     * default one. It leaves be_followed_user and the ints at 0 and the strings null.
     */
    public OldInfo() {}
    /**
     * The order must match writeToParcel exactly: a long, five strings, then three ints. A field
     * read out of order takes the next field's bytes and shifts everything after it.
     */
    protected OldInfo(Parcel in) {
        // be_followed_user is a primitive long, so an unset id travels as 0 rather than null.
        this.be_followed_user = in.readLong();
        this.be_followed_mobile = in.readString();
        this.be_followed_pic = in.readString();
        this.be_followed_birth = in.readString();
        this.relation_name = in.readString();
        this.relation_desc = in.readString();
        this.is_primary = in.readInt();
        this.relation_type = in.readInt();
        this.relation_status = in.readInt();
    }



    public String getBe_followed_birth() {
        return be_followed_birth;
    }

    public String getBe_followed_mobile() {
        return be_followed_mobile;
    }

    public String getBe_followed_pic() {
        return be_followed_pic;
    }

    public long getBe_followed_user() {
        return be_followed_user;
    }

    public int getIs_primary() {
        return is_primary;
    }

    public String getRelation_desc() {
        return relation_desc;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public int getRelation_status() {
        return relation_status;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setBe_followed_birth(String be_followed_birth) {
        this.be_followed_birth = be_followed_birth;
    }

    public void setBe_followed_mobile(String be_followed_mobile) {
        this.be_followed_mobile = be_followed_mobile;
    }

    public void setBe_followed_pic(String be_followed_pic) {
        this.be_followed_pic = be_followed_pic;
    }

    public void setBe_followed_user(long be_followed_user) {
        this.be_followed_user = be_followed_user;
    }

    public void setIs_primary(int is_primary) {
        this.is_primary = is_primary;
    }

    public void setRelation_desc(String relation_desc) {
        this.relation_desc = relation_desc;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public void setRelation_status(int relation_status) {
        this.relation_status = relation_status;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    @Override
    public String toString() {
        // Strings are quoted and numbers are not; a null string prints as null inside the quotes.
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
        // 0 means the written data holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.be_followed_user);
        dest.writeString(this.be_followed_mobile);
        dest.writeString(this.be_followed_pic);
        dest.writeString(this.be_followed_birth);
        dest.writeString(this.relation_name);
        dest.writeString(this.relation_desc);
        dest.writeInt(this.is_primary);
        dest.writeInt(this.relation_type);
        dest.writeInt(this.relation_status);
    }

    /**
     * newArray only allocates the array; its slots stay null until createFromParcel fills them.
     */
    public static final Parcelable.Creator<OldInfo> CREATOR = new Parcelable.Creator<OldInfo>() {
        @Override
        public OldInfo createFromParcel(Parcel source) {
            return new OldInfo(source);
        }

        @Override
        public OldInfo[] newArray(int size) {
            return new OldInfo[size];
        }
    };
}
