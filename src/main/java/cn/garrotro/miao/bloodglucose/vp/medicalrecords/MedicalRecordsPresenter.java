/*
 * Fetches medication records through the inherited model and passes the result to the view. The
 * constructor hands itself to the view before any request is made. getData subscribes with a
 * ProgressSuscriber whose callbacks forward the list, or the error code and message, and adds the
 * returned Disposable to the inherited disposables. unBind runs the base unbinding first and then
 * drops the view reference.
 */
package cn.garrotro.miao.bloodglucose.vp.medicalrecords;

import android.content.Context;

import cn.garrotro.data.entity.MedicalRecordsBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MedicalRecordsPresenter extends BasePresent implements MedicalRecordsContract.IMedicalRecordsPresenter {

    private MedicalRecordsContract.IMedicalRecordsView view;

    public MedicalRecordsPresenter(MedicalRecordsContract.IMedicalRecordsView view, Context context) {
        super(context);
        this.view = view;
        this.view.setPresenter(this);

    }

    @Override
    public void getData(String type) {
        Disposable disposable = model.getMedicationlist(type, new ProgressSuscriber<List<MedicalRecordsBean>>() {
            @Override
            protected void onErro(int t, String msg) {
                super.onErro(t, msg);
                // The base handling runs first, then the code and message go on to the view.
                view.onError(t, msg);
            }

            @Override
            public void onNext(List<MedicalRecordsBean> list) {
                super.onNext(list);
                // The list goes to the view unchanged, and an empty or null list is handled there.
                view.setData(list);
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
