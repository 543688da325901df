/*
 * Sends an unfollow request for a relation id through the shared OldModel instance and passes the
 * outcome to the bound view. Errors go to onError and the response bean goes to callBackStatus.
 * Each request's Disposable is added to the disposables collection inherited from BasePresent.
 */
package cn.garrotro.miao.careold.mvp.accountmanage;

import android.content.Context;

import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.Disposable;

public class UnFollowPresenter extends BasePresent implements IunFollowContract.IunFollowPresenter {

    private IunFollowContract.IunFollowView view;
    private final OldModel model;
    private Context context;

    public UnFollowPresenter(IunFollowContract.IunFollowView view, Context context) {
        super(context);
        this.context = context;
        this.model = OldModel.getInstance();
        this.view = view;
        // The presenter registers itself with the view while it is being constructed.
        this.view.setPresenter(this);
    }

    @Override
    public void unBind() {
        super.unBind();
        // Clearing the reference releases the view once its screen has been destroyed.
        view = null;
    }

    @Override
    public void unfollow(long relationId) {
        Disposable disposable = model.unFollow(relationId, new ProgressSuscriber<OldStatusBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                // The base subscriber's error handling runs first, then the code and message are
                // forwarded unchanged.
                UnFollowPresenter.this.view.onError(code, message);
            }

            @Override
            public void onNext(OldStatusBean oldStatusBean) {
                super.onNext(oldStatusBean);
                // The bean is forwarded as is, including null, which callBackStatus checks for.
                UnFollowPresenter.this.view.callBackStatus(oldStatusBean);
            }
        });
        disposables.add(disposable);
    }
}
