/*
 * Fetches the hot-device data and the device category list through the shared model and passes
 * each result, or null on error, to the attached view. Each load keeps its subscription so
 * detachView can cancel it when the screen is destroyed.
 */
package cn.garrotro.miao.plus.vp.device.all;

import cn.garrotro.data.entity.MPDeviceHotBean;
import cn.garrotro.data.entity.MPDeviceTypeBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MPAllDevicePresenter extends MPAllDeviceContract.DevicePresenterBase {

    /**
     * Latest subscription for each request; each new load replaces the stored one.
     */
    private Disposable typeDisposable;
    private Disposable hotDisposable;

    @Override
    public void detachView() {
        super.detachView();
        // Disposing a request still in flight stops its callbacks from reaching a view that is
        // gone.
        if(typeDisposable != null && !typeDisposable.isDisposed()){
            typeDisposable.dispose();
            typeDisposable = null;
        }
        if(hotDisposable != null && !hotDisposable.isDisposed()){
            hotDisposable.dispose();
            hotDisposable = null;
        }
    }

    @Override
    protected void loadHotDevices() {
        hotDisposable = MPModel.getInstance().getDeviceHot(new ProgressSuscriber<MPDeviceHotBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Null tells the view the request failed, so it falls back to the default search
                // hint.
                mvpView.onHotDeviceCallback(null);
            }

            @Override
            public void onNext(MPDeviceHotBean data) {
                super.onNext(data);
                if(mvpView != null){
                    mvpView.onHotDeviceCallback(data);
                }

            }
        });
    }

    @Override
    protected void loadDeviceTypes() {
        typeDisposable = MPModel.getInstance().getDeviceTypeList(new ProgressSuscriber<ArrayList<MPDeviceTypeBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The view treats null as a failed request and shows a network toast.
                mvpView.onTypeDataCallback(null);
            }

            @Override
            public void onNext(ArrayList<MPDeviceTypeBean> data) {
                super.onNext(data);
                mvpView.onTypeDataCallback(data);
            }
        });
    }
}
