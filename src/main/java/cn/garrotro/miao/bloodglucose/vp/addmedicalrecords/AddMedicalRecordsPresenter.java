/*
 * Sends add, edit and delete requests for medication records to the inherited model and passes
 * each outcome to the bound view. The constructor stores the view and then registers itself with
 * it through setPresenter, so the view has its presenter as soon as construction ends. Each
 * request subscribes a ProgressSuscriber. Its error path forwards the code and message to
 * view.onError, and its success path hands the StatusBean to view.dataResult. Every returned
 * Disposable is kept in the inherited disposables collection.
 */
package cn.garrotro.miao.bloodglucose.vp.addmedicalrecords;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AddMedicalRecordsPresenter extends BasePresent implements AddMedicalRecordsContract.IAddMedicalRecordsPresenter {

    private AddMedicalRecordsContract.IAddMedicalRecordsView  view;

    public AddMedicalRecordsPresenter(AddMedicalRecordsContract.IAddMedicalRecordsView view,Context context) {
        super(context);
        this.view=view;
        this.view.setPresenter(this);
    }

    @Override
    public void addData(Map map) {
        // The super calls run before the view callback, so the base subscriber's handling always
        // comes ahead of the view update.
        Disposable addMedicationd = model.addMedication(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int errocod, String errMsg) {
                super.onErro(errocod, errMsg);
                view.onError(errocod, errMsg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                view.dataResult(statusBean);
            }
        });
        disposables.add(addMedicationd);
    }

    @Override
    public void deleteDrugRecord(long id) {
        // The record id goes to the model unchanged, and the outcome comes back through the same
        // dataResult and onError callbacks that add and edit use.
        Disposable deleteDrugRecord = model.deleteDrugRecord(id, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int errocod, String errMsg) {
                super.onErro(errocod, errMsg);
                view.onError(errocod, errMsg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                view.dataResult(statusBean);
            }
        });
        disposables.add(deleteDrugRecord);
    }

    @Override
    public void editData(Map map) {
        Disposable editMedicationd = model.editMedication(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int errocod, String errMsg) {
                super.onErro(errocod, errMsg);
                view.onError(errocod, errMsg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                view.dataResult(statusBean);
            }
        });
        disposables.add(editMedicationd);
    }


    @Override
    public void unBind() {
        // The base teardown runs first, and then the view reference is dropped so the presenter no
        // longer holds the view.
        super.unBind();
        view=null;
    }
}
