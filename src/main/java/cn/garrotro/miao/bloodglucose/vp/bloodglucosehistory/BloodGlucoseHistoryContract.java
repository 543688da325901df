/*
 * Pairs the history screen's presenter and view interfaces; both are package-private, so only
 * classes in this package can implement them. The view receives either a summary list, one day's
 * records, or an error code and message.
 */
package cn.garrotro.miao.bloodglucose.vp.bloodglucosehistory;

import cn.garrotro.data.entity.BloodGluceseRecordByDateBean;
import cn.garrotro.data.entity.HistoryBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.List;
import java.util.Map;

public class BloodGlucoseHistoryContract {

    interface IBloodGlucoseHistoryPresenter extends IBasePresenter {

        void getHistoryList(Map s);

        void getrecordListByDate(String date);

    }

    interface IBloodGlucoseHistoryView extends IBaseView<IBloodGlucoseHistoryPresenter> {

        void setHistoryList(List<HistoryBean> list);

        void setListByDate(List<BloodGluceseRecordByDateBean> recordByDateBeanList);

        void onError(int code, String msg);

    }
}
