/*
 * Pairs the detail screen's view callback, which receives a day's records or null, with the
 * presenter base whose loadHistory(date) starts the fetch.
 */
package cn.garrotro.miao.plus.vp.bloodpressure.detail;

import cn.garrotro.data.entity.MPBPDateHistoryBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;

public class MPBPDetailContract {
    interface IMPBPDetailView extends BaseMvpView {
        void onBPDetailCallback(ArrayList<MPBPDateHistoryBean> records);

    }


    static abstract class DetailPresenterBase extends BaseMvpPresenter<IMPBPDetailView> {
        protected abstract void loadHistory(long date);
    }

}
