/*
 * Pairs the home screen's presenter and view in an MVP arrangement. The presenter loads home data
 * for a date and a date type, plus sport-way items, and the view receives each result through its
 * matching callback.
 */
package cn.garrotro.miao.plus.vp.home;

import cn.garrotro.data.entity.MPHomeBean;
import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;
import java.util.List;

public class MPHomeContract {

    abstract static class MPHomePresenter extends BaseMvpPresenter<IMPHomeView> {

        protected abstract void refreshData(long date, String mpDateType);
        abstract void getSportWayData();
    }

    interface IMPHomeView extends BaseMvpView {

        void onHomeDataCallback(ArrayList<MPHomeBean> datas);
        void onSportWayDataBack(List<MPSportItemsBean.ItemsBean> sportData);

    }

}
