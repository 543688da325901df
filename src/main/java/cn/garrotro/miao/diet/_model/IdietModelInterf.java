package cn.garrotro.miao.diet._model;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.diet.FoodIntakeBean;
import cn.garrotro.data.entity.diet.FoodMsgBean;
import cn.garrotro.data.entity.fooddetail.FoodDetailBean;
import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.data.entity.homesearch.HomeSearchResultBean;
import cn.garrotro.data.entity.identifyresult.IdentifyResultBean;
import cn.garrotro.data.entity.userinfo.DietUserBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.health.DietIntakeVo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Diet data access. Every method except homePageInfo returns the request's Disposable so the
 * caller can cancel it. homePageInfo returns nothing: its results go only to the subscriber, and
 * in DietModel they may come from the local cache when offline. Parameters are passed to the
 * endpoints as given, including the raw Maps.
 */
public interface IdietModelInterf {

    /**
     * 获取饮食登卖弄数据
     * @param bf_time
     * @param suscriber
     * @return
     */
    Disposable getUserIntake(Map bf_time ,final ProgressSuscriber<List<FoodIntakeBean>> suscriber) ;


    /**
     * 获取用户的慢性病
     * @param profile_id
     * @param type
     * @param suscriber
     * @return
     */
    Disposable getUserCondition(String profile_id , String type , final ProgressSuscriber<ArrayList<String>> suscriber);

    /**
     * 获取用户标准摄入量
     * @param map
     * @return
     */
    Disposable getNewUserIntake(Map map , final ProgressSuscriber<DietIntakeVo> suscriber);

    /**
     * Takes no arguments; the request carries no profile id of its own.
     */
    Disposable getUserInfo(final ProgressSuscriber<DietUserBean> suscriber);

    /**
     * 获取首页头部数据
     * @param profile_id
     * @param date
     * @param type
     * @param progressSuscriber
     */
    void homePageInfo(String profile_id, final String date, int type , final ProgressSuscriber progressSuscriber) ;

    /**
     * 饮食详情页
     * 获取食物详情数据
     */
    Disposable foodDetail(String timeType, String eatAt, ProgressSuscriber<FoodDetailBean> suscriber);

    /**
     * 删除食物录入
     *
     * @param deletId
     * @param profile_id
     */
    Disposable deleteFoodRecord(String profile_id, String deletId, ProgressSuscriber<StatusBean> suscriber);
    /**
     * 新版本删除饮食
     * @param deletId
     * @param suscriber
     * @return
     */
    Disposable deleteFoodRecordNew(String deletId,   ProgressSuscriber<StatusBean> suscriber);

    /**
     * 获取当天的食物录入信息
     *
     * @param profile_id
     * @param day
     * @param unionid
     */
    Disposable getTodayDetail(String profile_id, String day, final int unionid, final ProgressSuscriber<HomeFoodBean> suscriber);

    /**
     * 根据食物名称搜索
     *
     * @param keyword
     * @param page
     */
    Disposable search(String keyword, int page, ProgressSuscriber<List<HomeSearchResultBean>> suscriber);

    /**
     * 获取食物估算的详细信息
     *
     * @param food_id
     */
    Disposable foodDetailV2(String food_id, ProgressSuscriber<FoodMsgBean> suscriber);

    /**
     * Takes no query arguments; DietModel sends an empty map.
     */
    Disposable normalFood(ProgressSuscriber<List<FSNormalBean>> suscriber);

    /**
     * 上传用餐信息
     *
     * @param params
     */
    Disposable uploadFoodMeal(Map params, ProgressSuscriber<StatusBean> suscriber);

    /**
     * 完善用户信息
     * @param params
     * @return
     */
    Disposable perfectInformation(Map params, final ProgressSuscriber<StatusBean> suscriber);

    /**
     * 调用识图接口
     * @param imageurl
     * @param suscriber
     * @return
     */
    Disposable IdentifyingFood(String imageurl ,ProgressSuscriber<List<IdentifyResultBean>> suscriber);

}
