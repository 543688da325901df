/*
 * Carries a meal recommendation as plain Serializable data: a completeness flag, a numeric range,
 * several text fields and a list of food entries, each range and entry held in a nested static
 * bean. The accessors only store and return references, with no validation and no derived values.
 */
package cn.garrotro.data.entity.diet;

import java.io.Serializable;
import java.util.List;

public class MealRecBean implements Serializable {

    /**
     * Defaults to false until set, so an unpopulated bean reads as incomplete.
     */
    private boolean informationComplete;
    private RecommedScopeBean recommedScope;
    private String prompt;
    private String mealType;
    private String rcmdWords;
    private List<FoodListBean> foodList;

    public boolean isInformationComplete() {
        return informationComplete;
    }

    public void setInformationComplete(boolean informationComplete) {
        this.informationComplete = informationComplete;
    }

    public RecommedScopeBean getRecommedScope() {
        return recommedScope;
    }

    public void setRecommedScope(RecommedScopeBean recommedScope) {
        this.recommedScope = recommedScope;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public String getRcmdWords() {
        return rcmdWords;
    }

    public void setRcmdWords(String rcmdWords) {
        this.rcmdWords = rcmdWords;
    }

    /**
     * Returns the stored list itself, so callers adding or removing entries change this bean; the
     * list must also be a serializable implementation for the bean to serialize.
     */
    public List<FoodListBean> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<FoodListBean> foodList) {
        this.foodList = foodList;
    }

    /**
     * Holds a low and a high bound as doubles; the setters accept any pair, so nothing here keeps
     * low at or below high, and both read 0.0 until set.
     */
    public static class RecommedScopeBean  implements Serializable{

        private double high;
        private double low;

        public double getHigh() {
            return high;
        }

        public void setHigh(double high) {
            this.high = high;
        }

        public double getLow() {
            return low;
        }

        public void setLow(double low) {
            this.low = low;
        }
    }

    /**
     * One entry of foodList; quantityDesc is an int defaulting to 0 and kilocalorie a double
     * defaulting to 0.0, while the text fields default to null.
     */
    public static class FoodListBean implements Serializable {

        private String foodName;
        private int quantityDesc;
        private String unit;
        private double kilocalorie;
        private String imgUrl;

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public int getQuantityDesc() {
            return quantityDesc;
        }

        public void setQuantityDesc(int quantityDesc) {
            this.quantityDesc = quantityDesc;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public double getKilocalorie() {
            return kilocalorie;
        }

        public void setKilocalorie(double kilocalorie) {
            this.kilocalorie = kilocalorie;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
