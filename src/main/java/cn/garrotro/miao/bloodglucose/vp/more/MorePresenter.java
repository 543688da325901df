/*
 * Forwards the screen's two requests to the inherited model and passes each result or error to the
 * view. Each call's Disposable goes into the inherited disposables collection. The constructor
 * stores the view and registers this presenter with it, and unBind runs the base cleanup before
 * dropping the view.
 */
package cn.garrotro.miao.bloodglucose.vp.more;

import android.content.Context;

import cn.garrotro.data.entity.BloodGlucoseDeviceListBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class MorePresenter extends BasePresent implements MoreContract.IMoreContractPresenter {

    private MoreContract.IMoreContractView view;

    public MorePresenter(MoreContract.IMoreContractView view, Context context) {
        super(context);
        this.view = view;
        // The view receives this presenter through setPresenter; MoreActivity's implementation is
        // empty and uses its own field instead.
        this.view.setPresenter(this);
    }

    @Override
    public void changeDataSource(final Map<String, Object> map) {
        // onErro runs the base handling first, then reports code and message to the view; onNext
        // likewise passes the StatusBean on unchanged.
        Disposable disposable = model.changeDataSource(map, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String errroMsg) {
                super.onErro(code, errroMsg);
                view.onError(code, errroMsg);
            }

            @Override
            public void onNext(StatusBean status) {
                super.onNext(status);
                view.setChangeDataSourceResult(status);
            }
        });
        this.disposables.add(disposable);
    }

    @Override
    public void unBind() {
        // The base cleanup runs before the view reference is cleared.
        super.unBind();
        view = null;
    }

    @Override
    public void getData(Map<String, Object> maps) {
        Disposable disposable = model.getBloodGlucoseDeviceList(maps, new ProgressSuscriber<BloodGlucoseDeviceListBean>() {
            @Override
            protected void onErro(int code, String errroMsg) {
                super.onErro(code, errroMsg);
                view.onError(code, errroMsg);
            }

            @Override
            public void onNext(BloodGlucoseDeviceListBean page) {
                super.onNext(page);
                view.setData(page);
            }
        });
        this.disposables.add(disposable);
    }

}
