/*
 * Describes one weight unit of a food (id, name, calories and grams) and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because Parcel values carry no names.
 */
package cn.garrotro.miao.diet.bean.fooddetail;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodDetailNutriWeightBean implements Parcelable{

    private String unit_id;

    private String unit_name;

    private int unit_calory;

    private double unit_g;

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public double getUnit_g() {
        return unit_g;
    }

    /**
     * Takes an int although the field is a double, so this setter stores whole grams only; a
     * fractional value can arrive only through the Parcel constructor.
     */
    public void setUnit_g(int unit_g) {
        this.unit_g = unit_g;
    }

    public int getUnit_calory() {
        return unit_calory;
    }

    public void setUnit_calory(int unit_calory) {
        this.unit_calory = unit_calory;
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

    /**
     * Reads in the write order unit_id, unit_name, unit_g, unit_calory. A new field must go at the
     * same spot in both methods, or every later value shifts.
     */
    protected FoodDetailNutriWeightBean(Parcel in) {
        unit_id=in.readString();
        unit_name=in.readString();
        unit_g=in.readDouble();
        unit_calory=in.readInt();
    }

    public static final Parcelable.Creator<FoodDetailNutriWeightBean> CREATOR = new Parcelable.Creator<FoodDetailNutriWeightBean>() {
        @Override
        public FoodDetailNutriWeightBean createFromParcel(Parcel in) {
            return new FoodDetailNutriWeightBean(in);
        }

        @Override
        public FoodDetailNutriWeightBean[] newArray(int size) {
            return new FoodDetailNutriWeightBean[size];
        }
    };
}
