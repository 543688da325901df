/*
 * Fetches the data for the health-value screen and passes each result to IValueHView. Each public
 * method makes one AppNetModel request whose subscriber can report three ways: onNext passes the
 * entity with a null message, onErro passes null with the server message, and onError passes null
 * with a null message. The info-gather check is the exception and reports only on success. The
 * callbacks call mvpView without a null check, so they rely on a view being attached when a
 * response arrives.
 */
package cn.garrotro.miao.todaypage;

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

public class ValueHPresenter extends BaseMvpPresenter<IValueHView>{
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void detachView() {
        // The base detach runs first, then the composite is disposed; a disposed
        // CompositeDisposable also disposes anything added later.
        super.detachView();
        if(disposables != null){
            disposables.dispose();
        }
    }


    /**
     * Both failure paths report null goods, so the view cannot tell a server error from a thrown
     * error for this request.
     */
    public void getCommodity() {
        AppNetModel.getInstance().commodity(new ProgressSuscriber<ValueHRecommendGoodsEntity>(){
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                mvpView.onGetRecommendGoodsSuccess(null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mvpView.onGetRecommendGoodsSuccess(null);
            }

            @Override
            public void onNext(ValueHRecommendGoodsEntity entity) {
                super.onNext(entity);
                mvpView.onGetRecommendGoodsSuccess(entity);
            }
        });
    }
    /**
     * A null entity with a non-null message marks a server-reported error; a null entity with a
     * null message marks a thrown error.
     */
    public void getHealthValueDetail() {
        AppNetModel.getInstance().getHealthValueDetail( new ProgressSuscriber<HealthValueDetailEntity>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                CommonLog.d("getHealthValueDetail onErro code : " + code + " msg : " + msg);
                mvpView.onGetHealthValueDetail(null,msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonLog.d("getHealthValueDetail onError : " + e.getMessage());
                mvpView.onGetHealthValueDetail(null,null);
            }

            @Override
            public void onNext(HealthValueDetailEntity healthValueDetail) {
                super.onNext(healthValueDetail);
                CommonLog.d("getHealthValueDetail : " + healthValueDetail);
                mvpView.onGetHealthValueDetail(healthValueDetail, null);
            }
        });
    }



    /**
     * Uses the same null conventions as getHealthValueDetail: entity and null on success, null and
     * the message or null on failure.
     */
    public void getUserHealthPlanInfo() {
        AppNetModel.getInstance().getUserHealthPlanInfo(new ProgressSuscriber<HealthPlanEntity>() {

            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                mvpView.onGetUserHealthPlanInfoSuccess(null,msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mvpView.onGetUserHealthPlanInfoSuccess(null,null);
            }

            @Override
            public void onNext(HealthPlanEntity data) {
                super.onNext(data);
                mvpView.onGetUserHealthPlanInfoSuccess(data, null);
            }
        });
    }
    /**
     * clickAble is not sent with the request; the subscriber captures it and passes it back
     * unchanged in every callback, so the view gets back the flag it asked with.
     */
    public void getUserHealthQuestionList(boolean clickAble) {
        AppNetModel.getInstance().getUserHealthQuestionList(new ProgressSuscriber<List<FirstLookEntity>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                CommonLog.d("getQnIdAndStart onErro code : " + code + " msg : " + msg);
                mvpView.onGetUserHealthQuestionListSuccess(clickAble,null,msg);
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonLog.d("onError e : " + e.getMessage() );
                mvpView.onGetUserHealthQuestionListSuccess(clickAble,null,null);
            }

            @Override
            public void onNext(List<FirstLookEntity> data) {
                super.onNext(data);
                CommonLog.d("getQnId : " + data);
                mvpView.onGetUserHealthQuestionListSuccess(clickAble,data, null);
            }
        });
    }

    /**
     * Only success reaches the view; both failure paths just log, so onGetUserInfoGatherIsComplete
     * is never called on failure.
     */
    public void getUserInfoGatherIsComplete() {
        AppNetModel.getInstance().userInfoGatherIsComplete(new ProgressSuscriber<IsCompleteEntity>() {

            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                CommonLog.d("getUserInfoGatherIsComplete onErro code : " + code + " msg : " + msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonLog.d("getUserInfoGatherIsComplete onError e : " + e.getMessage());
            }

            @Override
            public void onNext(IsCompleteEntity data) {
                super.onNext(data);
                CommonLog.d("getUserInfoGatherIsComplete : " + data);
                mvpView.onGetUserInfoGatherIsComplete(data);
            }
        });
    }
}
