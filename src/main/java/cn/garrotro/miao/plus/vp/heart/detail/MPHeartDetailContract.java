/*
 * Pairs the heart detail view, which receives a day's record list or null, with an abstract
 * presenter base whose loadDetail(date) starts the fetch for that view.
 */
package cn.garrotro.miao.plus.vp.heart.detail;

import cn.garrotro.data.entity.MPHeartDateHistoryBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;

public class MPHeartDetailContract {
    interface IMPHeartDetailView extends BaseMvpView {

        void onHeartDetailCallback(ArrayList<MPHeartDateHistoryBean> heartList);
    }


    abstract static class HeartDetailPresenterBase extends BaseMvpPresenter<IMPHeartDetailView> {

        protected abstract void loadDetail(long date);
    }
}
