/*
 * Serves the main screen by sending three requests through the shared OldModel: main info for a
 * user id, the OldListBean list, and a mobile number update. Each request's subscriber forwards a
 * success to its matching view callback and shows a failure as a toast. Each Disposable joins this
 * presenter's own CompositeDisposable, so unBind can cancel every pending request at once.
 */
package cn.garrotro.miao.careold.mvp.oldmain;

import android.content.Context;

import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.data.entity.OldMainInfo;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.IBaseView;
import cn.garrotro.miao.careold.mvp.base.IOldModelInterface;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldMainPresenter extends BasePresent implements IOldMainContract.IOldMainPresenter {

    private final String tag = OldMainPresenter.class.getSimpleName();
    private Context context;
    private IOldMainContract.IOldMainView view;
    private IOldModelInterface oldModel;
    private CompositeDisposable compositeDisposable;

    /**
     * Registers itself with the view before anything else runs; init, called last, has an empty
     * body.
     */
    public OldMainPresenter(IOldMainContract.IOldMainView view, Context context) {
        super(context);
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
        this.oldModel = OldModel.getInstance();
        this.compositeDisposable = new CompositeDisposable();
        init();
    }

    @Override
    public void addMobile(long uid,String mobile) {
        // The request carries the followed user's id under be_followed_user and the number under
        // mobile.
        Map<String,Object> params = new HashMap<>();
        params.put("be_followed_user",uid);
        params.put("mobile",mobile);
        Disposable disposable = oldModel.cnahgeOldInfo(params, new ProgressSuscriber<OldStatusBean>() {

            @Override
            protected void onErro(int errorCode, String message) {
                super.onErro(errorCode, message);
                MToast.showToast(message);
            }

            @Override
            public void onNext(OldStatusBean oldMainInfo) {
                super.onNext(oldMainInfo);
                // Only the status field of the reply reaches the view, not the whole
                // OldStatusBean.
                view.onAddMobileCallback(oldMainInfo.getStatus());
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Left empty; the view is bound through the constructor instead.
     */
    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void getOldMainInfo(long uid) {
        Disposable disposable = oldModel.getOldMainInfo(uid, new ProgressSuscriber<OldMainInfo>() {

            @Override
            protected void onErro(int errorCode, String message) {
                super.onErro(errorCode, message);
                MToast.showToast(message);
            }

            @Override
            public void onNext(OldMainInfo oldMainInfo) {
                super.onNext(oldMainInfo);
                view.onMainInfoCallback(oldMainInfo);
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void getOldMainListInfo() {
        // Fetches the same list the guide screen loads, but reports errors as a toast instead of
        // passing them to the view.
        Disposable disposable = oldModel.getOldList(new ProgressSuscriber<List<OldListBean>>() {

            @Override
            protected void onErro(int errorCode, String message) {
                super.onErro(errorCode, message);
                MToast.showToast(message);
            }

            @Override
            public void onNext(List<OldListBean> oldMainInfo) {
                super.onNext(oldMainInfo);
                view.onMainListInfoCallback(oldMainInfo);
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unBind() {
        // Once disposed, a CompositeDisposable also disposes any Disposable added later, so
        // requests started after unBind are cancelled at once; the view reference is then dropped.
        compositeDisposable.dispose();
        this.view = null;
    }

    @Override
    public void init() {

    }
}
