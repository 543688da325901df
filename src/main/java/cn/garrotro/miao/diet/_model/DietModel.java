/*
 * Single shared data source for the diet screens. Most methods pass one request from MiaoApi or
 * MiaoNewApi to ReClient.call together with the caller's subscriber and return the resulting
 * Disposable. homePageInfo is the exception. With a network, it sends the day's food, panel and
 * banner requests, and the two mappers save the food and panel data under per-profile, per-date
 * keys. Without a network, it replays those saved objects instead. getInstance fills in either API
 * reference that is still null each time it is called.
 */
package cn.garrotro.miao.diet._model;

import android.app.Activity;
import android.content.Context;

import cn.garrotro.data.entity.DietHeadDataBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.diet.FoodIntakeBean;
import cn.garrotro.data.entity.diet.FoodMsgBean;
import cn.garrotro.data.entity.fooddetail.FoodDetailBean;
import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.data.entity.home.MainPanelBean;
import cn.garrotro.data.entity.homesearch.HomeSearchResultBean;
import cn.garrotro.data.entity.identifyresult.IdentifyResultBean;
import cn.garrotro.data.entity.userinfo.DietUserBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.domain.model.health.DietIntakeVo;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.cache.sharedPreferences.SaveObjectUtil;
import cn.garrotro.miao.utils.CommonNetUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DietModel implements IdietModelInterf {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile DietModel instance;
    private MiaoApi miaoApi;
    private MiaoNewApi miaoNewApi;

    private DietModel() {
        // Only miaoApi is set here; miaoNewApi is first assigned in getInstance.
        miaoApi = ApiFactory.getMiaoApi();
    }

    public static DietModel getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (DietModel.class) {
                if (instance == null) {
                    instance = new DietModel();
                }
            }
        }
        // Repeated on every call, so an API reference that was null earlier is fetched again from
        // ApiFactory.
        if (instance.miaoApi == null) {
            instance.miaoApi = ApiFactory.getMiaoApi();
        }
        if (instance.miaoNewApi == null) {
            instance.miaoNewApi = ApiFactory.getMiaoNewApi();
        }
        return instance;
    }

    /**
     * 获取饮食登卖弄数据
     * @param bf_time
     * @param suscriber
     * @return
     */
    @Override
    public Disposable getUserIntake(Map bf_time , final ProgressSuscriber<List<FoodIntakeBean>> suscriber) {
        // Intake data comes from the newer API; the returned Disposable lets the caller cancel the
        // request.
        return  ReClient.call(
                miaoNewApi.getUserIntake(bf_time) , suscriber);
    }

    /**
     * 获取用户的慢性病
     * @param profile_id
     * @param type
     * @param suscriber
     * @return
     */
    @Override
    public Disposable getUserCondition(String profile_id ,String type ,  final ProgressSuscriber<ArrayList<String>> suscriber){
        return ReClient.call(miaoNewApi.getUserCondition(profile_id , type) , suscriber);
    }


    /**
     * 获取用户标准摄入量
     * @param map
     * @return
     */
    @Override
    public Disposable getNewUserIntake(Map map , final ProgressSuscriber<DietIntakeVo> suscriber){
        return ReClient.call(miaoNewApi.getUserNewIntake(map) , suscriber);
    }


    @Override
    public Disposable getUserInfo(final ProgressSuscriber<DietUserBean> suscriber){
        // User info still comes from the older API.
        return ReClient.call(miaoApi.getUserInfo()  , suscriber);

    }

    /**
     * 获取首页头部数据
     * @param profile_id
     * @param date
     * @param type
     * @param progressSuscriber
     */
    @Override
    public void homePageInfo(String profile_id, final String date, int type , final ProgressSuscriber progressSuscriber) {
        // Needs a current activity; the application context taken from it is used for the network
        // check and the cache named "diet".
        Activity activity = AppManager.getAppManager().currentActivity();
        Context context = activity.getApplicationContext();
        final SaveObjectUtil cacheUtil = new SaveObjectUtil(context, "diet");
        // The network check alone decides between live requests and the cached replay.
        if (CommonNetUtil.chackNetStatus(context)) {
            // The food and panel responses pass through caching mappers before reaching the
            // subscriber. The banner is not cached, so the offline branch has no banner to replay.
            // No Disposable is returned, so only the subscriber can end the request.
            ReClient.call(
                    miaoApi.getFoodEatAtDate(profile_id, date, type)
                            .map(new HomeFoodCacheMapper(cacheUtil, context, date)),
                    miaoApi.getMainPanel(date)
                            .map(new HomePanelCacheMapper(cacheUtil, context, date)),
                    miaoApi.getMainBanner()

                    , progressSuscriber);
        } else {
            // Emits the cached head data and panel for this date when they exist, then completes.
            // With nothing cached, the subscriber sees only completion.
            Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(ObservableEmitter e) {
                    // Keys use the profile id from UserManager, not the profile_id argument,
                    // matching the keys written by the mappers.
                    DietHeadDataBean dietHeadDataBean = cacheUtil.getObject(UserManager.getInstance(context).getProfile_id() + "#homefood" + date, DietHeadDataBean.class);
                    if (dietHeadDataBean != null) {
                        e.onNext(dietHeadDataBean);
                    }
                    MainPanelBean mainPanelBean = cacheUtil.getObject(UserManager.getInstance(context).getProfile_id() + "#homepanel" + date, MainPanelBean.class);
                    if (mainPanelBean != null) {
                        e.onNext(mainPanelBean);
                    }
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()) //请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中执行
                    .subscribe(progressSuscriber);  //执行
        }
    }

    /**
     * 饮食详情页
     * 获取食物详情数据
     */
    @Override
    public Disposable foodDetail(String timeType, String eatAt, ProgressSuscriber<FoodDetailBean> suscriber) {
        return ReClient.call(miaoApi.foodDetail(timeType, eatAt), suscriber);
    }

    /**
     * 删除食物录入
     *
     * @param deletId
     * @param profile_id
     */
    @Override
    public Disposable deleteFoodRecord(String profile_id, String deletId, ProgressSuscriber<StatusBean> suscriber) {
        // Older delete endpoint, which takes the profile id.
        return ReClient.call(miaoApi.deleteFoodRecird(profile_id, deletId), suscriber);
    }

    /**
     * 新版本删除饮食
     * @param deletId
     * @param suscriber
     * @return
     */
    @Override
    public Disposable deleteFoodRecordNew(String deletId,   ProgressSuscriber<StatusBean> suscriber){

        // Newer delete endpoint, which takes only the record id.
        return ReClient.call(miaoNewApi.deleteDietRecord(deletId) , suscriber);
    }

    /**
     * 获取当天的食物录入信息
     *
     * @param profile_id
     * @param day
     * @param unionid
     */
    @Override
    public Disposable getTodayDetail(String profile_id, String day, final int unionid, final ProgressSuscriber<HomeFoodBean> suscriber) {
        // Same request as the food part of homePageInfo, but its result is not cached.
        return ReClient.call(miaoApi.getFoodEatAtDate(profile_id, day, unionid), suscriber);

    }

    /**
     * 根据食物名称搜索
     *
     * @param keyword
     * @param page
     */
    @Override
    public Disposable search(String keyword, int page, ProgressSuscriber<List<HomeSearchResultBean>> suscriber) {
        // page is passed through unchanged for paged search results.
        return ReClient.call(miaoNewApi.search(keyword, page), suscriber);
    }

    /**
     * 获取食物估算的详细信息
     *
     * @param food_id
     */
    @Override
    public Disposable foodDetailV2(String food_id, ProgressSuscriber<FoodMsgBean> suscriber) {
        return ReClient.call(miaoNewApi.foodDetailV2(food_id), suscriber);
    }

    @Override
    public Disposable normalFood(ProgressSuscriber<List<FSNormalBean>> suscriber) {
        // Sends an empty parameter map.
        return ReClient.call(miaoNewApi.normalFood(new HashMap<>()), suscriber);
    }

    @Override
    public Disposable uploadFoodMeal(Map params, ProgressSuscriber<StatusBean> suscriber) {
        return ReClient.call(miaoNewApi.uploadFoodMeal(params), suscriber);
    }


    @Override
    public Disposable perfectInformation(Map params, ProgressSuscriber<StatusBean> suscriber) {
        // Goes through the older API, unlike the meal upload above.
        return ReClient.call(miaoApi.perfectInformation(params),suscriber);
    }

    /**
     * 调用识图接口
     * @param imageurl
     * @param suscriber
     * @return
     */
    @Override
    public Disposable IdentifyingFood(String imageurl ,ProgressSuscriber<List<IdentifyResultBean>> suscriber){
        // Sends the image URL to the recognition endpoint; results arrive as a list in the
        // subscriber.
        return ReClient.call(miaoNewApi.IdentifyingFood(imageurl) , suscriber);
    }
}
