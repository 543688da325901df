/*
 * Backs the device input screen with three server requests and passes each result to the view. The
 * device list and the upload are single calls made through the model inherited from BasePresent.
 * The latest-value check is a 15-second polling loop built directly on the Miao API. Every
 * subscription is added to disposables, and unBind nulls the view so each onNext returns early
 * once the screen is gone.
 */
package cn.garrotro.miao.bloodglucose.vp.deviceinput;

import android.content.Context;

import cn.garrotro.data.entity.BGHomeBean;
import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.repository.net.exception.ErroResumeFunc;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.base.IBaseView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

class BgDeviceInputPresenter extends BasePresent implements BgDeviceInputContract.IBgDeviceInputPresenter {

    /**
     * Cleared by unBind; every onNext checks it before calling back.
     */
    private BgDeviceInputContract.IBgDeviceInputView view;

    public BgDeviceInputPresenter(Context context, BgDeviceInputContract.IBgDeviceInputView view) {
        super(context);
        this.view = view;
    }

    @Override
    public void bgUpload(HashMap<String,Object> map) {
        // The server's record id is passed on unchanged, and onUploadCallback treats 0 as a
        // failure.
        Disposable disposable = model.bgUpload(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                // Server error messages are shown as a toast; the view gets no callback in that
                // case.
                MToast.showToast(msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(StatusBean t) {
                super.onNext(t);
                if (null == view) return;
                view.onUploadCallback(t.getRecord_id());
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void getLastValue(final float glucose, final long measureTime) {
        final MiaoApi miaoApi = ApiFactory.getMiaoApi();
        ProgressSuscriber<BGHomeBean> suscriber = new ProgressSuscriber<BGHomeBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                MToast.showToast(msg);
            }

            @Override
            public void onNext(BGHomeBean t) {
                super.onNext(t);
                if (null == view) return;
                if (t.getGlucose_value() == glucose && t.getMeasure_time() == measureTime){
                    view.hasNewValue(false, t.getRecord_id());
                }else {
                    view.hasNewValue(true, t.getRecord_id());
                }
            }
        };

        // The first tick fires at once and then every 15 seconds; each tick sends a new
        // getbgHomeData request, and flatMap merges the responses.
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<HttpResult<BGHomeBean>>>() {
                    @Override
                    public ObservableSource<HttpResult<BGHomeBean>> apply(Long aLong) throws Exception {
                        // A failed request skips its tick, so the next one still goes out.
                        return miaoApi.getbgHomeData().onErrorResumeNext(Observable.<HttpResult<BGHomeBean>>empty());
                    }
                })
                .map(new HttpResultFunc<BGHomeBean>())
                .onErrorResumeNext(new ErroResumeFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suscriber);
        // The subscriber itself is the tracked Disposable, because subscribe with an Observer
        // returns nothing.
        disposables.add(suscriber);
    }

    @Override
    public void getOpenDeviceList(HashMap<String,Object> params) {
        Disposable disposable = model.getBgOpenDeviceList(params, new ProgressSuscriber<List<BgBindDeviceBean>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                MToast.showToast(msg);
            }

            @Override
            public void onNext(List<BgBindDeviceBean> t) {
                super.onNext(t);
                if (null == view) return;
                view.onOpenDeviceListCallBack(t);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void bindView(IBaseView view) {
    }

    @Override
    public void unBind() {
        // Nulling the view after the base unbind makes any late onNext return early.
        super.unBind();
        view = null;
    }

}
