/*
 * Serves the contract's requests with RxJava. Uploads and the device-list lookup go through the
 * inherited model and pass their results straight to the view. The latest-value check is a
 * 15-second poll of home data built here. Every subscription is added to the inherited
 * disposables, and unBind calls the base unBind before dropping the view reference.
 */
package cn.garrotro.miao.bloodpressure.vp.deviceinput;

import android.content.Context;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.BpHomeBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.repository.net.exception.ErroResumeFunc;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodpressure.base.BasePresent;
import cn.garrotro.miao.bloodpressure.base.IBaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述：Presenter层
 */
class BpDeviceInputPresenter extends BasePresent implements BpDeviceInputContract.IBpDeviceInputPresenter {
    /**
     * Set to null by unBind. Only the polling onNext checks for null before using it.
     */
    private BpDeviceInputContract.IBpDeviceInputView view;

    public BpDeviceInputPresenter(Context context, BpDeviceInputContract.IBpDeviceInputView view) {
        super(context);
        this.view = view;
    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void bpUpload(HashMap<String, Object> request) {
        // The server's message is shown as a toast on failure. On success, the record id from
        // StatusBean is handed to the view, which treats 0 as a failed upload.
        Disposable disposable = model.bpUpload(request, new ProgressSuscriber<StatusBean>(){
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                MToast.showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                view.onUploadCallback(statusBean.getRecord_id());
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void getLastValue(final int high,final int low, final long lastMeasureTime) {
        final MiaoApi miaoApi = ApiFactory.getMiaoApi();
        ProgressSuscriber progressSuscriber = new ProgressSuscriber<BpHomeBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                MToast.showToast("code = " + code + " msg = " + message);
            }

            @Override
            public void onNext(BpHomeBean bean) {
                super.onNext(bean);
                if (view == null) return;
                if (bean.getHigh_press() == high
                        && bean.getLow_press() == low
                        && bean.getMeasure_time() == lastMeasureTime) {
                    view.hasNewValue(false, bean.getRecord_id());
                } else {
                    view.hasNewValue(true, bean.getRecord_id());
                }
            }
        };
        // The first request fires at once, then one every 15 seconds. Each tick fetches home data,
        // HttpResultFunc unwraps the result and ErroResumeFunc handles errors. Requests run on the
        // io scheduler and results arrive on the main thread.
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<HttpResult<BpHomeBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<BpHomeBean>> apply(Long aLong) throws Exception {
                        return miaoApi.getHomeData();
                    }
                })
                .map(new HttpResultFunc<BpHomeBean>())
                .onErrorResumeNext(new ErroResumeFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSuscriber);
        // The subscriber itself is stored, so the repeating poll is held in the same disposables
        // as the other requests.
        disposables.add(progressSuscriber);
    }

    @Override
    public void getOpenDeviceList(HashMap<String, Object> data) {
        // The list is passed to the view unchanged, including an empty one, which the view answers
        // with its "open a data source" dialog.
        Disposable disposable = model.getBpOpenDeviceList(data, new ProgressSuscriber<List<BgBindDeviceBean>>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                MToast.showToast(message);
            }

            @Override
            public void onNext(List<BgBindDeviceBean> bgBindDeviceBeans) {
                super.onNext(bgBindDeviceBeans);
                view.onOpenDeviceListCallBack(bgBindDeviceBeans);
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
