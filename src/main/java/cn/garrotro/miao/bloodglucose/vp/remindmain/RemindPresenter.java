/*
 * Fetches the reminder screen's data through the inherited model and hands each result to the
 * view. getData loads the reminder states into setData, getUserPlan loads the plan into
 * setUserPlan, and failures from either go to onError. Each request's Disposable joins the
 * inherited disposables, and unBind then drops the view.
 */
package cn.garrotro.miao.bloodglucose.vp.remindmain;

import android.content.Context;

import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.RemindBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

public class RemindPresenter extends BasePresent implements RemindContract.IRemindPresenter {


    private RemindContract.IRemindView view;

    public RemindPresenter(RemindContract.IRemindView view, Context context) {
        super(context);
        this.view = view;
        // Registers itself with the view at once; RemindActivity ignores this and keeps the
        // instance it built itself.
        this.view.setPresenter(this);
    }

    @Override
    public void getData(String planType) {
        /**
         * 获取提醒各项数据
         */
        Disposable disposable = model.getRemindState(planType, new ProgressSuscriber<RemindBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                view.onError(code, msg);
            }

            @Override
            public void onNext(RemindBean remindBean) {
                super.onNext(remindBean);
                // setData hides the loading dialog and, for status 1 or 2, calls getUserPlan,
                // chaining the second request onto this one.
                view.setData(remindBean);
            }
        });
        disposables.add(disposable);

    }

    @Override
    public void getUserPlan(String planType) {
        /**
         * 获取血糖方案
         */
        Disposable disposable = model.getUserPlan(planType, new ProgressSuscriber<BloodSugarPlanBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code,msg);
                view.onError(code, msg);
            }

            @Override
            public void onNext(BloodSugarPlanBean bloodSugarPlanBean) {
                super.onNext(bloodSugarPlanBean);
                view.setUserPlan(bloodSugarPlanBean);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        super.unBind();
        view = null;
    }
}
