/*
 * Fetches one glucose report for the interpretation view and hands back the result. The
 * constructor registers itself with the view. getData subscribes through the inherited model and
 * keeps the subscription in the inherited disposables. unBind drops the view after the base
 * cleanup.
 */
package cn.garrotro.miao.bloodglucose.vp.dataunscramble;

import android.content.Context;

import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

public class DataUnscramblePresenter extends BasePresent implements
        DataUnscrambleContract.IDataUnscramblePresenter {

    private DataUnscrambleContract.IDataUnscrambleView view;

    public DataUnscramblePresenter(DataUnscrambleContract.IDataUnscrambleView view,Context context){

        super(context);
        this.view = view;
        view.setPresenter(this);

    }

    @Override
    public void getData(long recordId) {

        // Errors are forwarded to the view with their code and message, and each emitted bean goes
        // to setData. Both callbacks call the base subscriber first.
        Disposable dis = model.getDataReport(recordId, new ProgressSuscriber<GluceReportBean>() {
            @Override
            protected void onErro(int code, String erro) {
                super.onErro(code, erro);
                view.onError(code, erro);
            }

            @Override
            public void onNext(GluceReportBean bean) {
                super.onNext(bean);
                view.setData(bean);

            }
        });

        disposables.add(dis);

    }

    @Override
    public void unBind() {
        super.unBind();
        view = null;
    }
}
