/*
 * Pairs the remind screen with its presenter: the presenter takes a parameter map to save, and the
 * view receives either the reply StatusBean or an error code with a message.
 */
package cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.Map;

public class BloodGlucoseRemindContract {
    interface IBloodGlucoseRemindView extends IBaseView<IBloodGlucoseRemindPresenter> {
        void dataResult(StatusBean statusBean);
        void onError(int ErrorMsg, String msg);
    }

    interface IBloodGlucoseRemindPresenter extends IBasePresenter {
        void addData(Map params);
    }
}
