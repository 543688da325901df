/*
 * Fetches a person's position list for the detail screen and hands it back to the view. Each
 * request goes through the shared model singleton with a subscriber that shows error messages as
 * toasts and forwards a successful list to onPositionListCallback. Every subscription is collected
 * in one CompositeDisposable, which unBind disposes before dropping the view reference.
 */
package cn.garrotro.miao.careold.mvp.positiondetail;

import android.content.Context;

import cn.garrotro.data.entity.OldPositionInfoBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.IBaseView;
import cn.garrotro.miao.careold.mvp.base.IOldModelInterface;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

public class OldPositionDetailPresenter extends BasePresent implements IOldPositionDetailContract.IOldPositionDetailPresenter{

    private final String TAG = OldPositionDetailPresenter.class.getSimpleName();
    private Context context;

    /**
     * View控制器，维护此引用，需要view时可以找它要
     */
    private IOldPositionDetailContract.IOldPositionDetailView view;

    /**
     * Model维护者，此引用用于向model获取基础数据
     */
    private IOldModelInterface model;

    /**
     * 网络请求管理,用于管理request,解绑时取消释放
     */
    private CompositeDisposable disposables;


    /**
     * The order is: store context and view, register this presenter on the view, get the model
     * singleton, create the disposable container, then call init.
     */
    public OldPositionDetailPresenter(IOldPositionDetailContract.IOldPositionDetailView view,Context context) {
        super(context);
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
        model = OldModel.getInstance();
        disposables = new CompositeDisposable();
        this.init();
    }

    @Override
    public void getPositionList(Map<String, Object> map) {

        // Request parameters are passed to the model unchanged.
        Disposable disposable = model.getPositionListInfo(map, new ProgressSuscriber<ArrayList<OldPositionInfoBean>>() {

            @Override
            protected void onErro(int code, String msg) {
                // Runs the base handling first, then shows the server message as a toast.
                super.onErro(code, msg);
                MToast.showToast(msg);
            }

            @Override
            public void onNext(ArrayList<OldPositionInfoBean> object) {
                super.onNext(object);
                // Delivery to the view depends on this subscription still being live; unBind
                // disposes it before clearing the view.
                view.onPositionListCallback(object);
            }
        });
        // Collected so unBind can cancel it.
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        // After dispose, the CompositeDisposable disposes any disposable added to it later
        // immediately.
        disposables.dispose();
        view = null;
    }

    @Override
    public void bindView(IBaseView view) {

    }


    @Override
    public void init() {

    }
}
