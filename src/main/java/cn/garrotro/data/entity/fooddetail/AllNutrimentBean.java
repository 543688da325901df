/*
 * Carries one nutrient's name, amount and unit as strings and moves them between components
 * through an Android Parcel, reading and writing them in the same order.
 */
package cn.garrotro.data.entity.fooddetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 食物的一项营养素：名称、含量和单位。NutriListActivity 把它作为 Parcelable 列表收下。
 */
public class AllNutrimentBean implements Parcelable {

    private String name;
    private String num;
    private String unit;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Reads name, num and unit in exactly the order writeToParcel writes them; reordering either
     * side silently swaps the values.
     */
    protected AllNutrimentBean(Parcel in) {
        name = in.readString();
        num = in.readString();
        unit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(num);
        dest.writeString(unit);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android rebuilds instances through this public static CREATOR field, so its name and its
     * modifiers must stay as they are.
     */
    public static final Creator<AllNutrimentBean> CREATOR = new Creator<AllNutrimentBean>() {
        @Override
        public AllNutrimentBean createFromParcel(Parcel in) {
            return new AllNutrimentBean(in);
        }

        @Override
        public AllNutrimentBean[] newArray(int size) {
            return new AllNutrimentBean[size];
        }
    };
}
