/*
 * Carries one food search result (image address, calorie text, name and a list of UnitBean units)
 * and flattens it into an Android Parcel so it can be handed between components. writeToParcel and
 * the Parcel constructor must stay in step field for field. Android calls CREATOR to rebuild an
 * instance on the receiving side.
 */
package cn.garrotro.data.entity.foodsearch;

import android.os.Parcel;
import android.os.Parcelable;

import cn.garrotro.miao.diet.bean.addfood.UnitBean;

import java.util.List;

public class FSNormalBean implements Parcelable {
    private String imgUrl;
    /**
     * Held as text, not a number, so no arithmetic or parsing happens in this class.
     */
    private String calory;
    private String name;
    private List<UnitBean> units;

    public FSNormalBean() {}

    public String getCalory() {
        return calory;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public List<UnitBean> getUnits() {
        return units;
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

    public void setUnits(List<UnitBean> units) {
        this.units = units;
    }


    /**
     * Reads in the same order writeToParcel writes: imgUrl, calory, name, units. Changing the order on
     * one side only would shift each value into the wrong field.
     */
    protected FSNormalBean(Parcel in) {
        imgUrl = in.readString();
        calory = in.readString();
        name = in.readString();
        // readArrayList always yields an ArrayList, whatever List type was written. The UnitBean
        // class loader lets Parcel find that class while rebuilding elements. A null list written
        // by writeList comes back as null.
        units = in.readArrayList(UnitBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(calory);
        dest.writeString(name);
        // writeList passes each element through writeValue, so every element must be a type Parcel
        // can write, or this call throws at runtime.
        dest.writeList(units);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<FSNormalBean> CREATOR = new Creator<FSNormalBean>() {
        @Override
        public FSNormalBean createFromParcel(Parcel in) {
            return new FSNormalBean(in);
        }

        @Override
        public FSNormalBean[] newArray(int size) {
            return new FSNormalBean[size];
        }
    };
}
