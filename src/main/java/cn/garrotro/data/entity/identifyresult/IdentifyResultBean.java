/*
 * Holds the result of identifying a food: name, two URLs, a per-100g energy string, two flags and
 * a recommendation text. It is Parcelable so Android components can pass it along. writeToParcel
 * and the Parcel constructor share one fixed field order: four strings, two flag bytes, then one
 * string.
 */
package cn.garrotro.data.entity.identifyresult;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentifyResultBean implements Parcelable {

    /**
     * foodName : 食物名称
     * foodUrl : 食物图片的URL
     * imgUrl : 加载食物图片的URL
     * kilocaloriePer100g : 千卡每百克
     * isFood : true--表示食物 false--非食物
     * isRecommend : 是否有推荐(true--有推荐 false--无推荐)
     * myRecommend : 推荐信息
     */

    private String foodName;
    private String foodUrl;
    private String imgUrl;
    private String kilocaloriePer100g;
    /**
     * Both flags are false on a no-arg instance until their setters run.
     */
    private boolean isFood;
    private boolean isRecommend;
    private String myRecommend;

    public String getFoodName() {
        return foodName;
    }

    public String getFoodUrl() {
        return foodUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getKilocaloriePer100g() {
        return kilocaloriePer100g;
    }

    public String getMyRecommend() {
        return myRecommend;
    }

    /**
     * The getter doubles the prefix because the field itself is named isFood.
     */
    public boolean isIsFood() {
        return isFood;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setFoodUrl(String foodUrl) {
        this.foodUrl = foodUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsFood(boolean isFood) {
        this.isFood = isFood;
    }

    public void setKilocaloriePer100g(String kilocaloriePer100g) {
        this.kilocaloriePer100g = kilocaloriePer100g;
    }

    public void setMyRecommend(String myRecommend) {
        this.myRecommend = myRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public IdentifyResultBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.foodName);
        dest.writeString(this.foodUrl);
        dest.writeString(this.imgUrl);
        dest.writeString(this.kilocaloriePer100g);
        // Each flag becomes one byte, 1 for true and 0 for false. readByte() != 0 in the
        // constructor turns it back, so any nonzero byte reads as true.
        dest.writeByte(this.isFood ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeString(this.myRecommend);
    }

    /**
     * Must mirror writeToParcel step for step. For example, a new field has to be read at the same
     * position where it is written, or every later value shifts into the wrong field.
     */
    protected IdentifyResultBean(Parcel in) {
        this.foodName = in.readString();
        this.foodUrl = in.readString();
        this.imgUrl = in.readString();
        this.kilocaloriePer100g = in.readString();
        this.isFood = in.readByte() != 0;
        this.isRecommend = in.readByte() != 0;
        this.myRecommend = in.readString();
    }

    public static final Creator<IdentifyResultBean> CREATOR = new Creator<IdentifyResultBean>() {
        @Override
        public IdentifyResultBean createFromParcel(Parcel source) {
            return new IdentifyResultBean(source);
        }

        @Override
        public IdentifyResultBean[] newArray(int size) {
            return new IdentifyResultBean[size];
        }
    };
}
