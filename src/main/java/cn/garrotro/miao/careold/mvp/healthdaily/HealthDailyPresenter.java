/*
 * Fetches the health daily report for the view. getHealthDaily calls the shared OldModel with the
 * user id and device number. It forwards the result to setHealthDaily and coded errors to the
 * view's onError. The subscription goes into the disposables container inherited from BasePresent,
 * which super.unBind releases before the view reference is dropped.
 */
package cn.garrotro.miao.careold.mvp.healthdaily;

import android.content.Context;

import cn.garrotro.data.entity.OldReportBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.Disposable;

public class HealthDailyPresenter extends BasePresent implements IHealthDailyContract.IHealthDailyPresenter {
    private IHealthDailyContract.IHealthDailyView view;
    private final OldModel model;

    public HealthDailyPresenter(IHealthDailyContract.IHealthDailyView view, Context context) {
        super(context);
        this.view = view;
        model = OldModel.getInstance();
        // The model is assigned before the view is told about this presenter, so the view may call
        // back at once.
        this.view.setPresenter(this);
    }

    @Override
    public void getHealthDaily(long followedUserId, String deviceNo) {
        Disposable disposable = model.getHealthDaily(followedUserId, deviceNo, new ProgressSuscriber<OldReportBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code, message);
            }

            @Override
            public void onError(Throwable t) {
                // Throwable errors only reach ProgressSuscriber's own handling. The view hears
                // only about coded errors sent through onErro.
                super.onError(t);

            }

            @Override
            public void onNext(OldReportBean data) {
                super.onNext(data);

                view.setHealthDaily(data);
            }
        });
        // disposables is inherited from BasePresent, which unBind releases through super.unBind.
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        super.unBind();
        view = null;
    }
}
