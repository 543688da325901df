/*
 * Sends manual blood-pressure parameters through the inherited model. It reports the server's
 * record id back to the view. Error messages from the server are shown as a toast. Each request's
 * disposable is collected in the inherited disposables container.
 */
package cn.garrotro.miao.bloodpressure.vp.normalinput;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodpressure.base.BasePresent;
import cn.garrotro.miao.bloodpressure.base.IBaseView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 血压数据上传
 */

public class BpNormalInputPresenter extends BasePresent implements BpNormalInputContract.IBpNormalInputPresenter{

    private BpNormalInputContract.IBpNormalInputView view;

    public BpNormalInputPresenter(Context context,BpNormalInputContract.IBpNormalInputView view) {
        super(context);
        this.view = view;
        // The view is registered in the constructor, so the view and the presenter are linked as
        // soon as construction finishes.
        this.view.setPresenter(this);
    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void bpUpload(HashMap<String, Object> params) {
        Disposable disposable = model.bpUpload(params, new ProgressSuscriber<StatusBean>(){
            @Override
            protected void onErro(int erro_code, String erro_msg) {
                super.onErro(erro_code, erro_msg);
                // The server-supplied error message is shown to the user. onUploadCallback is not
                // called on this path, so the entry screen stays open.
                MToast.showToast(erro_msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(StatusBean o) {
                super.onNext(o);
                // Forwards the record id from the response. The activity treats 0 as a failed
                // upload.
                view.onUploadCallback(o.getRecord_id());
            }
        });
        // The subscription is kept so the inherited unBind can dispose of it along with the
        // others.
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        super.unBind();
        // The view reference is dropped after base cleanup, so the presenter no longer holds the
        // activity.
        view = null;
    }
}
