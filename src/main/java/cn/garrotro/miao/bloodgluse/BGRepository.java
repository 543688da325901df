/*
 * Loads the blood glucose home screen data and offers plan and question calls to the server API.
 * fetchdata chains thirteen sources into one stream started on the io scheduler: twelve API calls
 * and one device reading from BrisaVanManager. Each item is sorted by type into the shared
 * BGHomeBeanWrapper held in data. That wrapper is posted to liveData once the stream ends, whether
 * it completes or fails. A response whose status calls for login starts the login dispatcher
 * instead of being stored. Each other public method wraps a single API call and either posts the
 * result to planLiveData or hands it to a subscriber.
 */
package cn.garrotro.miao.bloodgluse;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.miao.module_home.bean.BGHeadBean;
import cn.garrotro.miao.module_home.bean.BGHistoryBean;
import cn.garrotro.data.entity.BGHomeData;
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
import cn.jalvovio.lib.model.BloodGlucoseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class BGRepository extends BaseRepository<BGHomeBeanWrapper> {

    public BGRepository(MiaoApi api) {
        super(api);
    }

    /**
     * Holds the result of getMonPlan, or null after that call fails, for observers of
     * getPlanBeanLiveData.
     */
    private MutableLiveData<BloodSugarPlanBean> planLiveData = new MutableLiveData<>();

    @Override
    public void fetchdata() {
        long timestamp = System.currentTimeMillis();

        Observable<HttpResult<BGHomeData>> bgdatas = api.getBGheadDetail(timestamp, "bg");
        Observable<HttpResult<List<DrugHist>>> getBpdrugData = api.getBPdrugs("bg");
        Observable<HttpResult<List<DrugPlanBean>>> getPlanBean = api.getBPDrugPlan("bg");
        Observable<HttpResult<List<PlanRecBean>>> planRecs = api.getPlanRec(6);
        Observable<HttpResult<NewsBean>> news = api.getNews(6, 1);
        Observable<HttpResult<CommodityBean>> mShopObservable = api.getCommdity(6, 0, 1, 1, 5);
        Observable<HttpResult<BSafeguardBean>> safeguardObservable = api.getSafeguard(6, 1, 1);
        Observable<HttpResult<List<ModuleAdsBean>>> mActivityBeanObservable = api.getActivity("9");
        Observable<HttpResult<List<UserTagsBean>>> userTagsBeanObservable = newApi.getUserTag(6);
        Observable<HttpResult<ServiceStateBean>> serviceStateBeanObservable = api.getServiceState();
        Observable<HttpResult<ValidityDateBean>> validityDateBeanObservable = api.getDoctorValidit();
        Observable<HttpResult<ConsultationHistory>> problemHistoryObservable = api.getQuestionList(1, 100);
        // concatArrayDelayError subscribes to the sources one after another in this order and
        // holds back any error until all have run. A failure therefore ends the stream with
        // onError instead of onComplete, and the sections fetched so far are still posted. The sources mix
        // HttpResult and BloodGlucoseBean, so the stream is raw and onNext sorts items by type.
        Observable combineObservable = Observable.concatArrayDelayError(

                userTagsBeanObservable,
                bgdatas,
                serviceStateBeanObservable,
                BrisaVanManager.getInstance().getBgData(),
                getBpdrugData,
                getPlanBean,
                safeguardObservable,
                planRecs,
                mShopObservable,
                validityDateBeanObservable,
                problemHistoryObservable,
                news,
                mActivityBeanObservable
        );

        // Items are stored as they arrive, and liveData is updated only when the stream ends.
        // Observers therefore see one update per fetch rather than one per section.
        Observer<Object> observer = new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Adds the subscription to disposables from BaseRepository, so it can be disposed
                // along with the others.
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                // data is created lazily and reused across fetches. A value from an earlier fetch
                // survives when a later response is skipped, whether through a login status or a
                // failure; list sections are cleared at the start of each fetch.
                if (BGRepository.this.data == null) {
                    BGRepository.this.data = new BGHomeBeanWrapper();
                }
                if (o instanceof HttpResult) {
                    HttpResult result = (HttpResult) o;
                    if (result != null) {
                        int status = result.getStatus();
                        // these statuses send the user to the login screen
                        if (10000 <= status && status <= 50000 && status != 10030 && status != 40428) {
                            // Of the statuses in range, only 10008 and 40013 act here. For
                            // example, 10008 passes the range test and matches, so login starts
                            // and the item is dropped without touching data. 20000 also passes the
                            // range test but falls through, and its data is stored.
                            if (status == 10008 || status == 40013) {
                                startLoginDispatcher();
                                return;
                            }
                        }
                        // A null payload matches none of the branches below and is ignored, which
                        // leaves that section as it was after the previous fetch, or null.
                        Object obj = result.getData();
                        if (obj instanceof CommodityBean) {
                            BGRepository.this.data.setCommodityBean((CommodityBean) obj);
                        } else if (obj instanceof NewsBean) {
                            BGRepository.this.data.setNewsBean((NewsBean) obj);
                        } else if (obj instanceof BSafeguardBean) {
                            BGRepository.this.data.setSafeguardBean((BSafeguardBean) obj);
                        } else if (obj instanceof BGHomeData) {
                            BGRepository.this.data.setBgHomeData((BGHomeData) obj);
                        } else if (obj instanceof ConsultationHistory) {
                            BGRepository.this.data.setConsultationHostory((ConsultationHistory) obj);
                        } else if (obj instanceof ValidityDateBean) {
                            BGRepository.this.data.setValidityDateBean((ValidityDateBean) obj);
                        } else if (obj instanceof ServiceStateBean) {
                            BGRepository.this.data.setServiceStateBean((ServiceStateBean) obj);
                        } else if (obj instanceof java.util.List && ((List) obj).size() > 0) {
                            java.util.List list = (java.util.List) obj;
                            Object first = list.get(0);

                            if (first instanceof BGHistoryBean) {
                                BGRepository.this.data.setBgHistoryBean(list);
                            } else if (first instanceof DrugHist) {
                                BGRepository.this.data.setDrugHistList(list);
                            } else if (first instanceof DrugPlanBean) {
                                BGRepository.this.data.setDrugPlanBeanList(list);
                            } else if (first instanceof ModuleAdsBean) {
                                BGRepository.this.data.setActivityBean(list);
                            } else if (first instanceof PlanRecBean) {
                                BGRepository.this.data.setPlanRecBeans(list);
                            } else if (first instanceof UserTagsBean) {
                                BGRepository.this.data.setUserTagsBeans(list);
                            }
                        }
                    }
                } else if (o instanceof BloodGlucoseBean) {
                    // The reading from BrisaVanManager becomes the head bean, and the glucose
                    // value is stored as text through string concatenation.
                    BloodGlucoseBean reading = (BloodGlucoseBean) o;
                    BGHeadBean headBean = new BGHeadBean();
                    headBean.setValue(reading.getGlucose_value() + "");
                    headBean.setMeasure_time(reading.getMeasure_time());
                    headBean.setPart_of_day(reading.getPart_of_day());
                    BGRepository.this.data.setBgHeadBean(headBean);
                }
            }

            // Logs the error and then publishes the wrapper exactly as onComplete would.
            // String.valueOf turns a null message into the text "null" instead of throwing.
            @Override
            public void onError(Throwable e) {
                Log.e("SportRepository", String.valueOf(e.getMessage()));
                if (BGRepository.this.data != null) {
                    BGRepository.this.liveData.postValue(BGRepository.this.data);
                }
            }

            @Override
            public void onComplete() {

                // data is still null here only if no item has reached onNext in this fetch or any
                // earlier one; nothing is posted then.
                if (BGRepository.this.data != null) {
                    BGRepository.this.liveData.postValue(BGRepository.this.data);
                }

            }
        };


        // The five list sections are reset before subscribing, so a list from an earlier fetch
        // can't show when this fetch returns an empty list for it or skips it. Single-object
        // sections and the history list are not reset.
        if (BGRepository.this.data != null) {
            BGRepository.this.data.setUserTagsBeans(null);
            BGRepository.this.data.setDrugHistList(null);
            BGRepository.this.data.setDrugPlanBeanList(null);
            BGRepository.this.data.setPlanRecBeans(null);
            BGRepository.this.data.setActivityBean(null);
        }
        // subscribeOn(Schedulers.io()) starts the sources off the main thread. liveData is updated
        // with postValue, which works from any thread.
        combineObservable.subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * Posts the plan to planLiveData on success and null on an error, so observers can tell a
     * failure by the null value.
     */
    public void getMonPlan() {
        ReClient.call(api.getUserPlan("bg"), new ProgressSuscriber<BloodSugarPlanBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                planLiveData.postValue(null);
            }

            @Override
            public void onNext(BloodSugarPlanBean bloodSugarPlanBean) {
                super.onNext(bloodSugarPlanBean);
                planLiveData.postValue(bloodSugarPlanBean);
            }
        });
    }

    /**
     * Exposed as read-only LiveData, so only this repository can post to it.
     */
    public LiveData<BloodSugarPlanBean> getPlanBeanLiveData() {
        return planLiveData;
    }

    /**
     * The caller's subscriber receives the submit result; params go to the API as given.
     */
    public void createProblemID(Map params, ProgressSuscriber<SubmitQuestionResultBean> subscricber) {
        ReClient.call(api.submitQuestion(params), subscricber);
    }

    public void queryProblemList(ProgressSuscriber<List<InterrogationPeople>> suscriber) {
        ReClient.call(api.getInterrogationPeopleList(), suscriber);
    }

    /**
     * This method and swichMonitPlan pass a default ProgressSuscriber, so their callers get no
     * success or failure result from this class.
     */
    public void swichDrugPlan(String planId, int swich) {
        ReClient.call(api.swichDrugPlan(planId, swich), new ProgressSuscriber<>());
    }

    public void swichMonitPlan(int status) {
        ReClient.call(api.swichMonitgPlan("bg", status), new ProgressSuscriber<>());
    }

    /**
     * Returns without doing anything if the login dispatcher class is not in the app. Otherwise it
     * targets that class by name within the app package. With no current activity, it falls back
     * to CommonPackageUtil.context and adds FLAG_ACTIVITY_NEW_TASK, which Android requires when an
     * activity is started from a context that is not an activity.
     */
    private void startLoginDispatcher() {
        try {
            Class.forName("cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
        } catch (ClassNotFoundException e) {
            return;
        }
        Intent intent = new Intent();
        intent.setPackage("cn.garrotro.miao");
        AppManager appManager = AppManager.getAppManager();
        Context context = appManager.currentActivity();
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context = CommonPackageUtil.context;
        } else {
            String name = context.getClass().getName();
            if (TextUtils.isEmpty(name)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (!(name.contains("UserLogin") && name.contains("usercenter"))) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        String className = "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher";
        intent.setClassName(context, className);
        context.startActivity(intent);
    }

}
