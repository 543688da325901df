/*
 * Describes one meal recommendation: status flags, the meal type, prompt and recommendation texts,
 * a high/low scope and the list of recommended foods. The nested beans also implement
 * Serializable, because serializing a MealRecVO also writes its scope and each food entry. Any
 * field type that is not serializable would make that fail.
 */
package cn.garrotro.domain.model.diet;

import java.io.Serializable;
import java.util.List;

/**
 * 饮食推荐
 */
public class MealRecVO implements Serializable {


    /**
     * foodList : [{"foodName":"大米饭","imgUrl":"","kilocalorie":167.5,"quantityDesc":1,"unit":"份","calorie":"200"}]
     * hasUpdateInfo : false
     * isFailed : false
     * mealType : 早餐
     * prompt : 本日老爷已为您推荐9份食物，请点击预览。
     * rcmdWords : 有效预防高血压，科学合理饮食很重要，小米怎么吃都健康健康。
     * recommedScope : {"high":1,"low":1}
     */

    public boolean hasUpdateInfo;
    /**推荐失败*/
    public boolean isFailed;
    /**类型*/
    public String mealType;
    /**提示符*/
    public String prompt;
    /**荐语*/
    public String rcmdWords;
    /**建议的取值范围*/
    public RecommedScopeBean recommedScope;
    /**食物列表*/
    public List<FoodListBean> foodList;

    /**
     * Both bounds are doubles that default to 0.0, so an unset scope reads as high 0 and low 0.
     */
    public static class RecommedScopeBean implements Serializable {
        /**high 高*/
        public double high;
        /**low 低*/
        public double low;
    }

    /**
     * FoodEntity also uses this class. Here calorie is a String while kilocalorie is a double, so
     * the two cannot be compared without first parsing calorie.
     */
    public static class FoodListBean implements Serializable {
        /**食物名字*/
        public String foodName;
        /**图片url*/
        public String imgUrl;
        /**卡路里*/
        public double kilocalorie;
        /**数量*/
        public int quantityDesc;
        /**单位*/
        public String unit;
        /**建议卡路里*/
        public String calorie;

        /**
         * Wraps String fields in single quotes and leaves numbers bare, for example
         * foodName='rice', kilocalorie=167.5; a null String prints as 'null'.
         */
        @Override
        public String toString() {
            return "FoodListBean{" +
                    "foodName='" + foodName + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", kilocalorie=" + kilocalorie +
                    ", quantityDesc=" + quantityDesc +
                    ", unit='" + unit + '\'' +
                    ", calorie='" + calorie + '\'' +
                    '}';
        }
    }


}
