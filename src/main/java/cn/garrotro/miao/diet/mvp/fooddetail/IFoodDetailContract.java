/*
 * Pairs a presenter that loads the nutrient list for a food id and type with a view that receives
 * either a tip message or the resulting list of nutrient beans.
 */
package cn.garrotro.miao.diet.mvp.fooddetail;

import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.miao.diet.base.IBaseView;
import cn.garrotro.data.entity.fooddetail.AllNutrimentBean;

import java.util.ArrayList;

public interface IFoodDetailContract {


    interface IFoodDetailPresenter extends IBasePresenter<IFoodDetailView>{
       void getNutriList(String foodId, String type);
    }


    interface IFoodDetailView extends IBaseView<IFoodDetailPresenter>{
       void showTips(String content);
       void nutriList(ArrayList<AllNutrimentBean> data);
    }
}
