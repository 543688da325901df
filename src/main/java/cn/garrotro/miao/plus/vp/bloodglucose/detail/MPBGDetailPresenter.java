/*
 * Loads one day's blood glucose readings through MPModel and hands them to the attached view. The
 * request's Disposable is kept so detachView can cancel it. Errors are turned into a null
 * callback, which the view shows as a network failure.
 */
package cn.garrotro.miao.plus.vp.bloodglucose.detail;

import cn.garrotro.data.entity.MPBGDateHistoryBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MPBGDetailPresenter extends MPBGDetailContract.BGDetailBasePresenter{

    private Disposable disposable;

    @Override
    public void detachView() {
        super.detachView();
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void loadBGDetail(long date) {
        // Keeping the returned Disposable lets detachView cancel the request if the view leaves
        // before it completes.
        disposable = MPModel.getInstance().getBGDateHistoryDate(date, new ProgressSuscriber<ArrayList<MPBGDateHistoryBean>>(){
			@Override
			public void onNext(ArrayList<MPBGDateHistoryBean> arrayList) {
				super.onNext(arrayList);
				// mvpView is checked in each callback because the response can arrive after
				// detachView.
				if (MPBGDetailPresenter.this.mvpView != null){
					MPBGDetailPresenter.this.mvpView.onBGDetailCallback(arrayList);
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if (MPBGDetailPresenter.this.mvpView != null){
					MPBGDetailPresenter.this.mvpView.onBGDetailCallback(null);
				}
			}
		});
    }
}
