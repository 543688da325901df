/*
 * Pairs the blood glucose detail presenter and view for the MVP base classes: the presenter loads
 * one day's readings by timestamp, and the view receives them through a single callback.
 */
package cn.garrotro.miao.plus.vp.bloodglucose.detail;

import cn.garrotro.data.entity.MPBGDateHistoryBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;

public class MPBGDetailContract {

    abstract static class BGDetailBasePresenter extends BaseMvpPresenter<IMPBGDetailView> {


        //血糖列表
        protected abstract void loadBGDetail(long timestamp);
    }

    interface IMPBGDetailView extends BaseMvpView{
        // 血糖详情列表
        void onBGDetailCallback(ArrayList<MPBGDateHistoryBean> bgDetailBeanList);
    }


}
