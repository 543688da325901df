/*
 * Fetches the home summary and the open device list for the blood glucose home view. Each request
 * subscribes through the inherited model with a ProgressSuscriber, forwards a result to setData or
 * onDeviceListCallback and a failure to onError, and adds its Disposable to the inherited
 * disposables. The constructor registers itself with the view, and unBind calls the base unBind
 * before dropping the view.
 */
package cn.garrotro.miao.bloodglucose.vp.home;

import android.content.Context;

import cn.garrotro.data.entity.BGHomeBean;
import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class BloodGlicoseHomePresenter extends BasePresent implements BloodGlicoseHomeContract.IBloodGlicoseHomePresenter{

    private BloodGlicoseHomeContract.IBloodGlicoseHomeView view;

    public BloodGlicoseHomePresenter(BloodGlicoseHomeContract.IBloodGlicoseHomeView view,Context context){
        super(context);
        this.view = view;
        // The presenter hands itself to the view during construction, so the view is wired up as
        // soon as the constructor returns.
        this.view.setPresenter(this);
    }

    @Override
    public void getData(){
        Disposable disposable = model.getHomeData(new ProgressSuscriber<BGHomeBean>() {
            @Override
            protected void onErro(int errorCode, String errorMsg) {
                // The base subscriber handles the error first, and then the view receives the same
                // code and message.
                super.onErro(errorCode, errorMsg);
                view.onError(errorCode,errorMsg);
            }

            @Override
            public void onNext(BGHomeBean bgHomeBean) {
                super.onNext(bgHomeBean);
                view.setData(bgHomeBean);
            }
        });
        // Both requests add to the same inherited disposables collection.
        disposables.add(disposable);
    }



    @Override
    public void getOpenDeviceList(HashMap<String, Object> paramsMap) {
        Disposable disposable = model.getBgOpenDeviceList(paramsMap, new ProgressSuscriber<List<BgBindDeviceBean>>() {

            @Override
            protected void onErro(int errorCode, String errorMsg) {
                super.onErro(errorCode, errorMsg);
                view.onError(errorCode,errorMsg);
            }

            @Override
            public void onNext(List<BgBindDeviceBean> dataBeen) {
                super.onNext(dataBeen);
                view.onDeviceListCallback(dataBeen);
            }
        });
        disposables.add(disposable);
    }


    @Override
    public void unBind() {
        super.unBind();
        // The view is dropped after the base unBind.
        this.view = null;
    }
}
