/*
 * Retrofit service interface for the home module's health data: consultations, blood glucose and
 * pressure, drugs, diet, sport, weight, fat, sleep, tag-based recommendations, mental health and
 * sleep alarms. GET methods send their arguments as query parameters. POST methods are
 * form-encoded, taking either single fields or a whole map of fields. Several methods hit
 * /v5/device/home with the same date and module arguments and differ only in the declared response
 * type, which alone decides how the body is parsed. Paths written without a leading slash resolve
 * against the base URL's path, while those with one replace it.
 */
package cn.garrotro.miao.module_home;

import cn.garrotro.miao.bloodglucose.bean.BloodSugarPlanBean;
import cn.garrotro.miao.business.usercenter.bean.ConsultationHistory;
import cn.garrotro.miao.dataswap.marketing.ModuleAdsBean;
import cn.garrotro.miao.diet.bean.home.HomeFoodBean;
import cn.garrotro.miao.diet.bean.userinfo.DietUserBean;
import cn.garrotro.miao.doctor.bean.InterrogationPeople;
import cn.garrotro.miao.doctor.bean.SubmitQuestionResultBean;
import cn.garrotro.miao.doctor.bean.ValidityDateBean;
import cn.garrotro.miao.module_home.bean.BGHeadBean;
import cn.garrotro.miao.module_home.bean.BGHistoryBean;
import cn.garrotro.miao.module_home.bean.BGHomeData;
import cn.garrotro.miao.module_home.bean.BPHeadBean;
import cn.garrotro.miao.module_home.bean.BPHistory;
import cn.garrotro.miao.module_home.bean.BSafeguardBean;
import cn.garrotro.miao.module_home.bean.CommodityBean;
import cn.garrotro.miao.module_home.bean.DietHeadDataBean;
import cn.garrotro.miao.module_home.bean.DietHistoryBean;
import cn.garrotro.miao.module_home.bean.DrugHist;
import cn.garrotro.miao.module_home.bean.DrugPlanBean;
import cn.garrotro.miao.module_home.bean.FatHeadDBBean;
import cn.garrotro.miao.module_home.bean.FatHistoryBean;
import cn.garrotro.miao.module_home.bean.MindDepressBean;
import cn.garrotro.miao.module_home.bean.MindTestBean;
import cn.garrotro.miao.module_home.bean.NewsBean;
import cn.garrotro.miao.module_home.bean.OnJudgeFinishBean;
import cn.garrotro.miao.module_home.bean.PlanRecBean;
import cn.garrotro.miao.module_home.bean.RecommendBean2;
import cn.garrotro.miao.module_home.bean.ServiceStateBean;
import cn.garrotro.miao.module_home.bean.SleepAlarmBean;
import cn.garrotro.miao.module_home.bean.SleepHeadDBBean;
import cn.garrotro.miao.module_home.bean.SleepHistoryBean;
import cn.garrotro.miao.module_home.bean.SportDeviceCountBean;
import cn.garrotro.miao.module_home.bean.SportHeadDataBean;
import cn.garrotro.miao.module_home.bean.SportHistoryBean;
import cn.garrotro.miao.module_home.bean.UserTagsBean;
import cn.garrotro.miao.module_home.bean.WeightHeadDBBean;
import cn.garrotro.miao.module_home.bean.WeightHistoryBean;
import cn.garrotro.miao.net.HttpResult;
import cn.garrotro.miao.plus.bean.MPSportItemsBean;
import cn.garrotro.miao.pressure.bean.MusicListBean;
import cn.garrotro.miao.sport.bean.SportUserBean;

import io.reactivex.e_2;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Implementations come from Retrofit; each method maps to one HTTP request whose body is parsed
 * into the HttpResult type argument. Each result is wrapped in e_2.
 */
public interface HomeApi {
    /**
     * 获取问诊人列表
     *
     * @return
     */
    @GET("/v2/consult/relation/list")
    e_2<HttpResult<List<InterrogationPeople>>> getInterrogationPeopleList();

    /**
     * 获取咨询历史
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/v2/consult/question/my")
    e_2<HttpResult<ConsultationHistory>> getQuestionList(@Query("page_no") int pageNo,
                                                       @Query("page_size") int pageSize);

    /**
     * 获取医生服务可用天数
     *
     * @return
     */
    @GET("/v2/consult/checkvalid")
    e_2<HttpResult<ValidityDateBean>> getDoctorValidit();

    /**
     * 获取血糖历史
     *
     * @param period 时间粒度，默认daily(日历史)、weekly(周均值)、monthly(月平均)
     * @param date
     * @return
     */
    @GET("/v3/bg/history")
    e_2<HttpResult<List<BGHistoryBean>>> getBGHistory(@Query("period") String period, @Query("date") long date);


    /**
     * 获取血压历史
     *
     * @param period  时间粒度，默认daily(日历史)、weekly(周均值)、monthly(月平均)
     * @param date
     * @return
     */
    @GET("/v3/bp/history")
    e_2<HttpResult<List<BPHistory>>> getBPHistory(@Query("period") String period, @Query("date") long date);

    /**
     * 获取血压药物列表
     *
     * @param module
     * @return
     */
    @GET("/v1/drug/use/plan")
    e_2<HttpResult<List<DrugPlanBean>>> getBPDrugPlan(@Query("module") String module);

    /**
     * 获取血压药物信息
     *
     * @param module
     * @return
     */
    @GET("/v1/drug/medication/list")
    e_2<HttpResult<List<DrugHist>>> getBPdrugs(@Query("module") String module);

    /**
     * 获取血糖主页数据
     *
     * @param date
     * @param module
     * @return
     */
    @GET("/v3/bg/home")
    e_2<HttpResult<BGHomeData>> getBGheadDetail(@Query("date") long date, @Query("module") String module);

    /**
     * 获取血压主页数据
     *
     * @param date
     * @param module
     * @return
     */
    @GET("/v3/bp/home")
    e_2<HttpResult<BPHeadBean>> getBPhead(@Query("date") long date, @Query("module") String module);

    /**
     * 設備的主頁數據
     *
     * @param date
     * @param module
     * @return
     */
    @GET("/v5/device/home")
    e_2<HttpResult<BGHeadBean>> getBPheadDATA(@Query("date") long date, @Query("module") String module);

    /**
     * 設備的主頁數據
     *
     * @param date
     * @param module
     * @return
     */
    @GET("/v5/device/home")
    e_2<HttpResult<BGHeadBean>> getBghead(@Query("date") long date, @Query("module") String module);


    /**
     * 获取用户计划
     *
     * @param module
     * @return
     */
    @GET("/v1/drug/plan")
    e_2<HttpResult<BloodSugarPlanBean>> getUserPlan(@Query("module") String module);


    /**
     * 餐盒饮食数据主页
     */
    @GET("/v1/diet/mainpanel")
    e_2<HttpResult<DietHeadDataBean>> getMainPanel(@Query("date") String date);

    /**
     * 获取饮食当日的记录
     *
     * @param dietType
     * @param date
     * @return
     */
    @GET("/v1/diet/details")
    e_2<HttpResult<HomeFoodBean>> getFoodEatAtDate(@Query("diet_type") String dietType,
                                                @Query("date") String date,
                                                @Query("option") int option);


    /**
     * 用户饮食
     */
    @GET("v4/sport/usr/info")
    e_2<HttpResult<DietUserBean>> getUserDietUserInfo();

    /**
     * 饮食历史
     */
    @GET("/v1/diet/list/day")
    e_2<HttpResult<DietHistoryBean>> getDietHistory(@Query("page_no") String pageNo,
                                                    @Query("page_size") String pageSize);


    /**
     * Shares /v5/device/home with the other device home calls, but here the body is parsed as
     * SportDeviceCountBean. The date is a long, unlike the String dates in the diet calls.
     */
    @GET("/v5/device/home")
    e_2<HttpResult<SportDeviceCountBean>> getSportDevice(@Query("date") long date, @Query("module") String module);


    /**
     * 运动用户信息
     */
    @GET("v4/sport/usr/info")
    e_2<HttpResult<SportUserBean>> getUserSportInfo();

    /**
     * 运动历史首页数据
     *
     * @param type
     * @return
     */
    @GET("v4/sport/data/day")
    e_2<HttpResult<SportHeadDataBean>> getSportHead(@Query("date_time") String type);


    /**
     * 运动历史
     *
     * @param pageNo
     * @return
     */
    @GET("v4/sport/data/history")
    e_2<HttpResult<SportHistoryBean>> getSportHistory(@Query("type") String type,
                                                      @Query("page_no") String pageNo,
                                                      @Query("page_size") String pageSize);

    /**
     * 体重历史
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/v1/weight/history/day")
    e_2<HttpResult<WeightHistoryBean>> getWeightHist(@Query("page_no") String pageNo,
                                                     @Query("page_size") String pageSize);

    /**
     * 获取睡眠的历史记录
     */
    @GET("/v3/sleep/history/list/day")
    e_2<HttpResult<SleepHistoryBean>> getSleepHistory(@Query("page_size") int pageSize,
                                                      @Query("page_no") int pageNo);

    /**
     * 获取体脂的历史记录
     */
    @GET("/v1/fat/history/day")
    e_2<HttpResult<FatHistoryBean>> getFatHist(@Query("page_no") String pageNo,
                                               @Query("page_size") String pageSize);

    /**
     * Takes no arguments, so the request carries only the path.
     */
    @GET("/v1/service/state")
    e_2<HttpResult<ServiceStateBean>> getServiceState();

    /**
     * Apart from the method name, the signature matches getFatHeadBean and getSleepHeadBean
     * exactly, so the same arguments produce identical requests. Only the parsed type,
     * WeightHeadDBBean here, differs.
     */
    @GET("/v5/device/home")
    e_2<HttpResult<WeightHeadDBBean>> getWeightHeadBean(@Query("date") long date, @Query("module") String module);

    /**
     * 獲取體脂首页数据
     *
     * @param date
     * @param module
     * @return
     */
    @GET("/v5/device/home")
    e_2<HttpResult<FatHeadDBBean>> getFatHeadBean(@Query("date") long date, @Query("module") String module);

    /**
     * 獲取睡眠首页数据
     *
     * @param date
     * @param module
     * @return
     */
    @GET("/v5/device/home")
    e_2<HttpResult<SleepHeadDBBean>> getSleepHeadBean(@Query("date") long date, @Query("module") String module);

    /**
     * module is an int in the tag endpoints, whereas most other methods take it as a String.
     * Retrofit writes both as plain text in the query.
     */
    @GET("/v1/tag/user")
    e_2<HttpResult<List<UserTagsBean>>> getUserTag(@Query("module") int module);

    /**
     * Same path as getSafeguard but adds paging, so page_no and page_size go out together with the
     * three flag values. The flags are sent as the ints given, with no mapping.
     */
    @GET("/v1/tag/commodity")
    e_2<HttpResult<CommodityBean>> getCommdity(@Query("module") int module,
                                             @Query("is_insurance") int is_insurance,
                                             @Query("is_random") int is_random,
                                             @Query("page_no") int page_no,
                                             @Query("page_size") int page_size);

    /**
     * Takes only the module, with no paging, and returns the plan recommendations as a list.
     */
    @GET("/v1/tag/plan")
    e_2<HttpResult<List<PlanRecBean>>> getPlanRec(@Query("module") int module);

    /**
     * Returns a single NewsBean rather than a list, built from the module number alone.
     */
    @GET("/v1/tag/information")
    e_2<HttpResult<NewsBean>> getNews(@Query("module") int module);


    /**
     * 精神科医生
     *
     * @return
     */
    @GET("/mentality/specialist/data")
    e_2<HttpResult<RecommendBean2>> getMindDoctor();

    /**
     * 心理测试
     *
     * @return
     */
    @GET("/mentality/experiment/data")
    e_2<HttpResult<MindTestBean>> getMindTest();

    /**
     * Same /v1/tag/commodity path as getCommdity but without page parameters, so the server sees
     * only three query keys. The response is parsed as BSafeguardBean instead of CommodityBean.
     */
    @GET("/v1/tag/commodity")
    e_2<HttpResult<BSafeguardBean>> getSafeguard(@Query("module") int module, @Query("is_insurance") int is_insurance,
                                                 @Query("is_random") int is_random);


    /**
     * type is sent as an int query value; the result is parsed as a list of MindDepressBean.
     */
    @GET("/v1/pressure/random/music_breath")
    e_2<HttpResult<List<MindDepressBean>>> getDepress(@Query("type") int type);

    /**
     * 获取活动首页数据
     */
    @GET("/v1/common/module_position/list")
    e_2<HttpResult<List<ModuleAdsBean>>> getActivity(@Query("module") String moduleKey);

    /**
     * The Java names begin and end are sent under the camelCase keys pageNo and pageSize, not the
     * snake_case page_no used elsewhere. Since all three are Strings, passing null drops that key
     * from the query.
     */
    @GET("/v1/pressure/music_list")
    e_2<HttpResult<List<MusicListBean>>> musicList(@Query("type") String type, @Query("pageNo") String begin, @Query("pageSize") String end);

    /**
     * 获取用户睡眠闹钟
     */
    @GET("/v3/sleep/remind/info")
    e_2<HttpResult<SleepAlarmBean>> getSleepAlarm();

    /**
     * 上传睡眠数据
     */
    @FormUrlEncoded
    @POST("/v3/sleep/upload")
    e_2<HttpResult<OnJudgeFinishBean>> uploadSleepData(@FieldMap Map<String, String> map);

    /**
     * 设置用户睡眠闹钟
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/v3/sleep/remind/set")
    e_2<HttpResult<OnJudgeFinishBean>> setSleepAlarm(@FieldMap Map<String, String> map);

    /**
     * 判断数据是否重复上传
     */
    @FormUrlEncoded
    @POST("/v3/sleep/overlap")
    e_2<HttpResult<OnJudgeFinishBean>> judgeDataDuplication(@FieldMap Map<String, String> map);

    // 电子问诊
    @FormUrlEncoded
    @POST("/v2/consult/question/ask")
    e_2<HttpResult<SubmitQuestionResultBean>> submitQuestion(@FieldMap Map<String, String> map);

    /**
     * The path has no leading slash, so it is appended to the base URL's path. The raw HttpResult
     * return type leaves any data in the response untyped.
     */
    @FormUrlEncoded
    @POST("v1/drug/use/plan/switch")
    e_2<HttpResult> swichDrugPlan(@Field("plan_id") String plan_id,
                                @Field("display") int display);


    /**
     * Unlike the drug-plan switch above, this path starts with a slash and keys the request by
     * module rather than plan_id. It still sends display as an int form field.
     */
    @FormUrlEncoded
    @POST("/v1/drug/plan/switch")
    e_2<HttpResult> swichMonitgPlan(@Field("module") String module,
                                  @Field("display") int display);

    /**
     * Takes no arguments and parses the response into MPSportItemsBean.
     */
    @GET("/v4/sport/items/list")
    e_2<HttpResult<MPSportItemsBean>> getSportItemsList();


}
