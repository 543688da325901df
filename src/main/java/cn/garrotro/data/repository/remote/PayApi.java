/*
 * Declares Retrofit endpoints for the health-coin subsidy balance, exchange, paged detail and
 * recharge reminders, plus a purchase status and cash-back reward info. No method here declares
 * the secret_level header that every ImApi method sends. GET methods pass their arguments as query
 * parameters, and POST methods pass them as form fields.
 */
package cn.garrotro.data.repository.remote;

import cn.garrotro.data.entity.CrashBackBean;
import cn.garrotro.data.entity.HealthMoneyBean;
import cn.garrotro.data.entity.HealthyMeiAoStatus;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.SubsidyDetailBean;
import cn.garrotro.data.entity.SubsidyMoneyBean;
import cn.garrotro.data.entity.brisavan.RewardPlanInfo;
import cn.garrotro.data.repository.net.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getHealthMoneyCount and getSubsidyMoney both GET /v1/subsidy/money and differ only in the reply
 * type. Primitive int arguments are always sent: getSubsidyDetail(2, 20) requests
 * /v1/subsidy/money/detail?page_no=2&page_size=20. A null plan_id, by contrast, leaves plan_id out
 * of the query.
 */
public interface PayApi {
    /**
     * 获取美奥购买状态
     * @return
     */
    @GET("/meiao/order/buy/status")
    Observable<HttpResult<HealthyMeiAoStatus>> getMeiAoStatus();

    /**
     * 获取健康币余额
     * @return
     */
    @GET("/v1/subsidy/money")
    Observable<HttpResult<HealthMoneyBean>> getHealthMoneyCount();

    /**
     * 健康币兑换
     * @param id
     * @param coin
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/subsidy/exchange")
    Observable<HttpResult<StatusBean>>exchangeSubsidy(@Field("enterprise_id") int id,@Field("deduct_money") int coin);

    /**
     * 获取健康币余额信息
     * @return
     */
    @GET("/v1/subsidy/money")
    Observable<HttpResult<SubsidyMoneyBean>> getSubsidyMoney();

    /**
     * 获取健康币明细记录
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/v1/subsidy/money/detail")
    Observable<HttpResult<SubsidyDetailBean>>getSubsidyDetail(@Query("page_no")int pageNo,
                                                              @Query("page_size")int pageSize);
    /**
     * 提醒管理员充值
     * @param enter_id
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/subsidy/remind")
    Observable<HttpResult<StatusBean>>remindAdministratorRecharge(@Field("enterprise_id") int enter_id);

    /**
     * 获取奖励计划信息
     * @param plan_id
     * @return
     */
    @GET("/crash/reward/plan/info")
    Observable<HttpResult<RewardPlanInfo>>getRewardPlanInfo(@Query("plan_id")String plan_id);


    /**
     * 获取今日返现信息
     * @return
     */
    @GET("/crash/reward/today/info")
    Observable<HttpResult<CrashBackBean>>getCashBack();

}
