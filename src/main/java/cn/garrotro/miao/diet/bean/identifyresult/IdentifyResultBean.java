/*
 * Carries one food recognition result (confidence score, food id, large and thumbnail image URLs,
 * name and calorie) and is Parcelable so it can travel in Android Intents and Bundles.
 * writeToParcel and the Parcel constructor must stay in step: they write and read the same six
 * fields in the same order (score, id, large image, thumbnail, name, calorie). CREATOR rebuilds
 * objects through that constructor.
 */
package cn.garrotro.miao.diet.bean.identifyresult;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentifyResultBean implements Parcelable {
    private double score; //置信度
    private String id; // 食物 id
    private String large_image_url;  //大图
    private String thumb_image_url;  //小图
    private String name;  // 名称
    private double calorie;  //热量

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getLarge_image_url() {
        return large_image_url;
    }

    public void setLarge_image_url(String large_image_url) {
        this.large_image_url = large_image_url;
    }

    public String getThumb_image_url() {
        return thumb_image_url;
    }

    public void setThumb_image_url(String thumb_image_url) {
        this.thumb_image_url = thumb_image_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static final Creator<IdentifyResultBean> CREATOR = new Creator<IdentifyResultBean>() {
        @Override
        public IdentifyResultBean createFromParcel(Parcel in) {
            return new IdentifyResultBean(in);
        }

        @Override
        public IdentifyResultBean[] newArray(int size) {
            return new IdentifyResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Any field added or reordered here must be mirrored in the Parcel constructor, because Parcel
     * data holds no field names and is read back purely by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.score);
        dest.writeString(this.id);
        dest.writeString(this.large_image_url);
        dest.writeString(this.thumb_image_url);
        dest.writeString(this.name);
        dest.writeDouble(this.calorie);
    }

    public IdentifyResultBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; one out-of-place read shifts every later
     * field onto the wrong value.
     */
    protected IdentifyResultBean(Parcel in) {
        this.score = in.readDouble();
        this.id = in.readString();
        this.large_image_url = in.readString();
        this.thumb_image_url = in.readString();
        this.name = in.readString();
        this.calorie = in.readDouble();
    }
}
