/*
 * Fetches the slimming home data from seven sources one after another and folds each result into a
 * fresh SlimHomeBeanWrapper, choosing the field by the payload's runtime type. A SlimmingBean
 * value becomes the fat and weight head values; HTTP results fill the remaining fields. The
 * wrapper is posted to liveData once the chain ends, by completion or by error. A re-login status
 * sends the user to the login screen instead of storing that result.
 */
package cn.garrotro.miao.slim;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.FatHeadDBBean;
import cn.garrotro.data.entity.FatHistoryBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.ServiceStateBean;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.entity.WeightHeadDBBean;
import cn.garrotro.data.entity.WeightHistoryBean;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.module_home.BaseRepository;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.jalvovio.lib.model.SlimmingBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SlimRepository extends BaseRepository<SlimHomeBeanWrapper> {

    public SlimRepository(MiaoApi api) {
        super(api);
    }

    @Override
    public void fetchdata() {
        // Cleared so that onNext starts a new wrapper, and so that neither end callback posts
        // anything if no source emitted.
        data = null;
        Observable<HttpResult<List<PlanRecBean>>> planRecObservable = api.getPlanRec(7);
        Observable<HttpResult<NewsBean>> newsObservable = api.getNews(7, 1);
        Observable<HttpResult<CommodityBean>> commdityObservable = api.getCommdity(7, 0, 1, 1, 5);
        Observable<HttpResult<List<ModuleAdsBean>>> activityObservable = api.getActivity("12");
        Observable<HttpResult<List<UserTagsBean>>> userTagObservable = newApi.getUserTag(7);
        Observable<HttpResult<ServiceStateBean>> serviceStateObservable = api.getServiceState();

        // concatArray subscribes to each source only after the previous one completes, in this
        // order. An error from any source stops the rest, onComplete is never reached, and onError
        // posts what was fetched.
        Observable mainObservable = Observable.concatArray(BrisaVanManager.getInstance().getSlimmingData(), userTagObservable, serviceStateObservable, planRecObservable, commdityObservable, newsObservable, activityObservable);

        Observer observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Held in disposables alongside the repository's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(Object value) {
                // The wrapper is created on the first emission of each fetch, so fields not
                // returned this time keep no old values.
                if (data == null) {
                    data = new SlimHomeBeanWrapper();

                }
                if (value instanceof HttpResult) {
                    HttpResult httpResult = (HttpResult) value;
                    if (httpResult != null) {
                        // Only 10008 and 40013 pass every clause: the last clause requires one of
                        // them, and both lie within 10000 to 50000 and differ from 10030 and
                        // 40428.
                        int status = httpResult.getStatus();
                        // 需要重新登录的状态码，跳转登录页面
                        if (10000 <= status && status <= 50000 && status != 10030 && status != 40428
                                && (status == 10008 || status == 40013)) {
                            launchUserLogin();
                            // Returning here drops this result's payload, while the later sources
                            // still run.
                            return;
                        }
                        // The field is chosen by the payload's runtime type; payloads of any other
                        // type, including null, are ignored.
                        Object obj = httpResult.getData();

                        if (obj instanceof CommodityBean) {
                            data.setCommodityBean((CommodityBean) obj);
                        } else if (obj instanceof NewsBean) {
                            data.setNewsBean((NewsBean) obj);
                        }  else if (obj instanceof FatHistoryBean) {
                            data.setFatHistoryBean((FatHistoryBean) obj);
                        } else if(obj instanceof WeightHistoryBean){
                            data.setWeightHistorybean((WeightHistoryBean) obj);
                        } else if (obj instanceof ServiceStateBean) {
                            data.setServiceStateBean((ServiceStateBean) obj);
                        } else if (obj instanceof List) {
                            // Lists are classified by their first element, so an empty list sets
                            // nothing and its field stays null, which the fragment helper treats
                            // as empty.
                            List list = (List) obj;
                            if (list.size() > 0) {
                                Object listObj = list.get(0);
                                if (listObj instanceof ModuleAdsBean) {
                                    data.setActivityBean(list);
                                }  else if (listObj instanceof PlanRecBean) {
                                    data.setPlanRecBeans(list);
                                } else if(listObj instanceof UserTagsBean){
                                    data.setUserTagsBeans(list);
                                }
                            }
                        }
                    }

                } else if(value instanceof  SlimmingBean){
                    // The fat ratio and the weight become the two head values, sharing one measure
                    // time.
                    SlimmingBean slimmingBean = (SlimmingBean)value;
                    FatHeadDBBean fatHeadDBBean = new FatHeadDBBean();
                    WeightHeadDBBean weightHeadDBBean = new WeightHeadDBBean();
                    weightHeadDBBean.setValue(slimmingBean.getWeight());
                    weightHeadDBBean.setMeasure_time(slimmingBean.getMeasure_time());
                    fatHeadDBBean.setMeasure_time(slimmingBean.getMeasure_time());
                    fatHeadDBBean.setValue(slimmingBean.getFat_ratio());
                    data.setFatHeadDBBean(fatHeadDBBean);
                    data.setWeightHeadDBBean(weightHeadDBBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("SportRepository", String.valueOf(e.getMessage()));
                // Posts whatever arrived before the failure, so sections whose sources came
                // earlier in the chain still refresh.
                if (data != null) liveData.postValue(data);
            }

            @Override
            public void onComplete() {
                if (data != null) liveData.postValue(data);
            }
        };

        // Sources are subscribed on an I/O scheduler and nothing moves the callbacks to the main
        // thread, hence postValue, which may be called from any thread.
        mainObservable.subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * 启动用户登录界面
     */
    private void launchUserLogin() {
        try {
            // Probes for the login screen's class first and quietly gives up if it is not present.
            Class.forName("cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
        } catch (ClassNotFoundException e) {
            return;
        }

        Intent intent = new Intent();
        intent.setPackage("cn.garrotro.miao");

        Context context = AppManager.getAppManager().currentActivity();
        String className = null;
        if (context == null) {
            // With no current activity, the start uses the context held by CommonPackageUtil, and
            // NEW_TASK lets the launch proceed without an existing activity task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context = CommonPackageUtil.context;
        } else {
            className = context.getClass().getName();
            if (TextUtils.isEmpty(className)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (!className.contains("UserLogin") || !className.contains("usercenter")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        // Targets the login class by name within the package set above, so no compile-time
        // reference to that class is needed.
        intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
        context.startActivity(intent);
    }
}
