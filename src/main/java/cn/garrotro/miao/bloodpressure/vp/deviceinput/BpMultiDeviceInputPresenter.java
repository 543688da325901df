/*
 * Fetches the open-device list through the inherited model and hands each successful result to the
 * view. On error it shows a toast with the code and message. Each request's Disposable joins the
 * inherited disposables. unBind calls the base class's unBind first and then drops the view
 * reference.
 */
package cn.garrotro.miao.bloodpressure.vp.deviceinput;

import android.content.Context;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.base.IBaseView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class BpMultiDeviceInputPresenter extends BasePresent implements BpMultiDeviceInputContract.IBpMultiDeviceInputPresenter {

    private BpMultiDeviceInputContract.IBpMultiDeviceInputView view;

    public BpMultiDeviceInputPresenter(Context context, BpMultiDeviceInputContract.IBpMultiDeviceInputView view) {
        super(context);
        this.view = view;
    }

    @Override
    public void getOpenDeviceList(HashMap<String, Object> params) {
        // Both overrides call super first, so ProgressSuscriber's own handling runs before this
        // screen's toast or callback.
        Disposable disposable = model.getBgOpenDeviceList(params, new ProgressSuscriber<List<BgBindDeviceBean>>(){
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                MToast.showToast("code = " + code + " msg = " + msg);
            }

            @Override
            public void onNext(List<BgBindDeviceBean> list) {
                super.onNext(list);
                view.onDeviceListCallback(list);
            }
        });
        // The disposable is kept alongside the others held by the base presenter.
        disposables.add(disposable);
    }

    /**
     * This method is left empty because the view is set once, through the constructor.
     */
    @Override
    public void bindView(IBaseView iBaseView) {

    }

    /**
     * 解绑请求
     */
    @Override
    public void unBind() {
        super.unBind();
        view = null;
    }
}
