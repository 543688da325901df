/*
 * Loads a company's incentive plan list and activates single plans through UsercenterModel,
 * reporting each result to the list screen. Every request's Disposable goes into one
 * CompositeDisposable. detachView disposes it before detaching the view, so pending requests stop
 * delivering. An activation triggers a fresh list load whether it succeeds or fails.
 */
package cn.garrotro.miao.business.usercenter.ui.health_encurage;

import cn.garrotro.data.entity.ActiveHealthEncurageBean;
import cn.garrotro.data.entity.HealthEncurageBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HealthEncurageListPresenter extends IHealthEncurageListContract.IHealthEncurageListPresenter{
    private UsercenterModel userModel= UsercenterModel.getIns();
    private int enterpriseId;
    /**
     * Once disposed in detachView, an RxJava CompositeDisposable also disposes any subscription
     * added to it later.
     */
    private CompositeDisposable disposables;

    public HealthEncurageListPresenter(int enterpriseId) {
        this.enterpriseId = enterpriseId;
        disposables=new CompositeDisposable();
    }

    @Override
    public void detachView() {
        // Disposing before super.detachView stops callbacks before the view reference is dropped.
        disposables.dispose();
        super.detachView();
    }

    @Override
    void loadList() {
        if (mvpView==null)return;
        Disposable disposable=userModel.getHealthUpList(enterpriseId, new ProgressSuscriber<List<HealthEncurageBean>>() {
            @Override
            public void onNext(List<HealthEncurageBean> healthEncurageBeans) {
                super.onNext(healthEncurageBeans);
                if (mvpView!=null){
                    mvpView.onSuccess(healthEncurageBeans);
                }
            }

            @Override
            protected void onErro(int errCode, String errMsg) {
                super.onErro(errCode, errMsg);
                if (mvpView!=null){
                    mvpView.onError(errMsg);
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    void activate(String detailsId) {
        if (mvpView==null)return;
        Disposable disposable=userModel.activeHealthEncurage(detailsId, new ProgressSuscriber<ActiveHealthEncurageBean>() {
            @Override
            public void onNext(ActiveHealthEncurageBean activeHealthEncurageBean) {
                super.onNext(activeHealthEncurageBean);
                // A null response or a false status produces no callback, so the view stays
                // unchanged.
                if (activeHealthEncurageBean==null)return;
                boolean status=activeHealthEncurageBean.isStatus();
                if (mvpView!=null&&status){
                    // The reload is requested before the dialog, so the row can show its new
                    // status from the server.
                    loadList();
                    mvpView.onOpenSuccess();
                }
            }

            @Override
            protected void onErro(int errCode, String errMsg) {
                super.onErro(errCode, errMsg);
                if (mvpView!=null){
                    // The list is reloaded after a failure too, so the rows reflect whatever state
                    // the server now holds.
                    loadList();
                    mvpView.onError(errMsg);
                }
            }
        });
        disposables.add(disposable);
    }
}
