/*
 * Declares the view and presenter contracts for blood-pressure history. The presenter fetches a
 * multi-month summary or one day's records, and the view receives either result or an error code
 * and message.
 */
package cn.garrotro.miao.bloodpressure.vp.bphistory;

import cn.garrotro.data.entity.BpHistoryBean;
import cn.garrotro.data.entity.BpRecordByDateBean;
import cn.garrotro.miao.bloodpressure.base.IBasePresenter;
import cn.garrotro.miao.bloodpressure.base.IBaseView;

import java.util.List;
import java.util.Map;

//血压历史记录接口
public class BpHistoryContract {

    interface IBpHistoryView extends IBaseView<IBpHistoryPresenter> {
        void setHistoryList(List<BpHistoryBean> historyBeans);

        void setListByDate(List<BpRecordByDateBean> beans);

        void onError(int errorCode, String errorMsg);
    }

    interface IBpHistoryPresenter extends IBasePresenter {
        /**
         * Callers pass the keys "period" and "period_num".
         */
        void getHistoryList(Map params);

        /**
         * Callers pass a yyyy-MM-dd string, which the presenter converts to a long before the
         * request.
         */
        void getRecordListByDate( String date);
    }
}
