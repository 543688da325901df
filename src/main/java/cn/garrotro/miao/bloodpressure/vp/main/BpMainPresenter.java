/*
 * Fetches home data and the open-device list through the model inherited from BasePresent, and
 * passes each result or error to the view.
 */
package cn.garrotro.miao.bloodpressure.vp.main;

import android.content.Context;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.BpHomeBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodpressure.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class BpMainPresenter extends BasePresent implements BpMainContract.IBpMainPresenter{

    private Context context3;
    private BpMainContract.IBpHomeView homeView;
    
    public BpMainPresenter(BpMainContract.IBpHomeView homeView, Context context) {
        super(context);
        this.context3 = context;
        this.homeView = homeView;
        // Registers itself with the view during construction, so the view's setPresenter runs
        // before the constructor returns.
        this.homeView.setPresenter(this);
    }

    @Override
    public void getData() {
        // Errors go to the view's onError after the subscriber's own handling, and a successful
        // reply goes to onDataBack.
        Disposable disposable = model.getHomeData(new ProgressSuscriber<BpHomeBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                homeView.onError(code, msg);
            }

            @Override
            public void onNext(BpHomeBean bpHomeBean) {
                super.onNext(bpHomeBean);
                homeView.onDataBack(bpHomeBean);
            }
        });
        // Each subscription is collected in the inherited disposables, so the base class can
        // cancel requests that are still running.
        disposables.add(disposable);
    }

    //根据用户所绑定的设备
    @Override
    public void getOpenDeviceList(HashMap<String, Object> map) {
        // Sends the caller's query map unchanged to the model, then passes the returned list to
        // onDeviceListCallback.
        Disposable disposable = model.getBpOpenDeviceList(map,new ProgressSuscriber<List<BgBindDeviceBean>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                homeView.onError(code, msg);
            }

            @Override
            public void onNext(List<BgBindDeviceBean> list) {
                super.onNext(list);
                homeView.onDeviceListCallback(list);
            }
        });
        disposables.add(disposable);

    }

    @Override
    public void unBind() {
        super.unBind();
        // Drops the view reference after the base class has finished its own cleanup.
        homeView = null;
    }
}
