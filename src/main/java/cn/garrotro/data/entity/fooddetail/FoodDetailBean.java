/*
 * Carries one food's detail record across Android component or process boundaries via Parcelable.
 * writeToParcel flattens every field into a Parcel, and the Parcel constructor, reached through
 * CREATOR, reads them back. The two must list the same fields in the same order with the same
 * types, because a Parcel is read strictly in sequence with no field names. The units list is
 * nested through FoodDetailNutriWeightBean's own CREATOR, so that class's write and read order
 * must also agree.
 */
package cn.garrotro.data.entity.fooddetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FoodDetailBean implements Parcelable {
    private String food_id;
    private String name;
    private String thumb_image_url;
    private String large_image_url;
    private int light;
    private String  appraise;
    private double carbohydrate;
    private double protein;
    private double fat;
    private int remark_carbohydrate;
    private int remark_protein;
    private int remark_fat;
    private int remark_calory;
    private double calory;
    private List<FoodDetailNutriWeightBean> units;

    /**
     * Reads in exactly the order writeToParcel wrote: four strings, light, appraise, three
     * doubles, four ints, calory, then the list. If one read were moved or retyped, every later
     * field would pick up the wrong bytes; for example, reading carbohydrate with readInt would
     * leave protein reading half of carbohydrate's eight bytes.
     */
    protected FoodDetailBean(Parcel in) {
        food_id = in.readString();
        name = in.readString();
        thumb_image_url = in.readString();
        large_image_url = in.readString();
        light = in.readInt();
        appraise = in.readString();
        carbohydrate = in.readDouble();
        protein = in.readDouble();
        fat = in.readDouble();
        remark_carbohydrate = in.readInt();
        remark_protein = in.readInt();
        remark_fat = in.readInt();
        remark_calory = in.readInt();
        calory = in.readDouble();
        // Pairs with writeTypedList: a null list, written as a null marker, comes back as null;
        // otherwise each element is rebuilt by FoodDetailNutriWeightBean.CREATOR.
        units = in.createTypedArrayList(FoodDetailNutriWeightBean.CREATOR);
    }

    /**
     * Android looks up this public static final field named CREATOR by reflection when
     * unparceling, so renaming it or making it non-static breaks reading; newArray supports typed
     * arrays of this class.
     */
    public static final Creator<FoodDetailBean> CREATOR = new Creator<FoodDetailBean>() {
        @Override
        public FoodDetailBean createFromParcel(Parcel in) {
            return new FoodDetailBean(in);
        }

        @Override
        public FoodDetailBean[] newArray(int size) {
            return new FoodDetailBean[size];
        }
    };

    public String getAppraise() {
        return appraise;
    }

    public double getCalory() {
        return calory;
    }

    public double getCarbohydrate() {
        return carbohydrate;
    }

    public double getFat() {
        return fat;
    }

    public String getFood_id() {
        return food_id;
    }

    public String getLarge_image_url() {
        return large_image_url;
    }

    public int getLight() {
        return light;
    }

    public String getName() {
        return name;
    }

    public double getProtein() {
        return protein;
    }

    public int getRemark_calory() {
        return remark_calory;
    }

    public int getRemark_carbohydrate() {
        return remark_carbohydrate;
    }

    public int getRemark_fat() {
        return remark_fat;
    }

    public int getRemark_protein() {
        return remark_protein;
    }

    public String getThumb_image_url() {
        return thumb_image_url;
    }

    /**
     * Returns the stored list, not a copy, so edits made by callers change what writeToParcel
     * later writes.
     */
    public List<FoodDetailNutriWeightBean> getUnits() {
        return units;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }

    public void setCalory(double calory) {
        this.calory = calory;
    }

    public void setCarbohydrate(double carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setLarge_image_url(String large_image_url) {
        this.large_image_url = large_image_url;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setRemark_calory(int remark_calory) {
        this.remark_calory = remark_calory;
    }

    public void setRemark_carbohydrate(int remark_carbohydrate) {
        this.remark_carbohydrate = remark_carbohydrate;
    }

    public void setRemark_fat(int remark_fat) {
        this.remark_fat = remark_fat;
    }

    public void setRemark_protein(int remark_protein) {
        this.remark_protein = remark_protein;
    }

    public void setThumb_image_url(String thumb_image_url) {
        this.thumb_image_url = thumb_image_url;
    }

    public void setUnits(List<FoodDetailNutriWeightBean> units) {
        this.units = units;
    }

    /**
     * Zero signals that no file descriptors are among the fields, which holds because all of them
     * are strings, numbers and a list of Parcelable beans.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(food_id);
        parcel.writeString(name);
        parcel.writeString(thumb_image_url);
        parcel.writeString(large_image_url);
        parcel.writeInt(light);
        parcel.writeString(appraise);
        parcel.writeDouble(carbohydrate);
        parcel.writeDouble(protein);
        parcel.writeDouble(fat);
        parcel.writeInt(remark_carbohydrate);
        parcel.writeInt(remark_protein);
        parcel.writeInt(remark_fat);
        parcel.writeInt(remark_calory);
        parcel.writeDouble(calory);
        parcel.writeTypedList(units);
    }
}
