/*
 * Holds a sign-in reward result and can cross Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order, and
 * CREATOR is the hook Android uses to rebuild instances.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签到回调
 */

public class SignBean implements Parcelable {

    /**
     * next_reward_name : bb
     * reward_desc : drr
     * reward_name : ee
     * reward_id : 111
     * status : false
     */

    private String back_pic;
    private String next_reward_name;
    private String reward_desc;
    private String reward_name;
    private int reward_id;
    private boolean status;//返回 true 则表示用户今天已签到

    public String getBack_pic() {
        return back_pic;
    }

    public String getNext_reward_name() {
        return next_reward_name;
    }

    public String getReward_desc() {
        return reward_desc;
    }

    public int getReward_id() {
        return reward_id;
    }

    public String getReward_name() {
        return reward_name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setBack_pic(String back_pic) {
        this.back_pic = back_pic;
    }

    public void setNext_reward_name(String next_reward_name) {
        this.next_reward_name = next_reward_name;
    }

    public void setReward_desc(String reward_desc) {
        this.reward_desc = reward_desc;
    }

    public void setReward_id(int reward_id) {
        this.reward_id = reward_id;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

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
        // status travels as a single byte, 1 for true and 0 for false. The constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    /**
     * No-argument constructor for code that builds the bean and fills it through setters; the
     * Parcel constructor below is only for unparceling.
     */
    public SignBean() {
    }

    /**
     * Reads back_pic, next_reward_name, reward_desc, reward_name, reward_id and then status, in
     * the order writeToParcel wrote them. A mismatch would shift every later value.
     */
    protected SignBean(Parcel in) {
        this.back_pic = in.readString();
        this.next_reward_name = in.readString();
        this.reward_desc = in.readString();
        this.reward_name = in.readString();
        this.reward_id = in.readInt();
        this.status = in.readByte() != 0;
    }

    public static final Creator<SignBean> CREATOR = new Creator<SignBean>() {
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
