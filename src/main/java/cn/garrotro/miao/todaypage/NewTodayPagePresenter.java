/*
 * Drives the new today page: each public method sends one request through the shared AppNetModel
 * and reports the outcome to the attached INewTodayPageView through a matching callback. Every
 * callback carries a success flag, a message and the entity: onNext sends true, an empty message
 * and the entity, while onErro sends false, the server message and null. Each callback first
 * checks mvpView for null, so a response that arrives while no view is attached is dropped instead
 * of throwing. The requests are independent and can be issued in any order.
 */
package cn.garrotro.miao.todaypage;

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

public class NewTodayPagePresenter extends BaseMvpPresenter<INewTodayPageView> {
    /**
     * Released in detachView together with the view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The boxed Long type is forwarded to the model as given, with no null check here; the result
     * arrives through onCreateOrderSuccess.
     */
    public void createOrder(int itemId,Long type) {
        AppNetModel.getInstance().createOrder(itemId,type, new ProgressSuscriber<CreateOrderEntity>() {
            @Override
            protected void onErro(int code, String msg) {
                // The base subscriber's error handling runs before the view is told, the same
                // order used in every callback below.
                super.onErro(code, msg);
                if(mvpView != null){
                    mvpView.onCreateOrderSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(CreateOrderEntity entity) {
                super.onNext(entity);
                if(mvpView != null){
                    mvpView.onCreateOrderSuccess(true,"",entity);
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        if(disposables != null){
            disposables.dispose();
        }
    }

    public void getBoxAwardInfo() {
        AppNetModel.getInstance().getBoxAwardInfo( new ProgressSuscriber<BoxAwardEntity>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if(mvpView != null){
                    mvpView.onGetBoxAwardInfoSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(BoxAwardEntity entity) {
                super.onNext(entity);
                if(mvpView != null){
                    mvpView.onGetBoxAwardInfoSuccess(true,"",entity);
                }
            }
        });
    }

    /**
     * startDate and endDate are passed through as given; the presenter neither checks their order
     * nor converts their units.
     */
    public void getLeiJiAwardInfo(Long startDate, Long endDate) {
        AppNetModel.getInstance().getLeiJiAwardInfo(startDate,endDate, new ProgressSuscriber<MLeiJiAwardEntity>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if(mvpView != null){
                    mvpView.onGetLeiJiAwardInfoSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(MLeiJiAwardEntity entity) {
                super.onNext(entity);
                if(mvpView != null){
                    mvpView.onGetLeiJiAwardInfoSuccess(true,"",entity);
                }
            }
        });
    }

    public void getRecommendPlan() {
        AppNetModel.getInstance().getRecommendPlan(new ProgressSuscriber<RecommendPlanEntity>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if(mvpView != null){
                    mvpView.onGetRecommendPlanSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(RecommendPlanEntity recommendPlanEntity) {
                super.onNext(recommendPlanEntity);
                if(mvpView!=null){
                    mvpView.onGetRecommendPlanSuccess(true,"",recommendPlanEntity);
                }
            }
        });
    }

    /**
     * Returns the same TodayMissionEntity type as getTodayMission but through a separate callback,
     * so the view can tell a chosen day's missions apart from today's.
     */
    public void getSomeDayMission(int order, long timeStamp) {
        AppNetModel.getInstance().getSomeDayMission(order,timeStamp, new ProgressSuscriber<TodayMissionEntity>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if(mvpView != null){
                    mvpView.onGetSomeDayMissionSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(TodayMissionEntity info) {
                super.onNext(info);
                if(mvpView != null){
                    mvpView.onGetSomeDayMissionSuccess(true,"",info);
                }
            }
        });
    }

    public void getStartInfo() {
        // The request is sent with an empty parameter map; the raw HashMap type leaves its
        // contents unchecked.
        HashMap param = new HashMap<>();
        CommonLog.d(" getStartInfo start");
        AppNetModel.getInstance().getStartInfo(param, new ProgressSuscriber<HomeBoxStarInfoBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                // Logs the code, message and current mvpView so a trace shows whether a view was
                // attached when the failure came back.
                CommonLog.d(" getStartInfo onErro code : " + code + " msg : " + msg + " mvpView : " + "" + mvpView);
                if(mvpView != null){
                    mvpView.onGetStartInfoSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(HomeBoxStarInfoBean info) {
                super.onNext(info);
                // Concatenation prints null for a missing info or view instead of failing.
                CommonLog.d(" getStartInfo onNext 0 : " + info + mvpView);
                if(mvpView != null){
                    mvpView.onGetStartInfoSuccess(true,"",info);
                }

            }
        });
    }

    public void getTodayMission() {
        AppNetModel.getInstance().getTodayMission( new ProgressSuscriber<TodayMissionEntity>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if(mvpView != null){
                    mvpView.onGetTodayMissionSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(TodayMissionEntity todayMissionEntity) {
                super.onNext(todayMissionEntity);
                if(mvpView != null){
                    mvpView.onGetTodayMissionSuccess(true,"",todayMissionEntity);
                }
            }
        });
    }

    /**
     * Week and month missions come back in one entity and are reported through one callback.
     */
    public void getWeekAndMonthMission() {
        AppNetModel.getInstance().getWeekAndMonthMission( new ProgressSuscriber<WeekAndMonthMissionEntity>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if(mvpView != null){
                    mvpView.onGetWeekAndMonthSuccess(false,msg,null);
                }
            }

            @Override
            public void onNext(WeekAndMonthMissionEntity weekMonthMissionEntity) {
                super.onNext(weekMonthMissionEntity);
                if(mvpView != null){
                    mvpView.onGetWeekAndMonthSuccess(true,"",weekMonthMissionEntity);
                }
            }
        });
    }
}
