/*
 * Defines the view and presenter pair for the records screen: the presenter fetches records by a
 * type string, and the view receives either the list or an error code with a message.
 */
package cn.garrotro.miao.bloodglucose.vp.medicalrecords;

import cn.garrotro.data.entity.MedicalRecordsBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.List;

public class MedicalRecordsContract {

    interface IMedicalRecordsView extends IBaseView<IMedicalRecordsPresenter> {
        void setData(List<MedicalRecordsBean> list);

        void onError(int type, String msg);
    }


    interface IMedicalRecordsPresenter extends IBasePresenter {
        void getData(String type);
    }
}
