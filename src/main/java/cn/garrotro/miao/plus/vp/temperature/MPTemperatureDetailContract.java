/*
 * Declares the two sides of the temperature detail screen: a presenter base that must load history
 * for a day given in milliseconds, and a view that receives the resulting list bean, or null when
 * loading fails.
 */
package cn.garrotro.miao.plus.vp.temperature;

import cn.garrotro.data.entity.MPTemperatureDateHistoryListBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

public class MPTemperatureDetailContract {
    abstract static class MPTemperatureDetailBasePresenter extends BaseMvpPresenter<IMPTemperatureDetailView> {
        /**
         * 加载当前日期的历史数据
         * @param date
         */
        protected abstract void loadHistory(long date);
    }

    interface IMPTemperatureDetailView extends BaseMvpView {
        void onTemperatureDetailCallback(MPTemperatureDateHistoryListBean item);
    }
}
