/*
 * Builds the blood-pressure home screen by merging twelve API requests and the BrisaVanManager
 * blood-pressure source into one BPHomeBeanWrapper, which is posted on the inherited liveData.
 * fetchdata chains the sources, and onNext sorts each item into a wrapper field by the runtime
 * type of its payload. The wrapper is posted once, when the chain ends. A response with status
 * 10008 or 40013 opens the login screen and is not stored. The monitoring plan is loaded into its
 * own LiveData, and the remaining methods pass single requests to ReClient with caller-supplied or
 * default subscribers.
 */
package cn.garrotro.miao.bloodpress;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.miao.module_home.bean.BGHeadBean;
import cn.garrotro.data.entity.BPHeadBean;
import cn.garrotro.data.entity.BPHistory;
import cn.garrotro.data.entity.BSafeguardBean;
import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.ConsultationHistory;
import cn.garrotro.data.entity.DrugHist;
import cn.garrotro.data.entity.DrugPlanBean;
import cn.garrotro.data.entity.InterrogationPeople;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.ServiceStateBean;
import cn.garrotro.data.entity.SubmitQuestionResultBean;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.entity.ValidityDateBean;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.module_home.BaseRepository;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.jalvovio.lib.model.BloodPressureBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class BPRepository extends BaseRepository<BPHomeBeanWrapper> {

    /**
     * Holds the latest plan loaded by getMonPlan, or null after a failed request. Callers get it
     * read-only through getPlanBeanLiveData.
     */
    private MutableLiveData<BloodSugarPlanBean> planLiveData = new MutableLiveData<>();


    public BPRepository(MiaoApi api) {
        super(api);
    }

    @Override
    public void fetchdata() {
        // Clearing data makes onNext build a fresh wrapper. If no source emits anything, data
        // stays null, and neither onError nor onComplete posts.
        data = null;
        Observable<HttpResult<BPHeadBean>> bphead = api.getBPhead(System.currentTimeMillis(), "bp");
        api.getBPheadDATA(System.currentTimeMillis(), "bp");
        Observable<HttpResult<List<DrugHist>>> bpdrugs = api.getBPdrugs("bp");
        Observable<HttpResult<List<DrugPlanBean>>> bpPlan = api.getBPDrugPlan("bp");
        Observable<HttpResult<List<PlanRecBean>>> planRecBeans = api.getPlanRec(5);
        Observable<HttpResult<NewsBean>> news = api.getNews(5, 1);
        Observable<HttpResult<CommodityBean>> commodity = api.getCommdity(5, 0, 1, 1, 5);
        Observable<HttpResult<BSafeguardBean>> safeguard = api.getSafeguard(5, 1, 1);
        Observable<HttpResult<List<ModuleAdsBean>>> module = api.getActivity("8");
        Observable<HttpResult<List<UserTagsBean>>> userTags = newApi.getUserTag(5);
        Observable<HttpResult<ServiceStateBean>> serviceState = api.getServiceState();
        Observable<HttpResult<ValidityDateBean>> validityDate = api.getDoctorValidit();
        Observable<HttpResult<ConsultationHistory>> queslist = api.getQuestionList(1, 100);
        // Sources are subscribed one at a time in this order, and a failing source does not stop
        // the later ones. Any error is delivered only after the last source ends, and then
        // onError runs in place of onComplete and posts the sections fetched.
        Observable.concatArrayDelayError(
                bphead,
                userTags,
                serviceState,
                BrisaVanManager.getInstance().getBpData(),
                bpdrugs,
                bpPlan,
                safeguard,
                validityDate,
                planRecBeans,
                commodity,
                news,
                module,
                queslist)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription in the inherited disposables collection, so
                        // it can be disposed together with the repository's other subscriptions.
                        disposables.add(d);
                    }

                    // Runs on the io scheduler thread because no observeOn is applied, which is
                    // why results reach observers through postValue rather than setValue.
                    @Override
                    public void onNext(Object o) {
                        // The wrapper is created on the first item of each fetch, so fields set by
                        // an earlier fetch are not carried over.
                        if (data == null) {
                            data = new BPHomeBeanWrapper();
                        }
                        if (o instanceof HttpResult) {
                            HttpResult result = (HttpResult) o;
                            if (null != result) {
                                int status = result.getStatus();
                                // authentication failures send the user to the login screen
                                if (10000 <= status && status <= 50000 && status != 10030 && status != 40428
                                        && (status == 10008 || status == 40013)) {
                                    // Given the range checks, only statuses 10008 and 40013 reach
                                    // here. That item is dropped, while the later sources in the
                                    // chain still run.
                                    startUserLogin();
                                    return;
                                }

                                // Each wrapper field is filled by whichever source returns that
                                // payload class. A null payload matches no branch and is ignored.
                                Object bean = result.getData();
                                if (bean instanceof CommodityBean) {
                                    data.setCommodityBean((CommodityBean) bean);
                                } else if (bean instanceof NewsBean) {
                                    data.setNewsBean((NewsBean) bean);
                                } else if (bean instanceof BPHeadBean) {
                                    data.setBpHeadBean((BPHeadBean) bean);
                                } else if (bean instanceof BSafeguardBean) {
                                    data.setSafeguardBean((BSafeguardBean) bean);
                                } else if (bean instanceof ConsultationHistory) {
                                    data.setConsultationHostory((ConsultationHistory) bean);
                                } else if (bean instanceof ValidityDateBean) {
                                    data.setValidityDateBean((ValidityDateBean) bean);
                                } else if (bean instanceof ServiceStateBean) {
                                    data.setServiceStateBean((ServiceStateBean) bean);
                                } else if (bean instanceof List) {
                                    // Lists are told apart only by the class of their first
                                    // element. An empty list, or one of an unlisted type, leaves
                                    // its field unset in the fresh wrapper.
                                    List list = (List) bean;
                                    int size = list.size();
                                    if (size > 0) {
                                        Object obj = list.get(0);
                                        if (obj instanceof BPHistory) {
                                            data.setBpHistoryList(list);
                                        } else if (obj instanceof DrugHist) {
                                            data.setDrugHistList(list);
                                        } else if (obj instanceof DrugPlanBean) {
                                            data.setDrugPlanBeanList(list);
                                        } else if (obj instanceof ModuleAdsBean) {
                                            data.setActivityBean(list);
                                        } else if (obj instanceof PlanRecBean) {
                                            data.setPlanRecBeans(list);
                                        } else if (obj instanceof UserTagsBean) {
                                            data.setUserTagsBeans(list);
                                        }
                                    }
                                }

                            }
                        } else if (o instanceof BloodPressureBean) {
                            // The BrisaVanManager reading is stored as a BGHeadBean whose value
                            // joins the two pressures with a slash. For example, high 130 and low
                            // 85 give "130/85".
                            BGHeadBean bgHeadBean = new BGHeadBean();
                            bgHeadBean.setMeasure_time(((BloodPressureBean) o).getMeasure_time());
                            bgHeadBean.setValue(((BloodPressureBean) o).getHigh_press() + "/" + ((BloodPressureBean) o).getLow_press());
                            data.setBgHeadBean(bgHeadBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SportRepository", String.valueOf(e.getMessage()));
                        if (null != data) {
                            liveData.postValue(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != data) {
                            liveData.postValue(data);
                        }
                    }
                });

    }

    /**
     * Opens UserLoginDispatcher only if that class can be loaded. Otherwise it returns without
     * doing anything, so the failed response is simply dropped.
     */
    private void startUserLogin() {
        try {
            Class.forName("cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
        }catch (ClassNotFoundException e){
            return;
        }
        Intent intent = new Intent();
        // Restricts intent resolution to the app's own package before the explicit class name is
        // set.
        intent.setPackage("cn.garrotro.miao");
        Context context = AppManager.getAppManager().currentActivity();
        // With no current activity the application context is used, and starting an activity from
        // a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context = CommonPackageUtil.context;
        }else {
            // CLEAR_TOP is added only when the current screen is not a usercenter UserLogin class.
            // When it already is, no flag is added and the dispatcher starts on top of it.
            String name = context.getClass().getName();
            if (TextUtils.isEmpty(name)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (!(name.contains("UserLogin") && (name.contains("usercenter")))) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
        context.startActivity(intent);
    }

    /**
     * The map is forwarded unchanged to submitQuestion. The result reaches only the caller's
     * subscriber, not any LiveData here.
     */
    public void createProblemID(Map map,ProgressSuscriber<SubmitQuestionResultBean> suscriber){
        ReClient.call(api.submitQuestion(map),suscriber);
    }

    /**
     * The result reaches only the caller's subscriber.
     */
    public void queryProblemList(ProgressSuscriber<List<InterrogationPeople>> subscriber){
        ReClient.call(api.getInterrogationPeopleList(),subscriber);
    }

    /**
     * Requests the "bp" plan and publishes it through planLiveData, which callers observe via
     * getPlanBeanLiveData.
     */
    public void getMonPlan(){
        ReClient.call(api.getUserPlan("bp"), new ProgressSuscriber<BloodSugarPlanBean>() {
            @Override
            protected void onErro(int code, String str) {
                super.onErro(code, str);
                // Posting null on failure lets observers tell a failed load apart from no update
                // at all.
                planLiveData.postValue(null);
            }

            @Override
            public void onNext(BloodSugarPlanBean sugarPlanBean) {
                super.onNext(sugarPlanBean);
                planLiveData.postValue(sugarPlanBean);
            }
        });
    }

    public LiveData<BloodSugarPlanBean> getPlanBeanLiveData(){
        return planLiveData;
    }



    /**
     * Uses a default subscriber, so the outcome is not reported back and planLiveData is not
     * refreshed. Call getMonPlan again to see the new state.
     */
    public void swichMonitPlan(int open){
        ReClient.call(api.swichMonitgPlan("bp", open), new ProgressSuscriber<>());
    }

    /**
     * Same behaviour as swichMonitPlan, but it targets the drug plan identified by did. The result
     * is not surfaced to callers.
     */
    public void swichDrugPlan(String did,int open){
        ReClient.call(api.swichDrugPlan(did,open), new ProgressSuscriber<>());
    }
}
