/*
 * Declares the calls the add-reminder screen and its presenter make to each other. The presenter
 * runs add, edit and delete requests, and the view receives a status result or an error code with
 * a message.
 */
package cn.garrotro.miao.bloodglucose.vp.adddrugremind;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.Map;

public class AddDrugRemindContract {

    interface IAddDrugRemindPresenter extends IBasePresenter {

        void addData(Map map);

        void deleteDrugRemind(long id);

        void editData(Map map);
    }

    interface IAddDrugRemindView extends IBaseView<IAddDrugRemindPresenter> {

        void dataResult(StatusBean bean);
        void onError(int code, String msg);
    }
}
