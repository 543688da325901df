/*
 * Loads a day's heart-rate records for an attached view and returns them through
 * onHeartDetailCallback, sending null on any error so the view shows its no-network state. The
 * request's Disposable is kept so detachView can cancel it.
 */
package cn.garrotro.miao.plus.vp.heart.detail;

import cn.garrotro.data.entity.MPHeartDateHistoryBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MPHeartDetailPresenter extends MPHeartDetailContract.HeartDetailPresenterBase {

    private Disposable disposable;

    @Override
    public void detachView() {
        super.detachView();
        // Disposing stops further callbacks once the view is gone. Setting the field to null makes
        // a repeat detach do nothing.
        if (disposable != null&&!disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void loadDetail(long date) {
        disposable = MPModel.getInstance().getHeartDateHistoryDate(date, new ProgressSuscriber<ArrayList<MPHeartDateHistoryBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // mvpView is checked so that results arriving after the view detaches are dropped.
                if (mvpView != null) {
                    mvpView.onHeartDetailCallback(null);
                }
            }

            @Override
            public void onNext(ArrayList<MPHeartDateHistoryBean> bloodOxygenList) {
                super.onNext(bloodOxygenList);
                if (mvpView != null) {
                    mvpView.onHeartDetailCallback(bloodOxygenList);
                }
            }
        });
    }
}
