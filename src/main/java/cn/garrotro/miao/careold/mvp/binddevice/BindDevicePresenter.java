/*
 * Drives the device-binding screen by turning view requests into OldModel calls and routing their
 * results back to the view. Each of the three requests builds an anonymous ProgressSuscriber:
 * onErro forwards the code and message to view.onError, and onNext passes the result to the
 * matching view callback. Every returned Disposable goes into the inherited disposables
 * collection, so pending requests stay tied to the presenter's lifetime. The constructor registers
 * the presenter with its view.
 */
package cn.garrotro.miao.careold.mvp.binddevice;

import android.content.Context;

import cn.garrotro.data.entity.OldDeviceInfo;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BindDevicePresenter extends BasePresent implements IBindDeviceContract.IBindDevicePresenter {

    private final OldModel model5;

    private IBindDeviceContract.IBindDeviceView view;

    public BindDevicePresenter(IBindDeviceContract.IBindDeviceView view, Context context) {
        super(context);
        model5 = OldModel.getInstance();
        this.view = view;
        // The view is told of its presenter while the constructor is still running; the activity's
        // setPresenter ignores the call and keeps its own reference.
        this.view.setPresenter(this);
    }

    @Override
    public void bindDevice(long id, String deiceSN, String QRcode) {
        Disposable d = model5.bindDevice(id, deiceSN, QRcode, new ProgressSuscriber<OldStatusBean>() {
            @Override
            protected void onErro(int erroCode, String msg) {
                super.onErro(erroCode, msg);
                view.onError(erroCode,msg);
            }

            @Override
            public void onNext(OldStatusBean bean) {
                super.onNext(bean);
                // Unlike the other two callbacks, a null bean is passed to the view, which checks
                // for null itself.
                view.callBackDeviceBindStatus(bean);
            }
        });
        disposables.add(d);
    }

    @Override
    public void checkDeviceBind(long id, String deviceId,String QRcode) {
        Disposable d = model5.checkBind(id, deviceId,QRcode, new ProgressSuscriber<OldStatusBean>() {
            @Override
            protected void onErro(int erroCode, String msg) {
                super.onErro(erroCode, msg);
                view.onError(erroCode,msg);
            }

            @Override
            public void onNext(OldStatusBean bean) {
                super.onNext(bean);
                // A null result ends here without calling the view, so no status callback fires
                // for it.
                if(bean == null)    return;
                view.callBackCheckStatus(bean.getStatus());

            }
        });
        disposables.add(d);
    }


    @Override
    public void getDeviceList(long id, int size) {
        Disposable d = model5.getDeviceList(id, size, new ProgressSuscriber<OldDeviceInfo>() {

            @Override
            protected void onErro(int erroCode, String msg) {
                super.onErro(erroCode, msg);
                view.onError(erroCode,msg);
            }

            @Override
            public void onNext(OldDeviceInfo info) {
                super.onNext(info);
                if(info == null)    return;
                // Only the inner data list reaches the view; it may be null or empty, and
                // setDeviceList handles both cases.
                List<OldDeviceInfo.DataBean> deviceList = info.getData();
                view.setDeviceList(deviceList);
            }
        });
        disposables.add(d);
    }


    @Override
    public void unBind() {
        super.unBind();
        // The view reference is dropped after the base cleanup, so the presenter stops holding the
        // activity.
        this.view = null;
    }
}
