/*
 * Loads the blood-pressure report for the screen. getData asks the inherited model for the report,
 * with a subscriber that forwards a result to view.setData and an error to view.onError. It stores
 * the returned Disposable in the inherited disposables. unBind then drops the view reference.
 */
package cn.garrotro.miao.bloodpressure.vp.bpdataunscramble;

import android.content.Context;

import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodpressure.base.BasePresent;

import io.reactivex.disposables.Disposable;

public class BpDataUnscramblePresenter extends BasePresent implements BpDataUnscrambleContract.IDataUnscramblePresenter {

    private BpDataUnscrambleContract.IDataUnscrambleView view;
    private Context context2;

    public BpDataUnscramblePresenter(BpDataUnscrambleContract.IDataUnscrambleView view, Context context) {
        super(context);
        this.view = view;
        // Registers itself with the view while still being constructed.
        this.view.setPresenter(this);
        this.context2 = context;
    }

    @Override
    public void getData(long recordId) {
        Disposable disposable = model.getDataReport(recordId, new ProgressSuscriber<GluceReportBean>() {

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code, message);
            }

            @Override
            public void onNext(GluceReportBean gluceReportBean) {
                super.onNext(gluceReportBean);
                view.setData(gluceReportBean);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        super.unBind();
        // Cleared after super.unBind so the presenter no longer holds the activity.
        view = null;
    }


}
