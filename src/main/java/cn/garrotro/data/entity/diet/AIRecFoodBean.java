/*
 * Splits food suggestions into two lists, recommended and not recommended, and both lists use the
 * same element type. The outer class and its element class are both Serializable, so the whole
 * structure can be written with Java serialization.
 */
package cn.garrotro.data.entity.diet;

import java.io.Serializable;
import java.util.List;

public class AIRecFoodBean implements Serializable {

    /**
     * is_recommend and no_recommend share the element type IsRecommendBean; the class tells their
     * entries apart only by which list holds them.
     */
    private List<IsRecommendBean> is_recommend;
    private List<IsRecommendBean> no_recommend;

    public List<IsRecommendBean> getIs_recommend() {
        return is_recommend;
    }

    public List<IsRecommendBean> getNo_recommend() {
        return no_recommend;
    }

    public void setIs_recommend(List<IsRecommendBean> is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setNo_recommend(List<IsRecommendBean> no_recommend) {
        this.no_recommend = no_recommend;
    }

    /**
     * Must stay Serializable: Java serialization of the outer object walks into the lists, and a
     * non-serializable element would raise NotSerializableException.
     */
    public static class IsRecommendBean  implements Serializable{
        /**
         * Held as text here, while FoodIntakeBean keeps calory as a double.
         */
        private String calory;
        private String foodName;
        private String imageUrl;

        public String getCalory() {
            return calory;
        }

        public String getFoodName() {
            return foodName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setCalory(String calory) {
            this.calory = calory;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
