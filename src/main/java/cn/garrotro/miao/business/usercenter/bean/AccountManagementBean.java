/*
 * Carries a user's account binding flags as ints and passes them between Android components as a
 * Parcelable. writeToParcel writes the six fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package cn.garrotro.miao.business.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountManagementBean implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<AccountManagementBean> CREATOR = new Creator<AccountManagementBean>() {
        @Override
        public AccountManagementBean createFromParcel(Parcel source) {
            return new AccountManagementBean(source);
        }

        @Override
        public AccountManagementBean[] newArray(int size) {
            return new AccountManagementBean[size];
        }
    };

    public int getIsbindalipay() {
        return isbindalipay;
    }

    public void setIsbindalipay(int isbindalipay) {
        this.isbindalipay = isbindalipay;
    }

    private int isbindmobile;
    private int isbindqq;
    private int isbindwechat;
    private int isbindweibo;
    private int ispasswordnull;
    private int isbindalipay;

    public int getIsbindmobile() {
        return isbindmobile;
    }

    public void setIsbindmobile(int isbindmobile) {
        this.isbindmobile = isbindmobile;
    }

    public int getIsbindqq() {
        return isbindqq;
    }

    public void setIsbindqq(int isbindqq) {
        this.isbindqq = isbindqq;
    }

    public int getIsbindwechat() {
        return isbindwechat;
    }

    public void setIsbindwechat(int isbindwechat) {
        this.isbindwechat = isbindwechat;
    }

    public int getIsbindweibo() {
        return isbindweibo;
    }

    public void setIsbindweibo(int isbindweibo) {
        this.isbindweibo = isbindweibo;
    }

    public int getIspasswordnull() {
        return ispasswordnull;
    }

    public void setIspasswordnull(int ispasswordnull) {
        this.ispasswordnull = ispasswordnull;
    }

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is mobile, qq, wechat, weibo, passwordnull, alipay. A field added or moved
        // here must be read at the same position in the Parcel constructor, or the values shift
        // into the wrong fields.
        dest.writeInt(this.isbindmobile);
        dest.writeInt(this.isbindqq);
        dest.writeInt(this.isbindwechat);
        dest.writeInt(this.isbindweibo);
        dest.writeInt(this.ispasswordnull);
        dest.writeInt(this.isbindalipay);
    }

    /**
     * Leaves every flag at 0.
     */
    public AccountManagementBean() {
    }

    protected AccountManagementBean(Parcel in) {
        // Reads the fields in exactly the order writeToParcel wrote them.
        this.isbindmobile = in.readInt();
        this.isbindqq = in.readInt();
        this.isbindwechat = in.readInt();
        this.isbindweibo = in.readInt();
        this.ispasswordnull = in.readInt();
        this.isbindalipay = in.readInt();
    }

}
