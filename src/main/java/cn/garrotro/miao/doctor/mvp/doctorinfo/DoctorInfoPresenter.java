/*
 * Loads one doctor's profile for the view. getDoctorInfo asks the shared DoctorModel with a
 * progress subscriber, and that subscriber's onNext forwards the result to the view's
 * onInfoCallback. Each request's Disposable goes into one CompositeDisposable, so unBind can
 * cancel them all and then drop the view.
 */
package cn.garrotro.miao.doctor.mvp.doctorinfo;

import android.content.Context;

import cn.garrotro.data.entity.DoctorInfo;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.doctor.mvp.base.BasePresent;
import cn.garrotro.miao.doctor.mvp.base.DoctorModel;
import cn.garrotro.miao.doctor.mvp.base.IBaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DoctorInfoPresenter extends BasePresent implements IDoctorInfoContract.IDoctorInfoPresenter {


    private IDoctorInfoContract.IDoctorInfoView view;
    private DoctorModel model;
    private CompositeDisposable disposables;

    public DoctorInfoPresenter(IDoctorInfoContract.IDoctorInfoView view,Context context){
        super(context);
        this.view=view;
        model=DoctorModel.getInstance();
        this.view.setPresenter(this);
        disposables=new CompositeDisposable();
        init();
    }


    @Override
    public void bindView(IBaseView view) {
        super.bindView(view);
    }

    @Override
    public void init() {

    }

    @Override
    public void getDoctorInfo(String doctorId) {
        Disposable disposable=model.getDoctorInfo(doctorId, new ProgressSuscriber<DoctorInfo>(){
            @Override
            public void onNext(DoctorInfo doctorInfo) {
                super.onNext(doctorInfo);
                DoctorInfoPresenter.this.view.onInfoCallback(doctorInfo);
            }
        });
        // After unBind the composite is disposed, and RxJava disposes anything added later at
        // once, so a request made after that is cancelled as soon as it is added.
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        super.unBind();
        // Disposing first stops pending onNext calls, which read view, before it is set to null.
        disposables.dispose();
        view=null;
    }

}
