/*
 * Contract between the add-food screen and its presenter: the presenter requests date/meal
 * choices, a food's units and uploads, and the view gets each answer through the matching
 * on-callback.
 */
package cn.garrotro.miao.diet.mvp.addfood;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.addfood.AddFoodUploadBean;
import cn.garrotro.data.entity.addfood.DateMealBean;
import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.miao.diet.base.IBaseModel;
import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.miao.diet.base.IBaseView;

public interface IAddFoodContract {
    interface IAddFoodModel extends IBaseModel {
        void getDateAndMeal(long  mealTime, DateMealBean dateMealBean);
    }
    interface IAddFoodPresenter extends IBasePresenter {
        void getDateAndMeal(long  mealTime);
        void uploadFoodMeal(AddFoodUploadBean foodUploadBean);
        void getAddFoodUnit(FSNormalBean foodBean);


    }
    interface IAddFoodView extends IBaseView<IAddFoodPresenter> {
        void onDateAndMeal(DateMealBean dateMealBean);

        /**
         * The view treats isSuccess true as a newly added record and false as an edited one.
         */
        void onUploadFoodMeal(StatusBean data, boolean isSuccess);

        void onError(int stateCode, String errorMessage);


        void onFoodUnit(FSNormalBean foodBean);
    }
}
