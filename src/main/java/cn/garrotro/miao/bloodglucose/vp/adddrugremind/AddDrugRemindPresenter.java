/*
 * Sends the add, edit and delete reminder requests through the model inherited from BasePresent,
 * and reports each reply back to the screen. Each call subscribes with a ProgressSuscriber whose
 * error callback goes to view.onError and whose value callback goes to view.dataResult. The
 * returned Disposable is kept in the inherited disposables collection. unBind drops the view
 * reference, so the presenter must not be used after it.
 */
package cn.garrotro.miao.bloodglucose.vp.adddrugremind;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AddDrugRemindPresenter extends BasePresent implements AddDrugRemindContract.IAddDrugRemindPresenter {

    private AddDrugRemindContract.IAddDrugRemindView view;

    /**
     * The constructor registers itself with the view through setPresenter as soon as it is built.
     */
    public AddDrugRemindPresenter(AddDrugRemindContract.IAddDrugRemindView view, Context context) {
        super(context);
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void addData(Map map) {
        // The map arrives as built by the screen's save step and is passed on unchanged.
        Disposable disposable = model.addDrugremind(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code, message);
            }

            @Override
            public void onNext(StatusBean o) {
                super.onNext(o);
                view.dataResult(o);
            }
        });

        disposables.add(disposable);
    }

    @Override
    public void deleteDrugRemind(long id) {
        // The id is the plan id the screen holds. A reply goes through the same dataResult path as
        // add and edit.
        Disposable disposable = model.deleteDrugRemind(id, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code, message);
            }

            @Override
            public void onNext(StatusBean o) {
                super.onNext(o);
                view.dataResult(o);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void editData(Map map) {
        // This differs from addData only in the model call. The map carries plan_id to identify
        // the plan being edited.
        Disposable disposable = model.editDrugremind(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code, message);
            }

            @Override
            public void onNext(StatusBean o) {
                super.onNext(o);
                view.dataResult(o);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        // The base class's unBind runs first, then the view reference is dropped.
        super.unBind();
        this.view = null;
    }
}
