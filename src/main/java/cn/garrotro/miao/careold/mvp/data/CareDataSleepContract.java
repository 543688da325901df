/*
 * Contract between the sleep chart fragment and its presenter: the presenter loads history from a
 * parameter map and hands a ready chart bean to the view.
 */
package cn.garrotro.miao.careold.mvp.data;

import android.content.Context;

import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;
import cn.garrotro.miao.custom.sleepchart.SleepChartBean;

import java.util.HashMap;

public class CareDataSleepContract {

    interface ICareDataSleepView extends BaseMvpView {
        /**
         * Receives the built bean, or null when the request failed.
         */
        void onSleepChartBeanCallback(SleepChartBean sleepChartBean);
    }

    static abstract class CareDataSleepPresenterBase extends BaseMvpPresenter<ICareDataSleepView> {

        protected abstract void getSleepHistoryData(HashMap<String, Object> params);

        protected abstract void jumpToDetail(Context context, String dateTime);
    }
}
