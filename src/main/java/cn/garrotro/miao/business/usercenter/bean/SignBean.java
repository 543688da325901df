/*
 * Carries the result of a sign-in: a background picture, current and next reward names, a reward
 * description, a reward id and a status flag. It implements Android's Parcelable so it can be
 * passed between components. writeToParcel and the Parcel constructor must handle the six fields
 * in exactly the same order and types, or the reader will take one field's bytes as another's.
 */
package cn.garrotro.miao.business.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SignBean implements Parcelable {

    private String back_pic;

    private String next_reward_name;

    private String reward_desc;

    private String reward_name;

    private int reward_id;

    private boolean status;

    public String getBack_pic() {
        return back_pic;
    }

    public void setBack_pic(String back_pic) {
        this.back_pic = back_pic;
    }

    public String getNext_reward_name() {
        return next_reward_name;
    }

    public void setNext_reward_name(String next_reward_name) {
        this.next_reward_name = next_reward_name;
    }

    public String getReward_desc() {
        return reward_desc;
    }

    public void setReward_desc(String reward_desc) {
        this.reward_desc = reward_desc;
    }

    public String getReward_name() {
        return reward_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public int getReward_id() {
        return reward_id;
    }

    public void setReward_id(int reward_id) {
        this.reward_id = reward_id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.back_pic);
        dest.writeString(this.next_reward_name);
        dest.writeString(this.reward_desc);
        dest.writeString(this.reward_name);
        dest.writeInt(this.reward_id);
        // status goes as one byte, 1 for true and 0 for false; the reader treats any nonzero byte
        // as true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    public SignBean() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: four strings, one int, one
     * byte.
     */
    protected SignBean(Parcel in) {
        this.back_pic = in.readString();
        this.next_reward_name = in.readString();
        this.reward_desc = in.readString();
        this.reward_name = in.readString();
        this.reward_id = in.readInt();
        this.status = in.readByte() != 0;
    }

    /**
     * The Parcelable contract requires a public static CREATOR; Android calls createFromParcel to
     * rebuild a SignBean and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<SignBean> CREATOR = new Parcelable.Creator<SignBean
            >() {
        @Override
        public SignBean createFromParcel(Parcel source) {
            return new SignBean(source);
        }

        @Override
        public SignBean[] newArray(int size) {
            return new SignBean[size];
        }
    };
}
