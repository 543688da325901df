/*
 * Defines the two sides of the sport main screen. The abstract presenter offers history, range and
 * detail actions. It is bound to a view that receives either a history bean or a list of history
 * items.
 */
package cn.garrotro.miao.plus.vp.sport.main;

import android.content.Context;

import cn.garrotro.data.entity.MPSportHistoryBean;
import cn.garrotro.data.entity.MPSportHistoryItem;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;

public class MPSportMainContract {

    abstract static class MPSportMainBasePresenter extends BaseMvpPresenter<IMPSportMainView> {

        protected abstract void loadHistory();

        protected abstract void loadHistoryRange(String date, String type);

        protected abstract void jumpToDetail(Context context, String date);
    }


    interface IMPSportMainView extends BaseMvpView {

        /**
         * The two overloads share one name, so a null argument must be cast to pick one.
         */
        void onSportHistoryDataCallback(ArrayList<MPSportHistoryItem> body);

        void onSportHistoryDataCallback(MPSportHistoryBean body);

    }

}
