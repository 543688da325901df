/*
 * Presenter for the blood glucose and blood pressure management screen. Each public method starts
 * one network request through a model singleton or the API client and reports the result to the
 * attached HighBloodView. On success each callback passes the data with a null message. On failure
 * it passes null data with the error message, so the view tells the outcomes apart by which
 * argument is null. The requests are independent and can be issued in any order; each result is
 * delivered to whatever mvpView holds when the response arrives.
 */
package cn.garrotro.miao.main.health.mvp;

import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.health.HighBloodBetterPlanEntity;
import cn.garrotro.domain.model.health.HighBloodCourseEntity;
import cn.garrotro.domain.model.health.RemindTimeEntity;
import cn.garrotro.domain.model.health.TodayRecommendEntity;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.bloodglucose.model.BloodGlucoseModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 血糖血压管理页面
 */
public class HighBloodPresenter extends BaseMvpPresenter<HighBloodView> {

    /**
     * Disposed in detachView after the base class has detached the view; once disposed, RxJava
     * rejects anything added to it later.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void detachView() {
        super.detachView();
        // The guard keeps detachView from failing if the container reference is null.
        if(disposables!=null){
            disposables.dispose();
        }
    }
    /**
     * 获取推荐套餐列表
     */
    public void requestRecommendPlan(String mealConfigType) {

        // mealConfigType is handed to the model unchanged, and the list it returns goes to the
        // view as is.
        AppNetModel.getInstance().getRecommendPlanList(mealConfigType, new ProgressSuscriber<ArrayList<HighBloodBetterPlanEntity>>(){
            @Override
            public void onNext(ArrayList<HighBloodBetterPlanEntity> healthHihgBloodEntity) {
                // The base subscriber's handling runs before the view is notified.
                super.onNext(healthHihgBloodEntity);
                ((HighBloodView) HighBloodPresenter.this.mvpView).onRequestBetterPlanSuccess(healthHihgBloodEntity,null);
            }

            @Override
            protected void onErro(int code, String message) {
                // A failure goes through the same callback as success, with null data and the
                // error message.
                super.onErro(code, message);
                ((HighBloodView) HighBloodPresenter.this.mvpView).onRequestBetterPlanSuccess(null,message);
            }
        });
    }
    /**
     * 获取今日推荐列表
     */
    public void requestRecommendGoodsList(int isHighTemperature) {
        // isHighTemperature is forwarded to the model without mapping, unlike requestBloodStatus,
        // which turns it into a plan code.
        AppNetModel.getInstance().getRecommendGoodsList(isHighTemperature, new ProgressSuscriber<ArrayList<TodayRecommendEntity>>() {
            @Override
            public void onNext(ArrayList<TodayRecommendEntity> entityList) {
                super.onNext(entityList);
                ((HighBloodView) HighBloodPresenter.this.mvpView).onTodayRecommendRequestSuccess(entityList,null);
            }

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                ((HighBloodView) HighBloodPresenter.this.mvpView).onTodayRecommendRequestSuccess(null,message);

            }
        });
    }
    /**
     * 请求新闻资讯
     */
    public void requestHighBloodNews(int isHighTemperature) {
        // The second argument to getNews is fixed at 1 for every call made from here.
        ReClient.call(ApiFactory.getMiaoApi().getNews(isHighTemperature, 1), new ProgressSuscriber<NewsBean>() {
            @Override
            public void onNext(NewsBean newsEntity) {
                super.onNext(newsEntity);
                ((HighBloodView) HighBloodPresenter.this.mvpView).onNewsRequestSuccess(newsEntity,null);

            }

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                ((HighBloodView) HighBloodPresenter.this.mvpView).onNewsRequestSuccess(null,message);
            }
        });
    }

    /**
     * 请求服药史
     */
    public void requestBloodStatus(int isHighTemperature) {

        // Zero selects "bg" and any other value, including negatives, selects "bp"; for example 0
        // gives "bg", while 1 and 2 both give "bp".
        String drugPlan = isHighTemperature == 0 ? "bg" : "bp";

        ReClient.call(ApiFactory.getMiaoApi().getDrugRemindList(drugPlan),
                new ProgressSuscriber<List<DrugRemindBean>>() {
                    @Override
                    public void onNext(List<DrugRemindBean> result) {
                        super.onNext(result);
                        ((HighBloodView) HighBloodPresenter.this.mvpView).onUseMedicineHistoryRequestSuccess(result,null);
                    }
                    @Override
                    protected void onErro(int code, String message) {
                        super.onErro(code, message);
                        ((HighBloodView) HighBloodPresenter.this.mvpView).onUseMedicineHistoryRequestSuccess(null,message);
                    }
                }
        );
    }
    /**
     *获取血糖血压管理课程表
     */
    public void queryCourse(String plan) {

        // Every course query sends the fixed label 课程 alongside the caller's plan string.
        AppNetModel.getInstance().queryCourse(plan,"课程",new ProgressSuscriber<List<HighBloodCourseEntity>>(){

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                ((HighBloodView) HighBloodPresenter.this.mvpView).onCourseRequestSuccess(null,message);
            }

            @Override
            public void onNext(List<HighBloodCourseEntity> entityList) {
                super.onNext(entityList);

                ((HighBloodView) HighBloodPresenter.this.mvpView).onCourseRequestSuccess(entityList,null);
            }
        });
    }
    /**
     * 获取智能提醒 的时间
     */
    public void getRemindTimeByType() {
        // No type or plan is sent; the single RemindTimeEntity returned is passed to the view.
        ReClient.call(ApiFactory.getMiaoApi().getRemindTime(), new ProgressSuscriber<RemindTimeEntity>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                ((HighBloodView) HighBloodPresenter.this.mvpView).onGetRemindTimeSuccess(null,message);
            }

            @Override
            public void onNext(RemindTimeEntity entity) {
                super.onNext(entity);
                ((HighBloodView) HighBloodPresenter.this.mvpView).onGetRemindTimeSuccess(entity,null);
            }
        });
    }
/**
 * 获取智能提醒
 */
public void getSmartRemind(int isHighTemperature) {

    // Same mapping as requestBloodStatus: 0 becomes "bg" and every other value becomes "bp".
    String plan = isHighTemperature == 0 ? "bg" : "bp";

    // Goes through BloodGlucoseModel rather than AppNetModel, and the result arrives at the view
    // through onPlanRequestSuccess.
    BloodGlucoseModel.getInstance().getUserPlan(plan,new ProgressSuscriber<BloodSugarPlanBean>(){

        @Override
        protected void onErro(int code, String message) {
            super.onErro(code, message);
            ((HighBloodView) HighBloodPresenter.this.mvpView).onPlanRequestSuccess(null,message);
        }

        @Override
        public void onNext(@NotNull BloodSugarPlanBean entity) {
            super.onNext(entity);
            ((HighBloodView) HighBloodPresenter.this.mvpView).onPlanRequestSuccess(entity,null);
        }
    });
}
}
