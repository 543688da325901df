/*
 * Carries one food search hit (image URL, calorie text and name) and lets Android pass it between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the three
 * fields in the same order.
 */
package cn.garrotro.data.entity.homesearch;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeSearchResultBean implements Parcelable {
    /**
     * imgUrl : 图片URL
     * calory : 卡路里
     * name : 食物名称
     */

    private String imgUrl;
    /**
     * Calories stay a String, so no number parsing or formatting happens in this class.
     */
    private String calory;
    private String name;

    public HomeSearchResultBean() {
    }

    public String getCalory() {
        return calory;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.calory);
        dest.writeString(this.name);
    }

    /**
     * Reads imgUrl, calory and name in exactly the order writeToParcel wrote them; swapping either
     * side would put values into the wrong fields.
     */
    protected HomeSearchResultBean(Parcel in) {
        this.imgUrl = in.readString();
        this.calory = in.readString();
        this.name = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, and newArray
     * sizes typed arrays for it.
     */
    public static final Creator<HomeSearchResultBean> CREATOR = new Creator<HomeSearchResultBean>() {
        @Override
        public HomeSearchResultBean createFromParcel(Parcel source) {
            return new HomeSearchResultBean(source);
        }

        @Override
        public HomeSearchResultBean[] newArray(int size) {
            return new HomeSearchResultBean[size];
        }
    };
}
