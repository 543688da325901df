/*
 * Uploads a manually entered glucose record through the model inherited from BasePresent and
 * reports the returned record id to the view. The constructor registers itself with the view
 * through setPresenter. bgUpload subscribes and keeps the Disposable in the inherited disposables.
 * unBind runs the base unbinding and then drops the view reference.
 */
package cn.garrotro.miao.bloodglucose.vp.normalinput;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.base.IBaseView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class BgNormalInputPresenter extends BasePresent implements BgNormalInputContract.IBgNormalInputPresenter {


    private BgNormalInputContract.IBgNormalInputView view;

    public BgNormalInputPresenter(Context context, BgNormalInputContract.IBgNormalInputView view){
        super(context);
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void bgUpload(HashMap<String, Object> param) {
        Disposable disposable = model.bgUpload(param, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                // Server code 40074 is shown as a fixed prompt asking for a correctly measured
                // glucose value; any other code shows the server's own message.
                MToast.showToast(code==40074?"请录入正确测量的血糖值":message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                // Passes getRecord_id() to the view, which treats 0 as a failed upload.
                BgNormalInputPresenter.this.view.onUploadCallback(statusBean.getRecord_id());
            }
        });
        // Added to the inherited disposables so the subscription is kept with the presenter's
        // other subscriptions.
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        super.unBind();
        view = null;
    }

}
