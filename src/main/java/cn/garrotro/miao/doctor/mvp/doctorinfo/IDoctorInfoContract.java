/*
 * Pairs the doctor profile screen's view, which receives the loaded DoctorInfo in onInfoCallback,
 * with its presenter, which loads a profile by doctor id.
 */
package cn.garrotro.miao.doctor.mvp.doctorinfo;

import cn.garrotro.data.entity.DoctorInfo;
import cn.garrotro.miao.doctor.mvp.base.IBasePresenter;
import cn.garrotro.miao.doctor.mvp.base.IBaseView;

public interface IDoctorInfoContract {
    interface IDoctorInfoView extends IBaseView<IDoctorInfoPresenter> {
        void onInfoCallback(DoctorInfo info);
    }

    interface IDoctorInfoPresenter extends IBasePresenter{
        void getDoctorInfo(String docId);
    }

}
