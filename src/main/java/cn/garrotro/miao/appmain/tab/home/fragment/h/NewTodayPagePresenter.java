/*
 * Fetches the today page's data (cumulative awards, box awards, weekly and monthly missions, a
 * recommended plan, missions for today or a chosen day, star info) and creates orders, all through
 * the AppNetModel singleton. Each public method starts one request and gives it an anonymous
 * ProgressSuscriber. That subscriber's onErro and onNext both forward to the same view callback,
 * passing a success flag, a message and the entity. On failure the view gets false, the error
 * message and null; on success it gets true, an empty string and the entity. The requests are
 * independent, need no call order, and reach the view only while mvpView is non-null.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h;

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean;
import cn.garrotro.data.entity.newtodaypage.BoxAwardEntity;
import cn.garrotro.data.entity.newtodaypage.CreateOrderEntity;
import cn.garrotro.data.entity.newtodaypage.MLeiJiAwardEntity;
import cn.garrotro.data.entity.newtodaypage.RecommendPlanEntity;
import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity;
import cn.garrotro.data.entity.newtodaypage.WeekAndMonthMissionEntity;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.utils.CommonLog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Every view callback used here is named ...Success but is also called on failure, so the view
 * must branch on the first boolean argument rather than on which callback arrived.
 */
public class NewTodayPagePresenter extends BaseMvpPresenter<INewTodayPageView> {

    /**
     * Disposed in detachView; once a CompositeDisposable is disposed, RxJava disposes anything
     * later added to it straight away.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void detachView() {
        // The base detach runs before the composite is disposed; the null guard only matters if
        // the field is reassigned, because it is set where it is declared.
        super.detachView();
        if (disposables != null){
            disposables.dispose();
        }
    }

    public void getLeiJiAwardInfo(Long starttime, Long endtime){
        // The boxed starttime and endtime are forwarded exactly as given, null included; no range
        // check is done here.
        AppNetModel.getInstance().getLeiJiAwardInfo(starttime,endtime, new ProgressSuscriber<MLeiJiAwardEntity>() {
            @Override
            protected void onErro(int errocode, String msg) {
                // super.onErro runs first so the base subscriber's own error handling happens
                // before the view is told.
                super.onErro(errocode, msg);
                if (mvpView != null) {
                    // Failure reply: false, the message delivered to onErro, and no entity.
                    mvpView.onGetLeiJiAwardInfoSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(MLeiJiAwardEntity entity) {
                super.onNext(entity);
                if (mvpView != null){
                    // Success reply: true, an empty string (not null) for the message, and the
                    // parsed entity.
                    mvpView.onGetLeiJiAwardInfoSuccess(true,"",entity);
                }
            }
        });
    }

    public void getBoxAwardInfo(){
        // Same reply shape as the cumulative award request, delivered through
        // onGetBoxAwardInfoSuccess.
        AppNetModel.getInstance().getBoxAwardInfo(new ProgressSuscriber<BoxAwardEntity>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                if (mvpView != null) {
                    mvpView.onGetBoxAwardInfoSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(BoxAwardEntity entity) {
                super.onNext(entity);
                if (mvpView != null){
                    mvpView.onGetBoxAwardInfoSuccess(true,"",entity);
                }
            }
        });
    }

    public void getWeekAndMonthMission(){
        // Weekly and monthly missions arrive as one entity; there is no separate request for each
        // period.
        AppNetModel.getInstance().getWeekAndMonthMission(new ProgressSuscriber<WeekAndMonthMissionEntity>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                if (mvpView != null) {
                    mvpView.onGetWeekAndMonthSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(WeekAndMonthMissionEntity entity) {
                super.onNext(entity);
                if (mvpView != null){
                    mvpView.onGetWeekAndMonthSuccess(true,"",entity);
                }
            }
        });
    }
    public void getRecommendPlan(){
        // Failure and success both go to onGetRecommendPlanSuccess, distinguished only by the flag
        // and a null entity.
        AppNetModel.getInstance().getRecommendPlan(new ProgressSuscriber<RecommendPlanEntity>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                if (mvpView != null) {
                    mvpView.onGetRecommendPlanSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(RecommendPlanEntity recommendPlanEntity) {
                super.onNext(recommendPlanEntity);
                if (mvpView != null){
                    mvpView.onGetRecommendPlanSuccess(true,"",recommendPlanEntity);
                }
            }
        });
    }

    public void getTodayMission(){
        // Shares TodayMissionEntity with getSomeDayMission but replies through
        // onGetTodayMissionSuccess, so the view can tell the two results apart.
        AppNetModel.getInstance().getTodayMission(new ProgressSuscriber<TodayMissionEntity>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                if (mvpView != null) {
                    mvpView.onGetTodayMissionSuccess(false, msg, null);
                }
            }

            @Override
            public void onNext(TodayMissionEntity entity) {
                super.onNext(entity);
                if (mvpView != null) {
                    mvpView.onGetTodayMissionSuccess(true, "", entity);
                }
            }
        });
    }

    public void getSomeDayMission(int courseId,long day){
        // courseId and day are passed through unchanged; the result uses
        // onGetSomeDayMissionSuccess even though its type matches today's missions.
        AppNetModel.getInstance().getSomeDayMission(courseId,day,new ProgressSuscriber<TodayMissionEntity>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                if (mvpView != null) {
                    mvpView.onGetSomeDayMissionSuccess(false, msg, null);
                }
            }

            @Override
            public void onNext(TodayMissionEntity entity) {
                super.onNext(entity);
                if (mvpView != null) {
                    mvpView.onGetSomeDayMissionSuccess(true, "", entity);
                }
            }
        });
    }

    public void createOrder(int courseId, Long timeStamp){
        // A failed order reaches the view as onCreateOrderSuccess(false, msg, null); the view must
        // check the flag before it reads the entity.
        AppNetModel.getInstance().createOrder(courseId,timeStamp,new ProgressSuscriber<CreateOrderEntity>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                if (mvpView != null) {
                    mvpView.onCreateOrderSuccess(false, msg, null);
                }
            }

            @Override
            public void onNext(CreateOrderEntity entity) {
                super.onNext(entity);
                if (mvpView != null) {
                    mvpView.onCreateOrderSuccess(true, "", entity);
                }
            }
        });
    }

    public void getStartInfo(){
        // The request is sent with an empty parameter map.
        Map<String, String> map = new HashMap<>();
        CommonLog.d(" getStartInfo start");
        AppNetModel.getInstance().getStartInfo(map, new ProgressSuscriber<HomeBoxStarInfoBean>() {
            @Override
            protected void onErro(int errocode, String msg) {
                super.onErro(errocode, msg);
                // The view reference is logged with the error, so the log shows whether the reply
                // that follows was dropped because no view was attached.
                CommonLog.d(" getStartInfo onErro code : " + errocode + " msg : " + msg + " mvpView : " + mvpView);
                if (mvpView != null) {
                    mvpView.onGetStartInfoSuccess(false, msg, null);
                } }

            @Override
            public void onNext(HomeBoxStarInfoBean entity) {
                super.onNext(entity);
                // The log line joins the entity and view without a separator, so both values
                // appear back to back in one string.
                CommonLog.d(" getStartInfo onNext 0 : " + entity + mvpView);
                if (mvpView != null) {
                    mvpView.onGetStartInfoSuccess(true, "", entity);
                }
            }
        });
    }
}
