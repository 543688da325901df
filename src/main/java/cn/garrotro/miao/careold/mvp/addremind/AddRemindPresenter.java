/*
 * Presenter for the add and edit reminder screen. It sends the reminder parameters through the
 * shared OldModel singleton and passes each result or error to the bound view. Every request's
 * Disposable is added to the inherited disposables collection, and unBind drops the view
 * reference.
 */
package cn.garrotro.miao.careold.mvp.addremind;

import android.content.Context;

import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AddRemindPresenter extends BasePresent implements IAddRemindContract.IAddRemindPresenter{

    private final OldModel model = OldModel.getInstance();
    private IAddRemindContract.IAddRemindRemindView view;

    /**
     * Calls the view's setPresenter while it is being built, so the view can take this presenter
     * as soon as construction finishes.
     */
    public AddRemindPresenter(IAddRemindContract.IAddRemindRemindView view,Context context){
        super(context);
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void addRemind(Map params) {
        // Each override calls super first, so ProgressSuscriber's own handling runs before the
        // view hears of it. A failure goes to view.onError and a response goes to
        // addRemindCallBack.
        Disposable disposable = model.addRemind(params, new ProgressSuscriber<OldStatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                AddRemindPresenter.this.view.onError(code, msg);
            }

            @Override
            public void onNext(OldStatusBean data) {
                super.onNext(data);
                AddRemindPresenter.this.view.addRemindCallBack(data);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void editRemind(Map params) {
        // Same flow as addRemind, and success is reported through the same addRemindCallBack, so
        // the view gets no sign of whether the result came from an edit or an add.
        Disposable disposable = model.editRemind(params, new ProgressSuscriber<OldStatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                AddRemindPresenter.this.view.onError(code, msg);
            }

            @Override
            public void onNext(OldStatusBean data) {
                super.onNext(data);
                AddRemindPresenter.this.view.addRemindCallBack(data);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        super.unBind();
        // Nulling the view after super.unBind means this presenter no longer refers to the
        // destroyed activity.
        view = null;
    }

}
