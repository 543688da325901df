/*
 * Sends the remind screen's save request through the inherited model and returns the outcome to
 * the view. The constructor registers itself with the view through setPresenter. Each request's
 * Disposable is added to the inherited disposables collection. unBind drops the view reference
 * after the base cleanup.
 */
package cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class BloodGlucoseRemindPresenter extends BasePresent implements BloodGlucoseRemindContract.IBloodGlucoseRemindPresenter{
    private BloodGlucoseRemindContract.IBloodGlucoseRemindView view;
    public BloodGlucoseRemindPresenter(BloodGlucoseRemindContract.IBloodGlucoseRemindView view, Context context) {
        super(context);
        this.view=view;
        this.view.setPresenter(this);
    }

    /**
     * 保存数据
     */
    @Override
    public void addData(Map params) {
        // A successful reply goes to dataResult, and a failure goes to onError with its code and
        // message, each after the subscriber's own handling.
        Disposable disposable=model.editDrugPlan(params, new ProgressSuscriber<StatusBean>(){

            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                view.onError(code,msg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                view.dataResult(statusBean);
            }
        });
        disposables.add(disposable);
    }
    @Override
    public void unBind() {
        super.unBind();
        view=null;
    }
}
