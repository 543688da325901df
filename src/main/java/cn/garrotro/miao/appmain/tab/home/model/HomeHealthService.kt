/*
 * Declares the Retrofit suspend endpoints behind the home tab: health indicators, plan and H-value
 * info, diet intake, page status and dialogs, service lists, daily comments and content, and
 * clock-ins for mood, nutrition, medication and sport. Callers reach it through
 * HomeHealthApi.mService, built against the getNEW_MIAO_URL base from Constant. Every call returns
 * an HttpResult around the parsed body, and several return a raw String that the caller must
 * parse. Calls marked secret_level:2 carry that fixed header with the request.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.entity.diet.TodayIntakeBean
import cn.garrotro.data.entity.homev6.BooleanStatusEntity
import cn.garrotro.data.entity.homev6.OpenPlanStatusEntity
import cn.garrotro.data.entity.homev6.PageStatusEntity
import cn.garrotro.data.entity.homev6.PlanInfoEntity
import cn.garrotro.data.entity.homev6.UserServiceEntity
import cn.garrotro.data.entity.messagecenter.UnReadMessageBean
import cn.garrotro.data.entity.privacy.QueryUpdateInfoEntity
import cn.garrotro.data.repository.net.HttpResult
import cn.garrotro.domain.appmian.home.CalendarMonthStatusEntity
import cn.garrotro.domain.appmian.home.ClockInResult
import cn.garrotro.domain.appmian.home.CommentEntity
import cn.garrotro.domain.appmian.home.HomeCurrentPlanEntity
import cn.garrotro.domain.appmian.home.HomeRecommendPlanEntity
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.appmian.home.MoodSources
import cn.garrotro.domain.appmian.home.PlanAllCompleteEntity
import cn.garrotro.domain.appmian.home.PlanCompleteEntity
import cn.garrotro.domain.appmian.home.SportTypeEntity
import cn.garrotro.domain.model.health.DietIntakeVo
import cn.garrotro.domain.model.home.HomeHealthCoinVo
import cn.garrotro.domain.model.home.MLastClockinRecordBean
import cn.garrotro.domain.model.home.PlanAndHValueVo
import cn.garrotro.domain.model.today.HealthValueDetailEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeHealthService {

    /**
     * profileId goes on the query string as its decimal text, and the indicators come back as an
     * unparsed String.
     */
    @JvmSuppressWildcards
    @GET("/hmsd/home/page/health/indicators")
    suspend fun getHealthIndicators(@Query("profileId") profileId: Long): HttpResult<String>


    /**
     * Like the two calls below it, this POST sends no fields, so nothing on the client chooses
     * which plan comes back.
     */
    @JvmSuppressWildcards
    @Headers("secret_level:2")
    @POST("/plan/merge/getMergePlanInfo")
    suspend fun getPlanInfo(): HttpResult<PlanInfoEntity>

    @JvmSuppressWildcards
    @Headers("secret_level:2")
    @POST("/plan/merge/getUserPlanAndHValueDetail")
    suspend fun getPlanAndHValueDetail(): HttpResult<PlanAndHValueVo>

    @JvmSuppressWildcards
    @Headers("secret_level:2")
    @POST("/healthCoin/getTodayMValueDetail")
    suspend fun getTodayMValueDetail(): HttpResult<ArrayList<HomeHealthCoinVo>>

    /**
     * Every map entry becomes a form field, and an empty map sends an empty form; Retrofit rejects
     * a null key or value with an IllegalArgumentException.
     */
    @JvmSuppressWildcards
    @FormUrlEncoded
    @Headers("secret_level:2")
    @POST("/v2/diet/health/data/info")
    suspend fun getUserNewIntake(@FieldMap params: Map<String, String>): HttpResult<DietIntakeVo>

    /**
     * 饮食 早餐 午餐 晚餐 加餐 饮水的摄入量
     */
    @Headers("secret_level:2")
    @FormUrlEncoded
    @POST("/v2/diet/haveIntake")
    suspend fun getDietTodayIntake(@Field("dietDate") dietDate: String): HttpResult<TodayIntakeBean>


    /**
     * 首页当前生效方案提示信息
     */
    @GET("/hmsd/home/page/status")
    suspend fun getPageStatus(): HttpResult<PageStatusEntity>

    /**
     * 首页方案状态mock
     */
    @GET("/hmsd/home/page/mock/status")
    suspend fun getPageStatusMock(): HttpResult<PlanInfoEntity>


    /**
     * 首页方案完成弹窗
     */
    @GET("/hmsd/home/page/planCompDialog")
    suspend fun planCompDialog(@Query("dialogNowFlag") dialogNowFlag: Int):HttpResult<PlanAllCompleteEntity>


    /**
     * 首页模块化接口 日期评论
     */
    @GET("/hmsd/home/page/comment/day")
    suspend fun getOneDayComment(
        @Query("profileId") profileId: Long,
        @Query("dateStr") dateStr: String
    ): HttpResult<HomeTodayContentEntity>

    /**
     * 首页H值获取
     */
    @FormUrlEncoded
    @Headers("secret_level:2")
    @POST("/data/analyse/order/hvalue")
    suspend fun getHValue(
        @Field("startDateTime") startDateTime: String,
        @Field("endDateTime") endDateTime: String
    ): HttpResult<String>

    /**
     * 首页获取用户服务列表
     */
    @GET("/hmsd/home/page/service/list")
    suspend fun getServiceList(@Query("orderStatus") orderStatus: String): HttpResult<UserServiceEntity>


    /**
     * 激活服务
     */
    @GET("/hmsd/home/page/service/active")
    suspend fun openService(@Query("orderId") orderId: Int): HttpResult<BooleanStatusEntity>

    /**
     * 获取用户未读的消息数
     */
    @JvmSuppressWildcards
    @FormUrlEncoded
    @Headers("secret_level:2")
    @POST("/mjk/notify/getnoreadnumber")
    suspend fun getUnReadMessageCount(@FieldMap params: Map<String, String>): HttpResult<UnReadMessageBean>

    /**
     * 提交体重
     */
    @GET("/hmsd/home/page/update/weight")
    suspend fun updateWeight(@Query("weight") weight:Double): HttpResult<BooleanStatusEntity>

    /**
     * The month's statuses come back as a List, which is empty when the server sends no entries.
     */
    @GET("/hmsd/calendar/month/status")
    suspend fun getMonthStatus(@Query("dateStr") dateStr: String):HttpResult<List<CalendarMonthStatusEntity>>

    @GET("/hmsd/h/hValue/detail")
    suspend fun hValueDetail(): HttpResult<HealthValueDetailEntity>

    @JvmSuppressWildcards
    @GET("/hmsd/scheme/confirm")
    suspend fun confirmScheme():HttpResult<BooleanStatusEntity>

    @GET("/hmsd/calendar/todayContent")
    suspend fun getTodayContent(): HttpResult<HomeTodayContentEntity>

    @GET("/plan/merge/openPlan")
    suspend fun openPlan(@Query("planId") planId: Int): HttpResult<OpenPlanStatusEntity>

    /**
     * orderStatus is sent as text, the same query name getServiceList uses, and the plans come
     * back as a list that may be empty.
     */
    @JvmSuppressWildcards
    @GET("/plan/merge/planMergeList")
    suspend fun planMergeList(@Query("orderStatus") orderStatus: String): HttpResult<List<HomeRecommendPlanEntity>>

    /**
     * Both ids go on the query string, and the prescription comes back as a raw String for the
     * caller to parse.
     */
    @JvmSuppressWildcards
    @GET("/hmsd/scheme/userPrescription")
    suspend fun getUserPrescription(@Query("profileId") profileId: Long , @Query("schemeId") schemeId : Long): HttpResult<String>

    /**
     * The parameter type is HashMap rather than Map, so callers must build a HashMap; each entry
     * becomes a form field.
     */
    @JvmSuppressWildcards
    @POST("/hmsd/scheme/clockIn")
    @FormUrlEncoded
    @Headers("secret_level:2")
    suspend fun clockIn(@FieldMap params:HashMap<String, String>):HttpResult<ClockInResult>

    /**
     * 用药打卡
     */
    @JvmSuppressWildcards
    @POST("/hmsd/scheme/medicalClockin")
    @Headers("secret_level:2")
    @FormUrlEncoded
    suspend fun medicalClockin(
        @Field("scheme_id") scheme_id:Long ,
        @Field("take_status") take_status:Int ,
        @Field("user_scheme_detail_id") user_scheme_detail_id:Long):HttpResult<ClockInResult>

    /**
     * 运动打卡
     */
    @JvmSuppressWildcards
    @POST("/hmsd/scheme/sportClockin")
    @Headers("secret_level:2")
    @FormUrlEncoded
    suspend fun sportClockin(@FieldMap params: HashMap<String, String>): HttpResult<ClockInResult>

    /**
     * 心情打卡
     */
    @Headers("secret_level:2")
    @POST("/hmsd/scheme/moodClockIn")
    suspend fun moodClockIn(@Body params: RequestBody): HttpResult<ClockInResult>

    /**
     * 营养打卡
     */
    @Headers("secret_level:2")
    @POST("/hmsd/scheme/nutritionClockin")
    suspend fun nutritionClockIn(@Body params: RequestBody): HttpResult<ClockInResult>

    /**
     * 获取心情来源列表
     */
    @GET("/hmsd/scheme/getMoodSourceList")
    suspend fun getMoodSourceList(): HttpResult<MoodSources>

    /**
     * Here day is a Long, unlike the month-day text that getPlanContentByDate takes, and sportDate
     * carries the date as text.
     */
    @GET("/hmsd/calendar/oneDayContent")
    suspend fun oneDayContent(
        @Query("schemeId") schemeId: Long,
        @Query("day") day: Long,
        @Query("sportDate") sportDate: String
    ): HttpResult<HomeTodayContentEntity>


    @GET("/hmsd/home/page/service/current")
    suspend fun getCurrentPlanInfo(): HttpResult<HomeCurrentPlanEntity>

    /**
     * A single form field: profileId is sent as decimal text, and the feedback reuses the
     * ClockInResult shape of the clock-in calls.
     */
    @FormUrlEncoded
    @Headers("secret_level:2")
    @POST("/hmsd/scheme/getSportCourseFeedback")
    suspend fun getSportCourseFeedback(@Field("profileId") profileId: Long): HttpResult<ClockInResult>

    /**
     * A POST with no body or fields, and the sport types come back as a list.
     */
    @Headers("secret_level:2")
    @POST("/hmsd/scheme/getSportTypeList")
    suspend fun getSportTypeList(): HttpResult<List<SportTypeEntity>>

    /**
     * taskItemCode picks which task's latest record is fetched for the given profile.
     */
    @GET("/hmsd/clockIn/getMLastClockinRecord")
    suspend fun getMLastClockinRecord(
        @Query("profileId") profileId: Long,
        @Query("taskItemCode") taskItemCode: String
    ): HttpResult<MLastClockinRecordBean>

    /**
     * Takes no flag, unlike planCompDialog, which sends dialogNowFlag on the query string.
     */
    @GET("/hmsd/home/page/todayPlanCompDialog")
    suspend fun todayPlanCompDialog(): HttpResult<PlanCompleteEntity>

    /**
     * A POST with no fields whose reply body is only a String, so callers learn the outcome from
     * the HttpResult wrapper.
     */
    @Headers("secret_level:2")
    @POST("/plan/merge/upPlanPopUpFlag")
    suspend fun upPlanPopUpFlag(): HttpResult<String>


    /**
     * Each map entry becomes a form field, and the reply body is parsed as a Boolean.
     */
    @FormUrlEncoded
    @Headers("secret_level:2")
    @POST("/hmsd/scheme/delMedicalNotify")
    suspend fun delMedicalNotify(@FieldMap params:Map<String,String>):HttpResult<Boolean>


    /**
     * Sends no date or scheme, unlike getOneDayDeviceContent, which names the scheme, its day
     * number and its date.
     */
    @GET("/hmsd/calendar/getTodayDeviceContent")
    suspend fun getTodayDeviceContent(@Query("deviceType") deviceType: Int): HttpResult<HomeTodayContentEntity>

    /** A plan's content of one day (the day as month-day, "4-07"). */
    @GET("/hmsd/calendar/getPlanContentByDate")
    suspend fun getPlanContentByDate(
        @Query("schemeId") schemeId: Long,
        @Query("day") day: String
    ): HttpResult<PlanSportContentBeanBase>

    /**
     * Names the day twice, once by its number within the scheme (schemeDay) and once by its date
     * text (schemeDate), and both go on the query string.
     */
    @GET("/hmsd/calendar/getOneDayDeviceContent")
    suspend fun getOneDayDeviceContent(
        @Query("deviceType") deviceType: Int,
        @Query("schemeId") schemeId: Long,
        @Query("schemeDay") schemeDay: Int,
        @Query("schemeDate") schemeDate: String
    ): HttpResult<HomeTodayContentEntity>


    /**
     * 查询用户协议的更新内容
     */
    @JvmSuppressWildcards
    @GET("/mjk/privacy/agreement/queryUpdateInfo")
    suspend fun queryUpdateInfo(@Query("id") id:Long):HttpResult<QueryUpdateInfoEntity>


    /**
     * Shares its path with getOneDayComment and dayComment: this one sends only dateStr and parses
     * the reply as CommentEntity, so a change to the server's reply shape affects all three.
     */
    @GET("/hmsd/home/page/comment/day")
    suspend fun getDayComment(@Query("dateStr") dateStr: String):HttpResult<CommentEntity>

    /**
     * The raw-String twin of getDayComment, for callers that parse the same comment reply
     * themselves.
     */
    @JvmSuppressWildcards
    @GET("/hmsd/home/page/comment/day")
    suspend fun dayComment(@Query("dateStr") dateStr: String): HttpResult<String>


}
