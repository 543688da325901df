/*
 * Fetches everything the sport home page needs and posts it as one SportHomeBeanWrapper to the
 * inherited liveData. fetchdata merges ten sources (eight api calls, one newApi call and the
 * device SDK's sport data) into a single stream subscribed on the io scheduler. It sorts each
 * value into the wrapper by the runtime type of its payload and posts once the stream ends. A
 * login-required status in a response opens the login screen through startUserLogin, and that
 * response is not stored.
 */
package cn.garrotro.miao.sport;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.SportDeviceCountBean;
import cn.garrotro.data.entity.SportHeadDataBean;
import cn.garrotro.data.entity.SportHistoryBean;
import cn.garrotro.data.entity.SportUserBean;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.module_home.BaseRepository;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.brisavan.sport.bean.SportCurrentBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SportRepository extends BaseRepository<SportHomeBeanWrapper> {

    SportRepository(MiaoApi api) {
        super(api);
    }

    @Override
    public void fetchdata() {
        // If no source emits a value, data stays null and nothing is posted for this fetch.
        data = null;
        // The head request is made for today's date and the device request carries the current
        // time in milliseconds; the other arguments are fixed request parameters.
        Observable<HttpResult< SportHeadDataBean >>  sportHeadOb = api.getSportHead(CommonTimeUtil.getTodayDate());
        Observable<HttpResult< List<PlanRecBean> >>  planRecOb = api.getPlanRec(1);
        Observable<HttpResult< NewsBean >>  newsOb = api.getNews(1,1);
        Observable<HttpResult< CommodityBean >>  commodityOb = api.getCommdity(1,0,1,1,5);
        Observable<HttpResult<List< ModuleAdsBean >>>  activityOb = api.getActivity("6");
        Observable<HttpResult< SportUserBean >>  userSportOb = api.getUserSportInfo();
        Observable<HttpResult< List<UserTagsBean> >>  userTagOb = newApi.getUserTag(1);
        Observable<HttpResult< SportDeviceCountBean >>  deviceOb = api.getSportDevice(System.currentTimeMillis(),"sport");
        Observable<HttpResult< MPSportItemsBean >>  mpSportOb = api.getSportItemsList();
        // The device SDK stream is untyped; onNext uses only SportCurrentBean values from it and
        // ignores anything else.
        Observable<?> sportMPOb = BrisaVanManager.getInstance().getSportData();

        // Sources are subscribed one after another in this order. Errors are held until all have
        // run, so one failing request does not stop the rest. Any error ends with onError instead
        // of onComplete, which then posts what was fetched.
        Observable<Object> observable = Observable.concatArrayDelayError(sportHeadOb,userTagOb,sportMPOb,
                planRecOb,commodityOb,newsOb,activityOb,userSportOb,deviceOb,mpSportOb);

        observable
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the inherited disposables so the request chain can be cancelled
                        // through them.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        // The wrapper is created on the first value of each fetch, so fields that
                        // get no new value keep no old ones.
                        if (data == null) {
                            data = new SportHomeBeanWrapper();
                        }
                        if (value instanceof HttpResult) {
                            HttpResult httpResult = (HttpResult) value;
                            if(null == httpResult)
                                return;

                            // A status from 10000 to 50000 that equals 10008 or 40013 opens login
                            // and drops the value: status 40013 calls startUserLogin and returns
                            // before getData. Any other status still goes on to read the payload.
                            int status = httpResult.getStatus();
                            if (10000 <= status && status <= 50000) {
                                if (status == 10030) {
                                } else if (status == 40428) {
                                } else if (status == 10008  || status == 40013) {//跳转登录
                                    startUserLogin();
                                    return;
                                }
                            }

                            // The payload type, not the request it came from, decides which field
                            // is set, so two sources returning the same type overwrite each other
                            // and the later one wins.
                            Object object = httpResult.getData();
                            if (object instanceof CommodityBean) {
                                data.setCommodityBean((CommodityBean) object);
                            } else if (object instanceof NewsBean) {
                                data.setNewsBean((NewsBean) object);
                            } else if (object instanceof SportHeadDataBean) {
                                data.setSportHeadDataBean((SportHeadDataBean) object);
                            } else if (object instanceof List ){
                                List list = (List) object;
                                // Lists are told apart by their first element. An empty list is
                                // ignored and leaves that field empty.
                                if(list.size() > 0) {
                                    // A non-empty list of any other element type is dropped.
                                    Object listObj = list.get(0);
                                    if(listObj instanceof ModuleAdsBean){
                                        data.setActivityBean((List<ModuleAdsBean>) list);
                                    } else if(listObj instanceof PlanRecBean){
                                        data.setPlanRecBeans((List<PlanRecBean>) list);
                                    } else if (listObj instanceof UserTagsBean){
                                        data.setUserTagsBeans((List<UserTagsBean>) list);
                                    }
                                }
                            } else if (object instanceof SportHistoryBean) {
                                data.setSportHistoryBean((SportHistoryBean) object);
                            } else if (object instanceof SportUserBean) {
                                data.setSportUserBean((SportUserBean) object);
                            } else if (object instanceof SportDeviceCountBean) {
                                data.setSportDeviceCountBean((SportDeviceCountBean) object);
                            } else if (object instanceof MPSportItemsBean) {
                                // This payload is not stored in the wrapper. The first item's
                                // toString() is saved under "sportWay" in the "miao_plus"
                                // preferences, and a null or empty items list saves nothing.
                                SharedPreferencesUtil util = SharedPreferencesUtil.getSharedPreferencesUtil(BaseApplication.getApplication(), "miao_plus");
                                List items = ((MPSportItemsBean)object).getItems();
                                if (items != null && !items.isEmpty()) {
                                    MPSportItemsBean.ItemsBean bean = (MPSportItemsBean.ItemsBean) items.get(0);
                                    util.save("sportWay",bean.toString());
                                }
                            }
                        } else if (value instanceof SportCurrentBean ){
                            // Device totals replace any server head data; sportMPOb is
                            // concatenated after sportHeadOb, so the device values win when both
                            // arrive.
                            SportCurrentBean sportCurrentBean = (SportCurrentBean) value;
                            SportHeadDataBean sportHeadDataBean = new SportHeadDataBean();
                            sportHeadDataBean.setTotal_calories(sportCurrentBean.getCalories());
                            sportHeadDataBean.setTotal_time(sportCurrentBean.getSport_times());
                            sportHeadDataBean.setTotal_distance(sportCurrentBean.getDistance());
                            sportHeadDataBean.setTotal_steps(sportCurrentBean.getSteps());
                            data.setSportHeadDataBean(sportHeadDataBean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs and posts the data gathered so far.
                        Log.e("SportRepository",String.valueOf(e.getMessage()));
                        if (data != null) {
                            liveData.postValue(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // postValue is used because this runs off the main thread. Since onError
                        // and onComplete exclude each other, each fetch posts at most once.
                        if (data != null) {
                            liveData.postValue(data);
                        }
                    }
                });
    }

    /**
     * Opens the login dispatcher activity only if that class is on the classpath, and otherwise
     * returns silently. It starts from the current activity when there is one; otherwise it starts
     * from CommonPackageUtil.context with FLAG_ACTIVITY_NEW_TASK, which a non-activity context
     * needs. FLAG_ACTIVITY_CLEAR_TOP is added unless the current activity's class name contains
     * both "UserLogin" and "usercenter".
     */
    private void startUserLogin(){
        try{
            Class.forName("cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
        }catch(ClassNotFoundException e){
            return ;
        }
        Intent intent = new Intent();
        intent.setPackage("cn.garrotro.miao");
        Context target = AppManager.getAppManager().currentActivity();
        if(target == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            target = CommonPackageUtil.context;
        } else {
            String clsName = target.getClass().getName();
            if(TextUtils.isEmpty(clsName)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                if (clsName.contains("UserLogin") && clsName.contains("usercenter")) {
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }
        intent.setClassName(target, "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
        target.startActivity(intent);
    }
}
