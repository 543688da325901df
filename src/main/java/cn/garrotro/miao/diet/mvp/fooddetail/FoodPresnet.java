/*
 * Loads one food's detail through DietModel.foodDetailV2 and hands the result to the view's
 * onFoodDetailBack. Each request's Disposable goes into one CompositeDisposable, and unBind
 * disposes them all so no callback arrives afterwards.
 */
package cn.garrotro.miao.diet.mvp.fooddetail;

import cn.garrotro.data.entity.diet.FoodMsgBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet.base.IBaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class FoodPresnet implements IFoodContract.IFoodPresenter {

    private IFoodContract.IFoodView view;
    private CompositeDisposable disposables;

    public FoodPresnet(IFoodContract.IFoodView view) {
        this.view = view;
        // Once disposed, a CompositeDisposable disposes anything added to it later, so a
        // getFoodDetail call after unBind never delivers.
        disposables = new CompositeDisposable();
    }

    @Override
    public void bindView(IBaseView iBaseView) {

    }

    @Override
    public void init() {

    }


    @Override
    public void getFoodDetail(String foodName) {
        Disposable disposable = DietModel.getInstance().foodDetailV2(foodName, new ProgressSuscriber<FoodMsgBean>(){
            @Override
            public void onError(Throwable e) {
                // Only defers to ProgressSuscriber; the view's onError is not called from here.
                super.onError(e);
            }

            @Override
            public void onNext(FoodMsgBean foodMsgBean) {
                super.onNext(foodMsgBean);
                // Guards against a null view before forwarding the loaded food.
                if (null != view) {
                    view.onFoodDetailBack(foodMsgBean);
                }
            }
        });
        disposables.add(disposable);
    }


    @Override
    public void unBind() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
