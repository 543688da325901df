/*
 * Requests one day's weight records through MPModel and passes the list to the attached view. The
 * Disposable from the model is kept so that detachView can cancel a request still running. A
 * failure reaches the view as a null list, which the activity shows as the no-network state. Each
 * callback checks mvpView before use, because the view may have been detached.
 */
package cn.garrotro.miao.plus.vp.weight.detail;

import cn.garrotro.data.entity.MPWeightDateHistoryBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MPWeightDetailPresenter extends MPWeightDetailContract.MPWeightDetailBasePresenter {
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
        // Each call replaces the stored Disposable, so after a retry detachView cancels only the
        // latest request.
        disposable = MPModel.getInstance().getWeightDateHistoryDate(date, new ProgressSuscriber<ArrayList<MPWeightDateHistoryBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mvpView != null) {
                    mvpView.onWeightDetailCallback(null);
                }
            }

            @Override
            public void onNext(ArrayList<MPWeightDateHistoryBean> item) {
                super.onNext(item);
                if (mvpView != null) {
                    mvpView.onWeightDetailCallback(item);
                }
            }
        });
    }
}
