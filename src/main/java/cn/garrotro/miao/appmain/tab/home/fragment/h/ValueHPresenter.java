/*
 * Loads data for a health value screen through the AppNetModel singleton: recommended goods, the
 * user's health plan, health value detail, the health question list, and whether info gathering is
 * complete. Each request has its own anonymous ProgressSuscriber that overrides onErro,
 * onError(Throwable) and onNext. The view is sent a null entity on failure instead of a flag, so a
 * non-null entity is how it recognises success. Where a callback takes a message, onErro passes
 * the error message and onError passes null. getUserInfoGatherIsComplete logs its failures and
 * calls the view only on success.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h;

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.today.FirstLookEntity;
import cn.garrotro.domain.model.today.HealthPlanEntity;
import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.domain.model.today.IsCompleteEntity;
import cn.garrotro.domain.model.today.ValueHRecommendGoodsEntity;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.utils.CommonLog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The view contract is IValueHView; each of its callbacks here gets either an entity or null, plus
 * a message in some cases.
 */
public class ValueHPresenter extends BaseMvpPresenter<IValueHView> {

    /**
     * Disposed in detachView; after that, RxJava disposes any disposable added to this composite
     * at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void detachView() {
        // The base detach runs first and the composite is disposed after it; the guard only helps
        // if the field is reassigned.
        super.detachView();
        if (disposables != null) {
            disposables.dispose();
        }
    }



    public void getCommodity() {
        // onGetRecommendGoodsSuccess takes only the entity, so both failure paths reduce to null
        // and the error message is lost.
        AppNetModel.getInstance().commodity(new ProgressSuscriber<ValueHRecommendGoodsEntity>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                if (mvpView != null) mvpView.onGetRecommendGoodsSuccess(null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mvpView != null) mvpView.onGetRecommendGoodsSuccess(null);
            }

            @Override
            public void onNext(ValueHRecommendGoodsEntity valueHRecommendGoodsEntity) {
                super.onNext(valueHRecommendGoodsEntity);
                if (mvpView != null) mvpView.onGetRecommendGoodsSuccess(valueHRecommendGoodsEntity);
            }
        });
    }


    public void getUserHealthPlanInfo() {

        // Three outcomes reach one callback: (entity, null) on success, (null, msg) from onErro,
        // and (null, null) from onError.
        AppNetModel.getInstance().getUserHealthPlanInfo(new ProgressSuscriber<HealthPlanEntity>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                if (mvpView != null) mvpView.onGetUserHealthPlanInfoSuccess(null, msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A null message here means the failure came as a Throwable, not as an error code,
                // which lets the view tell the two apart.
                if (mvpView != null) mvpView.onGetUserHealthPlanInfoSuccess(null, null);
            }

            @Override
            public void onNext(HealthPlanEntity healthPlanEntity) {
                super.onNext(healthPlanEntity);
                if (mvpView != null) mvpView.onGetUserHealthPlanInfoSuccess(healthPlanEntity, null);
            }
        });
    }

    public void getHealthValueDetail() {
        AppNetModel.getInstance().getHealthValueDetail(new ProgressSuscriber<HealthValueDetailEntity>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                // The error code is logged but not passed on; the view gets only the message.
                CommonLog.d("getHealthValueDetail onErro code : " + errocode + " msg : " + msg);
                if (mvpView != null) mvpView.onGetHealthValueDetail(null, msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonLog.d("getHealthValueDetail onError : " + e.getMessage());
                if (mvpView != null) mvpView.onGetHealthValueDetail(null, null);
            }


            @Override
            public void onNext(HealthValueDetailEntity healthValueDetailEntity) {
                super.onNext(healthValueDetailEntity);
                CommonLog.d("getHealthValueDetail : " + healthValueDetailEntity);
                if (mvpView != null) mvpView.onGetHealthValueDetail(healthValueDetailEntity, null);
            }
        });
    }

    /**
     * swip is captured by the subscriber and returned unchanged in every reply, so the view
     * receives back the value it passed when it made the call.
     */
    public void getUserHealthQuestionList(boolean swip) {
        AppNetModel.getInstance().getUserHealthQuestionList(new ProgressSuscriber<List<FirstLookEntity>>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                // The log tag reads getQnIdAndStart, not this method's name, so search for that
                // text when you trace this request in the logs.
                CommonLog.d("getQnIdAndStart onErro code : " + errocode + " msg : " + msg);
                if (mvpView != null) mvpView.onGetUserHealthQuestionListSuccess(swip, null, msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonLog.d("onError e : " + e.getMessage());
                if (mvpView != null) mvpView.onGetUserHealthQuestionListSuccess(swip, null, null);
            }

            @Override
            public void onNext(List<FirstLookEntity> healthRecordEntity) {
                super.onNext(healthRecordEntity);
                CommonLog.d("getQnId : " + healthRecordEntity);
                // On success the list goes to the view as received; an empty list reaches it as an
                // empty list, not as null.
                if (mvpView != null) mvpView.onGetUserHealthQuestionListSuccess(swip, healthRecordEntity, null);
            }
        });
    }

    public void getUserInfoGatherIsComplete() {
        // Neither failure path calls the view, so a view waiting on onGetUserInfoGatherIsComplete
        // hears nothing when the request fails.
        AppNetModel.getInstance().userInfoGatherIsComplete(new ProgressSuscriber<IsCompleteEntity>(){
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                CommonLog.d("getUserInfoGatherIsComplete onErro code : " + errocode + " msg : " + msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonLog.d("getUserInfoGatherIsComplete onError e : " + e.getMessage());
            }

            @Override
            public void onNext(IsCompleteEntity isCompleteEntity) {
                super.onNext(isCompleteEntity);
                CommonLog.d("getUserInfoGatherIsComplete : " + isCompleteEntity);
                // The only view call for this request, reached only when onNext delivers an
                // entity.
                if (mvpView != null) mvpView.onGetUserInfoGatherIsComplete(isCompleteEntity);
            }
        });
    }
}
