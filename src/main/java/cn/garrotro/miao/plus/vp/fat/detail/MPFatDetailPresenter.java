/*
 * Fetches a day's fat history for a view and hands the result back through onFatDetailCallback,
 * passing null when the request fails. The pending request is held as a Disposable so detachView
 * can cancel it before the view goes away.
 */
package cn.garrotro.miao.plus.vp.fat.detail;

import cn.garrotro.data.entity.MPFatDateHistoryListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

public class MPFatDetailPresenter extends MPFatDetailContract.MPFatDetailPresenterBase {

    /**
     * Handle of the latest request; it is set to null after disposal, so a second detachView call
     * does nothing.
     */
    private Disposable disposable;

    @Override
    public void detachView() {
        super.detachView();
        if (disposable != null&&!disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void loadDetail(long time) {
        disposable = MPModel.getInstance().getFatDateHistoryDate(time, new ProgressSuscriber<MPFatDateHistoryListBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mvpView != null) {
                    mvpView.onFatDetailCallback(null);
                }
            }
            @Override
            public void onNext(MPFatDateHistoryListBean bean) {
                super.onNext(bean);
                if (mvpView != null) {
                    mvpView.onFatDetailCallback(bean);
                }
            }
        });
    }
}
