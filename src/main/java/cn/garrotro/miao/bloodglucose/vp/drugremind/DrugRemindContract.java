/*
 * Pairs the view and presenter interfaces for the medication reminder screen: the presenter
 * fetches, toggles and deletes reminders, and the view receives the list, status results and
 * errors.
 */
package cn.garrotro.miao.bloodglucose.vp.drugremind;

import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.List;

public class DrugRemindContract {

    interface IDrugRemindView extends IBaseView<IDrugRemindPresenter> {
        void onError(int status, String error);

        void setData(List<DrugRemindBean> data);

        void resultStatus(StatusBean data);

        void deleteResult(StatusBean data);
    }

    interface IDrugRemindPresenter extends IBasePresenter {

        void getData(String type);

        /**
         * The adapter passes 1 for on and 2 for off.
         */
        void changeDrugRemindStatus(long id, int isOpen);

        void deleteDrugRemind(long id);
    }

}
