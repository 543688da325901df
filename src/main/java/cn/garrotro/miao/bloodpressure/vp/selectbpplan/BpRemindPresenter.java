/*
 * Sends an edited plan to the model and reports the outcome to its view. Each request's disposable
 * is kept in the inherited disposables, tying it to this presenter's lifetime. unBind detaches the
 * view.
 */
package cn.garrotro.miao.bloodpressure.vp.selectbpplan;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodpressure.base.BasePresent;
import cn.garrotro.miao.utils.CommonLog;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class BpRemindPresenter extends BasePresent implements BpRemindContract.IBpRemindPresenter {


    private BpRemindContract.IBpRemindView view;

    public BpRemindPresenter(BpRemindContract.IBpRemindView view, Context context) {
        super(context);
        this.view = view;
        // The presenter registers itself with the view on construction, so the view must be able
        // to take setPresenter at this point.
        this.view.setPresenter(this);
    }

    @Override
    public void addData(Map map) {
        // Errors are logged and passed to view.onError; a result is logged and passed to
        // view.dataResult.
        Disposable disposable = model.editDrugPlan(map, new ProgressSuscriber<StatusBean>() {

            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                view.onError(status, msg);
                CommonLog.d("addData onErro msg : " + msg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                CommonLog.d("addData onNext statusBean : " + statusBean);
                view.dataResult(statusBean);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        super.unBind();
        // Cleared after the base unBind so the presenter no longer holds the detached view.
        view = null;
    }

}
