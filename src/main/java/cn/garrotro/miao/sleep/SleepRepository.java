/*
 * Loads the sleep home page's modules and saves the sleep alarm through the inherited api objects.
 * fetchdata builds one request per module, adds the device sleep data from BrisaVanManager, and
 * runs them all as one sequence on the io scheduler. Each emitted result is sorted into a fresh
 * SleepHomeBeanWrapper by the runtime type of its payload. The filled wrapper is posted to the
 * inherited liveData when the sequence ends, whether or not a source failed. A response carrying
 * either of two status codes starts the login screen through redirectToLogin instead. setAlarm
 * sends the switch state and the time, and reports a refusal or a network failure with a toast.
 */
package cn.garrotro.miao.sleep;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.ServiceStateBean;
import cn.garrotro.data.entity.SleepAlarmBean;
import cn.garrotro.data.entity.SleepHeadDBBean;
import cn.garrotro.data.entity.SleepHistoryBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.module_home.BaseRepository;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.jalvovio.lib.model.SleepBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class SleepRepository extends BaseRepository<SleepHomeBeanWrapper> {


    /**
     * The MiaoApi is handed to the base class; fetchdata reads it as api, and also uses newApi
     * from the base for the user-tag request.
     */
    public SleepRepository(MiaoApi miaoApi) {
        super(miaoApi);
    }

    //获取睡眠首页各模块数据
    @Override
    public void fetchdata() {
        // Clearing data first means that a fetch in which no source emits anything posts nothing,
        // rather than reposting the previous wrapper.
        data = null;
        Observable<HttpResult<SleepAlarmBean>> sleepAlarmBeensObservable = api.getSleepAlarm();
        Observable<HttpResult<List<PlanRecBean>>> planRecBeanObservable = api.getPlanRec(3);
        Observable<HttpResult<NewsBean>> newsBeanObservable = api.getNews(3, 1);
        Observable<HttpResult<CommodityBean>> commodityBeanObservable = api.getCommdity(3, 0, 1, 1, 5);
        Observable<HttpResult<List<ModuleAdsBean>>> moduleAdsObservable = api.getActivity("7");
        Observable<HttpResult<List<UserTagsBean>>> userTagsObservable = newApi.getUserTag(3);
        Observable<HttpResult<ServiceStateBean>> serviceStateObservable = api.getServiceState();

        // Sources are subscribed one after another in this order, and a failing one does not stop
        // the rest. If any fails, onError runs instead of onComplete and posts what was fetched.
        // The work runs on the io scheduler.
        Observable.concatArrayDelayError(BrisaVanManager.getInstance().getSleepData(), sleepAlarmBeensObservable, userTagsObservable, serviceStateObservable, planRecBeanObservable, commodityBeanObservable, newsBeanObservable, moduleAdsObservable)
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in the inherited disposables collection so it can be
                // disposed with the repository's other work.
                disposables.add(d);
            }

            @Override
            public void onNext(Object obj) {
                // The wrapper is created on the first emission of each fetch, so a module missing
                // from a fetch keeps no earlier value.
                if (data == null) {
                    data = new SleepHomeBeanWrapper();
                }
                if (obj instanceof HttpResult) {
                    HttpResult result = (HttpResult) obj;
                    if (result != null) {
                        int status = result.getStatus();
                        // Only statuses 10008 and 40013 lead to the login screen, and that
                        // result's payload is dropped. Example: status 10008 is inside the range,
                        // is neither excluded code, and matches, so redirectToLogin runs and the
                        // method returns. Status 10030 skips the check, and its data is stored.
                        if (status >= 10000 && status <= 50000) {
                            if (status != 10030 && status != 40428) {
                                boolean redirect = status == 10008 || status == 40013;
                                if (redirect) {
                                    redirectToLogin();
                                    return;
                                }
                            }
                        }
                        // The payload's class picks the setter. A null payload, or one of any type
                        // not listed here, is dropped.
                        Object data1 = result.getData();
                        if (data1 instanceof CommodityBean) {
                            data.setCommodityBean((CommodityBean) data1);
                        } else if (data1 instanceof SleepHistoryBean) {
                            data.setSleepHistoryBean((SleepHistoryBean) data1);
                        } else if (data1 instanceof SleepAlarmBean) {
                            data.setSleepAlarmBean((SleepAlarmBean) data1);
                        } else if (data1 instanceof NewsBean) {
                            data.setNewsBean((NewsBean) data1);
                        } else if (data1 instanceof List) {
                            // Element types are erased, so the first item's class decides which
                            // module a list belongs to. An empty list cannot be identified and is
                            // skipped, leaving that module empty.
                            List items = (List) data1;
                            if (items != null && items.size() > 0) {
                                Object item = items.get(0);
                                if (item instanceof ModuleAdsBean) {
                                    data.setActivityBean(items);
                                } else if (item instanceof PlanRecBean) {
                                    data.setPlanRecBeans(items);
                                } else if (item instanceof UserTagsBean) {
                                    data.setUserTagsBeans(items);
                                }
                            }
                        } else if (data1 instanceof ServiceStateBean) {
                            data.setServiceStateBean((ServiceStateBean) data1);
                        }
                    }
                } else if (obj instanceof SleepBean) {
                    // This value comes from BrisaVanManager's sleep data rather than an
                    // HttpResult, and its duration becomes the head card's value.
                    SleepBean sleepBean = (SleepBean) obj;
                    SleepHeadDBBean sleepHeadDBBean = new SleepHeadDBBean();
                    // The duration becomes the head value, and the measure time is copied across
                    // unchanged.
                    sleepHeadDBBean.setValue(sleepBean.getDuration());
                    sleepHeadDBBean.setMeasure_time(sleepBean.getMeasure_time());
                    data.setSleepHeadDBBean(sleepHeadDBBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf logs the text "null" when the throwable has no message.
                Log.e("SportRepository", String.valueOf(e.getMessage()));
                if (data != null) liveData.postValue(data);
            }

            @Override
            public void onComplete() {
                // Nothing is posted if no source emitted anything.
                if (data != null) liveData.postValue(data);
            }
        });

    }

    /**
     * 设置闹钟
     */
    public void setAlarm(int switchStatus, String alarmTime) {
        // 16 is only the map's starting capacity; it holds two keys.
        HashMap<String, String> map = new HashMap<>(16);
        map.put("switch_status", String.valueOf(switchStatus));
        map.put("alarm_time", alarmTime);
        Observable<HttpResult<StatusBean>> observable = api.setSleepAlarm(map);
        // The request runs in the background. A refusal shows the server's message and a failed
        // request the network message, so the user learns the alarm was not saved.
        observable.subscribeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object obj) {
                // A successful result shows nothing. Otherwise the server's message is shown as it
                // stands.
                if (!((HttpResult) obj).isSuccess()) MToast.showToast(((HttpResult) obj).getMsg());
            }

            @Override
            public void onError(Throwable e) {
                MToast.showNetToast();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 重定向到登录
     */
    private void redirectToLogin() {
        //跳转登录界面
        try {
            // Class.forName checks that the login class is present. If it is not, the catch below
            // leaves the user on the current screen.
            Class.forName("cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
            Intent intent = new Intent();
            intent.setPackage("cn.garrotro.miao");
            // When there is no current activity, the application context from CommonPackageUtil is
            // used instead. Starting an activity from a non-activity context needs
            // FLAG_ACTIVITY_NEW_TASK.
            Context context = AppManager.getAppManager().currentActivity();
            if (null == context) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context = CommonPackageUtil.context;
            } else {
                String className = context.getClass().getName();
                if (TextUtils.isEmpty(className)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    // CLEAR_TOP is skipped only when the current activity's class name contains
                    // both "UserLogin" and "usercenter". Example: a class named
                    // ...usercenter.ui.UserLoginActivity gets no flag, while any other activity
                    // gets CLEAR_TOP.
                    if (!(className.contains("UserLogin") && className.contains("usercenter"))) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
            }
            // setClassName takes the package name from context, so the intent names the login
            // class within that package.
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
            context.startActivity(intent);
        } catch (ClassNotFoundException e2) {
            //登录模块不存在时不跳转
        }
    }
}
