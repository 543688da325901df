/*
 * Presenter for the dining details screen. Each call starts a request on the model and adds its
 * subscriber to disposables, so it can be disposed with the presenter. It forwards the result to
 * the view's matching callback, or the error code and text to onError.
 */
package cn.garrotro.miao.diet.mvp.diningdetails;

import android.content.Context;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.diet.base.BasePresent;

/**
 * Loads the records of the chosen meals on a date and deletes a record, for the dining details screen.
 */
public class DiningDetailsPresenter extends BasePresent implements IDiningDetails.IDiningDetailsPresenter {
    /**
     * Every reply calls this view, so the view must still be usable when a reply arrives unless
     * the disposables are cleared first.
     */
    private IDiningDetails.IDiningDetailsView view;

    public DiningDetailsPresenter(IDiningDetails.IDiningDetailsView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void getDiningDetails(String mealType, String date, int type) {
        disposables.add(model.getTodayDetail(mealType, date, type, new ProgressSuscriber<HomeFoodBean>() {
            @Override
            protected void onErro(int erroCode, String erro) {
                // super runs first, so the subscriber's own error handling happens before the view
                // hears of the error.
                super.onErro(erroCode, erro);
                view.onError(erroCode, erro);
            }

            @Override
            public void onNext(HomeFoodBean homeFoodBean) {
                // super runs first, so the subscriber finishes its own handling before the view
                // receives the day's food records.
                super.onNext(homeFoodBean);
                view.onDiningDetails(homeFoodBean);
            }
        }));
    }

    @Override
    public void deleteDiningDetail(String id) {
        // A deletion hands the raw StatusBean to onDiningDetailDelete, so the view itself decides
        // whether the delete succeeded.
        disposables.add(model.deleteFoodRecordNew(id, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int erroCode, String erro) {
                super.onErro(erroCode, erro);
                view.onError(erroCode, erro);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                view.onDiningDetailDelete(statusBean);
            }
        }));
    }
}
