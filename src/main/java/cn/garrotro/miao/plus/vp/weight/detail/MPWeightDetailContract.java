/*
 * Declares the two sides of the weight detail screen: a presenter base that loads records for a
 * day given in milliseconds, and a view that receives the record list, or null when the request
 * fails.
 */
package cn.garrotro.miao.plus.vp.weight.detail;

import cn.garrotro.data.entity.MPWeightDateHistoryBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;

public class MPWeightDetailContract {
    abstract static class MPWeightDetailBasePresenter extends BaseMvpPresenter<IMPWeightDetailView> {
        /**
         * 加载当前日期的历史数据
         * @param date
         */
        protected abstract void loadHistory(long date);
    }

    interface IMPWeightDetailView extends BaseMvpView {
        void onWeightDetailCallback(ArrayList<MPWeightDateHistoryBean> list);
    }
}
