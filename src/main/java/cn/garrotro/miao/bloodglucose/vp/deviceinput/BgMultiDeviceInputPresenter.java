/*
 * Fetches the open device list through the inherited model and hands the result to the device
 * view. Each request's Disposable goes into the inherited disposables. unBind releases the view
 * reference after the base class cleanup.
 */
package cn.garrotro.miao.bloodglucose.vp.deviceinput;

import android.content.Context;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.base.IBaseView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class BgMultiDeviceInputPresenter extends BasePresent implements BgMultiDeviceInputContract.IBgMultiDeviceInputPresenter {

    private BgMultiDeviceInputContract.IBgMultiDeviceInputView view;

    public BgMultiDeviceInputPresenter(Context context, BgMultiDeviceInputContract.IBgMultiDeviceInputView view) {
        super(context);
        this.view = view;
    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void getOpenDeviceList(HashMap<String, Object> map) {
        Disposable subscribe = model.getBgOpenDeviceList(map,new ProgressSuscriber<List<BgBindDeviceBean>>(){
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                // A failure shows only as a toast with the code and message; the view is not
                // called.
                MToast.showToast("code = "+code+" msg = "+msg);
            }

            @Override
            public void onNext(List<BgBindDeviceBean> list) {
                super.onNext(list);
                // Passes the list straight through, and the activity replaces its own items with
                // it.
                view.onDeviceListCallback(list);
            }
        });
        disposables.add(subscribe);
    }

    @Override
    public void unBind() {
        super.unBind();
        this.view = null;
    }
}
