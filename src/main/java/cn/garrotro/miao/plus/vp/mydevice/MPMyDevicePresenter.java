/*
 * Implements the my-device presenter: network work goes through MPModel and unbinding through
 * BleManager, and each result is forwarded to the attached view. Network requests are held as
 * Disposables that detachView cancels, and every call into mvpView is guarded by a null check, so
 * a detached view receives nothing. The change-source and unbind callbacks pass 0 with the result
 * on success, and the error code with null or 0 on failure. The device-list callback gets null on
 * error.
 */
package cn.garrotro.miao.plus.vp.mydevice;

import android.content.Context;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.entity.MPDeviceListBean;
import cn.garrotro.data.entity.MPMyDeviceListBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.dataswap.service.business.BleManager;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.utils.CommonLog;
import cn.jalvovio.lib.listeners.MiaoUnBindListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MPMyDevicePresenter extends MPMyDeviceContract.MPMyDeviceBasePresenter {
    /**
     * Each request's Disposable is kept here so detachView can cancel it. A new call to the same
     * method replaces the stored reference.
     */
    private Disposable myDeviceSubscription;
    private Disposable changeSourceSubscription;
    private Disposable deviceListSubscription;

    @Override
    public void detachView() {
        // Detaches the view first, then disposes any request still active and clears its handle.
        super.detachView();
        if (myDeviceSubscription != null && !myDeviceSubscription.isDisposed()) {
            myDeviceSubscription.dispose();
            myDeviceSubscription = null;
        }
        if (changeSourceSubscription != null && !changeSourceSubscription.isDisposed()) {
            changeSourceSubscription.dispose();
            changeSourceSubscription = null;
        }
        if (deviceListSubscription != null && !deviceListSubscription.isDisposed()) {
            deviceListSubscription.dispose();
            deviceListSubscription = null;
        }
    }

    @Override
    protected void loadDeviceBySn(String sn,final String deviceSn) {
        // Requests the device list for sn with the arguments 1 and 1000, and keeps the Disposable
        // for detachView.
        deviceListSubscription = MPModel.getInstance().getDeviceList(sn, 1, 1000, new ProgressSuscriber<MPDeviceListBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(MPDeviceListBean mpDeviceListBean) {
                super.onNext(mpDeviceListBean);
                // fromArray emits the whole list as one item and flatMap splits it into devices.
                // The filter keeps devices whose device_sn equals deviceSn, and each match reaches
                // the view on the main thread. Zero matches therefore give no callback, and
                // several matches give several callbacks.
                Observable
                        .fromArray(mpDeviceListBean.getData())
                        .flatMap(new Function<List<MPDeviceBean>, ObservableSource<MPDeviceBean>>() {
                            @Override
                            public ObservableSource<MPDeviceBean> apply(@NonNull List<MPDeviceBean> mpDeviceBeanList) throws Exception {
                                return Observable.fromIterable(mpDeviceBeanList);
                            }
                        })
                        .filter(new Predicate<MPDeviceBean>() {
                            @Override
                            public boolean test(@NonNull MPDeviceBean mpDeviceBean) throws Exception {
                                CommonLog.e("deviceSn:"+mpDeviceBean.getDevice_sn());
                                return mpDeviceBean.getDevice_sn().equals(deviceSn);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MPDeviceBean>() {
                            @Override
                            public void accept(@NonNull MPDeviceBean mpDeviceBean) throws Exception {
                                if (mvpView != null) {
                                    mvpView.onDeviceListBack(mpDeviceBean);
                                }
                            }
                        });

            }
        });
    }

    @Override
    protected void loadMyDevices() {
        myDeviceSubscription = MPModel.getInstance().getMyDeviceList(new ProgressSuscriber<ArrayList<MPMyDeviceListBean>>() {
            @Override
            public void onError(Throwable e) {
                // A failure is reported as a null list, so onMyDeviceDataCallback must handle
                // null.
                super.onError(e);
                if (mvpView != null) {
                    mvpView.onMyDeviceDataCallback(null);
                }
            }

            @Override
            public void onNext(ArrayList<MPMyDeviceListBean> mpMyDeviceBeen) {
                super.onNext(mpMyDeviceBeen);
                if (mvpView != null) {
                    mvpView.onMyDeviceDataCallback(mpMyDeviceBeen);
                }
            }
        });
    }

    @Override
    protected void changeDeviceSource2(long observe, long device_id, int level, String source) {
        if (mvpView != null) {
            // The loading indicator is shown before the request starts.
            mvpView.showLoding(null);
        }
        changeSourceSubscription = MPModel.getInstance().changeDeviceSource(observe, device_id, level, source, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int i, String s) {
                super.onErro(i, s);
                if (mvpView != null) {
                    mvpView.onChangeDeviceSourceCallback(i, null);
                }
            }

            @Override
            public void onNext(StatusBean statusBeen) {
                super.onNext(statusBeen);
                if (mvpView != null) {
                    mvpView.onChangeDeviceSourceCallback(0, statusBeen);
                }
            }
        });
    }

    @Override
    protected void unbindDevice3(final Context applicationContext, final long deviceId, final MPMyDeviceListBean.DeviceListBean item) {
        // When the user is not logged in nothing happens: no loading indicator and no callback.
        if(UserManager.getInstance(applicationContext).isLogin()) {
            if (mvpView != null) {
                mvpView.showLoding(null);
            }
            // connect_type 3 goes through unbindElderDevice and any other type through
            // unbindDevice. Both use the item's device_sn and device_no and report back the same
            // way.
            if (item.getConnect_type()==3){
                BleManager.getInstance(applicationContext).unbindElderDevice(item.getDevice_sn(), item.getDevice_no(), new MiaoUnBindListener() {
                    @Override
                    public void onError(int i, String s) {
                        if (mvpView != null) {
                            // Failure: error code first, result 0.
                            mvpView.onUnbundlingCallback(i, 0);
                        }
                    }

                    @Override
                    public void onUnBindResponse(int i) {
                        if (mvpView != null) {
                            // Success: code 0, then the result the unbind call returned.
                            mvpView.onUnbundlingCallback(0, i);
                        }
                    }
                });
            }else {
                BleManager.getInstance(applicationContext).unbindDevice(item.getDevice_sn(), item.getDevice_no(), new MiaoUnBindListener() {
                    @Override
                    public void onError(int i, String s) {
                        if (mvpView != null) {
                            mvpView.onUnbundlingCallback(i, 0);
                        }
                    }

                    @Override
                    public void onUnBindResponse(int i) {
                        if (mvpView != null) {
                            mvpView.onUnbundlingCallback(0, i);
                        }
                    }
                });
            }
        }
    }
}
