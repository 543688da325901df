/*
 * Pairs the intake screen's view and presenter interfaces: the presenter fetches records for a
 * date and a comma-separated list of meal types, and the view receives the record list or an
 * error.
 */
package cn.garrotro.miao.diet.mvp.foodintake;

import cn.garrotro.data.entity.diet.FoodIntakeBean;
import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.miao.diet.base.IBaseView;
import cn.garrotro.miao.diet.mvp.foodrecognition.OsUrlBean;

import java.util.List;

public class IFoodIntakeContract {
    public interface IFoodIntakeView extends IBaseView<IFoodIntakePresenter> {

        void onUserRecordDataBack(List<FoodIntakeBean> list);

        void onError(int type, String msg, OsUrlBean osUrlBean);

    }

    public interface IFoodIntakePresenter extends IBasePresenter {

        void getUserRecordData(String date, String dietTypes);

    }

}
