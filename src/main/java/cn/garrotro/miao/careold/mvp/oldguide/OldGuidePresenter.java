/*
 * Loads the list of OldListBean entries through the shared OldModel and hands either the result or
 * the error to the bound view. The constructor registers this presenter with the view. Each
 * request's Disposable joins the inherited disposables collection, and unBind releases the view.
 */
package cn.garrotro.miao.careold.mvp.oldguide;

import android.content.Context;

import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OldGuidePresenter extends BasePresent implements IOldGuideContract.IOldGuidePresenter {
    private final OldModel oldModel;
    private IOldGuideContract.IOldGuideView view;

    public OldGuidePresenter(IOldGuideContract.IOldGuideView view, Context context) {
        super(context);
        oldModel = OldModel.getInstance();
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void getOldList() {
        // Each callback runs the subscriber's own super method first and then passes the outcome
        // to the view; errors reach the view as a code and message, not as a toast.
        Disposable subscribe = oldModel.getOldList(new ProgressSuscriber<List<OldListBean>>() {

            @Override
            protected void onErro(int errorCode, String message) {
                super.onErro(errorCode, message);
                view.onError(errorCode, message);
            }

            @Override
            public void onNext(List<OldListBean> oldListBeen) {
                super.onNext(oldListBeen);
                view.setOldList(oldListBeen);
            }
        });
        disposables.add(subscribe);
    }

    @Override
    public void unBind() {
        super.unBind();
        this.view = null;
    }
}
