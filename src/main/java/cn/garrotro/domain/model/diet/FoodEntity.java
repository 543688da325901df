/*
 * Holds a status code and a list of foods. Each entry reuses MealRecVO.FoodListBean, so food lists
 * and meal recommendations share one item shape.
 */
package cn.garrotro.domain.model.diet;

import java.util.List;

public class FoodEntity{

    /**
     * DietList : [{"calorie":"50","foodName":"杂粮饭","imgUrl":"","kilocalorie":47.83,"quantityDesc":1,"unit":"碗"}]
     * status : 0
     */

    public int status;
    public List<MealRecVO.FoodListBean> DietList;

    public List<MealRecVO.FoodListBean> getDietList() {
        return DietList;
    }

    public int getStatus() {
        return status;
    }

    public void setDietList(List<MealRecVO.FoodListBean> DietList) {
        this.DietList = DietList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Builds its text from the list's own toString, which calls FoodListBean.toString for each
     * entry; a null list prints as DietList=null.
     */
    @Override
    public String toString() {
        return "FoodEntity{" +
                "DietList=" + DietList +
                ", status=" + status +
                '}';
    }


}
