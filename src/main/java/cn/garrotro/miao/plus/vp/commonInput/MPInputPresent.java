/*
 * Carries manual-input requests from the view to the MPModel singleton and passes the results
 * back. getSportWayData fetches the sport item list and hands its items to the view.
 * uploadInputData adds fixed device fields to the body and picks the upload call by device type.
 * Each call's Disposable goes into the base class's disposables collection. attachView must come
 * first, because both callbacks call the view directly.
 */
package cn.garrotro.miao.plus.vp.commonInput;

import android.content.Context;

import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.base.BasePresent;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class MPInputPresent extends BasePresent implements IMaualInputContract.IMaualInputPresent{

    /**
     * Taken once from the singleton; detachView sets it to null, so uploadInputData must only run
     * while the presenter is attached.
     */
    private MPModel model = MPModel.getInstance();
    private IMaualInputContract.IMaualInputView view;

    public MPInputPresent(Context appContent) {
        super(appContent);
    }

    @Override
    public void attachView(IMaualInputContract.IMaualInputView iView) {
        this.view = iView;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
        model = null;
    }

    @Override
    public void getSportWayData() {
        // Reads MPModel.getInstance() directly rather than the model field.
        Disposable disposable = MPModel.getInstance().getSportItemsList(new ProgressSuscriber<MPSportItemsBean>(){
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                view.onError(status,msg);
            }

            @Override
            public void onNext(MPSportItemsBean sportItemsBean) {
                super.onNext(sportItemsBean);
                // A null response is dropped and the view gets no callback.
                if (sportItemsBean != null){
                    view.onSportWayDataBack(sportItemsBean.getItems());
                }
            }
        });
        this.disposables.add(disposable);
    }

    @Override
    public void uploadInputData(MPDeviceType type, Map<String, Object> body) {
        ProgressSuscriber<StatusBean> suscriber = new ProgressSuscriber<StatusBean>(){
            @Override
            protected void onErro(int status, String msg) {
                super.onErro(status, msg);
                view.onError(status,msg);
            }

            @Override
            public void onNext(StatusBean value) {
                super.onNext(value);
                view.onUploadSuccess(value);
            }
        };
        // Written into the caller's own map before dispatch, replacing any device_sn or device_no
        // already in it.
        body.put("device_sn","-2");
        body.put("device_no","-2");
        Disposable disposable = null;
        // Only these four types start a request; for any other type disposable stays null.
        if (MPDeviceType.TEMPERATURE == type){
            disposable = model.tempperatureUpload(body,suscriber);
        }else if (MPDeviceType.SLIMMING == type){
            disposable = model.weightUpload(body,suscriber);
        }else if (MPDeviceType.HEART == type){
            disposable = model.bpUpload(body,suscriber);
        }else if (MPDeviceType.BODY_FAT == type){
            disposable = model.fatUpload(body,suscriber);
        }
        this.disposables.add(disposable);


    }
}
