/*
 * Contract for the dining details screen: the presenter loads records by a meal-type list and date
 * and deletes one record by id, and the view receives the loaded HomeFoodBean, the deletion
 * StatusBean, or an error code and message.
 */
package cn.garrotro.miao.diet.mvp.diningdetails;

import cn.garrotro.miao.diet.base.IBaseModel;
import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.miao.diet.base.IBaseView;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.home.HomeFoodBean;

public interface IDiningDetails {
    interface IDiningDetailsModel extends IBaseModel{
    }
    interface IDiningDetailsView extends IBaseView<IDiningDetailsPresenter>{
        void onError(int errorCode, String error);
        void onDiningDetails(HomeFoodBean home);
        void onDiningDetailDelete(StatusBean statusBean);
    }

    interface IDiningDetailsPresenter extends IBasePresenter{
        void getDiningDetails(String mealType,String date,int type);
        void deleteDiningDetail(String id);
    }

}
