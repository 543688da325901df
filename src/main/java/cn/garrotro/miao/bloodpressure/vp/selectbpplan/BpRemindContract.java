/*
 * Groups the view and presenter interfaces for the blood-pressure plan editor. The presenter sends
 * a plan map, and the view receives either an error code and message or the resulting status.
 */
package cn.garrotro.miao.bloodpressure.vp.selectbpplan;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.bloodpressure.base.IBasePresenter;
import cn.garrotro.miao.bloodpressure.base.IBaseView;

import java.util.Map;

public class BpRemindContract {

    interface IBpRemindView extends IBaseView<IBpRemindPresenter> {

        void onError(int code, String msg);

        public void dataResult(StatusBean statusBean);
    }

    interface IBpRemindPresenter extends IBasePresenter {
        public void addData(Map map);
    }
}
