/*
 * Loads a watch-wearing record list and hands it to the yesterday-daily view. The constructor
 * registers itself with the view and takes the shared OldModel instance. getOldWearInfo passes the
 * caller's parameter map to the model and subscribes with a ProgressSuscriber. A successful result
 * goes to view.onOldWearInfoCallback, and an error message is shown as a toast. Each subscription
 * is held in a CompositeDisposable owned by this class, and unBind disposes it.
 */
package cn.garrotro.miao.careold.mvp.ebanyestoday;

import android.content.Context;

import cn.garrotro.data.entity.OldWearInfoBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.mvp.base.BasePresent;
import cn.garrotro.miao.careold.mvp.base.IOldModelInterface;
import cn.garrotro.miao.careold.mvp.base.OldModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

public class EbanYestodayDailyPresenter extends BasePresent implements
        IEbanYestodayDailyContract.IEbanYestodayDailyPresenter {

    private final String tag = EbanYestodayDailyPresenter.class.getSimpleName();

    private IEbanYestodayDailyContract.IEbanYestodayDailyView view;
    private IOldModelInterface model;
    private Context appContext;
    /**
     * This container belongs to this presenter, separate from anything BasePresent holds. After
     * unBind disposes it, RxJava disposes any later subscription the moment it is added.
     */
    private CompositeDisposable compositeDisposable;

    public EbanYestodayDailyPresenter(IEbanYestodayDailyContract.IEbanYestodayDailyView view, Context appContext) {
        super(appContext);
        this.appContext = appContext;
        this.view = view;
        this.view.setPresenter(this);
        this.model = OldModel.getInstance();
        this.compositeDisposable = new CompositeDisposable();
        init();
    }

    @Override
    public void getOldWearInfo(Map<String, Object> params) {
        // Errors arrive through onErro with a code and message. Only the message is shown, and the
        // view is not told.
        Disposable disposable = model.getOldWearInfo(params, new ProgressSuscriber<ArrayList<OldWearInfoBean>>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                MToast.showToast(message);
            }

            @Override
            public void onNext(ArrayList<OldWearInfoBean> data) {
                super.onNext(data);
                view.onOldWearInfoCallback(data);
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void unBind() {
        // Disposing first stops pending callbacks before view is cleared, so onNext cannot reach a
        // null view afterwards.
        compositeDisposable.dispose();
        view = null;
    }
}
