/*
 * Runs the reminder requests for DrugRemindActivity. Each method calls the inherited model with a
 * ProgressSuscriber, forwards errors to view.onError and results to the matching view method, and
 * adds the returned Disposable to the inherited disposables collection. The constructor registers
 * itself with the view through setPresenter, and unBind clears the view reference after the base
 * cleanup.
 */
package cn.garrotro.miao.bloodglucose.vp.drugremind;

import android.content.Context;

import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DrugRemindPresenter extends BasePresent implements DrugRemindContract.IDrugRemindPresenter {

    private DrugRemindContract.IDrugRemindView view;

    public DrugRemindPresenter(DrugRemindContract.IDrugRemindView view, Context context) {
        super(context);
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void changeDrugRemindStatus(long id, int isOpen) {
        // Success goes to resultStatus, which the activity leaves empty, so the list is not
        // reloaded after a toggle.
        Disposable disposable = model.changeDrugRemindStatus(id, isOpen, new ProgressSuscriber<StatusBean>() {

            @Override
            protected void onErro(int status, String error) {
                super.onErro(status, error);
                view.onError(status, error);
            }

            @Override
            public void onNext(StatusBean data) {
                super.onNext(data);
                view.resultStatus(data);
            }
        });

        disposables.add(disposable);

    }

    @Override
    public void deleteDrugRemind(long id) {
        // Success reaches deleteResult, which the activity answers by fetching the list again.
        Disposable disposable = model.deleteDrugRemind(id, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int status, String error) {
                super.onErro(status, error);
                view.onError(status, error);
            }

            @Override
            public void onNext(StatusBean data) {
                super.onNext(data);
                view.deleteResult(data);
            }
        });

        disposables.add(disposable);

    }

    @Override
    public void getData(String type) {
        // Called on every resume of the activity and after each delete, so the list is refetched
        // each time.
        Disposable disposable = model.getDrugRemindList(type, new ProgressSuscriber<List<DrugRemindBean>>() {
            @Override
            protected void onErro(int status, String error) {
                super.onErro(status, error);
                view.onError(status, error);
            }

            @Override
            public void onNext(List<DrugRemindBean> data) {
                super.onNext(data);
                view.setData(data);
            }
        });

        disposables.add(disposable);

    }

    @Override
    public void unBind() {
        super.unBind();
        // Cleared after the base cleanup, so the presenter no longer holds the activity.
        view = null;
    }
}
