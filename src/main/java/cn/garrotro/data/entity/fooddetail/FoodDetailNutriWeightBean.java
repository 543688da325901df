/*
 * Holds one entry of FoodDetailBean's units list (two strings, the double unit_g and the int
 * unit_calory) and moves it through a Parcel. The constructor reads the fields in the same order
 * that writeToParcel writes them.
 */
package cn.garrotro.data.entity.fooddetail;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodDetailNutriWeightBean implements Parcelable{
    private String unit_id;
    private String unit_name;
    private double unit_g;
    private int unit_calory;

    /**
     * The sequence string, string, double, int must match writeToParcel exactly; the double takes
     * 8 bytes and the int 4, so swapping the two reads would misalign both values.
     */
    protected FoodDetailNutriWeightBean(Parcel in) {
        unit_id = in.readString();
        unit_name = in.readString();
        unit_g = in.readDouble();
        unit_calory = in.readInt();
    }

    /**
     * Passed to createTypedArrayList by FoodDetailBean's Parcel constructor to rebuild each list
     * element.
     */
    public static final Creator<FoodDetailNutriWeightBean> CREATOR = new Creator<FoodDetailNutriWeightBean>() {
        @Override
        public FoodDetailNutriWeightBean createFromParcel(Parcel in) {
            return new FoodDetailNutriWeightBean(in);
        }

        @Override
        public FoodDetailNutriWeightBean[] newArray(int size) {
            return new FoodDetailNutriWeightBean[size];
        }
    };

    public int getUnit_calory() {
        return unit_calory;
    }

    public double getUnit_g() {
        return unit_g;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_calory(int unit_calory) {
        this.unit_calory = unit_calory;
    }

    public void setUnit_g(int unit_g) {
        this.unit_g = unit_g;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(unit_id);
        parcel.writeString(unit_name);
        parcel.writeDouble(unit_g);
        parcel.writeInt(unit_calory);
    }
}
