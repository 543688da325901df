/*
 * Presenter for sports history with two loads. loadSportHistory sends a parameter map and passes
 * one CareSportHistoryBean to the view. loadSportHistoryRange asks by start and end and passes
 * back a list of items. Both send null to the view on error.
 */
package cn.garrotro.miao.careold.mvp.data;

import cn.garrotro.data.entity.data.CareSportHistoryBean;
import cn.garrotro.data.entity.data.CareSportHistoryItem;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class CareDataSportChartPresenter extends CareDataSportContract.CareDataSportPresenterBase {

    private Disposable sportDisposable;

    @Override
    protected void loadSportHistory(HashMap<String,Object> map) {
        // Only the latest map-based subscription is kept in sportDisposable; each call overwrites
        // it.
        sportDisposable = OldModel.getInstance().getSportHistoryData(map,new ProgressSuscriber<CareSportHistoryBean>(){
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mvpView!=null)
                    mvpView.onSportHistoryDataCallback((CareSportHistoryBean) null);
            }

            @Override
            public void onNext(CareSportHistoryBean careSportHistoryBean) {
                super.onNext(careSportHistoryBean);
                if (mvpView!=null)
                    mvpView.onSportHistoryDataCallback(careSportHistoryBean);
            }
        });
    }

    @Override
    protected void loadSportHistoryRange(String start,String end) {
        // Fixed arguments "2" and 1 are sent with the start and end strings; the result goes to
        // the list overload.
        OldModel.getInstance().getSportHistoryData("2",start,end,1,new ProgressSuscriber<ArrayList<CareSportHistoryItem>>(){
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mvpView!=null)
                    mvpView.onSportHistoryDataCallback((ArrayList<CareSportHistoryItem>) null);
            }

            @Override
            public void onNext(ArrayList<CareSportHistoryItem> careSportHistoryBeen) {
                super.onNext(careSportHistoryBeen);
                if (mvpView!=null)
                    mvpView.onSportHistoryDataCallback(careSportHistoryBeen);
            }
        });
    }
}
