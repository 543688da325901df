/*
 * Loads a day's intake records for the given meal types through DietModel and hands the list to
 * the view. Each request's Disposable is kept in one CompositeDisposable, so unBind cancels all
 * pending requests at once. Errors become a toast with the returned message.
 */
package cn.garrotro.miao.diet.mvp.foodintake;

import cn.garrotro.data.entity.diet.FoodIntakeBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet.base.IBaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FoodIntakePresent implements IFoodIntakeContract.IFoodIntakePresenter, Serializable {
    private IFoodIntakeContract.IFoodIntakeView mView;
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    public FoodIntakePresent(IFoodIntakeContract.IFoodIntakeView view) {
        mView = view;
    }

    @Override
    public void getUserRecordData(String date, String dietTypes) {
        // The request carries two keys: dietTypes, the comma-separated meal types, and dietDate,
        // the date passed in.
        HashMap params = new HashMap<>();
        params.put("dietTypes", dietTypes);
        params.put("dietDate", date);
        Disposable disposable = DietModel.getInstance().getUserIntake(params,
                new ProgressSuscriber<List<FoodIntakeBean>>() {
                    @Override
                    protected void onErro(int code, String msg) {
                        super.onErro(code, msg);
                        MToast.showToast(msg);
                    }

                    @Override
                    public void onNext(List<FoodIntakeBean> bean) {
                        super.onNext(bean);
                        if (mView != null) {
                            mView.onUserRecordDataBack(bean);
                        }
                    }
                });
        // Once disposed, a CompositeDisposable disposes anything added later at once, so a request
        // made after unBind is cancelled immediately.
        compositeDisposable.add(disposable);
    }

    @Override
    public void init() {

    }

    @Override
    public void unBind() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }


    @Override
    public void bindView(IBaseView view) {

    }
}
