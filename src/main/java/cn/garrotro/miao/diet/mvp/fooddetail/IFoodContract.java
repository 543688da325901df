/*
 * Declares the food-detail contract: the view receives loaded food data or an error, and the
 * presenter fetches the detail by food name.
 */
package cn.garrotro.miao.diet.mvp.fooddetail;

import cn.garrotro.data.entity.diet.FoodMsgBean;
import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.miao.diet.base.IBaseView;
import cn.garrotro.miao.diet.mvp.foodrecognition.OsUrlBean;

public class IFoodContract {
    interface IFoodView extends IBaseView<IFoodPresenter> {

        void onError(int errorNo, String errorMessage, OsUrlBean osUrlBean);


       void onFoodDetailBack(FoodMsgBean foodMsg);
    }





    interface IFoodPresenter extends IBasePresenter {


        void getFoodDetail(String foodName);
    }

}
