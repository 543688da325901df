/*
 * Fetches one day's readings through MPModel and reports them to the attached view. Success passes
 * the list, and failure passes null, which the view treats as a network error. The latest
 * request's Disposable is kept so detachView can cancel it. Each callback checks mvpView before
 * use, because the answer can arrive after detaching.
 */
package cn.garrotro.miao.plus.vp.bloodpressure.detail;

import cn.garrotro.data.entity.MPBPDateHistoryBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MPBPDetailPresenter extends MPBPDetailContract.DetailPresenterBase {

    private Disposable disposable;

    @Override
    public void detachView() {
        super.detachView();
        // Disposing cancels a request still in flight, so its callbacks never run for a destroyed
        // screen.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void loadHistory(long date) {

        disposable = MPModel.getInstance().getBPDateHistoryData(date, new ProgressSuscriber<ArrayList<MPBPDateHistoryBean>>() {
            @Override
            public void onNext(ArrayList<MPBPDateHistoryBean> data) {
                super.onNext(data);
                if (MPBPDetailPresenter.this.mvpView != null) {
                    MPBPDetailPresenter.this.mvpView.onBPDetailCallback(data);
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (MPBPDetailPresenter.this.mvpView != null) {
                    // null is the failure signal the view distinguishes from an empty list.
                    MPBPDetailPresenter.this.mvpView.onBPDetailCallback(null);
                }
            }
        });


    }
}
