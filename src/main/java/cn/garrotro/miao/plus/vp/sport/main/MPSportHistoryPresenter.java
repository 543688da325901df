/*
 * Presenter for the sport main screen. loadHistory asks the model for history with arguments "1",
 * 1 and 200, and passes the bean to the view. loadHistoryRange asks with "2", a date, a type and
 * 1, and passes the item list to the view. jumpToDetail opens a route with the date as an intent
 * extra. Both loads pass null on error, and each result is delivered only while a view is
 * attached.
 */
package cn.garrotro.miao.plus.vp.sport.main;

import android.content.Context;
import android.content.Intent;

import cn.garrotro.data.entity.MPSportHistoryBean;
import cn.garrotro.data.entity.MPSportHistoryItem;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MPSportHistoryPresenter extends MPSportMainContract.MPSportMainBasePresenter {

    /**
     * Holds the latest loadHistory subscription. A new call overwrites it, so only the newest one
     * is disposed in detachView.
     */
    private Disposable disposable;

    @Override
    public void detachView() {
        super.detachView();
        // The null check covers a detach that happens before any load.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void jumpToDetail(Context context, String date) {
        Intent intent = new Intent();
        intent.putExtra("date", date);
        ModuleJumpUtil_New.toJump(context, "mjk://sport_power_consumption", intent, true);
    }

    @Override
    protected void loadHistory() {
        disposable = MPModel.getInstance().getSportHistoryData("1", 1, 200, new ProgressSuscriber<MPSportHistoryBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mvpView) {
                    // The cast chooses the bean overload. A bare null would match both overloads
                    // and not compile.
                    mvpView.onSportHistoryDataCallback((MPSportHistoryBean) null);
                }
            }

            @Override
            public void onNext(MPSportHistoryBean body) {
                super.onNext(body);
                if (null != mvpView) {
                    mvpView.onSportHistoryDataCallback(body);
                }
            }
        });
    }


    @Override
    protected void loadHistoryRange(String date, String type) {
        MPModel.getInstance().getSportHistoryData("2", date, type, 1, new ProgressSuscriber<ArrayList<MPSportHistoryItem>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != mvpView) {
                    // The cast chooses the list overload of the same-named callback.
                    mvpView.onSportHistoryDataCallback((ArrayList<MPSportHistoryItem>) null);
                }
            }

            @Override
            public void onNext(ArrayList<MPSportHistoryItem> body) {
                super.onNext(body);
                if (null != mvpView) {
                    mvpView.onSportHistoryDataCallback(body);
                }
            }
        });
    }
}
