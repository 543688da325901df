/*
 * Declares the view and presenter contracts for the medication record screen: the presenter adds,
 * edits or deletes a record, and the view gets back a status or an error.
 */
package cn.garrotro.miao.bloodglucose.vp.addmedicalrecords;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.Map;

public class AddMedicalRecordsContract {
    interface IAddMedicalRecordsView extends IBaseView<IAddMedicalRecordsPresenter>{
        void dataResult(StatusBean data);

        void onError(int what, String sError);
    }

    interface IAddMedicalRecordsPresenter extends IBasePresenter{
        void addData(Map map);

        void editData(Map map);
        void deleteDrugRecord(long id);
    }
}
