/*
 * Pairs the reminder screen with its presenter: the presenter fetches the reminder state and the
 * user's plan for a plan type, and the view receives each result or the error.
 */
package cn.garrotro.miao.bloodglucose.vp.remindmain;

import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.RemindBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

public class RemindContract {
    interface IRemindPresenter extends IBasePresenter {
        public void getData(String planType);

        public void getUserPlan(String planType);

    }

    interface IRemindView extends IBaseView<IRemindPresenter> {
        void setData(RemindBean remindBean);

        public void onError(int errorCode, String msg);

        void setUserPlan(BloodSugarPlanBean bloodSugarPlanBean);
    }
}
