/*
 * Loads one day's temperature history through MPModel and hands it to the attached view.
 * loadHistory keeps the Disposable returned by the model so that detachView can cancel an
 * unfinished request. Errors reach the view as a null result, so the screen can still end its
 * loading state. Both callbacks check mvpView first, since the view may already be detached.
 */
package cn.garrotro.miao.plus.vp.temperature;

import cn.garrotro.data.entity.MPTemperatureDateHistoryListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

public class MPTemperaturePresenter extends MPTemperatureDetailContract.MPTemperatureDetailBasePresenter {
    private Disposable disposable;

    @Override
    public void detachView() {
        super.detachView();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void loadHistory(long date) {
        // Each call replaces the stored Disposable, so detachView cancels only the latest request.
        disposable = MPModel.getInstance().getTemperatureDateHistoryDate(date, new ProgressSuscriber<MPTemperatureDateHistoryListBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mvpView != null) {
                    mvpView.onTemperatureDetailCallback(null);
                }
            }

            @Override
            public void onNext(MPTemperatureDateHistoryListBean item) {
                super.onNext(item);
                if (mvpView != null) {
                    mvpView.onTemperatureDetailCallback(item);
                }
            }
        });
    }
}
