/*
 * Fetches the summary info for the main screen from the OldModel singleton and hands it to the
 * view. Each request's Disposable is collected, and unBind disposes them and drops the view, so
 * the owning activity must call unBind when it is destroyed.
 */
package cn.garrotro.miao.careold.mvp.ebanmain;

import android.content.Context;

import cn.garrotro.data.entity.OldBehaviorInfo;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.IOldModelInterface;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class EbanMainPresenter extends BasePresent implements IEbanMainContract.IEbanMainPresenter{
    private final String TAG = EbanMainPresenter.class.getSimpleName();
    private Context context;
    private IOldModelInterface model;
    private IEbanMainContract.IEbanMainView view;

    private CompositeDisposable disposables;

    public EbanMainPresenter(IEbanMainContract.IEbanMainView view,Context context) {
        super(context);
        this.context = context;
        this.view = view;
        // Registers itself with the view during construction, before init() from BasePresent runs.
        this.view.setPresenter(this);
        this.model = OldModel.getInstance();
        disposables = new CompositeDisposable();
        init();
    }

    @Override
    public void getEbanMainInfo(long family_id, String device_no) {
       // The activity passes the followed-user id as family_id; errors show the server message as
       // a toast, and results go straight to the view.
       Disposable disposable = model.getEbanMainInfo(family_id, device_no, new ProgressSuscriber<OldBehaviorInfo>() {
            @Override
            protected void onErro(int errorCode, String msg) {
                super.onErro(errorCode, msg);
                MToast.showToast(msg);
            }

            @Override
            public void onNext(OldBehaviorInfo oldBehaviorInfo) {
                super.onNext(oldBehaviorInfo);
                view.onEbanMainInfoCallback(oldBehaviorInfo);
            }
        });
        // Once unBind has disposed the composite, a Disposable added by a later call is disposed
        // at once.
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        disposables.dispose();
        // Cleared so the presenter no longer refers to the view after it is unbound.
        this.view = null;
    }
}
