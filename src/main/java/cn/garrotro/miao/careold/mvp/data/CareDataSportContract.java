/*
 * Contract between the sports fragment and its presenter: one load by parameter map, one by date
 * range, and two view callbacks that differ only by result type.
 */
package cn.garrotro.miao.careold.mvp.data;

import cn.garrotro.data.entity.data.CareSportHistoryBean;
import cn.garrotro.data.entity.data.CareSportHistoryItem;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;
import java.util.HashMap;

public class CareDataSportContract {

    interface ICareDataSportView extends BaseMvpView{
        /**
         * Gets the map-based result, or null on failure.
         */
        void onSportHistoryDataCallback(CareSportHistoryBean careSportHistoryBean);
        /**
         * Gets the range result, or null on failure; it is told apart from the other callback only
         * by its parameter type.
         */
        void onSportHistoryDataCallback(ArrayList<CareSportHistoryItem> careSportHistoryBeen);
    }

    static abstract class CareDataSportPresenterBase extends BaseMvpPresenter<ICareDataSportView>{
        protected abstract void loadSportHistory(HashMap<String,Object> map);
        protected abstract void loadSportHistoryRange(String start,String end);
    }
}
