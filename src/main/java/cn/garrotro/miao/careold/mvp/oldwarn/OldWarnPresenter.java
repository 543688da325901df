/*
 * Fetches an OldWarnInfo for the alarm screen from a parameter map the caller builds. A success
 * goes to the view's callback and a failure is shown as a toast. Each request's Disposable joins a
 * CompositeDisposable owned by this presenter, and unBind disposes it before dropping the view.
 */
package cn.garrotro.miao.careold.mvp.oldwarn;

import android.content.Context;

import cn.garrotro.data.entity.OldWarnInfo;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.IOldModelInterface;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class OldWarnPresenter extends BasePresent implements IOldWarnContract.IOldWarnPresenter {

    private final String tag = OldWarnPresenter.class.getSimpleName();
    private Context context;
    private IOldWarnContract.IOldWarnView view;
    private IOldModelInterface oldModel;
    private CompositeDisposable compositeDisposable;

    public OldWarnPresenter(IOldWarnContract.IOldWarnView view, Context context) {
        super(context);
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
        this.oldModel = OldModel.getInstance();
        this.compositeDisposable = new CompositeDisposable();
        init();
    }

    @Override
    public void getOldWarnInfo(Map<String,Object> maps) {
        // The request goes through the inherited model field, not the oldModel obtained in the
        // constructor, and the parameter map is passed on as given.
        Disposable disposable = model.getOldWarnInfo(maps, new ProgressSuscriber<OldWarnInfo>() {

            @Override
            protected void onErro(int errorCode, String message) {
                super.onErro(errorCode, message);
                MToast.showToast(message);
            }

            @Override
            public void onNext(OldWarnInfo oldWarnInfo) {
                super.onNext(oldWarnInfo);
                view.onOldWarnInfoCallback(oldWarnInfo);
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unBind() {
        // After dispose, any request added to this CompositeDisposable is cancelled immediately,
        // so the presenter cannot be reused once unbound.
        compositeDisposable.dispose();
        this.view = null;
    }
}
