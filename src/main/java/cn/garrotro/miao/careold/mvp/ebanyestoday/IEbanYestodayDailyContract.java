/*
 * Defines the contract between the yesterday-daily screen and its presenter. The presenter takes a
 * request map and reports the resulting list of wear records back through the view callback.
 */
package cn.garrotro.miao.careold.mvp.ebanyestoday;

import cn.garrotro.data.entity.OldWearInfoBean;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

import java.util.ArrayList;
import java.util.Map;

public interface IEbanYestodayDailyContract {

    interface IEbanYestodayDailyView extends IBaseView<IEbanYestodayDailyPresenter> {

        void onOldWearInfoCallback(ArrayList<OldWearInfoBean> data);
    }

    interface IEbanYestodayDailyPresenter extends IBasePresenter {

        /**
         * The caller builds the map. YestodayDailyActivity fills be_followed_user, device_no,
         * period and period_num, and adds date only when one is given.
         */
        void getOldWearInfo(Map<String,Object> map);
    }
}
