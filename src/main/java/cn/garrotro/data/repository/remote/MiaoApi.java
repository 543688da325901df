/*
 * Declares, for Retrofit, every HTTP endpoint the app calls. The paths cover health readings such
 * as blood pressure, blood glucose, weight, fat, temperature, sleep, sport and diet, along with
 * accounts, messages, wallet, devices and task rewards. Each method is one request: its
 * annotations give the verb, the path and how each argument is encoded (query string, form field,
 * JSON body or multipart part), and its return type tells the converter what to parse the reply
 * into. Most replies arrive wrapped in HttpResult. Several paths are declared on more than one
 * method with different argument lists or result types, so the chosen method decides how the same
 * server JSON is read. The interface holds no state and needs no particular call order; each
 * returned Observable sends its request when subscribed.
 */
package cn.garrotro.data.repository.remote;

import cn.garrotro.data.entity.ActiveHealthEncurageBean;
import cn.garrotro.data.entity.AddInterrogationPeople;
import cn.garrotro.data.entity.AnswerStatus;
import cn.garrotro.miao.home.bean.ApplicationInitBean;
import cn.garrotro.miao.module_home.bean.BGHeadBean;
import cn.garrotro.miao.module_home.bean.BGHistoryBean;
import cn.garrotro.data.entity.BGHomeBean;
import cn.garrotro.data.entity.BGHomeData;
import cn.garrotro.data.entity.BPHeadBean;
import cn.garrotro.data.entity.BPHistory;
import cn.garrotro.data.entity.BSafeguardBean;
import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.BloodGluceseRecordByDateBean;
import cn.garrotro.data.entity.BloodGlucoseDeviceListBean;
import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.BpHomeBean;
import cn.garrotro.data.entity.BpRecordByDateBean;
import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.data.entity.CanendarList;
import cn.garrotro.data.entity.CircleBean;
import cn.garrotro.data.entity.CityBean;
import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.data.entity.CommodityListBean;
import cn.garrotro.data.entity.CommonHttpResult;
import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.entity.ConfigBean;
import cn.garrotro.data.entity.ConsultationHistory;
import cn.garrotro.data.entity.CouponCountsBean;
import cn.garrotro.data.entity.DayServiceBean;
import cn.garrotro.data.entity.DeviceData;
import cn.garrotro.data.entity.home.MainPanelBean;
import cn.garrotro.data.entity.DoctorChartBloodGlucoseBean;
import cn.garrotro.data.entity.DoctorChartBloodPressBean;
import cn.garrotro.data.entity.DoctorChartSleepBean;
import cn.garrotro.data.entity.DoctorChartSlimmingBean;
import cn.garrotro.data.entity.DoctorChartSportBean;
import cn.garrotro.data.entity.DoctorChatDetailBean;
import cn.garrotro.data.entity.DoctorCreateOrder;
import cn.garrotro.data.entity.DoctorInfo;
import cn.garrotro.data.entity.DoctorKeywordBean;
import cn.garrotro.data.entity.DoctorStatusBean;
import cn.garrotro.data.entity.DrugHist;
import cn.garrotro.data.entity.DrugPlanBean;
import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.DrugTypeBean;
import cn.garrotro.data.entity.EnterpriseDetailBean;
import cn.garrotro.data.entity.EnterpriseManeuverBean;
import cn.garrotro.data.entity.EnterpriseUserBean;
import cn.garrotro.data.entity.EvaluateInfo;
import cn.garrotro.data.entity.ExchangeBackBean;
import cn.garrotro.data.entity.ExchangeSubsidyBean;
import cn.garrotro.data.entity.FatHeadDBBean;
import cn.garrotro.data.entity.FatHistoryBean;
import cn.garrotro.data.entity.FeedBackProblem;
import cn.garrotro.data.entity.GradeIntro;
import cn.garrotro.data.entity.HealthEncurageBean;
import cn.garrotro.data.entity.HealthForMiaoListBean;
import cn.garrotro.data.entity.HealthRecordBean;
import cn.garrotro.data.entity.HealthUpExchangeDetailBean;
import cn.garrotro.data.entity.HealthyArticleBean;
import cn.garrotro.data.entity.HealthyCornerBean;
import cn.garrotro.data.entity.HealthyHttpResult;
import cn.garrotro.data.entity.HealthyInformationBean;
import cn.garrotro.data.entity.HealthyLinkBean;
import cn.garrotro.data.entity.HealthyStarData;
import cn.garrotro.data.entity.BpHistoryBean;
import cn.garrotro.data.entity.HistoryBean;
import cn.garrotro.data.entity.HomeBannerBean;
import cn.garrotro.data.entity.InfoSearchResultBean;
import cn.garrotro.data.entity.InterrogationPeople;
import cn.garrotro.data.entity.LovePushBean;
import cn.garrotro.data.entity.MDetailBean;
import cn.garrotro.data.entity.MPBGDateHistoryBean;
import cn.garrotro.data.entity.MPBGHistoryBean;
import cn.garrotro.data.entity.MPBPDateHistoryBean;
import cn.garrotro.data.entity.data.MPBpHistoryBean;
import cn.garrotro.data.entity.MPDeviceClassifyBean;
import cn.garrotro.data.entity.MPDeviceHotBean;
import cn.garrotro.data.entity.MPDeviceListBean;
import cn.garrotro.data.entity.MPDeviceTypeBean;
import cn.garrotro.data.entity.MPFatDateHistoryListBean;
import cn.garrotro.data.entity.MPFatHistoryListBean;
import cn.garrotro.data.entity.MPHeartDateHistoryBean;
import cn.garrotro.data.entity.MPHearteateHistoryListBean;
import cn.garrotro.data.entity.MPHomeDataBean;
import cn.garrotro.data.entity.MPMallInfo;
import cn.garrotro.data.entity.MPMyDeviceListBean;
import cn.garrotro.data.entity.MPSleepHaveBean;
import cn.garrotro.data.entity.MPSleepHistoryBean;
import cn.garrotro.data.entity.MPSportHistoryBean;
import cn.garrotro.data.entity.MPSportHistoryItem;
import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.data.entity.MPTemperatureDateHistoryListBean;
import cn.garrotro.data.entity.MPTemperatureHistoryListBean;
import cn.garrotro.data.entity.MPWeightDateHistoryBean;
import cn.garrotro.data.entity.MPWeightHistoryListBean;
import cn.garrotro.data.entity.MedicalRecordsBean;
import cn.garrotro.data.entity.MessageDot;
import cn.garrotro.data.entity.MindDepressBean;
import cn.garrotro.data.entity.MindTestBean;
import cn.garrotro.data.entity.MissionHeadBean;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.data.entity.MyDeviceListBean;
import cn.garrotro.data.entity.NeedleListBean;
import cn.garrotro.data.entity.NewUserGuideTypeInfoBean;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.entity.OldAddMemberBean;
import cn.garrotro.data.entity.OldAffectionRemindBean;
import cn.garrotro.data.entity.OldBehaviorInfo;
import cn.garrotro.data.entity.OldDeviceInfo;
import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.data.entity.OldMainInfo;
import cn.garrotro.data.entity.OldPositionInfoBean;
import cn.garrotro.data.entity.OldReportBean;
import cn.garrotro.data.entity.OldSearchList;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.data.entity.OldWarnInfo;
import cn.garrotro.data.entity.OldWearInfoBean;
import cn.garrotro.data.entity.OnExchangeEnterprise;
import cn.garrotro.data.entity.OptionalDebrisBean;
import cn.garrotro.data.entity.PathLoginEntity;
import cn.garrotro.data.entity.PersonalInfoBean;
import cn.garrotro.data.entity.PlanRecBean;
import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.data.entity.QuickBindMobileBean;
import cn.garrotro.data.entity.RecommendBean2;
import cn.garrotro.data.entity.RegistrationBean;
import cn.garrotro.data.entity.RegistrationOrderlistBean;
import cn.garrotro.data.entity.RemindBean;
import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.data.entity.ServerStatusBean;
import cn.garrotro.data.entity.ServiceStateBean;
import cn.garrotro.data.entity.SignBean;
import cn.garrotro.data.entity.SleepAlarmBean;
import cn.garrotro.data.entity.SleepDetailListBean;
import cn.garrotro.data.entity.SleepHeadDBBean;
import cn.garrotro.data.entity.SleepHistoryBean;
import cn.garrotro.data.entity.SportDeviceCountBean;
import cn.garrotro.data.entity.SportHeadDataBean;
import cn.garrotro.data.entity.SportHistoryBean;
import cn.garrotro.data.entity.SportHistoryItem;
import cn.garrotro.data.entity.SportMainBean;
import cn.garrotro.data.entity.SportUserBean;
import cn.garrotro.data.entity.SportWayItem;
import cn.garrotro.data.entity.StarGradesTipsBean;
import cn.garrotro.data.entity.StarLevel;
import cn.garrotro.data.entity.StarStatusBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.SubmitQuestionResultBean;
import cn.garrotro.data.entity.SummaryDetailBean;
import cn.garrotro.data.entity.SummaryListBean;
import cn.garrotro.data.entity.TestListBean;
import cn.garrotro.data.entity.TodayFlashSaleBean;
import cn.garrotro.data.entity.TodayHealthStatisticsBean;
import cn.garrotro.data.entity.TodayInitBean;
import cn.garrotro.data.entity.TodayNoticeBean;
import cn.garrotro.data.entity.TodayPromptBean;
import cn.garrotro.data.entity.TodayRecommendBean;
import cn.garrotro.data.entity.TodayStarLevelBean;
import cn.garrotro.data.entity.TodayVipBean;
import cn.garrotro.data.entity.TodayWeatherBean;
import cn.garrotro.data.entity.TopicListBean;
import cn.garrotro.data.entity.UCServiceInfoBeanOrgin;
import cn.garrotro.data.entity.UnreadBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.entity.UserAssementID;
import cn.garrotro.data.entity.UserEnterpriseBean;
import cn.garrotro.data.entity.ValidityDateBean;
import cn.garrotro.data.entity.WeightHeadDBBean;
import cn.garrotro.data.entity.WeightHistoryBean;
import cn.garrotro.data.entity.addfood.AddFoodUnitBean;
import cn.garrotro.miao.careold.bean.bloodglu.OldBloodGluBean;
import cn.garrotro.miao.careold.bean.bloodpress.OldBloodPressBean;
import cn.garrotro.data.entity.connectdevice.DeviceInfo;
import cn.garrotro.data.entity.data.CareSportHistoryBean;
import cn.garrotro.data.entity.department.RankingEnterpriseBean;
import cn.garrotro.data.entity.departmentdetail.DeptDetailBean;
import cn.garrotro.data.entity.departmentdetail.StaffRankingBean;
import cn.garrotro.data.entity.diet.DietHistoryBean;
import cn.garrotro.data.entity.fooddetail.AllNutrimentBean;
import cn.garrotro.data.entity.fooddetail.FoodDetailBean;
import cn.garrotro.data.entity.home.BannerBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean;
import cn.garrotro.data.entity.main.CountDownBean;
import cn.garrotro.data.entity.main.DebrisBean;
import cn.garrotro.data.entity.main.ExchangeRecord;
import cn.garrotro.data.entity.main.LoginPieces;
import cn.garrotro.data.entity.main.NewStarHomeBean;
import cn.garrotro.data.entity.main.PieceEarnBean;
import cn.garrotro.data.entity.main.PieceListBean;
import cn.garrotro.data.entity.main.TaskPlan;
import cn.garrotro.data.entity.mbank.BankGoodsBean;
import cn.garrotro.data.entity.mbank.BankSignBean;
import cn.garrotro.data.entity.mbank.CarouselBean;
import cn.garrotro.data.entity.mbank.HealthSignBean;
import cn.garrotro.data.entity.mbank.HealthSignStatusBean;
import cn.garrotro.data.entity.mbank.HealthSignThemeNet;
import cn.garrotro.data.entity.mbank.MTasksBrean;
import cn.garrotro.data.entity.mbank.ReceiveMBean;
import cn.garrotro.data.entity.mbank.UserLevelBean;
import cn.garrotro.data.entity.member.MemberMonth;
import cn.garrotro.data.entity.member.MemberUpgradeBean;
import cn.garrotro.data.entity.message.CompanyItemMsg;
import cn.garrotro.data.entity.message.CompanyMsgBean;
import cn.garrotro.data.entity.message.OnlineMsgBean;
import cn.garrotro.data.entity.mission.MStatisticsData;
import cn.garrotro.data.entity.mission.MissionMLifeBean;
import cn.garrotro.data.entity.mission.MissionMProgressBean;
import cn.garrotro.data.entity.mission.MissionRankBeanList;
import cn.garrotro.data.entity.mission.RecommendBean;
import cn.garrotro.data.entity.mission.RewardDataBean;
import cn.garrotro.data.entity.mission.TrendData;
import cn.garrotro.data.entity.newtodaypage.BoxAwardEntity;
import cn.garrotro.data.entity.newtodaypage.CreateOrderEntity;
import cn.garrotro.data.entity.newtodaypage.FinishMissionEntity;
import cn.garrotro.data.entity.newtodaypage.GetAwardResult;
import cn.garrotro.data.entity.newtodaypage.MLeiJiAwardEntity;
import cn.garrotro.data.entity.newtodaypage.RecommendPlanEntity;
import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity;
import cn.garrotro.data.entity.newtodaypage.WeekAndMonthMissionEntity;
import cn.garrotro.data.entity.psychichome.HomeFreeBean;
import cn.garrotro.data.entity.psychichome.InformationsBean;
import cn.garrotro.data.entity.psychichome.PsychicClassBean;
import cn.garrotro.data.entity.psychichome.PsychicTestBean;
import cn.garrotro.data.entity.push.MedalInfo;
import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.data.entity.sleep.OldSleepBean;
import cn.garrotro.data.entity.slimming.OldSlimmingBean;
import cn.garrotro.data.entity.sport.OldSportBean;
import cn.garrotro.data.entity.sport.SportHistoryInBean;
import cn.garrotro.data.entity.userinfo.DietUserBean;
import cn.garrotro.data.entity.wallet.AuthInfoBean;
import cn.garrotro.data.entity.wallet.CertificationBean;
import cn.garrotro.data.entity.wallet.WalletDetailBean;
import cn.garrotro.data.entity.wallet.WalletInfo;
import cn.garrotro.data.entity.wallet.WalletWithdrawBean;
import cn.garrotro.data.entity.webview.NewsCollectBean;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.domain.model.adData.AdVo;
import cn.garrotro.domain.model.health.HealthAssess;
import cn.garrotro.domain.model.health.RemindTimeEntity;
import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo;
import cn.garrotro.domain.model.home.ActionInfo;
import cn.garrotro.domain.model.home.BannerInfo;
import cn.garrotro.domain.model.home.BindFamilyVo;
import cn.garrotro.domain.model.home.FamilyVo;
import cn.garrotro.domain.model.home.FunctionVo;
import cn.garrotro.domain.model.home.SelfTestVo;
import cn.garrotro.domain.model.home.TagInfoVo;
import cn.garrotro.domain.model.news.NewsListVO;
import cn.garrotro.domain.model.task.HealthTargetDataVo;
import cn.garrotro.domain.model.task.HealthTargetStateVo;
import cn.garrotro.domain.model.usercenter.PersonalizeVo;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation of this interface at runtime, so each member is only a
 * declaration. Observables from Retrofit's RxJava adapter are cold: nothing is sent until
 * subscription, and each new subscription sends the request again. Many paths appear on several
 * methods, so changing a path or parameter name on one method leaves its siblings unchanged.
 */
public interface MiaoApi {

    /**
     * Sends a bare GET with no parameters. The whole payload is parsed into a single
     * MissionHeadBean inside the HttpResult envelope.
     */
    @GET("/v10/mission/head")
    Observable<HttpResult<MissionHeadBean>> missionHead();

    /**
     * Shares its path with psychologicalTestList, which maps the same reply onto PsychicTestBean.
     * The two methods differ only in the type the JSON is parsed into, so a server field change
     * reaches both beans.
     */
    @GET("/mentality/experiment/data")
    Observable<HttpResult<MindTestBean>> getMindTest();

    /**
     * Same path as expertList. This method parses the reply as RecommendBean2, while expertList
     * uses the mission package's RecommendBean, so the two callers see different shapes of one
     * response.
     */
    @GET("/mentality/specialist/data")
    Observable<HttpResult<RecommendBean2>> getMindDoctor();

    /**
     * Posts a form with the two fields type and id. A null String for either makes Retrofit leave
     * that field out of the body rather than send it empty. The raw HttpResult declares no payload
     * type, so callers can only inspect the envelope.
     */
    @FormUrlEncoded
    @POST("/v1/pressure/deduction")
    Observable<HttpResult> reportScore(@Field("type") String type, @Field("id") String id);

    /**
     * Shares its path and its int query with getFreeLosePressList. Because type is a primitive it
     * is always in the URL, for example ?type=2. The two methods differ only in parsing the list
     * as MindDepressBean or HomeFreeBean.
     */
    @GET("/v1/pressure/random/music_breath")
    Observable<HttpResult<List<MindDepressBean>>> getDepress(@Query("type") int type);

    //数据上传
    //血压上传
    @FormUrlEncoded
    @POST("/v3/bp/upload/data")
    Observable<HttpResult<StatusBean>> bpUpload(@FieldMap Map<String, Object> map);

    //血糖上传
    @FormUrlEncoded
    @POST("/v3/bg/upload/data")
    Observable<HttpResult<StatusBean>> bgUpload(@FieldMap Map<String, Object> map);

    //体重上传
    @FormUrlEncoded
    @POST("/v1/fat/upload")
    Observable<HttpResult<StatusBean>> fatUpload(@FieldMap Map<String, Object> map);

    /**
     * Same path and map type as slimmingUpload, so the two send identical requests for an equal
     * map. Retrofit's FieldMap rejects a null map, a null key or a null value with an
     * IllegalArgumentException, and the subscriber receives it through onError. Each Object value
     * becomes text through the string converter, which is toString() unless a converter supplies
     * another; a Double 62.5, for example, goes out as 62.5.
     */
    @FormUrlEncoded
    @POST("/v1/weight/upload")
    Observable<HttpResult<StatusBean>> weightUpload(@FieldMap Map<String, Object> map);

    /**
     * History is fetched with a form POST, so any paging or date filters must be placed in the map
     * under the server's field names. An empty map posts a form with no fields and does not fail.
     */
    @FormUrlEncoded
    @POST("/v1/fat/history")
    Observable<HttpResult<MPFatHistoryListBean>> getFatHistoryList(@FieldMap Map<String, Object> map);

    /**
     * The payload is declared as a List, so the server's data member has to be a JSON array for
     * parsing to succeed.
     */
    @GET("/v3/user/serviceinfo/query")
    Observable<HttpResult<List<UCServiceInfoBeanOrgin>>> getUserServiceInfoQuery();

    /**
     * Returns the same TodayMissionEntity type as getSomeDayMission, which asks for a chosen day
     * and plan instead of today. One model can therefore render both results.
     */
    @GET("/v1/miao/yun/vip/task/listtoday")
    Observable<HttpResult<TodayMissionEntity>> getTodayMission();

    /**
     * Same path as getBPhead, but sent with no date or module and parsed into BpHomeBean instead
     * of BPHeadBean. Its name is shared with the form-posting getHomeData(Map), so the argument
     * list alone decides which endpoint a call reaches.
     */
    @GET("/v3/bp/home")
    Observable<HttpResult<BpHomeBean>> getHomeData();

    /**
     * Completion is requested with a GET. taskId is a primitive int and is always in the query
     * string, for example taskId=12.
     */
    @GET("/v1/miao/yun/vip/task/complete")
    Observable<HttpResult<FinishMissionEntity>> finishMission(@Query("taskId") int taskId);

    /**
     * No parameters are sent, and the reply is parsed as one RecommendPlanEntity object rather
     * than as a JSON array.
     */
    @GET("/v1/miao/yun/plan/list")
    Observable<HttpResult<RecommendPlanEntity>> getRecommendPlan();

    /**
     * plan_id is a boxed Long, so passing null drops planId from the query, while payType, an int,
     * is always sent. The other createOrder takes a full URL and a form map, and Java picks
     * between the two purely by argument types.
     */
    @GET("/v1/miao/yun/vip/order")
    Observable<HttpResult<CreateOrderEntity>> createOrder(@Query("payType") int payType, @Query("planId") Long plan_id);

    //查询该周期加该月的任务
    @GET("/v1/miao/yun/tasks/today")
    Observable<HttpResult<WeekAndMonthMissionEntity>> getWeekAndMonthMission();

    //获取累计奖励
    @GET("/v1/miao/yun/box/miaohealth/info")
    Observable<HttpResult<MLeiJiAwardEntity>> getLeiJiAwardInfo(@Query("history_id") Long historyId,@Query("plan_id") Long plan_id);

    /**
     * day is an int and is always sent. plan_id is a nullable Long and is omitted when null,
     * leaving a query such as ?day=3.
     */
    @GET("/v1/miao/yun/vip/task/listOneDay")
    Observable<HttpResult<TodayMissionEntity>> getSomeDayMission(@Query("day") int day,@Query("plan_id") Long plan_id);

    @GET("/v1/reform/get/todayentrancepicture/data")
    Observable<HttpResult<BoxAwardEntity>> getBoxAwardInfo();

    /**
     * Every map entry becomes a query parameter. QueryMap rejects a null map, key or value, so
     * callers must remove absent entries instead of mapping them to null.
     */
    @GET("/v1/miao/yun/box/miaohealth/receive")
    Observable<HttpResult<GetAwardResult>> getBoxAward(@QueryMap Map<String, String> params);

    /**
     * FamilyVo is written as the request body by the configured converter, not as form fields. The
     * server therefore receives the object's serialized form, and field renames in FamilyVo change
     * the wire format.
     */
    @POST("/v2/user/family/upt")
    Observable<HttpResult<StatusBean>>modifyFamilyInfo(@Body FamilyVo familyInfoBean);

    @FormUrlEncoded
    @POST("/punch/user/task/changeTheme")
    Observable<HttpResult<StatusBean>> changeTheme(@FieldMap Map<String, String> map);

    /**
     * 获取今日页面数据
     */
    @GET("/v3/application/home")
    @Headers("Cache-Control:12")
    Observable<HttpResult<TodayInitBean>> applicationHome();

    /**
     * Attaches a Cache-Control request header with the literal value 1. This interface only sets
     * the header and does not interpret the number.
     */
    @GET("/v2/home/prompt")
    @Headers("Cache-Control:1")
    Observable<HttpResult<TodayPromptBean>> getPrompt();

    @GET("/miaoCouponMsg/v1/getUserCouponOverTimeNum")
    Observable<HttpResult<CouponCountsBean>> getCouponCounts();

    /**
     * 获取当前服务时间
     */
    @GET("/v1/common/current/time")
    Observable<HttpResult<CommonTimeBean>> getServiceTime();

    /**
     * 获取通知
     */
    @GET("/customize/notification/list")
    Observable<HttpResult<ArrayList<TodayNoticeBean>>> getNotice(@Query("profileId") String profileId);

    /**
     * noticeId goes out under the wire name id, and profileId under profileId. The raw HttpResult
     * means success can only be read from the envelope.
     */
    @FormUrlEncoded
    @POST("/customize/notification/clicknotification")
    Observable<HttpResult> noticeClickReport(@Field("id") String noticeId,
                                             @Field("profileId") String profileId);

    /**
     * Province, city and district are separate query parameters, and any of them that is null is
     * left out of the URL. The literal Cache-Control value 2 is attached to every call.
     */
    @GET("/v2/home/weather/new")
    @Headers("Cache-Control:2")
    Observable<HttpResult<TodayWeatherBean>> getWeather(@Query("province") String province, @Query("city") String city, @Query("district") String district);

    /**
     * An empty map posts an empty form rather than failing. Null keys or values are rejected by
     * FieldMap.
     */
    @FormUrlEncoded
    @POST("/punch/user/task/repair")
    Observable<HttpResult<StatusBean>> getHealthRepair(@FieldMap Map<String, String> map);

    /**
     * Read side of the /punch/user/task endpoints: it takes no arguments, while the write calls on
     * those paths take String form maps.
     */
    @GET("/punch/user/task/info")
    Observable<HttpResult<HealthSignBean>> getHealthSignData();

    //提醒服务端吧星星升级
    @FormUrlEncoded
    @POST("/v1/stars/update/view/status")
    Observable<HttpResult> noticeServerRiseStars(@Field("date_time") String date_time);

    /**
     * All three query values are Strings, so the caller formats the paging numbers itself, as in
     * "1" and "20". Null values are omitted. getAssess reaches the same segments through a
     * relative path and uses int parameters instead.
     */
    @GET("/v1/assessment/list")
    Observable<HttpResult<TestListBean>> pressTestList(@Query("type") String type, @Query("page_no") String pageNo, @Query("page_size") String pageSize);
    /**
     * module is the only filter sent, and the same module query name is reused by the other
     * /v1/drug reads in this interface.
     */
    @GET("/v1/drug/plan")
    Observable<HttpResult<BloodSugarPlanBean>> getUserPlan(@Query("module") String module);

    //血压数据的统一列表
    @GET("/v3/bp/history")
    Observable<HttpResult<List<BPHistory>>> getBPHistory(@Query("period") String period, @Query("date") long date);
    /**
     * Same path as getHistoryList, which takes an arbitrary map and parses into HistoryBean. This
     * variant fixes the query to period and date; date is a primitive long, so even 0 is sent as
     * date=0.
     */
    @GET("/v3/bg/history")
    Observable<HttpResult<List<BGHistoryBean>>> getBGHistory(@Query("period") String period, @Query("date") long date);
    /**
     * doctorType is a primitive int and is always in the query. getServStat and getCommodityList
     * send the same parameter name.
     */
    @GET("/hhdoctor/v1/getConsultMessageList")
    Observable<HttpResult<MsgListBean>> getChatList(@Query("doctorType")int doctorType);
    /**
     * A Map of Object lets numbers and strings be mixed. Every value is converted to text before
     * form-encoding, and any null value fails the request.
     */
    @FormUrlEncoded
    @POST("/v1/consult/question/assess")
    Observable<HttpResult<DoctorStatusBean>> evaluateDoctor( @FieldMap Map<String, Object> paramsMap);

    @GET("/punch/user/task/status")
    Observable<HttpResult<HealthSignStatusBean>> getHealthSighState();

    /**
     * Same path and query as getBPdrugs; the reply is parsed into MedicalRecordsBean here and into
     * DrugHist there.
     */
    @GET("/v1/drug/medication/list")
    Observable<HttpResult<List<MedicalRecordsBean>>> getMedicationlist(@Query("module") String module);

    /**
     * The only /v1/drug read here without a module parameter. Its reply goes into the domain-layer
     * RemindTimeEntity rather than a data.entity bean.
     */
    @GET("/v1/drug/last/remind")
    Observable<HttpResult<RemindTimeEntity>> getRemindTime();

    /**
     * Reaches the same path as the parameterless getHomeData, this time adding date and module. A
     * date of 0 is still sent as date=0, because a primitive long cannot be omitted.
     */
    @GET("/v3/bp/home")
    Observable<HttpResult<BPHeadBean>> getBPhead(@Query("date") long date, @Query("module") String module);


    /**
     * /v5/device/home backs several methods here: this one, getBPheadDATA, getDeviceHome,
     * getFatHeadBean, getSleepHeadBean, getSportDevice and getWeightHeadBean. Each sends the same
     * date and module query, and only the module string and the parsed type differ.
     */
    @GET("/v5/device/home")
    Observable<HttpResult<BGHeadBean>> getBghead(@Query("date") long date, @Query("module") String module);

     /**
      * Same path, query and result type as getBghead, so the two produce identical requests for
      * the same date and module.
      */
     @GET("/v5/device/home")
    Observable<HttpResult<BGHeadBean>> getBPheadDATA(@Query("date") long date, @Query("module") String module);

    /**
     * Parameterless read of /v3/bg/home. getBGheadDetail hits the same path with date and module
     * and parses the reply into BGHomeData.
     */
    @GET("/v3/bg/home")
    Observable<HttpResult<BGHomeBean>> getbgHomeData();

    /**
     * record_id is a primitive long and is always sent. The reply uses GluceReportBean, the same
     * type as the bp and weight single reports and as the form-posted fat report.
     */
    @GET("/v3/bg/singlereport")
    Observable<HttpResult<GluceReportBean>> getBgDataReport(@Query("record_id") long record_id);

    /**
     * date is a boxed Long, so null removes it from the query entirely. getBPDateHistoryData
     * requests the same path and parses the list as MPBPDateHistoryBean.
     */
    @GET("/v3/bp/date")
    Observable<HttpResult<List<BpRecordByDateBean>>> getRecordListByDate(@Query("date") Long date);

    /**
     * Mirrors getBgDataReport with the same query name and result bean; only the /v3/bp prefix
     * differs.
     */
    @GET("/v3/bp/singlereport")
    Observable<HttpResult<GluceReportBean>> getBpDataReport(@Query("record_id") long record_id);

    /**
     * amount is a String, so the caller decides its formatting, such as 10 or 10.00. A null amount
     * leaves the field out.
     */
    @FormUrlEncoded
    @POST("/user/wallet/is/can/withdraw")
    Observable<HttpResult<StatusBean>> getCanWidthDraw(@Field("amount") String amount);
    /**
     * The whole image travels as one form field, so whatever text encoding the caller uses must
     * fit in a URL-encoded body.
     */
    @FormUrlEncoded
    @POST("/user/wallet/identify/verify")
    Observable<HttpResult<CertificationBean>> certification(@Field("image") String image);
    /**
     * Both paging values are primitive ints and are always in the form.
     */
    @FormUrlEncoded
    @POST("/user/wallet/detail")
    Observable<HttpResult<WalletDetailBean>> getWalletDetails(@Field("page_num") int page_num, @Field("page_size") int page_size);

    //血糖数据的统一列表
    @GET("/v3/bg/date")
    Observable<HttpResult<List<BloodGluceseRecordByDateBean>>> getrecordListByDate(@Query("date") Long time);

    /**
     * Same path as getrecordListByDate, which parses the list as BloodGluceseRecordByDateBean;
     * here the same JSON is mapped onto MPBGDateHistoryBean.
     */
    @GET("/v3/bg/date")
    Observable<HttpResult<List<MPBGDateHistoryBean>>> getBGDateHistoryDate(@Query("date") Long date);

    /**
     * A null date leaves the query empty, because boxed values are skipped.
     */
    @GET("/v1/weight/date")
    Observable<HttpResult<List<MPWeightDateHistoryBean>>> getWeightDateHistoryDate(@Query("date") Long date);

    /**
     * The payload is declared as an ArrayList, so callers receive that concrete type;
     * getRecordListByDate declares List for the same path.
     */
    @GET("/v3/bp/date")
    Observable<HttpResult<ArrayList<MPBPDateHistoryBean>>> getBPDateHistoryData(@Query("date") Long date);

    /**
     * Same request shape as getBghead, parsed into MPHomeDataBean.
     */
    @GET("/v5/device/home")
    Observable<HttpResult<MPHomeDataBean>> getDeviceHome(@Query("date") long date, @Query("module") String module);

    /**
     * Temperature history is read through a form POST, and the map keys become the form field
     * names.
     */
    @FormUrlEncoded
    @POST("/v1/temperature/history")
    Observable<HttpResult<MPTemperatureHistoryListBean>> getTemperatureHistoryList(@FieldMap Map<String, Object> map);

    /**
     * Heart-rate history uses a form POST on a /v2 path, while the day query
     * getHeartDateHistoryDate is a GET that sends the date in the URL.
     */
    @FormUrlEncoded
    @POST("/v2/heartrate/history")
    Observable<HttpResult<MPHearteateHistoryListBean>> getHeartrateHistoryList(@FieldMap Map<String, Object> map);

    /**
     * Posts one date field. When date is null the field is skipped and the form carries no fields
     * at all.
     */
    @FormUrlEncoded
    @POST("/v1/temperature/day")
    Observable<HttpResult<MPTemperatureDateHistoryListBean>> getTemperatureDateHistoryDate(@Field("date") Long date);

    /**
     * Same pattern as getTemperatureDateHistoryDate: one nullable date field and one bean for the
     * whole day.
     */
    @FormUrlEncoded
    @POST("/v1/fat/day")
    Observable<HttpResult<MPFatDateHistoryListBean>> getFatDateHistoryDate(@Field("date") Long date);

    /**
     * Unlike the temperature and fat day queries, this one is a GET with date in the URL and a
     * List payload.
     */
    @GET("/v2/heartrate/date")
    Observable<HttpResult<List<MPHeartDateHistoryBean>>> getHeartDateHistoryDate(@Query("date") Long date);

    /**
     * Same path as uploadSleepBleData. This variant takes Object values and the other takes
     * Strings, but both are text-converted before encoding, so equal texts give equal requests.
     */
    @FormUrlEncoded
    @POST("/v3/sleep/batch/upload")
    Observable<HttpResult<StatusBean>> sleepBatchUpload(@FieldMap Map<String, Object> map);

    /**
     * Builds exactly the same request as weightUpload for an equal map.
     */
    @FormUrlEncoded
    @POST("/v1/weight/upload")
    Observable<HttpResult<StatusBean>> slimmingUpload(@FieldMap Map<String, Object> map);

    /**
     * Both values are Strings, sent as assessment_id and assessment_name; a null for either skips
     * that field.
     */
    @FormUrlEncoded
    @POST("/v1/assessment/start")
    Observable<HttpResult<UserAssementID>> userAssessmentId(@Field("assessment_id")String assessmentId,@Field("assessment_name")String assessmentName);


    /**
     * A POST with no parameters and no form annotation, so Retrofit sends an empty body.
     */
    @POST("/usr/path/get")
    Observable<HttpResult<PathLoginEntity>> getLoginPath();


    //归因模块的历史详情列表
    @GET("/v4/sport/data/history")
    Observable<HttpResult<ArrayList<MPSportHistoryItem>>> getSportHistoryData(@Query("type") String type , @Query("startDate") String startDate , @Query("endDate") String endDate , @Query("page_no") int page_no);

    /**
     * Three methods are named getSportHistoryData. This one sends type, page_no and page_size and
     * parses MPSportHistoryBean; the four-argument one sends a date range plus page and parses a
     * list; the map one goes to the /care/ path.
     */
    @GET("/v4/sport/data/history")
    Observable<HttpResult<MPSportHistoryBean>> getSportHistoryData(@Query("type") String type, @Query("page_no") int page_no, @Query("page_size") int pagesize);

    /**
     * All filters come from the map, and its Object values become query text via toString(). A
     * null value fails the request.
     */
    @GET("/v4/sport/care/data/history")
    Observable<HttpResult<CareSportHistoryBean>> getSportHistoryData(@QueryMap Map<String, Object> map);

    /**
     * Three methods read this sport user info: this one with a leading slash, and
     * getUserDietUserInfo and getUserSportInfo without. A path lacking the slash resolves relative
     * to the base URL's path, so all three reach one endpoint only when that base path is the
     * root.
     */
    @GET("/v4/sport/usr/info")
    Observable<HttpResult<SportUserBean>> getUserInfo();

    //妙饮食获取饮食用户信息
    @GET("v4/sport/usr/info")
    Observable<HttpResult<DietUserBean>> getUserDietUserInfo();

    //归因模块保存
    @FormUrlEncoded
    @POST("/v4/sport/save/data")
    Observable<HttpResult<StatusBean>> saveSportData(@FieldMap Map<String, String> map);

    /**
     * Same path and map type as perfectInformation, so both send identical requests for an equal
     * map.
     */
    @FormUrlEncoded
    @POST("/v4/sport/usr/save/info")
    Observable<HttpResult<StatusBean>> saveUserInfo(@FieldMap Map<String, String> map);

    //归因模块保存手动输入
    @FormUrlEncoded
    @POST("/v4/sport/manual/validate")
    Observable<HttpResult<StatusBean>> manualValidate(@FieldMap Map<String, String> map);

    /**
     * Builds the same request as manualValidate; the two are interchangeable for an equal map.
     */
    @FormUrlEncoded
    @POST("/v4/sport/manual/validate")
    Observable<HttpResult<StatusBean>> checkSportManualValidate(@FieldMap Map<String, String> map);

    /**
     * A third declaration on /v4/sport/save/data, next to saveSportData and sportUpload. This one
     * and saveSportData take String values; sportUpload takes Object values.
     */
    @FormUrlEncoded
    @POST("/v4/sport/save/data")
    Observable<HttpResult<StatusBean>> manaleSave(@FieldMap Map<String, String> map);

    /**
     * date_time is sent in whatever text format the caller builds. getSportHead and
     * getSportPowerData call the same path into different beans.
     */
    @GET("/v4/sport/data/day")
    Observable<HttpResult<SportMainBean>> getDayDate(@Query("date_time") String date_time);

    /**
     * be_followed_user is a primitive long and is always in the query. The same parameter selects
     * the followed person on each /v2/elder read here.
     */
    @GET("/v2/elder/sport")
    Observable<HttpResult<OldSportBean>> getSportData(@Query("be_followed_user") long be_followed_user);

    /**
     * The path is relative, so it resolves against the base URL's own path. Paging values are
     * passed as Strings.
     */
    @GET("v4/sport/data/history")
    Observable<HttpResult<SportHistoryBean>> getSportHistory(@Query("type") String type, @Query("page_no") String page_no, @Query("page_size") String page_size);

    /**
     * Edit and add differ only in the last path segment; both post String maps and parse
     * OldStatusBean.
     */
    @FormUrlEncoded
    @POST("/v2/elder/remind/edit")
    Observable<HttpResult<OldStatusBean>> editRemind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v2/elder/remind/add")
    Observable<HttpResult<OldStatusBean>> addRemind(@FieldMap Map<String, String> map);

    /**
     * A reward claim sent as a GET. Every map entry ends up in the URL, and null values are
     * rejected.
     */
    @GET("/v1/invite/receive/reward")
    Observable<HttpResult<StatusBean>> getRewards(@QueryMap Map<String, String> map);

    /**
     * Feedback content travels as String form fields taken from the map.
     */
    @FormUrlEncoded
    @POST("/v1/feedback")
    Observable<HttpResult<StatusBean>> uploadFeedback(@FieldMap Map<String, String> map);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("/v2/user/setpassword")
    Observable<HttpResult<StatusBean>> setPassword(@FieldMap Map<String, String> map);

    /**
     * Separate from getVerificationCode, which posts a HashMap to /v1/user/verifycode. This call
     * sends only the mobile field under /user/wallet.
     */
    @FormUrlEncoded
    @POST("/user/wallet/verifycode")
    Observable<HttpResult<StatusBean>> getVerifycode(@Field("mobile") String mobile);


    /**
     * be_followed_user is always sent, while device_sn and device_no are dropped when null.
     * checkBind sends the same three values as a GET query.
     */
    @FormUrlEncoded
    @POST("/v2/elder/device/bind")
    Observable<HttpResult<OldStatusBean>> bindDevice(@Field("be_followed_user") long be_followed_user, @Field("device_sn") String device_sn, @Field("device_no") String device_no);

    /**
     * doctorType is a primitive and is always in the query; getCommodityList sends the same
     * parameter to a sibling path.
     */
    @GET("/hhdoctor/v1/getOpenStatus")
    Observable<HttpResult<ServerStatusBean>> getServStat(@Query("doctorType")int doctorType);

    @GET("/hhdoctor/v1/getCommodityList")
    Observable<HttpResult<ArrayList<CommodityListBean>>> getCommodityList(@Query("doctorType")int doctorType);

    /**
     * problem_id is the only form field; getChatInfo and getEvaluateInfo read by the same
     * problem_id.
     */
    @FormUrlEncoded
    @POST("/v2/consult/question/self/close")
    Observable<HttpResult<DoctorStatusBean>> closeQuestion( @Field("problem_id") String problem_id);

    /**
     * The question content goes in a String form map, and the reply is parsed into
     * SubmitQuestionResultBean rather than the DoctorStatusBean used by closeQuestion.
     */
    @FormUrlEncoded
    @POST("/v2/consult/question/ask")
    Observable<HttpResult<SubmitQuestionResultBean>> submitQuestion(  @FieldMap Map<String, String> paramsMap);

    /**
     * The long parameter is always sent, while device_no is left out when null.
     */
    @GET("/v2/elder/report")
    Observable<HttpResult<OldReportBean>> getHealthDaily(@Query("be_followed_user") long be_followed_user, @Query("device_no") String device_no);

    /**
     * Same path, result type and empty query as getDoctorValidit.
     */
    @GET("/v2/consult/checkvalid")
    Observable<HttpResult<ValidityDateBean>> getValidit();

    /**
     * A POST without parameters sends an empty body, and the reply maps onto the domain-layer
     * BindFamilyVo.
     */
    @POST("/v2/user/family/list")
    Observable<HttpResult<BindFamilyVo>> bindFamilyList();

    /**
     * family_profile_id and family_sex are boxed, so a null for either drops that field instead of
     * sending 0. The payload is a bare Integer.
     */
    @FormUrlEncoded
    @POST("/v2/user/bind/family")
    Observable< HttpResult<Integer>> buildFamilyRelationShips(@Field("family_profile_id") Long family_profile_id, @Field("relationship") String relationship, @Field("family_name") String family_name,@Field("family_sex") Integer family_sex ,@Field("mobile") String mobile);

    /**
     * /v3/device/my/list is read here with a String map into DeviceData. getDeviceInfo,
     * getMyDeviceList(Map) and getBloodGlucoseDeviceList read the same path into other types.
     */
    @GET("/v3/device/my/list")
    Observable<HttpResult<DeviceData>> getDeviceList(@QueryMap Map<String, String> map);

    /**
     * The name cmccTokenReg is shared by two methods on different paths. This one posts
     * accessToken to the /v4 path; the two-argument one posts cmccToken and timestamp to the /v2
     * path.
     */
    @FormUrlEncoded
    @POST("/v4/user/quickreg/new/cmccTokenReg")
    Observable<HttpResult<User>> cmccTokenReg(@Field("accessToken") String accessToken);

    /**
     * timestamp is a primitive long and is always in the form; a null token omits the cmccToken
     * field.
     */
    @FormUrlEncoded
    @POST("/v2/user/quickreg/cmccTokenReg")
    Observable<HttpResult<User>> cmccTokenReg(@Field("cmccToken") String token , @Field("timestamp") long timestamp);

    /**
     * functional_id is an int here and a String in the next overload, and Java chooses by argument
     * type. Both produce the same query name, so 5 and "5" give the same URL.
     */
    @GET("/v3/device/my/list")
    Observable<HttpResult<DeviceInfo>> getDeviceInfo(@Query("functional_id") int functionalId, @Query("page_no") int pageNo, @Query("page_size") int pageSize);

    /**
     * A null functionalId drops functional_id from the query, which the int overload cannot do.
     */
    @GET("/v3/device/my/list")
    Observable<HttpResult<DeviceInfo>> getDeviceInfo(@Query("functional_id") String functionalId, @Query("page_no") int pageNo, @Query("page_size") int pageSize);

    /**
     * Posts the answer string and returns a raw HttpResult. uploadNewUserGuideInfo posts to a
     * sibling newuser path with location fields added.
     */
    @FormUrlEncoded
    @POST("/plan/mission/evaluationData")
    Observable<HttpResult> intypeInfo(@Field("answer") String answer);

    //新手引导上传答案
    @FormUrlEncoded
    @POST("/plan/mission/newuser/evaluationData")
    Observable<HttpResult<NewUserGuideTypeInfoBean>> uploadNewUserGuideInfo(@Field("answer") String answer, @Field("province") String province, @Field("city") String city, @Field("district") String district);


    /**
     * Setting and reading the alarm both POST String form maps, to paths that differ only by the
     * trailing /status.
     */
    @FormUrlEncoded
    @POST("/punch/user/task/turn/on")
    Observable<HttpResult<StatusBean>> setHealthSignAlarm(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/punch/user/task/turn/on/status")
    Observable<HttpResult<StatusBean>> getHealthSignAlarm(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/punch/user/task/themes")
    Observable<HttpResult<HealthSignThemeNet>> getThemeData(@FieldMap Map<String, String> map);

    /**
     * Sleep detail is read through a form POST, with the filters carried in the map.
     */
    @FormUrlEncoded
    @POST("/v3/sleep/detail/list")
    Observable<HttpResult<SleepDetailListBean>> getSleepDetailList(@FieldMap Map<String, String> map);

    @GET("/v3/sleep/remind/info")
    Observable<HttpResult<SleepAlarmBean>> getSleepAlarm();

    /**
     * Write side of getSleepAlarm: it posts a String map and gets back only a StatusBean.
     */
    @FormUrlEncoded
    @POST("/v3/sleep/remind/set")
    Observable<HttpResult<StatusBean>> setSleepAlarm(@FieldMap Map<String, String> map);

    /**
     * date is a String in the caller's format, as in getFoodEatAtDate.
     */
    @GET("/v1/diet/mainpanel")
    Observable<HttpResult<MainPanelBean>> getMainPanel(@Query("date") String date);

    /**
     * Another /v5/device/home read, parsed into FatHeadDBBean.
     */
    @GET("/v5/device/home")
    Observable<HttpResult<FatHeadDBBean>> getFatHeadBean(@Query("date") long date, @Query("module") String module);

    /**
     * Relative path; getDayDate uses the absolute form of the same segments.
     */
    @GET("v4/sport/data/day")
    Observable<HttpResult<SportHeadDataBean>> getSportHead(@Query("date_time") String date_time);

    /**
     * Same path as the getSportHistoryData overloads, but every query value comes from the map and
     * the payload is parsed as an object into SportHistoryBean.
     */
    @GET("/v4/sport/data/history")
    Observable<HttpResult<SportHistoryBean>> sportHistory(@QueryMap Map<String, String> map);



    /**
     * Sends the same kind of map to the same path as sportHistory but parses the payload as a
     * List, so the reply for these parameters has to be a JSON array.
     */
    @GET("/v4/sport/data/history")
    Observable<HttpResult<List<SportHistoryItem>>> calenderHistory(@QueryMap Map<String, String> map);

    /**
     * The filters come from the String map, and the reply is parsed into MyDeviceListBean.
     */
    @GET("/v3/device/my/list")
    Observable<HttpResult<MyDeviceListBean>> getMyDeviceList(@QueryMap Map<String, String> map);

    /**
     * The Object map lets numeric filters go in directly; they are sent via toString().
     */
    @GET("/v4/device/my/open/list")
    Observable<HttpResult<List<BgBindDeviceBean>>> getOpenDeviceList(@QueryMap Map<String, Object> map);

    /**
     * A raw HttpResult, so the device list arrives without being mapped onto any bean.
     */
    @GET("/v3/device/list")
    Observable<HttpResult> getDeviceListV3(@QueryMap Map<String, String> map);

    /**
     * The /v2/piece form POSTs here take Object maps, whose values are converted with toString();
     * an Integer 3 becomes 3.
     */
    @FormUrlEncoded
    @POST("/v2/piece/earn")
    Observable<HttpResult<PieceEarnBean>> earnPieces(@FieldMap Map<String, Object> map);

    @GET("/v3/device/hot")
    Observable<HttpResult<MPDeviceHotBean>> getDeviceHot();

    /**
     * Shares its name with the parameterless GET getHomeData, but posts a form map to
     * /v2/piece/get/list. Only the argument list tells the two apart.
     */
    @FormUrlEncoded
    @POST("/v2/piece/get/list")
    Observable<HttpResult<NewStarHomeBean>> getHomeData(@FieldMap Map<String, Object> map);

    /**
     * The Java parameter is named type, but it is sent as the form field channel.
     */
    @FormUrlEncoded
    @POST("/v2/star/upgrade/remind")
    Observable<HttpResult<MemberUpgradeBean>> getMemberLevel(@Field("channel") String type);

    @FormUrlEncoded
    @POST("/v2/piece/share")
    Observable<HttpResult<PieceListBean>> starsShare(@FieldMap Map<String, Object> map);

    /**
     * This interface does not order withdrawal after getCanWidthDraw; callers decide whether and
     * when to check first.
     */
    @FormUrlEncoded
    @POST("/user/wallet/withdraw")
    Observable<HttpResult<StatusBean>>widthDrawMoney(@FieldMap Map<String, String> map);

    /**
     * Like getMemberLevel, the parameter named type is posted as channel.
     */
    @FormUrlEncoded
    @POST("/v2/star/upgrade/privilege")
    Observable<HttpResult<MemberMonth>> getMemberMonth(@Field("channel") String type);

    /**
     * task_id is posted as a form field, and the payload is a list of HealthTargetDataVo.
     * refreshTask returns the same element type without the HttpResult envelope.
     */
    @FormUrlEncoded
    @POST("/cloud/health/plan/info")
    Observable<HttpResult<List<HealthTargetDataVo>>> getHealthTargetInfo(@Field("task_id") String task_id);

    /**
     * POST with no parameters, so the request body is empty.
     */
    @POST("/cloud/health/plan/goal")
    Observable<HttpResult<HealthTargetStateVo>> getHealthTargetState();

    /**
     * Same path as getUserLevel. This one posts only profile_id and parses TodayStarLevelBean;
     * getUserLevel posts a String map and parses UserLevelBean.
     */
    @FormUrlEncoded
    @POST("/v1/star/get/level")
    Observable<HttpResult<TodayStarLevelBean>> getStarLevel(@Field("profile_id") String profileId);

    @GET("/v2/stars/pieces/available")
    Observable<HttpResult<OptionalDebrisBean>> getOptionalDebris();

    /**
     * The draw request is built entirely from the Object map's entries.
     */
    @FormUrlEncoded
    @POST("/v2/stars/gift/draw")
    Observable<HttpResult<StarStatusBean>> giftDraw(@FieldMap Map<String, Object> map);

    /**
     * gift_record_id is a String and is left out of the URL when null.
     */
    @GET("/v1/stars/reveive/gift")
    Observable<HttpResult<StatusBean>> receiveGift(@Query("gift_record_id") String giftRecordId);

    @GET("/v1/stars/draw/gift")
    Observable<HttpResult<RewardDataBean>> getStartLevelGift();

    @FormUrlEncoded
    @POST("/v2/piece/get/popup")
    Observable<HttpResult<LoginPieces>> getLoginPieces(@FieldMap Map<String, Object> map);

    /**
     * Buying and choosing pieces both return PieceListBean from Object form maps.
     */
    @FormUrlEncoded
    @POST("/v2/piece/buy")
    Observable<HttpResult<PieceListBean>> buyPieces(@FieldMap Map<String, Object> map);

    //检测是否为初始状态
    @GET("/v1/pressure/pressure_test")
    Observable<HttpResult<PressStateBean>> state();

    /**
     * Writes a drug plan from an Object map; getUserPlan reads plans back by module.
     */
    @FormUrlEncoded
    @POST("/v1/drug/upload/plan")
    Observable<HttpResult<StatusBean>> editDrugPlan(@FieldMap Map<String, Object> map);

    @GET("/v1/pressure/pressure_grade")
    Observable<HttpResult<List<GradeIntro>>> gradeIntro();

    /**
     * page_no and page_size are boxed Integers, so null drops either one from the form instead of
     * sending 0.
     */
    @FormUrlEncoded
    @POST("/v2/piece/expire/query")
    Observable<HttpResult<DebrisBean>> getDebrisData(@Field("page_no") Integer page_no, @Field("page_size") Integer page_size);

    @FormUrlEncoded
    @POST("/v2/piece/choose")
    Observable<HttpResult<PieceListBean>> piecesExchange(@FieldMap Map<String, Object> map);

    /**
     * POST with an empty body, so no paging parameters are sent.
     */
    @POST("/v2/piece/exchange/records")
    Observable<HttpResult<ExchangeRecord>> exchangeRecord();

    //任务页新版
    @GET("/v11/mission/list")
    Observable<HttpResult<TaskPlan>> taskList(@Query("province") String province
            , @Query("city") String city, @Query("district") String district);

    /**
     * actionCode is the only input, and the raw HttpResult leaves the reply untyped.
     */
    @GET("/miao/yun/sdk/data")
    Observable<HttpResult> getMiaoCloudData(@Query("actionCode") String actionCode);


    @GET("/v1/lj/get/prompts")
    Observable<HttpResult<LovePushBean>> getPrompts();


    /**
     * Another /v1/piece exchange that builds its form from an Object map and returns
     * PieceListBean.
     */
    @FormUrlEncoded
    @POST("/v1/piece/direct/exchange")
    Observable<HttpResult<PieceListBean>> couponExchange(@FieldMap Map<String, Object> map);


    /** 自测评估 */
    @GET("v1/assessment/list")
    Observable<HttpResult<HealthAssess>> getAssess(@Query("type") int assessType,
                                                   @Query("page_no") int pageNo,
                                                   @Query("page_size") int pageSize);

    /** 首页活动 */
    @GET("/v1/common/module_position/list")
    Observable<HttpResult<List<ModuleAdsBean>>> getActivity(@Query("module") String type);

    /**
     * Same path, query and result type as getActivity, so the two produce identical requests.
     */
    @GET("/v1/common/module_position/list")
    Observable<HttpResult<List<ModuleAdsBean>>> getdata(@Query("module") String type);

    /** 功能位 */
    @GET("v1/reform/module/list/data")
    Observable<HttpResult<List<FunctionVo>>> getFunctions(@Query("moduleType") String moduleType);

    /**
     * Relative path. It uses the moduleType query name shared with getFunctions, getBanner and
     * getHomeHealthTag.
     */
    @GET("v1/reform/func/switch")
    Observable<HttpResult<SelfTestVo>> getSelfTest(@Query("moduleType")String moduleType);

    /** 我要投保 */
    @GET("/v2/insurance/get/insurance/mall")
    Observable<HttpResult<HealthyLinkBean>> getJumpUrl(@Query("insurance_type") String type);


    /**
     * Attaches the literal Cache-Control value 2, which this interface does not interpret.
     */
    @GET("/v1/banner/corner/list")
    @Headers("Cache-Control:2")
    Observable<HttpResult<ArrayList<HealthyCornerBean>>> getCornerList();

    /**
     * column_id is a String and is omitted when null, while the int paging values are always sent.
     */
    @GET("/v1/information/list")
    Observable<HttpResult<NewsListVO>> getNewsList(@Query("column_id") String column_id, @Query("page_no") int page_no, @Query("page_size") int page_size);

    /*** 广告点击上报*/
    @GET("/v1/ad/adread")
    Observable<HttpResult<CommonHttpResult>> toClickAd(@Query("adid") int adid);


    /*** 获取企业活动列表*/
    @FormUrlEncoded
    @POST("/v3/activity/enterprise/list")
    Observable<HttpResult<EnterpriseManeuverBean>> getEnterpriseEnterpriseManeuverData(@Field("page_no") int page_no, @Field("page_size") int page_size, @Field("activity_type") int activity_type, @Field("enterprise_id") int enterprise_id);


    /*** 获取广告数据*/
    @GET("v1/reform/get/advertisement/feedModular")
    Observable<HttpResult<AdVo>> getAdData(@QueryMap Map<String, String> map);

    /*** 忽略广告*/
    @GET("v1/reform/refuse/advertisement")
    Observable<HttpResult<Object>> closeAdData(@Query("advertisementId") String id,@Query("refuse_type") String refuse_type);

    /*** 广告通知服务器*/
    @GET("v1/reform/get/advertisement/id")
    Observable<HttpResult<Object>> adNoticeService(@Query("advertisementId") String id);

    /*** 首页活动数据 */
    @GET("v1/reform/home/activity/data")
    Observable<HttpResult<List<ActionInfo>>> getAction();

    /*** 饮食历史列表*/
    @GET("/v1/diet/list")
    Observable<HttpResult<DietHistoryBean>> getDietHistoryData(@QueryMap Map<String, Object> map);


    /*** 获取饮食轮播图*/
    @GET("/v1/diet/recommendation")
    Observable<HttpResult<List<BannerBean>>> getMainBanner();

    @GET("/v4/m/recommend/commdity")
    Observable<HttpResult<RecommendBean>> getRecommend();

    /**
     * Eight separate query parameters. The five Strings are omitted when null; the three ints are
     * always present, so total_mvalue=0 is still sent.
     */
    @GET("/v2/home/box/star/info")
    Observable<HttpResult<HomeBoxStarInfoBean>> homeBoxAndStars(@Query("plan_days") String days,
                                                          @Query("profile_id") String profileId,
                                                          @Query("token") String token,
                                                          @Query("relation_id") String relationId,
                                                          @Query("plan_id") String planId,
                                                          @Query("total_mvalue") int totalMvalue,
                                                          @Query("user_mvalue") int userMvalue,
                                                          @Query("is_buy") int isBuy);


    /**
     * Map form of homeBoxAndStars. Unlike the eight-parameter form it cannot carry nulls, so
     * absent values must be left out of the map.
     */
    @GET("/v2/home/box/star/info")
    Observable<HttpResult<HomeBoxStarInfoBean>> homeBoxAndStars(@QueryMap Map<String, String> map);

    /**
     * Both ids are Strings, and either is dropped from the URL when null.
     */
    @GET("/v1/ent/dept/home")
    Observable<HttpResult<DeptDetailBean>> getDeptDetailData(@Query("enterprise_id") String enterprise_id , @Query("dept_id") String dept_id);

    @GET("/v1/common/miaomoneyad")
    Observable<HttpResult<List<CarouselBean>>> getCarouselData();

    //显示妙币
    @GET("/miaoMoneyBank/v2/getAllJobDetail")
    Observable<HttpResult<MTasksBrean>> getMTasks();

    //领取妙币
    @GET("/miaoMoneyBank/v2/getNoReceiveMiaoMoneyJob")
    Observable<HttpResult<ReceiveMBean>> getNeedReceiveM();

    /**
     * jobPkIds is a single form field, so several ids have to reach the server as one String.
     */
    @FormUrlEncoded
    @POST("/miaoMoneyBank/v1/receiveMiaoMoney")
    Observable<HttpResult<StatusBean>> receiveM(@Field("jobPkIds") String jobPkIds);

    /**
     * be_followed_user is a primitive and is always part of the query.
     */
    @GET("/v2/elder/bloodpressure")
    Observable<HttpResult<OldBloodPressBean>> getBloodPressData(@Query("be_followed_user") long be_followed_user);

    /**
     * Attaches the literal Cache-Control value 24.
     */
    @GET("/miaoMoneySeckill/v1/getTodaySeckillList")
    @Headers("Cache-Control:24")
    Observable<HttpResult<TodayFlashSaleBean>> getTodayFlashSale();

    /**
     * enterpriseId is a primitive int and is always sent.
     */
    @GET("/up/health/list")
    Observable<HttpResult<List<HealthEncurageBean>>> getHealthUpList(@Query("enterpriseId") int enterpriseId);

    @GET("/up/health/order/details")
    Observable<HttpResult<HealthUpExchangeDetailBean>> exchangeDetailInfo(@Query("detailsId") String detailsId);

    @GET("/up/health/order/activate")
    Observable<HttpResult<ActiveHealthEncurageBean>> activeHealthEncurage(@Query("detailsId") String detailsId);

    /**
     * money is a String, so the caller controls its formatting; detailsId is shared with
     * exchangeDetailInfo and activeHealthEncurage.
     */
    @GET("/up/health/conversion")
    Observable<HttpResult<ExchangeBackBean>> exchange(@Query("detailsId") String detailsId,@Query("money") String money);

    /**
     * The ranking filters come from the String map as query parameters.
     */
    @GET("/v1/ent/m/userrank")
    Observable<HttpResult<StaffRankingBean>> getStaffRankingList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v1/ent/praise")
    Observable<HttpResult<StatusBean>> praise(@FieldMap Map<String, String> map);

    /**
     * Takes the same two parameters as getHealthDaily.
     */
    @GET("/v2/elder/behavior")
    Observable<HttpResult<OldBehaviorInfo>> getEbanMainInfo(@Query("be_followed_user") long be_followed_user, @Query("device_no") String device_no);

    /**
     * Paging names are camelCase here (pageNo and pageSize), unlike the page_no style used by most
     * reads in this interface.
     */
    @GET("/hhdoctor/v1/getConsultSummaryList")
    Observable<HttpResult<SummaryListBean>> getSumary(@Query("pageNo") int pageNo,@Query("pageSize") int pageSize);
    @GET("/hhdoctor/v1/getConsultSummaryDetail")
    Observable<HttpResult<SummaryDetailBean>> getSumaryDetail(@Query("summaryId") String summaryId);


    /**
     * Same path and map type as updateUserInfo.
     */
    @FormUrlEncoded
    @POST("/v1/user/userinfo/update")
    Observable<HttpResult<StatusBean>> userInfoUpdate(@FieldMap Map<String, String> map);

    /**
     * This and the other /v1/user account calls declare HashMap, not Map, so callers must pass a
     * HashMap or a subclass. Null keys or values still fail the request.
     */
    @FormUrlEncoded
    @POST("/v1/user/login")
    Observable<HttpResult<User>> login(@FieldMap HashMap<String, String> paramsMap);

    /**
     * GET with no parameters; the reply is parsed into the same User type that login returns.
     */
    @GET("/v3/user/userinfo/query")
    Observable<HttpResult<User>> userinfoQuery();

    @GET("/v2/elder/slimming")
    Observable<HttpResult<OldSlimmingBean>> getSlimmingData(@Query("be_followed_user") long be_followed_user);



    /**
     * Posts the HashMap as form fields. unBindMobile, verificationCode and logout use the same
     * HashMap-to-CommonHttpResult pattern on sibling /v1/user paths.
     */
    @FormUrlEncoded
    @POST("/v1/user/verifycode")
    Observable<HttpResult<CommonHttpResult>> getVerificationCode(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/v1/user/bindmobile")
    Observable<HttpResult<CommonHttpResult>> bindMobile(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/v1/user/passwordreset")
    Observable<HttpResult<CommonHttpResult>> passwordReset(@FieldMap HashMap<String, String> params);

    //解绑当前手机号
    @FormUrlEncoded
    @POST("/v1/user/unbindmobile/verify")
    Observable<HttpResult<CommonHttpResult>> unBindMobile(@FieldMap HashMap<String, String> params);

    /**
     * 解绑当前手机后验证验证码是否正确
     */
    @FormUrlEncoded
    @POST("/v1/user/verify")
    Observable<HttpResult<CommonHttpResult>> verificationCode(@FieldMap HashMap<String, String> params);


    //退出登录
    @FormUrlEncoded
    @POST("/v1/user/loginout")
    Observable<HttpResult<CommonHttpResult>> logout(@FieldMap HashMap<String, String> params);



    /**
     * The Object-valued member of the three /v4/sport/save/data declarations.
     */
    @FormUrlEncoded
    @POST("/v4/sport/save/data")
    Observable<HttpResult<StatusBean>> sportUpload(@FieldMap Map<String, Object> paramsMap);

    /**
     * The order list is filtered by the String map's query entries.
     */
    @GET("/v1/hospital/order/list")
    Observable<HttpResult<RegistrationOrderlistBean>> getHospitalOrderList(@QueryMap Map<String, String> map);

    /**
     * page and size go out as Strings under page_no and page_size.
     */
    @GET("/v1/weight/history/day")
    Observable<HttpResult<WeightHistoryBean>> getWeightHist(@Query("page_no") String page, @Query("page_size") String size);

    /**
     * Same paging style as getWeightHist, under /v1/fat.
     */
    @GET("/v1/fat/history/day")
    Observable<HttpResult<FatHistoryBean>> getFatHist(@Query("page_no") String page, @Query("page_size") String size);

    @GET("/v1/weight/singlereport")
    Observable<HttpResult<GluceReportBean>> getWeightReport(@Query("record_id") long record_id);

    /**
     * The caller supplies the whole URL, which replaces the base path. The part carries its own
     * name and content type, so the annotation gives none, and the reply is a plain String rather
     * than an HttpResult.
     */
    @Multipart
    @POST
    Observable<String> uploadFile(@Url String url, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("/v2/elder/follow")
    Observable<HttpResult<OldAddMemberBean>> addMember(@FieldMap Map<String, String> map);

    /**
     * The payload is parsed as a JSON array of arrays. The parameter numbere is sent under the
     * wire name order_id.
     */
    @GET("/v2/examination/city/list")
    Observable<HttpResult<List<List<CityBean>>>> getCityList(@Query("order_id")String numbere);

    @FormUrlEncoded
    @POST("/v1/user/headpic")
    Observable<HttpResult<StatusBean>> changeHeadPic(@FieldMap Map<String, String> map);

    @GET("/v2/elder/home")
    Observable<HttpResult<OldMainInfo>> getOldMainInfo(@Query("be_followed_user") long be_followed_user);

    @GET("/v1/archives/personal/info")
    Observable<HttpResult<PersonalInfoBean>> getPersonalInfo();

    /**
     * The boolean is written into the query as h5push=true or h5push=false, and the reply is a raw
     * HttpResult.
     */
    @GET("/udesk/offline/h5push/switch")
    Observable<HttpResult> toPushSwitch(@Query("h5push") boolean checked);

    /**
     * invite_id and msg_type are primitives and are always sent, while the two name Strings are
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("/v2/message/invite")
    Observable<HttpResult<OldStatusBean>> invite(@Field("invite_id")long invite_id,@Field("msg_type") int msg_type, @Field("relation_name") String relation_name,@Field("invite_name") String invite_name);

    /**
     * The HashMap entries become form fields, and the reply is parsed into User as in login.
     */
    @FormUrlEncoded
    @POST("/v2/user/thirdparty/bindmobile")
    Observable<HttpResult<User>> thirdPartyBindMobile(@FieldMap HashMap<String, String> paramsMap);

    /**
     * Same HashMap-in, User-out pattern as thirdPartyBindMobile.
     */
    @FormUrlEncoded
    @POST("/v2/user/third/quickreg")
    Observable<HttpResult<User>> thirdPartyQuickReg(@FieldMap HashMap<String, String> paramsMap);

    /**
     * recordId and selectType are posted as record_id and select_type.
     */
    @FormUrlEncoded
    @POST("/v1/diet/remove_record")
    Observable<HttpResult<StatusBean>> deleteFoodRecird(@Field("record_id") String recordId,@Field("select_type")  String selectType);

    /**
     * The payload is a raw ArrayList with no element type, so its elements are not mapped onto any
     * bean.
     */
    @GET("/v2/health/index")
    Observable<HttpResult<ArrayList>> getHealthControl();

    /**
     * start_time and end_time are primitive longs and are always sent; order_id and hospital_code
     * are dropped when null.
     */
    @GET("/v1/examination/store/info")
    Observable<HttpResult<CanendarList>> getCalendarData(@Query("order_id") String order_id, @Query("hospital_code") String hospital_code,
                                         @Query("start_time") long start_time,@Query("end_time") long end_time);

    /**
     * Balance is read through a form POST built from the String map.
     */
    @FormUrlEncoded
    @POST("/user/wallet/query/balance")
    Observable<HttpResult<WalletInfo>> getUserWalletInfo(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("/user/wallet/find/withdraw/way")
    Observable<HttpResult<WalletWithdrawBean>> getCanWithdrawWay(@FieldMap Map<String, String> map);

    /**
     * The map values are SignBean objects. Retrofit turns each into a form value through its
     * string conversion, which is toString() unless a converter supplies another, so the server
     * receives that text.
     */
    @FormUrlEncoded
    @POST("/v1/hospital/order/update")
    Observable<HttpResult<StatusBean>> orderUpdate(@FieldMap Map<String, SignBean> map);


    /**
     * A HashMap form, the same as the other /v1/user account calls.
     */
    @FormUrlEncoded
    @POST("/v1/user/password")
    Observable<HttpResult<CommonHttpResult>> modifyUserPsw(@FieldMap HashMap<String, String> paramsMap);


    @GET("/v2/consult/home/status")
    Observable<HttpResult<HealthyHttpResult>> checkOnlineStatus();

    /**
     * Posts the single temp field, and the reply is parsed into HealthyHttpResult like
     * checkOnlineStatus.
     */
    @FormUrlEncoded
    @POST("/v1/common/m/insurance")
    Observable<HttpResult<HealthyHttpResult>> checkInsurance(@Field("temp") String temp );

    //二维码绑定设备
    @FormUrlEncoded
    @POST("/v1/device/bind/follow")
    Observable<String> bindDeviceInputSN(@FieldMap Map<String, String> paramsMap);

    /**
     * Object QueryMap on the same path as getBGHistory.
     */
    @GET("/v3/bg/history")
    Observable<HttpResult<List<HistoryBean>>> getHistoryList(@QueryMap Map<String, Object> map);

    /**
     * Map form of getBPHistory on the same path, parsed into BpHistoryBean.
     */
    @GET("/v3/bp/history")
    Observable<HttpResult<List<BpHistoryBean>>> getBpDailyHistory(@QueryMap Map<String, Object> map);

    /**
     * Both dates are Strings, so the caller picks the date format.
     */
    @FormUrlEncoded
    @POST("/v3/sleep/have/dates")
    Observable<HttpResult<MPSleepHaveBean>> getSleepCalendarData(@Field("start_date") String startdate,@Field("end_date") String enddata);

    /**
     * 资讯---搜索
     */
    @GET("/v1/information/search")
    Observable<HttpResult<List<InfoSearchResultBean>>> getInfoSearch(@Query("keyword") String query);

    /**
     * 资讯---收藏
     */
    @GET("/v3/information/information/collect")
    Observable<HttpResult<NewsCollectBean>> newsCollect(@Query("information_id") String informationid);

    /*
  上传用户信息
  */
    @FormUrlEncoded
    @POST("/v4/sport/usr/save/info")
    Observable<HttpResult<StatusBean>> perfectInformation(@FieldMap Map<String, String> params);

    /**
     * Profile archive fields go out from the String map as form fields.
     */
    @FormUrlEncoded
    @POST("/v1/archives/personal/update")
    Observable<HttpResult<StatusBean>> updateArchivesPersonal(@FieldMap Map<String, String> params);


    /**
     * 妙睡眠获取历史睡眠数据
     */
    @GET("/v3/sleep/history/list/day")
    Observable<HttpResult<SleepHistoryBean>> getSleepHistory(@Query("page_size") int page_size, @Query("page_no") int page_no);



    /**
     * 妙睡眠获取历史睡眠数据
     */
    @FormUrlEncoded
    @POST("/v3/sleep/history/list")
    Observable<HttpResult<MPSleepHistoryBean>> getSleepHistory(@FieldMap Map<String, String> params);




    /**
     * relation_type is a primitive and is always in the query.
     */
    @GET("/v1/user/relations")
    Observable<HttpResult<List<OldListBean>>> getOldList(@Query("relation_type") int relation_type);


    /**
     * 获取食物详情
     */
    @GET("/v1/diet/food/details")
    Observable<HttpResult<FoodDetailBean>> foodDetail(@Query("food_id") String food_id, @Query("code") String code);


    /**
     * 获取营养分析
     */
    @GET("/v1/diet/food/elements")
    Observable<HttpResult<ArrayList<AllNutrimentBean>>> foodDetailNutriList(@Query("food_id") String food_id, @Query("code") String code);


    /**
     * 获取饮食
     */
    @GET("/v1/diet/details")
    Observable<HttpResult<HomeFoodBean>> getFoodEatAtDate(@Query("diet_type") String type, @Query("date") String date, @Query("option") int option);


    /**
     * 获取饮食单位
     */
    @GET("/v1/diet/food/add_view")
    Observable<HttpResult<AddFoodUnitBean>> getAddFoodUnit(@Query("food_id") String code, @Query("code") String record_id);

    /**
     * Another /v5/device/home read. The Java parameters are named time and typrDevice, but they
     * are sent as date and module.
     */
    @GET("/v5/device/home")
    Observable<HttpResult<SleepHeadDBBean>> getSleepHeadBean(@Query("date") long time, @Query("module") String typrDevice);


    /**
     * No parameters; the reply is an ArrayList of device types.
     */
    @GET("/v5/device/type/list")
    Observable<HttpResult<ArrayList<MPDeviceTypeBean>>> getDeviceTypeList();
    /**
     * Three methods are named getMyDeviceList. This no-argument form and the int form target
     * /v5/device/my/list, while the Map form targets /v3/device/my/list.
     */
    @GET("/v5/device/my/list")
    Observable<HttpResult<ArrayList<MPMyDeviceListBean>>> getMyDeviceList();

    /**
     * functional_id is a primitive int here, so it is always in the query, unlike the no-argument
     * overload.
     */
    @GET("/v5/device/my/list")
    Observable<HttpResult<ArrayList<MPMyDeviceListBean>>> getMyDeviceList(@Query("functional_id") int functional_id);
    /**
     * The name getDeviceList is shared with the /v3 QueryMap method. This one sends type_code plus
     * int paging.
     */
    @GET("/v5/device/list")
    Observable<HttpResult<MPDeviceListBean>> getDeviceList(@Query("type_code") String type,@Query("page_no") int pageNO,@Query("page_size") int pagesize);

    @GET("/v1/information/columns")
    Observable<HttpResult<List<HealthClassCategoryVo>>> getNewsCategorys(@Query("pid") int id);

    /**
     * Posts a String map to a path under /miaoMoneyBank and parses the reply into BankSignBean.
     */
    @FormUrlEncoded
    @POST("/miaoMoneyBank/v1/queryLoginDays")
    Observable<HttpResult<BankSignBean>> getSignData(@FieldMap Map<String, String> map);

    @GET("/v4/m/subsidy")
    Observable<HttpResult<ExchangeSubsidyBean>> getExchangeSubsidy();

    /**
     * Three ints that are always sent. getCommdity calls the same path with paging added and
     * parses CommodityBean.
     */
    @GET("/v1/tag/commodity")
    Observable<HttpResult<BSafeguardBean>> getSafeguard(@Query("module")int type, @Query("is_insurance")int is_insurance,
                                                        @Query("is_random")int is_random);

    @GET("/up/health/change/button")
    Observable<HttpResult<List<OnExchangeEnterprise>>> getExchangeEnterpriseList();

    /**
     * All three values, paging included, are Strings posted as camelCase fields.
     */
    @FormUrlEncoded
    @POST("/score/commodity/list")
    Observable<HttpResult<BankGoodsBean>> getExchangeCoins(@Field("pageNo") String pageNo,
                                                           @Field("pageSize")String pageSize,
                                                           @Field("flag")String flag);

    //任务
    @GET("/v4/m/trend/data")
    Observable<HttpResult<TrendData>> getMChartData(@Query("page_no") String page_no, @Query("size") String size);

    @GET("/hhdoctor/v1/checkIsBug")
    Observable<HttpResult<DayServiceBean>> judgeUserByDayService();

    @GET("/v4/m/trend/statistics")
    Observable<HttpResult<MStatisticsData>> getUserStatistics();

    /**
     * type and both paging values are Strings, each dropped when null.
     */
    @GET("/v4/m/rank/list")
    Observable<HttpResult<MissionRankBeanList>> getRankList(@Query("type") String type,@Query("page_no") String pageNo,@Query("page_size") String pageSize);

    /**
     * The reply is a Gson JsonObject, so callers read fields by name themselves.
     */
    @GET("/v4/m/rank/user")
    Observable<HttpResult<JsonObject>> getUserRank(@Query("type") String type);

    /**
     * day and num are Strings under the /v4/m path.
     */
    @GET("/v4/m/journey")
    Observable<HttpResult<MissionMProgressBean>> getMProgress(@Query("day") String day, @Query("num") String num);

    @GET("/v4/m/detail")
    Observable<HttpResult<MDetailBean>> getMDetails(@Query("page_no") int page_no, @Query("page_size") int page_size);

    @GET("/v4/m/report")
    Observable<HttpResult<MissionMLifeBean>> getTaskReport();


    /**
     * appid is a primitive long and is always sent; the request carries the literal Cache-Control
     * value 24.
     */
    @GET("/v11/mission/vip/plan/list")
    @Headers("Cache-Control:24")
    Observable<HttpResult<TodayVipBean>> getVipPlanList(@Query("appid") long appId);

    /**
     * Both ints are always sent; note the camelCase isRandom here against is_random in
     * getCommdity.
     */
    @GET("/v1/tag/information")
    Observable<HttpResult<NewsBean>> getNews(@Query("module") int moduleType,@Query("isRandom") int isRandom);
    /**
     * Five primitive ints, all always present in the query.
     */
    @GET("/v1/tag/commodity")
    Observable<HttpResult<CommodityBean>> getCommdity(@Query("module") int moduleType,@Query("is_insurance") int isinsurance,
                                                      @Query("is_random") int israndom ,@Query("page_no") int pageNo,@Query("page_size") int pageSize);

    @GET("/v1/tag/plan")
    Observable<HttpResult<List<PlanRecBean>>> getPlanRec(@Query("module")int moduleType);

    /*---------------------------------*血压云服务*----------------------------------*/
    @GET("/v1/drug/medication/list")
    Observable<HttpResult<List<DrugHist>>> getBPdrugs(@Query("module")String moduleType);

    /**
     * Same path and module query as getDrugRemindList, parsed into DrugPlanBean instead of
     * DrugRemindBean.
     */
    @GET("/v1/drug/use/plan")
    Observable<HttpResult<List<DrugPlanBean>>> getBPDrugPlan(@Query("module") String moduleType);

    /**
     * All three values, including end_flag, are Strings posted as form fields.
     */
    @FormUrlEncoded
    @POST("/v1/assessment/question/answer")
    Observable<HttpResult<AnswerStatus>> answerTest(@Field("usr_assessment_id") String usrAssessmentId,@Field("answer") String answer,
                                                      @Field("end_flag") String end_flag);

    @GET("/v2/consult/relation/list")
    Observable<HttpResult<List<InterrogationPeople>>> getInterrogationPeopleList();

    /**
     * Same order_id query as getCityListV3, but the body comes back as a raw String that the
     * caller parses.
     */
    @GET("/v2/examination/city/list/group/english")
    Observable<String> getCityListNew(@Query("order_id") String order_id);

    /**
     * Same array-of-arrays payload as getCityList, on the V3 path.
     */
    @GET("/v2/examination/city/list/V3")
    Observable<HttpResult<List<List<CityBean>>>> getCityListV3(@Query("order_id") String order_id);

    /**
     * Raw HttpResult, like getRewardsList and getInviteTotal below; none of the three maps its
     * payload onto a bean.
     */
    @GET("/v1/feedback/type")
    Observable<HttpResult> feedbackType();
    @GET("/v1/invite/rewards/list")
    Observable<HttpResult> getRewardsList();
    @GET("/v1/invite/get/total")
    Observable<HttpResult> getInviteTotal();

    @GET("/v1/ent/index")
    Observable<HttpResult<List<UserEnterpriseBean>>> getUserEntinfoQuery();

    /**
     * Both ids are primitive ints and are always posted.
     */
    @FormUrlEncoded
    @POST("/v1/ent/profile/info")
    Observable<HttpResult<EnterpriseUserBean>> getEnterpriseUserData(@Field("enterprise_id")int enterprise_id, @Field("plat_type")int plat_type);

    /**
     * The literal Cache-Control value 24 is attached here and on informationRecom, getHomeBanners,
     * getHealthForMiaoList, indexInfo, article, getTodayFlashSale and getVipPlanList.
     */
    @GET("/v1/information/direct/list")
    @Headers("Cache-Control:24")
    Observable<HttpResult<InformationsBean>> getInformation(@Query("column_type") int column_type,@Query("page_no") int page_no,@Query("page_size") int page_size);

    @GET("/v2/information/recom")
    @Headers("Cache-Control:24")
    Observable<HttpResult<ArrayList<HealthyInformationBean>>> informationRecom(@Query("type") int type);

    @GET("/v1/banner/list")
    @Headers("Cache-Control:24")
    Observable<HttpResult<ArrayList<HomeBannerBean>>> getHomeBanners(@Query("type") int type);

    /**
     * A Cache-Control header on a form POST; the two int paging fields are always sent.
     */
    @FormUrlEncoded
    @Headers("Cache-Control:24")
    @POST("/mjk/video/all")
    Observable<HttpResult<HealthForMiaoListBean>> getHealthForMiaoList(@Field("pageNo")int pageNo, @Field("pageSize")int pageSize);

    /**
     * profile_id is a primitive long and is always posted; token is skipped when null.
     */
    @FormUrlEncoded
    @POST("/sign/today")
    Observable<HttpResult<SignBean>> signIn(@Field("profile_id") long profile_id, @Field("token") String token);

    @GET("/v2/stars/index/info")
    @Headers("Cache-Control:24")
    Observable<HttpResult<HealthyStarData>> indexInfo();

    /**
     * The Java parameter is named order_id, but it is sent as commodity_sn.
     */
    @GET("/v2/mall/info")
    Observable<HttpResult<MPMallInfo>> getMallInfo(@Query("commodity_sn") String order_id);

    /**
     * 各种提醒信息
     */
    @GET("/v1/ent/remind/list")
    Observable<HttpResult<List<cn.garrotro.data.entity.remind.RemindBean>>> getRemindList();
    /**
     * 获取服务状态
     */
    @GET("/v1/service/state")
    Observable<HttpResult<ServiceStateBean>> getServiceState();

    /**
     * module and type_sn are dropped when null, while the int type is always sent.
     */
    @GET("/v1/drug/type")
    Observable<HttpResult<List<DrugTypeBean>>> getDrugClassificationData(@Query("module") String module, @Query("type_sn") String type_sn, @Query("type") int type);

    /**
     * Search filters come from the Object map. getSpecificationKindData returns this result's
     * nested DataBean type as a list.
     */
    @GET("/v1/drug/search")
    Observable<HttpResult<SearchDrugBean>> searchDrug(@QueryMap Map<String, Object> map);

    /**
     * Adding a medication takes String values, while addDrugremind below takes Object values.
     */
    @FormUrlEncoded
    @POST("/v1/drug/upload/medication")
    Observable<HttpResult<StatusBean>> addMedication(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v1/drug/upload/use/plan")
    Observable<HttpResult<StatusBean>> addDrugremind(@FieldMap Map<String, Object> map);

    /**
     * sex is a primitive int and is always sent; birth_date is a String in the caller's format.
     */
    @FormUrlEncoded
    @POST("/v2/consult/relation/add")
    Observable<HttpResult<AddInterrogationPeople>> addRelationPeople(@Field("relation_name") String relationName,
                                                                     @Field("sex") int sex,
                                                                     @Field("birth_date") String birthDate);

    @FormUrlEncoded
    @POST("/user/wallet/add/withdraw/way")
    Observable<HttpResult<StatusBean>> addWithdrawWay(@FieldMap Map<String, String> map);

    /**
     * Same path as applicationInit, but the body is returned as a raw String.
     */
    @GET("/v1/application/init")
    Observable<String> appInit();

    @GET("/v1/application/share")
    Observable<HttpResult<StatusBean>> appShare();

    @GET("/v1/application/init")
    Observable<HttpResult<ApplicationInitBean>> applicationInit();

    /**
     * The HashMap becomes the form, and the payload is an untyped Object.
     */
    @FormUrlEncoded
    @POST("/v1/application/position")
    Observable<HttpResult<Object>> applicationPosition(@FieldMap HashMap<String, String> params);

    /**
     * Only page_size is sent, with no page number.
     */
    @GET("/v1/bbs/article/speciallist")
    @Headers("Cache-Control:24")
    Observable<HttpResult<HealthyArticleBean>> article(@Query("page_size") int pageSize);

    @GET("/v1/bbs/search/article")
    Observable<HttpResult<TopicListBean>> articleSearch(@Query("keyword") String keyword);

    /**
     * bindCmccToken is overloaded across two paths. This /v2 form sends profile_id, token and
     * cmccToken; the /v4 form sends accessToken in place of cmccToken.
     */
    @FormUrlEncoded
    @POST("/v2/user/thirdparty/bindMobileByCMCCToken")
    Observable<HttpResult<QuickBindMobileBean>> bindCmccToken(@Field("profile_id") long profileId, @Field("token") String token,
                                                              @Field("cmccToken") String cmccToken);

    /**
     * The argument order differs from the /v2 overload: the first String here is accessToken.
     */
    @FormUrlEncoded
    @POST("/v4/user/thirdparty/new/bindMobileByCMCCToken")
    Observable<HttpResult<QuickBindMobileBean>> bindCmccToken(@Field("accessToken") String accessToken,
                                                              @Field("profile_id") long profileId, @Field("token") String token);

    /**
     * Raw HttpResult, so the bind reply is untyped.
     */
    @FormUrlEncoded
    @POST("/v4/device/bind")
    Observable<HttpResult> bindDeviceV4(@FieldMap Map<String, String> map);

    @GET("/v1/pressure/breath_list")
    Observable<HttpResult<List<BreathBean>>> breathList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Three methods change the data source. This one and the four-argument form post to /v5, and
     * the String-map form posts to /v2.
     */
    @FormUrlEncoded
    @POST("/v5/device/change/source")
    Observable<HttpResult<StatusBean>> changeDataSource(@FieldMap Map<String, Object> map);

    /**
     * usr_device_id, bind_functional_type and display are primitives and are always sent;
     * device_sn is dropped when null.
     */
    @FormUrlEncoded
    @POST("/v5/device/change/source")
    Observable<HttpResult<StatusBean>> changeDeviceSource(@Field("usr_device_id") long usrDeviceId,
                                                          @Field("bind_functional_type") long bindFunctionalType,
                                                          @Field("display") int display,
                                                          @Field("device_sn") String deviceSn);

    @FormUrlEncoded
    @POST("/v2/device/change/source")
    Observable<HttpResult<StatusBean>> changeDeviceSource(@FieldMap Map<String, String> map);

    /**
     * Sends plan_id as a long to the absolute path. swichDrugPlan sends it as a String through the
     * relative spelling of the same segments.
     */
    @FormUrlEncoded
    @POST("/v1/drug/use/plan/switch")
    Observable<HttpResult<StatusBean>> changeDrugRemindStatus(@Field("plan_id") long planId, @Field("display") int display);

    @FormUrlEncoded
    @POST("/v2/elder/follow/update")
    Observable<HttpResult<OldStatusBean>> changeOldInfo(@FieldMap Map<String, Object> map);

    /**
     * GET counterpart of bindDevice, sending the same three values as query parameters.
     */
    @GET("/v2/elder/device/check/bind")
    Observable<HttpResult<OldStatusBean>> checkBind(@Query("be_followed_user") long be_followed_user, @Query("device_sn") String device_sn,
                                                    @Query("device_no") String device_no);

    @GET("/v1/bbs/search/circle")
    Observable<HttpResult<CircleBean>> circleSearch(@Query("keyword") String keyword);

    /**
     * isComplete is sent under the wire name is_commplete. The int is always present, while
     * relation_id and user_data are dropped when null.
     */
    @FormUrlEncoded
    @POST("/v9/mission/finish")
    Observable<HttpResult> completeTask(@Field("relation_id") String relationId, @Field("is_commplete") int isComplete,
                                        @Field("user_data") String userData);

    /**
     * The caller supplies the full URL. This overloads createOrder(int, Long) purely by argument
     * types.
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResult<DoctorCreateOrder>> createOrder(@Url String url, @FieldMap Map<String, String> map);

    /**
     * record_id is a primitive long and is always posted.
     */
    @FormUrlEncoded
    @POST("/v1/drug/delete/medication")
    Observable<HttpResult<StatusBean>> deleteDrugRecord(@Field("record_id") long recordId);

    @FormUrlEncoded
    @POST("/v1/drug/delete/drug/plan")
    Observable<HttpResult<StatusBean>> deleteDrugRemind(@Field("plan_id") long planId);

    /**
     * id is a boxed Integer, so null leaves the form with no fields rather than sending 0.
     */
    @FormUrlEncoded
    @POST("/v2/user/family/del")
    Observable<HttpResult<StatusBean>> deleteFamilyInfo(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("/v1/message/delete")
    Observable<HttpResult<StatusBean>> deleteMessage(@FieldMap Map<String, String> map);

    /**
     * Editing a reminder takes Object values, the same as addDrugremind.
     */
    @FormUrlEncoded
    @POST("/v1/drug/edit/use/plan")
    Observable<HttpResult<StatusBean>> editDrugremind(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/drug/edit/medication")
    Observable<HttpResult<StatusBean>> editMedication(@FieldMap Map<String, String> map);

    /**
     * Same path as getMindDoctor, but parsed into the mission package's RecommendBean.
     */
    @GET("/mentality/specialist/data")
    Observable<HttpResult<RecommendBean>> expertList();

    @GET("/v1/help/faq/list")
    Observable<HttpResult<List<FeedBackProblem>>> feedbackList();

    /**
     * be_followed_user is always sent; device_no is dropped when null.
     */
    @GET("/v2/elder/remind/list")
    Observable<HttpResult<List<OldAffectionRemindBean>>> getAffectionRemindList(@Query("be_followed_user") long be_followed_user,
                                                                                @Query("device_no") String device_no);

    /**
     * profile_id is a primitive long and is always posted.
     */
    @FormUrlEncoded
    @POST("/user/wallet/alipay/auth")
    Observable<HttpResult<AuthInfoBean>> getAlipayAuthInfo(@Field("profile_id") long profileId);

    /**
     * The care history filters come from an Object QueryMap, and the reply is a list of
     * MPBGHistoryBean.
     */
    @GET("/v3/bg/care/history")
    Observable<HttpResult<List<MPBGHistoryBean>>> getBGHistoryList(@QueryMap Map<String, Object> map);

    /**
     * Same path as getbgHomeData, adding date and module and parsing into BGHomeData.
     */
    @GET("/v3/bg/home")
    Observable<HttpResult<BGHomeData>> getBGheadDetail(@Query("date") long date, @Query("module") String module);

    /**
     * The /v3/bp counterpart of getBGHistoryList.
     */
    @GET("/v3/bp/care/history")
    Observable<HttpResult<List<MPBpHistoryBean>>> getBPHistoryList(@QueryMap Map<String, Object> map);

    /**
     * Relative path, using the shared moduleType query name.
     */
    @GET("v1/reform/banner/list/data")
    Observable<HttpResult<List<BannerInfo>>> getBanner(@Query("moduleType") String moduleType);

    @GET("/v2/elder/bloodglucose")
    Observable<HttpResult<OldBloodGluBean>> getBloodGluData(@Query("be_followed_user") long be_followed_user);

    /**
     * The /data/other reads for blood glucose, blood pressure, sleep, slimming and sport all take
     * Object QueryMaps and return lists of DoctorChart beans.
     */
    @GET("/v2/bloodglucose/data/other")
    Observable<HttpResult<List<DoctorChartBloodGlucoseBean>>> getBloodGlucoseDataList(@QueryMap Map<String, Object> map);

    /**
     * Another read of /v3/device/my/list, here with an Object map and a BloodGlucoseDeviceListBean
     * result.
     */
    @GET("/v3/device/my/list")
    Observable<HttpResult<BloodGlucoseDeviceListBean>> getBloodGlucoseDeviceList(@QueryMap Map<String, Object> map);

    @GET("/v2/bloodpress/data/other")
    Observable<HttpResult<List<DoctorChartBloodPressBean>>> getBloodPressDataList(@QueryMap Map<String, Object> map);

    /**
     * Relative path; the payload is an ArrayList of chat details for one problem_id.
     */
    @GET("v2/consult/question/detail")
    Observable<HttpResult<ArrayList<DoctorChatDetailBean>>> getChatInfo(@Query("problem_id") String problem_id);

    @GET("/v1/message/enterprise/list")
    Observable<HttpResult<CompanyMsgBean>> getCompanyMsg();

    @GET("/v2/application/config")
    Observable<HttpResult<ConfigBean>> getConfig();

    /**
     * Reads the countdown from a String form map; saveCountDownData writes it back through another
     * String map.
     */
    @FormUrlEncoded
    @POST("/v1/piece/countdown")
    Observable<HttpResult<CountDownBean>> getCountDownData(@FieldMap Map<String, String> map);

    /**
     * keyword is dropped when null, while the paging ints are always sent.
     */
    @GET("/v3/device/search")
    Observable<HttpResult<MPDeviceListBean>> getDeviceSearch(@Query("keyword") String keyword, @Query("page_no") int pageNo,
                                                             @Query("page_size") int pageSize);

    @GET("/v2/device/type/list")
    Observable<HttpResult<List<MPDeviceClassifyBean>>> getDeviceTypeV2List(@Query("type") String type);

    /**
     * Paging values are Strings. getDietHistoryData reaches /v1/diet/list with an Object map and
     * parses into the same DietHistoryBean.
     */
    @GET("/v1/diet/list/day")
    Observable<HttpResult<DietHistoryBean>> getDietHistory(@Query("page_no") String page_no, @Query("page_size") String page_size);

    /**
     * Relative path; doctor_id is a String and is omitted when null.
     */
    @GET("v1/consult/doctor")
    Observable<HttpResult<DoctorInfo>> getDoctorInfo(@Query("doctor_id") String doctorId);

    /**
     * Identical request and result type to getValidit.
     */
    @GET("/v2/consult/checkvalid")
    Observable<HttpResult<ValidityDateBean>> getDoctorValidit();

    /**
     * Same request as getBPDrugPlan, parsed into DrugRemindBean.
     */
    @GET("/v1/drug/use/plan")
    Observable<HttpResult<List<DrugRemindBean>>> getDrugRemindList(@Query("module") String module);

    @GET("/v2/user/enterprise/info")
    Observable<HttpResult<EnterpriseDetailBean>> getEnterpriseDetail();

    @GET("/v2/consult/question/assess/info")
    Observable<HttpResult<EvaluateInfo>> getEvaluateInfo(@Query("problem_id") String problem_id);

    /**
     * The fat single report is a form POST carrying record_id, whereas the bg, bp and weight
     * single reports are GETs.
     */
    @FormUrlEncoded
    @POST("/v1/fat/singlereport")
    Observable<HttpResult<GluceReportBean>> getFatReport(@Field("record_id") long record_id);

    /**
     * Same request as getDepress, parsed into HomeFreeBean.
     */
    @GET("/v1/pressure/random/music_breath")
    Observable<HttpResult<List<HomeFreeBean>>> getFreeLosePressList(@Query("type") int type);

    @GET("/v1/archives/home")
    Observable<HttpResult<HealthRecordBean>> getHealthRecord();

    /**
     * Attaches the literal Cache-Control value 12.
     */
    @GET("/v2/home/health/statistics")
    @Headers("Cache-Control:12")
    Observable<HttpResult<TodayHealthStatisticsBean>> getHealthStatistics();

    /**
     * Relative path with the shared moduleType query name.
     */
    @GET("v1/reform/module/feed/data")
    Observable<HttpResult<List<TagInfoVo>>> getHomeHealthTag(@Query("moduleType") String moduleType);

    /**
     * Both ints are always in the query.
     */
    @GET("/v1/mall/recommend/list")
    Observable<HttpResult<DoctorKeywordBean>> getKeywords(@Query("type") int type, @Query("size") int size);

    @FormUrlEncoded
    @POST("/v1/medal/medal/pop_up")
    Observable<HttpResult<List<MedalInfo>>> getMedal(@Field("channel") String channel);

    @GET("/v1/message/info")
    Observable<HttpResult<CompanyItemMsg>> getMessageInfo(@Query("id") String id);

    /**
     * Paging values are primitive ints and are always sent; getSystemMsg uses the same pattern.
     */
    @GET("/v1/message/my/list")
    Observable<HttpResult<CompanyMsgBean>> getMyMsg(@Query("page_no") int page_no, @Query("page_size") int page_size);

    @GET("/v1/drug/needle/list")
    Observable<HttpResult<List<NeedleListBean>>> getNeedlelist();

    @FormUrlEncoded
    @POST("/v1/common/pull/notice")
    Observable<HttpResult<StarLevel>> getNoticeStarLevel(@Field("push_code") String pushCode);

    /**
     * Only page_size is sent along with the followed user, with no page number.
     */
    @GET("/v2/elder/device/list")
    Observable<HttpResult<OldDeviceInfo>> getOldDeviceList(@Query("be_followed_user") long be_followed_user,
                                                           @Query("page_size") int page_size);

    @GET("/v1/search/user")
    Observable<HttpResult<OldSearchList>> getOldSearchList(@Query("keyword") String keyword, @Query("page_size") int page_size);

    /**
     * POST with no parameters and an empty body; updatePersonalizeInfo writes single codes back.
     */
    @POST("/v1/recommed/set/list")
    Observable<HttpResult<PersonalizeVo>> getPersonalizeInfo();

    /**
     * Object QueryMap, with the payload declared as an ArrayList.
     */
    @GET("/v2/elder/position/list")
    Observable<HttpResult<ArrayList<OldPositionInfoBean>>> getPositionListInfo(@QueryMap Map<String, Object> map);

    /**
     * Same path as myInquisition, but with fixed int paging instead of a String map.
     */
    @GET("/v2/consult/question/my")
    Observable<HttpResult<ConsultationHistory>> getQuestionList(@Query("page_no") int page_no, @Query("page_size") int page_size);

    /**
     * rank_year and type are primitive ints and are always sent; rank_day is a String that is
     * dropped when null.
     */
    @GET("/v1/ent/m/deptrank")
    Observable<HttpResult<RankingEnterpriseBean>> getRankingEnterprise(@Query("rank_year") int rankYear,
                                                                       @Query("rank_day") String rankDay, @Query("type") int type);

    /**
     * Same path, header value and result type as getTodayRecommend, so the two send identical
     * requests.
     */
    @GET("/v2/home/recommend")
    @Headers("Cache-Control:12")
    Observable<HttpResult<TodayRecommendBean>> getRecommendToday();

    @GET("/v1/link/registration")
    Observable<HttpResult<RegistrationBean>> getRegistration(@Query("type") String type);

    /**
     * Uses the data.entity RemindBean. getRemindList needs the fully qualified remind package
     * class because both share this simple name.
     */
    @GET("/v1/drug/remind/type")
    Observable<HttpResult<RemindBean>> getRemindState(@Query("module") String module);

    @GET("/v2/elder/sleep")
    Observable<HttpResult<OldSleepBean>> getSleepData(@Query("be_followed_user") long be_followed_user);

    @GET("/v2/sleep/data/other")
    Observable<HttpResult<List<DoctorChartSleepBean>>> getSleepDataList(@QueryMap Map<String, Object> map);

    @GET("/v3/slimming/data/other")
    Observable<HttpResult<List<DoctorChartSlimmingBean>>> getSlimmingDataList(@QueryMap Map<String, Object> map);

    /**
     * The element type is SearchDrugBean.DataBean, the nested class used inside searchDrug's
     * result.
     */
    @GET("/v1/drug/list")
    Observable<HttpResult<List<SearchDrugBean.DataBean>>> getSpecificationKindData(@QueryMap Map<String, Object> map);

    @GET("/v3/sport/data/other")
    Observable<HttpResult<List<DoctorChartSportBean>>> getSportDataList(@QueryMap Map<String, Object> map);

    /**
     * Another /v5/device/home read, parsed into SportDeviceCountBean.
     */
    @GET("/v5/device/home")
    Observable<HttpResult<SportDeviceCountBean>> getSportDevice(@Query("date") long date, @Query("module") String module);

    @GET("/v4/sport/items/list")
    Observable<HttpResult<SportWayItem>> getSportItem();

    /**
     * Same path and empty query as getSportItem, parsed into MPSportItemsBean instead of
     * SportWayItem.
     */
    @GET("/v4/sport/items/list")
    Observable<HttpResult<MPSportItemsBean>> getSportItemsList();

    /**
     * The third declaration on /v4/sport/data/day, parsed into SportHistoryInBean.
     */
    @GET("/v4/sport/data/day")
    Observable<HttpResult<SportHistoryInBean>> getSportPowerData(@Query("date_time") String date_time);

    @FormUrlEncoded
    @POST("/v1/star/first/tips")
    Observable<HttpResult<StarGradesTipsBean>> getStarGradeTips(@Field("channel") String channel);

    @GET("/v1/message/system/list")
    Observable<HttpResult<CompanyMsgBean>> getSystemMsg(@Query("page_no") int page_no, @Query("page_size") int page_size);

    /**
     * POST with an empty body, parsed into the same NewStarHomeBean as the form-posting
     * getHomeData.
     */
    @POST("/v2/piece/today/pieces")
    Observable<HttpResult<NewStarHomeBean>> getTodayPieces();

    @GET("/v2/home/recommend")
    @Headers("Cache-Control:12")
    Observable<HttpResult<TodayRecommendBean>> getTodayRecommend();

    @GET("/v1/message/udesk/list")
    Observable<HttpResult<OnlineMsgBean>> getUDeskList();

    @GET("/miaoCouponMsg/v1/query/myUnread")
    Observable<HttpResult<UnreadBean>> getUnreadInfo();

    /**
     * Same path as getStarLevel, but the whole form comes from the String map.
     */
    @FormUrlEncoded
    @POST("/v1/star/get/level")
    Observable<HttpResult<UserLevelBean>> getUserLevel(@FieldMap Map<String, String> map);

    /**
     * Relative-path twin of getUserInfo, with the same result type.
     */
    @GET("v4/sport/usr/info")
    Observable<HttpResult<SportUserBean>> getUserSportInfo();

    /**
     * Alert filters are passed as Object query entries.
     */
    @GET("/v2/elder/alert/list")
    Observable<HttpResult<OldWarnInfo>> getWarnInfo(@QueryMap Map<String, Object> map);

    @GET("/v2/elder/wearinfo")
    Observable<HttpResult<ArrayList<OldWearInfoBean>>> getWearInfo(@QueryMap Map<String, Object> map);

    /**
     * Another /v5/device/home read, parsed into WeightHeadDBBean.
     */
    @GET("/v5/device/home")
    Observable<HttpResult<WeightHeadDBBean>> getWeightHeadBean(@Query("date") long date, @Query("module") String module);

    /**
     * Weight care history is a form POST, unlike the GET care histories for bg and bp.
     */
    @FormUrlEncoded
    @POST("/v1/weight/care/history")
    Observable<HttpResult<MPWeightHistoryListBean>> getWeightHistoryList(@FieldMap Map<String, Object> map);

    /**
     * Posts a String map and returns only a StatusBean.
     */
    @FormUrlEncoded
    @POST("/v3/sleep/overlap")
    Observable<HttpResult<StatusBean>> judgeDataDuplication(@FieldMap Map<String, String> map);

    /**
     * mergeLoginType is a primitive int and is always sent; the three Strings are dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("/v2/user/thirdparty/mergeAccount")
    Observable<HttpResult<StatusBean>> mergeAccount(@Field("profile_id") String profileId, @Field("token") String token,
                                                    @Field("mergeLoginName") String mergeLoginName,
                                                    @Field("mergeLoginType") int mergeLoginType);

    @GET("/v1/message/prompt")
    Observable<HttpResult<List<MessageDot>>> messagePrompt();

    /**
     * type and both paging values are Strings, each omitted when null.
     */
    @GET("/v1/pressure/music_list")
    Observable<HttpResult<List<MusicListBean>>> musicList(@Query("type") String type, @Query("pageNo") String pageNo,
                                                          @Query("pageSize") String pageSize);

    @GET("/v2/consult/question/my")
    Observable<HttpResult<ConsultationHistory>> myInquisition(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/big/m/sync/cloud/tags")
    Observable<HttpResult<StatusBean>> newUserTagUpload(@Field("mission_tags") String missionTags);

    /**
     * The receive request is built entirely from the Object map and parsed into StarStatusBean,
     * like giftDraw.
     */
    @FormUrlEncoded
    @POST("/v1/piece/receive/piece/coin")
    Observable<HttpResult<StarStatusBean>> oldUserExchangeM(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/message/operate")
    Observable<HttpResult<StatusBean>> operateMessage(@FieldMap Map<String, String> map);

    /**
     * Same Object-map form as earnPieces, and the same PieceEarnBean result.
     */
    @FormUrlEncoded
    @POST("/v2/piece/buy/info")
    Observable<HttpResult<PieceEarnBean>> piecesTimes(@FieldMap Map<String, Object> map);

    /**
     * The caller supplies the whole URL, and the body comes back as a raw String.
     */
    @GET
    Observable<String> prestTestContent(@Url String url);

    @GET("/mentality/lesson/data")
    Observable<HttpResult<PsychicClassBean>> psychologicalLessonList();

    @GET("/mentality/experiment/data")
    Observable<HttpResult<PsychicTestBean>> psychologicalTestList();

    @FormUrlEncoded
    @POST("/v1/message/push/upload")
    Observable<HttpResult<StatusBean>> pushUpload(@FieldMap Map<String, String> map);

    /**
     * HashMap form fields, with the reply parsed into User.
     */
    @FormUrlEncoded
    @POST("/v2/user/quickreg")
    Observable<HttpResult<User>> quickLogin(@FieldMap HashMap<String, String> paramsMap);

    @FormUrlEncoded
    @POST("/v1/message/read")
    Observable<HttpResult<StatusBean>> readMessage(@FieldMap Map<String, String> map);

    /**
     * The form field is task_Id, and the reply is parsed as a bare List with no HttpResult
     * envelope, unlike getHealthTargetInfo.
     */
    @FormUrlEncoded
    @POST("/cloud/health/plan/refresh")
    Observable<List<HealthTargetDataVo>> refreshTask(@Field("task_Id") String taskId);

    /**
     * be_followed_user and remind_id are primitives and are always sent; device_no is dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("/v2/elder/remind/delete")
    Observable<HttpResult<OldStatusBean>> remindDelete(@Field("be_followed_user") long be_followed_user,
                                                       @Field("device_no") String device_no, @Field("remind_id") int remind_id);

    @FormUrlEncoded
    @POST("/v1/ent/remind")
    Observable<HttpResult<StatusBean>> remindStaff(@Field("remind_id") String remindId, @Field("dept_id") String deptId);

    /**
     * patient_id is a boxed Long and is skipped when null; type is always sent.
     */
    @FormUrlEncoded
    @POST("/v2/consult/relation/delete")
    Observable<HttpResult<DoctorStatusBean>> removeRelationPeople(@Field("patient_id") Long patientId, @Field("type") int type);

    /**
     * All three fields are always sent; businessId is the id of what was played (the nature sounds send their ids
     * joined by commas). The raw HttpResult declares no payload type.
     */
    @FormUrlEncoded
    @POST("/miaoMoneyBank/v1/uploadUserBehaviorData")
    Observable<HttpResult> reportMScore(@Field("businessType") int businessType, @Field("dataType") int dataType,
                                        @Field("businessId") String businessId);

    /**
     * Write side of getCountDownData, posting a String map.
     */
    @FormUrlEncoded
    @POST("/v1/piece/savecountdown")
    Observable<HttpResult<StatusBean>> saveCountDownData(@FieldMap Map<String, String> map);

    /**
     * Relative path; plan_id is a String here, whereas changeDrugRemindStatus posts it as a long.
     */
    @FormUrlEncoded
    @POST("v1/drug/use/plan/switch")
    Observable<HttpResult> swichDrugPlan(@Field("plan_id") String planId, @Field("display") int display);

    /**
     * module is skipped when null; display is a primitive int and is always sent.
     */
    @FormUrlEncoded
    @POST("/v1/drug/plan/switch")
    Observable<HttpResult> swichMonitgPlan(@Field("module") String module, @Field("display") int display);

    /**
     * Object-map upload, the same pattern as weightUpload.
     */
    @FormUrlEncoded
    @POST("/v1/temperature/upload")
    Observable<HttpResult<StatusBean>> temperatureUpload(@FieldMap Map<String, Object> map);

    /**
     * The reply is returned as a raw String body.
     */
    @FormUrlEncoded
    @POST("/v2/user/thirdparty/bind")
    Observable<String> thirdpartBind(@FieldMap Map<String, String> map);

    @GET("/v1/message/udesk/read")
    Observable<HttpResult> toUDeskRead();

    /**
     * Both values are primitives, so both fields are always posted.
     */
    @FormUrlEncoded
    @POST("/v2/user/thirdparty/unBindAccount")
    Observable<HttpResult<StatusBean>> unBindAccount(@Field("profile_id") long profileId, @Field("login_type") int loginType);

    @FormUrlEncoded
    @POST("/v1/user/unfollow")
    Observable<HttpResult<OldStatusBean>> unFollow(@Field("relation_id") long relationId);

    /**
     * POST without parameters, so the body is empty.
     */
    @POST("/v3/application/agree")
    Observable<HttpResult> updateAgreePolicy();

    @FormUrlEncoded
    @POST("/v3/sleep/dream")
    Observable<HttpResult<StatusBean>> updateDreamState(@FieldMap Map<String, String> map);

    /**
     * Empty-body POST whose payload is parsed as a String.
     */
    @POST("/v2/piece/expire/read")
    Observable<HttpResult<String>> updateOverdue();

    /**
     * Both values are Strings posted as code and status.
     */
    @FormUrlEncoded
    @POST("/v1/recommed/set/update")
    Observable<HttpResult<StatusBean>> updatePersonalizeInfo(@Field("code") String code, @Field("status") String status);

    @FormUrlEncoded
    @POST("/v1/user/userinfo/update")
    Observable<HttpResult<StatusBean>> updateUserInfo(@FieldMap Map<String, String> map);

    /**
     * Relative path with a raw HttpResult.
     */
    @FormUrlEncoded
    @POST("v1/consult/question/add")
    Observable<HttpResult> uploadChatItem(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v2/policy/send/email")
    Observable<HttpResult<StatusBean>> uploadEmail(@FieldMap Map<String, String> map);

    /**
     * The logo data travels inside the String form map.
     */
    @FormUrlEncoded
    @POST("/v1/ent/dept/upload/logo")
    Observable<HttpResult<StatusBean>> uploadLogo(@FieldMap Map<String, String> map);

    /**
     * Same path as sleepBatchUpload, with String values instead of Object values.
     */
    @FormUrlEncoded
    @POST("/v3/sleep/batch/upload")
    Observable<HttpResult<StatusBean>> uploadSleepBleData(@FieldMap Map<String, String> map);

    /**
     * Single-record sleep upload, on a path separate from the batch uploads, taking Object values.
     */
    @FormUrlEncoded
    @POST("/v3/sleep/upload")
    Observable<HttpResult<StatusBean>> uploadSleepData(@FieldMap Map<String, Object> map);
}
