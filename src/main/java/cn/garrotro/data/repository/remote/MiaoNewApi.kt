/*
 * Declares the backend HTTP endpoints for the app as a Retrofit service interface, so Retrofit can
 * build a working client from the annotations on each method. Each method maps its arguments onto
 * form fields, query parameters or a JSON body, and yields the decoded HttpResult wrapper in one
 * of two ways: through an RxJava Observable, or directly from a Kotlin suspend function. Most
 * calls carry a static header whose name is the SECRET_LEVEL constant from the companion object,
 * with a level of 2; getSecretTest uses level 1 and getNoSecretTest sends none. The nested
 * annotation classes only group constant values for callers to pass, and the interface holds no
 * state beyond compile-time constants.
 */
package cn.garrotro.data.repository.remote

import cn.garrotro.data.entity.AssessmentRecordEntity
import cn.garrotro.data.entity.DeviceCommodityBean
import cn.garrotro.data.entity.HealthForMiaoBean
import cn.garrotro.data.entity.HealthForMiaoListBean
import cn.garrotro.data.entity.HealthModel
import cn.garrotro.data.entity.InsuranceEntity
import cn.garrotro.data.entity.RelevanceUserBean
import cn.garrotro.data.entity.StatusBean
import cn.garrotro.data.entity.TodayBehaiorBean
import cn.garrotro.data.entity.TodayFloatWindowBean
import cn.garrotro.data.entity.TodayTagBean
import cn.garrotro.data.entity.UserTagsBean
import cn.garrotro.data.entity.YouZanDoctorBean
import cn.garrotro.data.entity.YouZanVideoDoctorBean
import cn.garrotro.data.entity.circle.CircleBean
import cn.garrotro.data.entity.circle.CommentList
import cn.garrotro.data.entity.circle.DiscoveryCircle
import cn.garrotro.data.entity.circle.FansOrFollowerEntity
import cn.garrotro.data.entity.circle.HuDongCommentList
import cn.garrotro.data.entity.circle.HuDongLikeList
import cn.garrotro.data.entity.circle.MyCommentToOther
import cn.garrotro.data.entity.circle.PopPostList
import cn.garrotro.data.entity.circle.PostDetailEntity
import cn.garrotro.data.entity.circle.ReplyListEntity
import cn.garrotro.data.entity.circle.SearchCircleTitleContent
import cn.garrotro.data.entity.circle.SearchUserAndCirleEntity
import cn.garrotro.data.entity.circle.UserCircleProfileHead
import cn.garrotro.data.entity.diet.AIRecFoodBean
import cn.garrotro.data.entity.diet.FoodIntakeBean
import cn.garrotro.data.entity.diet.FoodMsgBean
import cn.garrotro.data.entity.diet.MealRecBean
import cn.garrotro.data.entity.diet.TodayIntakeBean
import cn.garrotro.data.entity.diet.TodayIntakeTopLevel
import cn.garrotro.data.entity.foodsearch.FSNormalBean
import cn.garrotro.data.entity.healthtab.HealthTabStatus
import cn.garrotro.data.entity.homesearch.HomeSearchResultBean
import cn.garrotro.data.entity.homev6.PageStatusEntity
import cn.garrotro.data.entity.identifyresult.IdentifyResultBean
import cn.garrotro.data.entity.messagecenter.MessageContentBean
import cn.garrotro.data.entity.messagecenter.NoReadMsgEntity
import cn.garrotro.data.entity.messagecenter.UnReadMessageBean
import cn.garrotro.data.entity.net.AesBean
import cn.garrotro.data.entity.net.SecretTestBean
import cn.garrotro.data.entity.push.DietGoldProccess
import cn.garrotro.data.entity.push.OpenWardInfo
import cn.garrotro.data.entity.today.TodayAddWindowEntity
import cn.garrotro.data.entity.today.TodayBannerBean
import cn.garrotro.data.entity.today.TodayQuestionEntity
import cn.garrotro.data.entity.usercenter.CancelAccount
import cn.garrotro.data.entity.usercenter.UserAccountInfo
import cn.garrotro.data.repository.net.GetSecretBean
import cn.garrotro.data.repository.net.GetSecretBeanAuto
import cn.garrotro.data.repository.net.HttpResult
import cn.garrotro.domain.appmian.coin.HealthCoin
import cn.garrotro.domain.appmian.coin.HealthCoinExchangeState
import cn.garrotro.domain.appmian.dialog.ErrorBGBean
import cn.garrotro.domain.appmian.dialog.ErrorBPBean
import cn.garrotro.domain.appmian.dialog.ErrorConfirmBean
import cn.garrotro.domain.appmian.dialog.ErrorWeightNBean
import cn.garrotro.domain.appmian.dialog.HealthReportBean
import cn.garrotro.domain.appmian.health.HealthHistoryBgVo
import cn.garrotro.domain.appmian.health.HealthHistoryBpVo
import cn.garrotro.domain.appmian.health.HealthHistoryComplianceVo
import cn.garrotro.domain.appmian.health.HealthHistoryMoodVo
import cn.garrotro.domain.appmian.health.HealthHistoryNutritionVo
import cn.garrotro.domain.appmian.health.HealthHistorySleepVo
import cn.garrotro.domain.appmian.health.HealthHistorySportVo
import cn.garrotro.domain.appmian.health.HealthVo
import cn.garrotro.domain.appmian.health.ReportDetailVo
import cn.garrotro.domain.appmian.health.ReportHomeDataVo
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.model.authorized.AuthorizedBeanVo
import cn.garrotro.domain.model.common.TaskStateVo
import cn.garrotro.domain.model.diet.DietInputDetailVO
import cn.garrotro.domain.model.diet.FoodEntity
import cn.garrotro.domain.model.health.DietIntakeVo
import cn.garrotro.domain.model.health.HighBloodBetterPlanEntity
import cn.garrotro.domain.model.health.HighBloodCourseEntity
import cn.garrotro.domain.model.health.PowerConsume
import cn.garrotro.domain.model.health.RemindTimeEntity
import cn.garrotro.domain.model.health.SlimmingTrainItem
import cn.garrotro.domain.model.health.TodayRecommendEntity
import cn.garrotro.domain.model.health.WeightTargetVo
import cn.garrotro.domain.model.sport.SportChallengeVO
import cn.garrotro.domain.model.sport.SportTrainRecommendVO
import cn.garrotro.domain.model.sport.SportTrainVO
import cn.garrotro.domain.model.today.FirstLookEntity
import cn.garrotro.domain.model.today.HealthPlanEntity
import cn.garrotro.domain.model.today.HealthValueDetailEntity
import cn.garrotro.domain.model.today.IsCompleteEntity
import cn.garrotro.domain.model.today.ValueHRecommendGoodsEntity
import cn.garrotro.domain.model.usercenter.HealthCoinVo
import cn.garrotro.domain.model.usercenter.MemberInfoVo

import com.google.gson.JsonObject

import io.reactivex.Observable

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface MiaoNewApi {
    /**
     * With SOURCE retention, the compiler drops this annotation and leaves nothing in bytecode, so
     * reflection cannot read it at runtime. The class only groups the constants in its companion
     * as one family of meal values. Parameters that take these values are typed Int, such as
     * mealType in getTodayDietRec, so they accept any number. A value outside this set reaches the
     * server unchanged, with nothing on the client side rejecting it.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FOOD_TYPE {
        /**
         * Because the constants sit in the annotation's companion object, callers refer to them
         * through the nested class, such as MiaoNewApi.FOOD_TYPE.TYPE_ZAO. Being const val, each
         * value is inlined into the caller's bytecode at compile time. If a number here changes, a
         * caller compiled earlier keeps sending the old number until it is rebuilt.
         */
        companion object {
            /**
             * Value 1, the lowest in the set. The documentation on getTodayDietRec and
             * getTodayDietRecNew ties their mealType field to FOOD_TYPE, so passing this constant
             * there yields the form pair mealType=1 in the request body.
             */
            const val TYPE_ZAO = 1
            /**
             * Value 2. The four values run from 1 to 4 without gaps, and zero is not one of them,
             * so a mealType of 0 or 5 would fall outside the set.
             */
            const val TYPE_ZHONG = 2
            /**
             * Value 3. The tagType parameter of getRecommendDietList is documented with numbers in
             * a 0 to 3 range, but that parameter is not typed against this set, so any agreement
             * between the two is by number alone.
             */
            const val TYPE_WAN = 3
            /**
             * Value 4, the highest of the four. It falls outside the 0 to 3 range documented for
             * getRecommendDietList's tagType, so the two numbering schemes cannot be swapped for
             * one another without checking each value.
             */
            const val TYPE_MORE = 4
        }
    }

    /**
     * This group also uses SOURCE retention, here holding Int values 1 to 3. Like FOOD_TYPE, it
     * adds no runtime or compile-time check, so its values travel as plain Ints once passed to any
     * method.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TAG_TYPE {
        /**
         * Kept in a companion object, so the values are read as
         * MiaoNewApi.TAG_TYPE.TYPE_HIGH_PRESS and similar. They are inlined at compile time like
         * the other groups.
         */
        companion object {
            /**
             * Value 1. TAG_TYPE, RECOMMEND_TYPE and RECOMMEND_COURSE_TYPE all define a member with
             * this name, with differing types and values. A reference therefore has to name the
             * enclosing class to pick the Int here or one of the String forms.
             */
            const val TYPE_HIGH_PRESS = 1
            /**
             * Value 2. This name also appears in RECOMMEND_TYPE and RECOMMEND_COURSE_TYPE, so
             * importing the bare name from more than one group would make it ambiguous.
             */
            const val TYPE_HIGH_GLUCOSE = 2
            /**
             * Value 3, the last entry of this group. No other group here has an entry with this
             * name, so it can be imported on its own without a clash.
             */
            const val TYPE_BODY = 3
        }
    }

    /**
     * Unlike the Int groups, this group holds String values. A String parameter accepts any text,
     * so the compiler cannot tell whether an argument came from this set. A misspelled literal
     * such as "highpress" compiles and is sent to the server as is.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class RECOMMEND_TYPE {
        /**
         * The values are const String properties of the companion, so they can also appear inside
         * other annotation arguments, which must be compile-time constants.
         */
        companion object {
            /**
             * "highPress" is plain ASCII without spaces or reserved characters. It therefore
             * appears unchanged on the wire, whether in a query string or a form body.
             */
            const val TYPE_HIGH_PRESS = "highPress"
            /**
             * "highGlucose" is also plain ASCII, and its comparison is case-sensitive: a server
             * matching on exact text would treat "highglucose" as a different value.
             */
            const val TYPE_HIGH_GLUCOSE = "highGlucose"
            /**
             * Value "sport". Of the three names in this group, TYPE_SPORT has no matching member
             * in TAG_TYPE, which uses TYPE_BODY for its third entry instead.
             */
            const val TYPE_SPORT = "sport"
        }
    }

    /**
     * This group uses the same three member names as RECOMMEND_TYPE but holds non-ASCII string
     * values. Callers who switch between the two groups get text of a different form under the
     * same name, and only the parameter that receives them decides which is right.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class RECOMMEND_COURSE_TYPE {
        /**
         * The companion makes the values constants of the annotation class, such as
         * MiaoNewApi.RECOMMEND_COURSE_TYPE.TYPE_SPORT. As with the other groups, they are inlined
         * wherever they are used.
         */
        companion object {
            const val TYPE_HIGH_PRESS = "血压"
            /**
             * This value is encoded the same way as TYPE_HIGH_PRESS in this group. Two characters
             * of three UTF-8 bytes each become six %XX triplets in a form body or query string.
             */
            const val TYPE_HIGH_GLUCOSE = "血糖"
            /**
             * This is the third value of the group, and its text differs from the "sport" held by
             * the same-named member of RECOMMEND_TYPE. The two are not interchangeable, even
             * though the member names match.
             */
            const val TYPE_SPORT = "塑形"
        }
    }

    /**
     * This group holds two String values, again with SOURCE retention. queryCourse and
     * queryHotMenu both take String tabName and tabType fields, so nothing in their signatures
     * limits those fields to these values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TAB_TYPE {
        /**
         * This companion holds only two constants, and neither shares a name with any other group,
         * so they can be imported without qualification.
         */
        companion object {
            /**
             * Non-ASCII text, so it is percent-encoded as UTF-8 when sent as a form field or query
             * value. An exact comparison on the server side sees the decoded characters.
             */
            const val TAB_COURSE = "课程"
            /**
             * This value is encoded the same way as TAB_COURSE. It is a distinct two-character
             * string, so a caller must pass exactly one of the two for the tab in question.
             */
            const val TAB_FOOD = "餐单"
        }
    }

    @POST("/mjk/appinfo/getsecretkey")
    fun getAesSecret(@Body params: GetSecretBean): Observable<HttpResult<AesBean>>


    /**
     * This method uses the same path and verb as getAesSecret and also carries no SECRET_LEVEL
     * header; only the body type differs. The server therefore receives whatever fields
     * GetSecretBeanAuto serializes to, and both replies decode into the same AesBean wrapper.
     */
    @POST("/mjk/appinfo/getsecretkey")
    fun getAesSecretAuto(@Body params: GetSecretBeanAuto): Observable<HttpResult<AesBean>>

    /**
     * 获取推荐课程
     * @param tabName
     * @param tabType
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/health/target/queryCourse")
    fun queryCourse(@Field("tabName") tabName: String, @Field("tabType") tabType: String): Observable<HttpResult<List<HighBloodCourseEntity>>>


    /**
     * 获取推荐餐单
     * @param tabName
     * @param tabType
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/health/target/queryHotMenu")
    fun queryHotMenu(@Field("tabName") tabName: String, @Field("tabType") tabType: String): Observable<HttpResult<List<HighBloodCourseEntity>>>


    /**
     * 所有视频
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/video/all")
    fun getHealthForMiaoList(@Field("pageNo") pageNo: Int, @Field("pageSize") pageSize: Int): Observable<HttpResult<HealthForMiaoListBean>>

    /**
     * 获取所有测评
     *
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/assessment/getIndexList")
    fun healthIndexList(): Observable<HttpResult<HealthModel>>


    /**
     * 测评记录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/assessment/history/assessmentRecords")
    fun assessmentRecords(@FieldMap params: Map<String, String>): Observable<HttpResult<List<AssessmentRecordEntity>>>

    /**
     * 获取咨询推荐商品
     *
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/youzan/getConsultCommodityList")
    fun getYouZanTDoctorGoods(): Observable<HttpResult<YouZanDoctorBean>>

    /**
     * 获取视频咨询，推荐商品
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/youzan/getVideoDoctorCommodityList")
    fun getYouZanVDoctorGoods(): Observable<HttpResult<List<YouZanVideoDoctorBean>>>

    @Headers("secret_level:2")
    @POST("/healthCoin/getExchangeRemindStatus")
    fun getHealthCoinPop(): Observable<HttpResult<HealthCoin>>

    /**
     * 获取测评首页数据
     *
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/healthValue/getHealthValueDetail")
    fun healthValueDetail(): Observable<HttpResult<HealthValueDetailEntity>>

    /**
     * 获取测评首页所需推荐商品
     *
     * @param pageSize
     * @return
     */
    @GET("/mjk/assessment/recommend/commodity")
    fun commodity(@Query("pageSize") pageSize: Int): Observable<HttpResult<ValueHRecommendGoodsEntity>>


    /**
     * This method uses the same literal header spelling as getHealthCoinPop, with the same
     * consequence if SECRET_LEVEL is ever renamed. Its result is declared as ArrayList instead of
     * List, so callers receive a mutable list they can add to or reorder.
     */
    @Headers("secret_level:2")
    @POST("/mjk/video/index")
    fun healthForMiao(): Observable<HttpResult<ArrayList<HealthForMiaoBean>>>

    /**
     * 圈子首页
     *
     * @param authorProfileId
     * @param queryType
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/article/v1/socialise_id")
    fun myPublishedList(@Field("authorProfileId") authorProfileId: String,
                        @Field("queryType") queryType: Int,
                        @Field("pageNo") pageNo: Int,
                        @Field("pageSize") pageSize: Int): Observable<HttpResult<PopPostList>>

    /**
     * 圈子内文章列表
     *
     * @param socialiseId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/article/v1/socialise_id")
    fun myCirckePublishedList(@Field("socialiseId") socialiseId: Int,
                              @Field("pageNo") pageNo: Int,
                              @Field("pageSize") pageSize: Int): Observable<HttpResult<PopPostList>>

    // 热门文章
    @POST("mjk/bbs/article/v1/popular/page")
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    fun homePopList(@Field("pageNo") pageNo: Int,
                    @Field("pageSize") pageSize: Int): Observable<HttpResult<PopPostList>>

    // 按圈子类型获取回复最多的文章
    @POST("/mjk/bbs/article/v1/reply/getArticleListByMostReply")
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    fun getPostByType(@Field("socialiseType") socialiseType: Int,
                      @Field("pageNo") pageNo: Int,
                      @Field("pageSize") pageSize: Int,
                      @Field("limitNum") limitNum: Int): Observable<HttpResult<PopPostList>>

    // 发现圈子
    @POST("mjk/bbs/socialise/v1/type/all")
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    fun discoverCircle(@Field("pageNo") pageNo: Int,
                       @Field("pageSize") pageSize: Int,
                       @Field("profileId") profileId: Int,
                       @Field(SECRET_LEVEL) level: String): Observable<HttpResult<List<DiscoveryCircle>>>


    // 获取推荐圈子
    @POST("mjk/bbs/socialise/v1/get/recommend")
    @Headers(SECRET_LEVEL + ":2")
    fun recCircles(): Observable<HttpResult<List<DiscoveryCircle.SocialiseListBean>>>

    // 圈子简介
    @POST("mjk/bbs/socialise/v1/get/introduction")
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    fun getCircleBaseInfo(@Field("socialiseId") socialiseId: Int): Observable<HttpResult<CircleBean>>

    // 按类型获取圈子
    @GET("/mjk/bbs/socialise/v1/getSocialiseListByType")
    fun getCirclesByType(@Query("socialiseType") socialiseType: Int): Observable<HttpResult<List<CircleBean>>>

    // 关注圈子
    @POST("mjk/bbs/socialise/v1/follow_cancel")
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    fun followCircle(@Field("socialiseId") socialiseId: String): Observable<HttpResult<String>>

    /**
     * 获取我的圈子全部文章
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/follow/all")
    fun myfocusePostList(@Field("pageNo") pageNo: Int,
                         @Field("pageSize") pageSize: Int): Observable<HttpResult<PopPostList>>

    /**
     * 删除评论
     *
     * @param replyId
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/delete/reply")
    fun deleteComment(@Field("replyId") replyId: Int): Observable<HttpResult<*>>

    // 踩或者喜欢文章
    @POST("mjk/bbs/article/v1/fabulous_cancel")
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    fun likeOrDislikeArticle(@Field("articleReplyId") articleId: Int): Observable<HttpResult<String>>


    /**
     * 文章收藏
     *
     * @param articleId
     * @return
     */
    @POST("mjk/bbs/profile/v1/collect_cancel")
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    fun postCollect(@Field("articleId") articleId: Int): Observable<HttpResult<String>>


    /**
     * share post
     *
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/bbs/article/v1/share")
    fun sharePostAchive(@Field("articleId") articleId: Int): Observable<HttpResult<*>>

    /**
     * 我的粉丝
     *
     * @param attentionProfileId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/follow_fans/list")
    fun myFans(@Field("attentionProfileId") attentionProfileId: String,
               @Field("pageNo") pageNo: Int,
               @Field("pageSize") pageSize: Int): Observable<HttpResult<FansOrFollowerEntity>>

    /**
     * 他人的粉丝
     *
     * @param attentionProfileId
     * @param pageNo
     * @param pageSize
     * @param queryType
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/other/follow_fans/list")
    fun otherFans(@Field("attentionProfileId") attentionProfileId: String,
                  @Field("pageNo") pageNo: Int,
                  @Field("pageSize") pageSize: Int,
                  @Field("queryType") queryType: Int): Observable<HttpResult<FansOrFollowerEntity>>

    /**
     * 他人的关注
     *
     * @param attentionProfileId
     * @param pageNo
     * @param pageSize
     * @param queryType
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/other/follow_fans/list")
    fun otherfollower(@Field("attentionProfileId") attentionProfileId: String,
                      @Field("pageNo") pageNo: Int,
                      @Field("pageSize") pageSize: Int,
                      @Field("queryType") queryType: Int): Observable<HttpResult<FansOrFollowerEntity>>

    @POST("/mjk/bbs/socialise/v1/follow_socialise")
    @Headers(SECRET_LEVEL + ":2")
    fun myFocusCircleList(): Observable<HttpResult<List<CircleBean>>>


    /**
     * 关注或取消关注用户
     *
     * @param userid
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/follow")
    fun followOrUnfollowUser(@Field("attentionProfileId") userid: Long): Observable<HttpResult<String>>


    /**
     * 获取我的关注
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/follow_fans/list")
    fun myfollow(@Field("pageNo") pageNo: Int,
                 @Field("pageSize") pageSize: Int): Observable<HttpResult<FansOrFollowerEntity>>

    /**
     * 互动-点赞
     *
     * @param attentionProfileId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/interaction/fabulous")
    fun interactionLike(@Field("attentionProfileId") attentionProfileId: Int,
                        @Field("pageNo") pageNo: Int,
                        @Field("pageSize") pageSize: Int): Observable<HttpResult<HuDongLikeList>>

    /**
     * 互动-评论
     *
     * @param attentionProfileId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/interaction/reply")
    fun interactionReply(@Field("attentionProfileId") attentionProfileId: Int,
                         @Field("pageNo") pageNo: Int,
                         @Field("pageSize") pageSize: Int): Observable<HttpResult<HuDongCommentList>>

    /**
     * 我对他人的评论
     *
     * @param respondProfileId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/interaction/respond")
    fun myCommentToOthers(@Field("respondProfileId") respondProfileId: String,
                          @Field("pageNo") pageNo: Int,
                          @Field("pageSize") pageSize: Int): Observable<HttpResult<MyCommentToOther>>


    /**
     * 文章评论分页
     *
     * @param articleId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/bbs/article/v1/reply_list")
    fun getDetailCommentList(@Field("articleId") articleId: Int,
                             @Field("pageNo") pageNo: Int,
                             @Field("pageSize") pageSize: Int): Observable<HttpResult<ReplyListEntity>>

    /**
     * 评论详情，二级回复分页
     *
     * @param articleId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/bbs/article/v1/reply_list")
    fun getDetailCommentList(@Field("articleId") articleId: Int,
                             @Field("id") id: String,
                             @Field("pageNo") pageNo: Int,
                             @Field("pageSize") pageSize: Int): Observable<HttpResult<ReplyListEntity>>

    /**
     * 获取我收藏的文章
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/profile/v1/collect/article")
    fun getMyColecttedPosters(@Field("pageNo") pageNo: Int,
                              @Field("pageSize") pageSize: Int): Observable<HttpResult<PopPostList>>



    // 获取个人主页我的资料
    @POST("mjk/bbs/profile/v1/homepage")
    @Headers(SECRET_LEVEL + ":2")
    fun userCircleProfileHomeMine(): Observable<HttpResult<UserCircleProfileHead>>

    // 获取个人主页其他人资料
    @POST("mjk/bbs/profile/v1/others/homepage")
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    fun userCircleProfileHomeOthers(@Field("socialiseProfileId") socialiseProfileId: String): Observable<HttpResult<UserCircleProfileHead>>

    /**
     * 内容中心，文章详情，
     * 评论列表
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/article/v1/reply_list")
    fun commentList(@Field("articleId") articleId: Int): Observable<HttpResult<CommentList>>

    //检索热门词语
    @POST("mjk/bbs/popular/search/list")
    @Headers(SECRET_LEVEL + ":2")
    fun hotSearchKeys(): Observable<HttpResult<List<String>>>

    // 搜索圈子和用户
    @POST("mjk/bbs/popular/search/profile_socialise")
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    fun searchUserAndCircle(@Field("keyword") keyword: String): Observable<HttpResult<SearchUserAndCirleEntity>>

    // 搜索文章标题和内容
    @POST("mjk/bbs/popular/search/article")
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    fun searchTitleAndContent(@Field("keyword") keyword: String,
                              @Field("socialiseId") socialiseId: String,
                              @Field("pageNo") pageNo: Int,
                              @Field("pageSize") pageSize: Int): Observable<HttpResult<SearchCircleTitleContent>>

    /**
     * 查询标签 1：今日版块  2：特色功能版块3：节目版块
     *
     * @return
     */
    @Headers("secret_level:2")
    @POST("/v2/tag/user")
    fun tagList(): Observable<HttpResult<ArrayList<TodayTagBean>>>

    /**
     * 今日资讯banner
     * @return
     */
    @Headers("secret_level:2")
    @POST("mjk/today/health/getBannerHomePageData")
    fun todayBanner(): Observable<HttpResult<TodayBannerBean>>


    /**
     * 发布文章
     *
     * @param title
     * @param socialiseId
     * @param content
     * @param pics 认为是url逗号分割
     * @param coverPic
     * @param widthHighRate
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/article/v1/release")
    fun publishPost(@Field("titile") title: String,
                    @Field("socialiseId") socialiseId: String,
                    @Field("content") content: String,
                    @Field("pictures") pics: String,
                    @Field("coverPic") coverPic: String,
                    @Field("widthHighRate") widthHighRate: Double): Observable<HttpResult<Any>>

    /**
     * 获取文章详情
     *
     * @param articleId 文章id
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/bbs/article/v1/article_id")
    fun getPostDt(@Field("articleId") articleId: Int): Observable<HttpResult<PostDetailEntity>>


    /**
     * 文章评论或回复
     *
     * @param articleId 文章id
     * @param content   文章内容
     * @param replyId
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/article/v1/send/reply")
    fun commentPostOrReply(@Field("articleId") articleId: Long,
                           @Field("content") content: String,
                           @Field("replyId") replyId: Int): Observable<HttpResult<Any>>

    /**
     * 评论点赞、取消点赞
     *
     * @param replyId 评论id
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("mjk/bbs/article/v1/reply/fabulous_cancel")
    fun likeComment(@Field("replyId") replyId: Int): Observable<HttpResult<String>>

    /**
     * 识别食物
     * @param type
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/assembly/food/details")
    @FormUrlEncoded
    fun IdentifyingFood(@Field("file") type: String): Observable<HttpResult<List<IdentifyResultBean>>>

    /**
     * 今日资讯悬浮
     *
     * @return
     */
    @GET("/mjk/today/page/info")
    fun todayfloat(): Observable<HttpResult<TodayFloatWindowBean>>

    /**
     * 今日资讯列表
     *
     * @return
     */
    @GET("/mjk/today/health/list")
    fun todaybehaviors(): Observable<HttpResult<List<TodayBehaiorBean>>>

    /**
     * 抽奖弹窗信息列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/activity/bonus/pull/lottery/toastinfo")
    fun getLotteryToastinfo(@FieldMap params: Map<String, String>): Observable<HttpResult<List<OpenWardInfo>>>


    /**
     * 查询标签 1：今日版块  2：特色功能版块3：节目版块
     *
     * @return
     */
    @Headers("secret_level:2")
    @POST("/v2/tag/user")
    fun tags(): Observable<HttpResult<List<UserTagsBean>>>

    /**
     * 按模块查询标签
     *
     * @param module
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/tag/user")
    fun getUserTag(@Field("module") module: Int): Observable<HttpResult<List<UserTagsBean>>>

    /**
     *通知全部设置已读
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/notify/upallnotifystatus")
    fun updateAllMessageStatus(@FieldMap params: Map<String, String>): Observable<HttpResult<StatusBean>>

    /**
     * 根据通知ID设置通知为已读
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/notify/upnotifystatus")
    fun updateMessageStatus(@FieldMap params: Map<String, String>): Observable<HttpResult<StatusBean>>

    /**
     * 查询常用食材
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/common_food")
    fun normalFood(@FieldMap params: Map<String, String>): Observable<HttpResult<List<FSNormalBean>>>

    /**
     * 查看首页搜索结果
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/search_food")
    fun search(@Field("foodName") keyword: String,
               @Field("page_no") page_no: Int): Observable<HttpResult<List<HomeSearchResultBean>>>

    /**
     * 获取未读通知数量
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/notify/getnoreadnumber")
    fun getUnReadMessageCount(@FieldMap params: Map<String, String>): Observable<HttpResult<UnReadMessageBean>>


    /**
     * 通知中心信息
     * 13:评论回复   14：赞美之声
     * 16：瘦身日报计划超标通知    17：内容推荐    18:圈子邀请
     * 注释中数字为标签id
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/notify/getsysmessage")
    fun getMessageContent(@FieldMap params: Map<String, String>): Observable<HttpResult<MessageContentBean>>



    /**
     * H5
     *
     * @param foodName format：  "foodName":"铅山芋艿饼"
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/food/details")
    fun foodDetailV2(@Field("foodName") foodName: String): Observable<HttpResult<FoodMsgBean>>


    /**
     * 按分组查询未读通知数量
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/notify/getNoReadNumberByGroup")
    fun getNoReadMessageCount(@FieldMap params: Map<String, String>): Observable<HttpResult<NoReadMsgEntity>>

    /**
     * 上传三餐吃的什么
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/food/add")
    fun uploadFoodMeal(@FieldMap params: Map<String, String>): Observable<HttpResult<StatusBean>>

    /**
     * 获取当前用户当日吃的食物
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/details")
    fun getUserIntake(@FieldMap params: Map<String, String>): Observable<HttpResult<List<FoodIntakeBean>>>

    /**
     * The caller's map alone decides which fields reach this path. Each entry becomes one
     * key=value form pair; for example, a map of a to 1 gives the body a=1. Retrofit rejects a
     * null key or value with an exception when the call is built. The parameter shape matches
     * getUserIntake, but the reply decodes into a single DietIntakeVo instead of a list of
     * FoodIntakeBean.
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/health/data/info")
    fun getUserNewIntake(@FieldMap params: Map<String, String>): Observable<HttpResult<DietIntakeVo>>

    /**
     * 查询日期区间内的饮食情况
     *
     * @param beginDate
     * @param endDate
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/condition")
    fun getUserCondition(@Field("date_begin") beginDate: String,
                         @Field("date_end") endDate: String): Observable<HttpResult<List<String>>>

    /**
     * 餐单推荐
     *
     * @param mealType(FOOD_TYPE)
     * @param day
     * @param isChangeClick
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/food/recommend")
    fun getTodayDietRec(@Field("mealType") mealType: Int,
                        @Field("day") day: String,
                        @Field("change") isChangeClick: Boolean): Observable<HttpResult<MealRecBean>>


    /**
     * 餐单推荐
     *
     * @param mealType(FOOD_TYPE)
     * @param day
     * @param isChangeClick
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/health/data/food/recommend")
    fun getTodayDietRecNew(@Field("mealType") mealType: Int,
                           @Field("day") day: String,
                           @Field("change") isChangeClick: Boolean,
                           @Field("relateProfileId") relateProfileId: Long): Observable<HttpResult<MealRecBean>>

    /**
     * 获取餐单集合
     *
     * @param tagType 餐单分类 0全部1早餐2午餐3晚餐
     * @param type    1 推荐2 高血压3 塑性
     * @return
     */
    @GET("/health/recommend/diet/list")
    fun getRecommendDietList(@Query("tagType") tagType: Int,
                             @Query("type") type: Int,
                             @Query("profileId") profileId: Long): Observable<HttpResult<FoodEntity>>


    /**
     * 获取今日目标集合
     *
     * @param tagType
     * @return
     */
    @GET("/health/recommend/commodity/list")
    fun getRecommendGoodsList(@Query("tagType") tagType: Int): Observable<HttpResult<List<TodayRecommendEntity>>>

    /**
     * 质控结果确认
     *
     * @param id
     * @param state
     * @return
     */
    @GET("/own/bloodSugar/confirm")
    fun selectBGState(@Query("id") id: Long,
                      @Query("state") state: Int,
                      @Query("clockinItemCode") clockinItemCode: String): Observable<HttpResult<ErrorConfirmBean>>

    /**
     * 质控结果确认
     *
     * @param id
     * @param state
     * @return
     */
    @GET("/own/bloodPressure/confirm")
    fun selectBPState(@Query("id") id: Long,
                      @Query("state") state: Int,
                      @Query("clockinItemCode") clockinItemCode: String): Observable<HttpResult<ErrorConfirmBean>>

    /**
     * 质控结果确认
     *
     * @param id
     * @param state
     * @return
     */
    @GET("/own/weight/confirm")
    fun selectWeightState(@Query("id") id: Long,
                          @Query("state") state: Int): Observable<HttpResult<ErrorConfirmBean>>

    /**
     * 获取血压检测信息
     *
     * @param id
     * @return
     */
    @GET("/own/bloodPressure/unknow/msg")
    fun getErrorBP(@Query("id") id: Long): Observable<HttpResult<ErrorBPBean>>

    /**
     * 获取血糖检测信息
     *
     * @param id
     * @return
     */
    @GET("/own/bloodSugar/unknow/msg")
    fun getErrorBG(@Query("id") id: Long): Observable<HttpResult<ErrorBGBean>>

    /**
     * 获取体重检测信息
     *
     * @param id
     * @return
     */
    @GET("/own/weight/unknow/msg")
    fun getErrorWeight(@Query("id") id: Long): Observable<HttpResult<ErrorWeightNBean>>

    /**
     * 查询个人信息状态
     *
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/personal/searchPersonal")
    fun uploadInfostatus(): Observable<HttpResult<cn.garrotro.data.entity.diet.StatusBean>>

    /**
     * 更新个人中心
     *
     * @param sex
     * @param brithday
     * @param height
     * @param weight
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/personal/updateUser")
    fun uploadUserDietinfo(
            @Field("gender") sex: String,
            @Field("birthday") brithday: String,
            @Field("height") height: String,
            @Field("weight") weight: String,
            @Field("activityTest") activeRate: String,
            @Field("crowdTags") specialConditon: String,
            @Field("avoidFoodTest") mouse: String
    ): Observable<HttpResult<cn.garrotro.data.entity.diet.StatusBean>>

    /**
     * 检索食物的详细配料
     *
     * @param recordId
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/recordDetail")
    fun getFoodInputDetail(@Field("recordId") recordId: String): Observable<HttpResult<List<DietInputDetailVO>>>

    /**
     * 查询今天的摄入信息
     *
     * @param dietDate
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/haveIntake")
    fun getDietTodayIntake(@Field("dietDate") dietDate: String): Observable<HttpResult<TodayIntakeBean>>

    /**
     * 获取今日最大摄入量
     *
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/food/maxIntake")
    fun todayTopLevel(): Observable<HttpResult<TodayIntakeTopLevel>>

    /**
     * 获取AI喵大厨推荐
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/food/foodReference")
    fun getAiMiaoDiet(@Field("pageNum") pageNum: Int,
                      @Field("pageSize") pageSize: Int): Observable<HttpResult<AIRecFoodBean>>

    /**
     * 删除食物摄入列表
     *
     * @param recordId
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/v2/diet/health/data/food/del")
    fun deleteDietRecord(@Field("recordId") recordId: String): Observable<HttpResult<StatusBean>>

    /**
     * 今日资讯添加日程浮窗信息
     *
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/healthmgr/find/position")
    fun todayPageAddDataOrder(): Observable<HttpResult<String>>

    /**
     * 今日资讯今日资讯-浮窗-设置顺序
     *
     * @param dataJson
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/healthmgr/set/up/position")
    fun setTodayPageAddDataOrder(@Field("dataJson") dataJson: String): Observable<HttpResult<String>>

    /**
     * 今日资讯-问卷问题
     *
     * @param naireId
     * @param questionId
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/healthmgr/find/questionnaire")
    fun getQuestion(
            @Field("naireId") naireId: Long,
            @Field("questionId") questionId: Long?
    ):
            Observable<HttpResult<TodayQuestionEntity>>

    /**
     * 今日资讯-保存问卷答案
     *
     * @param answerItemName
     * @param questionId
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/healthmgr/save/answer")
    fun saveAnswer(
            @Field("answerItemName") answerItemName: String,
            @Field("questionId") questionId: Long
    ): Observable<HttpResult<Boolean>>

    /**
     * 获取最近的用药提醒
     *
     * @return
     */
    @GET("/v1/drug/last/remind")
    fun remindTime(): Observable<HttpResult<RemindTimeEntity>>

    /**
     * 健康币兑换
     *
     * @param count
     * @return
     */
    @GET("/healthCoin/healthCoinExchange")
    fun exchangeCoin(@Query("healthCoin") count: String): Observable<HttpResult<HealthCoinExchangeState>>

    /**
     * This is a parameterless POST with the level-2 header, so its body is empty. Its sibling
     * todayPageAddDataOrder, under the same /healthmgr/find prefix, returns a bare String. This
     * one decodes into a TodayAddWindowEntity, so the two results cannot be swapped for each
     * other.
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/healthmgr/find/advertPosition")
    fun todayAddWindowData(): Observable<HttpResult<TodayAddWindowEntity>>

    /**
     * 抽奖弹窗信息
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/activity/bonus/lottery/toastinfo")
    fun toastInfo(@Field("activityId") activityId: Long): Observable<HttpResult<OpenWardInfo>>

    /**
     * 饮食奖励弹窗信息
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/activity/bonus/diet/toastinfo")
    fun dietToastInfo(@Field("activityId") activityId: Long): Observable<HttpResult<DietGoldProccess>>

    /**
     * 用户点击已领取
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/activity/bonus/lottery/alradytoast")
    fun toastAlready(@Field("activityId") activityId: Long): Observable<HttpResult<Any>>

    /**
     * 任务完成
     *
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/miaobank/task/complete")
    fun updateTaskComplete(@FieldMap params: Map<String, String>): Observable<HttpResult<TaskStateVo>>

    /**
     * 健康报告未读消息
     *
     * @return
     */
    @GET("/order/comment/section/unread/msg")
    fun getReportNotify(): Observable<HttpResult<HealthReportBean>>


    /**
     * 具体团队下发评论信息
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/notify/getHealthMgrComment")
    suspend fun getHealthReportHome(@Field("notifyGroup") notifyGroup: Int,
                                    @Field("pageNo") pageNo: Int,
                                    @Field("pageSize") pageSize: Int): HttpResult<ReportHomeDataVo>

    /**
     * 查询本次报告导管家评论信息
     * @return
     */
    @POST("/order/comment/section/detail")
    suspend fun getHealthReportDetail(@Body params: JsonObject): HttpResult<ReportDetailVo>

    /**
     * 查询血压数据
     * @return
     */
    @POST("/data/analyse/blood/press")
    suspend fun getHealthBp(@Body params: JsonObject): HttpResult<HealthHistoryBpVo>

    /**
     * 查询血糖数据
     * @return
     */
    @POST("/data/analyse/blood/gloose")
    suspend fun getHealthBg(@Body params: JsonObject): HttpResult<java.util.ArrayList<HealthHistoryBgVo>>


    /**
     * 查询遵医率
     * @return
     */
    @POST("/data/analyse/order/hvalue")
    suspend fun getHealthCompliance(@Body params: JsonObject): HttpResult<HealthHistoryComplianceVo>


    /**
     * 查询运动数据
     * @return
     */
    @POST("/data/analyse/sport")
    suspend fun getHealthSport(@Body params: JsonObject): HttpResult<HealthHistorySportVo>

    /**
     * 查询睡眠数据
     * @return
     */
    @POST("/data/analyse/sleep")
    suspend fun getHealthSleep(@Body params: JsonObject): HttpResult<HealthHistorySleepVo>

    /**
     * 查询情绪数据
     * @return
     */
    @POST("/data/analyse/mood")
    suspend fun getHealthMood(@Body params: JsonObject): HttpResult<java.util.ArrayList<HealthHistoryMoodVo>>

    /**
     * 查询营养数据
     * @return
     */
    @POST("/data/analyse/nutrition")
    suspend fun getHealthNutrition(@Body params: JsonObject): HttpResult<HealthHistoryNutritionVo>

    /**
     * 获取版本状态
     * @return
     */
    @GET("/hmsd/home/page/status")
    fun getPageStatus(): Observable<HttpResult<PageStatusEntity>>?

    /**
     * 获取健康指标
     * @return
     */
    @GET("/hmsd/home/page/health/indicators")
    suspend fun getHealthHome(@Query("count") count: String): HttpResult<HealthVo>

    /**
     * 获取今日日历内容
     * @return
     */
    @GET("/hmsd/calendar/todayContent")
    suspend fun getTodayContent(): HttpResult<HomeTodayContentEntity>

    /**
     * 查询推荐方案
     * @return
     */
    @GET("/health/recommend/plan/list")
    fun getRecommendPlanList(@Query("type") type: String): Observable<HttpResult<List<HighBloodBetterPlanEntity>>>


    /**
     * 获取健康页状态
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/today/health/healthPageData")
    fun getHealthPageStatus(@FieldMap params: Map<String, String>): Observable<HttpResult<HealthTabStatus>>


    /**
     * 获取今日资讯版本状态
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/today/health/todayPageData")
    fun getTodayPageStatus(@FieldMap params: Map<String, String>): Observable<HttpResult<HealthTabStatus>>

    /**
     * 不加密测试
     * @return
     */
    @FormUrlEncoded
    @POST("/mjk/appinfo/test1")
    fun getNoSecretTest(@FieldMap params: Map<String, String>): Observable<HttpResult<SecretTestBean>>

    /**
     * 对称加密之后的response encode
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":1")
    @POST("/mjk/appinfo/test2")
    fun getSecretTest(@FieldMap params: Map<String, String>): Observable<HttpResult<SecretTestBean>>

    /**
     * 查询今日资讯爆款推荐
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/hmsd/clockIn/getDeviceCommodityList")
    fun getDeviceCommodityList(@Field("profileId") profileId: Long): Observable<HttpResult<List<DeviceCommodityBean>>>

    /**
     * 查询健康币总数
     * @return
     */
    @GET("/healthCoin/getHealthCoinSum")
    fun getHealthCoin(): Observable<HttpResult<HealthCoinVo>>

    /**
     * 查询关联用户
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/hmsd/user/relevanceUser")
    fun relevanceUser(): Observable<HttpResult<RelevanceUserBean>>


    //获取权益
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/paymember/queryPayMemberCardInfo")
    fun memberInfo(): Observable<HttpResult<List<MemberInfoVo>>>


    /**
     * 查询目标
     *
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/health/target/queryTarget")
    fun weightTarget(): Observable<HttpResult<WeightTargetVo>>

    /**
     * 查询各配置状态,权益，塑性
     *
     * @return
     */
    @GET("/health/target/insurance/show")
    fun getInsuranceShowStatus(@Query("tabName") tabName: String): Observable<HttpResult<InsuranceEntity>>

    /**
     * 塑性推荐课程
     *
     * @return
     */
    @GET("/health/recommend/sport/list")
    fun slimmingTrain(): Observable<HttpResult<List<SlimmingTrainItem>>>

    /**
     * 运动挑战详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/sport/getMoveChangeDetail")
    fun getTrainingChallenge(@FieldMap params: Map<String, String>): Observable<HttpResult<List<SportChallengeVO>>>

    /**
     * 训练记录
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/mjk/sport/getTrainingRecords")
    fun getTrainingData(@Query("pageNo") pageNo: String,
                        @Query("pageSize") pageSize: String): Observable<HttpResult<List<SportTrainVO>>>

    /**
     * 推荐训练信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/sport/getRecomTrainInfo")
    fun getTrainingRecomData(@FieldMap params: Map<String, String>): Observable<HttpResult<SportTrainRecommendVO>>


    /**
     * 计算营养消耗
     *
     * @return
     */
    @GET("/health/target/queryTargetSuggestion")
    fun energyExpenditure(@Query("profileId") profileId: Long,
                          @Query("start_time") starTime: Long,
                          @Query("end_time") endTime: Long,
                          @Query("open_appid") open_appid: String,
                          @Query("open_id") open_id: String,
                          @Query("access_token") accessToken: String): Observable<HttpResult<PowerConsume>>

    /**
     * 查询用户健康计划信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/healthValue/getUserHealthPlanInfo")
    fun getUserHealthPlanInfo(@FieldMap params: Map<String, String>): Observable<HttpResult<HealthPlanEntity>>

    /**
     * 查询用户健康问题列表
     *
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/healthValue/getUserHealthQuestionList")
    fun userHealthQuestionList(): Observable<HttpResult<List<FirstLookEntity>>>

    /**
     * 判断用户是否完成完整信息采集
     *
     * @return
     */
    @Headers(SECRET_LEVEL + ":2")
    @POST("/mjk/healthValue/userInfoGatherIsComplete")
    fun userInfoGatherIsComplete(): Observable<HttpResult<IsCompleteEntity>>

    /**
     * 查询用户授权记录状态
     */
    @FormUrlEncoded
    @Headers("secret_level:2")
    @POST("/mjk/appinfo/security/authorization/select")
    fun getAuthorizedState(
            @Field("moduleKey") moduleKey: String,
            @Field("gid") gid: String
    ): Observable<HttpResult<AuthorizedBeanVo>>

    /**
     * 添加授权记录状态
     */
    @FormUrlEncoded
    @Headers("secret_level:2")
    @POST("/mjk/appinfo/security/authorization/add")
    fun updateAuthorizedState(
            @Field("moduleKey") moduleKey: String,
            @Field("gid") gid: String
    ): Observable<HttpResult<cn.garrotro.data.entity.StatusBean>>


    /**
     *查询用户账户信息
     */
    @FormUrlEncoded
    @Headers("secret_level:2")
    @POST("/mjk/accountcancell/searchAccount")
    fun getUserAccountInfo(
            @FieldMap params: Map<String, String>
    ): Observable<HttpResult<UserAccountInfo>>

    /**
     * 发送注销验证码
     */
    @FormUrlEncoded
    @Headers("secret_level:2")
    @POST("/mjk/accountcancell/sendSms")
    fun getVerificationCode(
            @FieldMap params: Map<String, String>
    ): Observable<HttpResult<CancelAccount>>

    /**
     * 注销账户
     */
    @FormUrlEncoded
    @Headers("secret_level:2")
    @POST("/mjk/accountcancell/cancellAccount")
    fun cancleAccount(
            @FieldMap params: Map<String, String>
    ): Observable<HttpResult<CancelAccount>>

    companion object {
        // This is a plain string key whose text is its value. Since it is const, the text is
        // copied into each place that uses it, so those places must be recompiled after a change
        // for reads and writes under the key to match again.
        const val SERVICE_TIME_ZONE = "service_time_zone"

        // This key is distinct from SERVICE_TIME_ZONE even though one name is a prefix of the
        // other. Exact-match lookups therefore never confuse the two.
        const val SERVICE_TIME = "service_time"

        // This key is used in two roles in this interface: as the header name in every
        // @Headers(SECRET_LEVEL + ...), and as a form field name in discoverCircle. In
        // discoverCircle, the caller-supplied level string travels in the body instead of a
        // header. Several methods spell the header out as "secret_level:2", so a change here would
        // alter only the constant-based ones.
        const val SECRET_LEVEL = "secret_level"

        // This is a string key, and it differs from SECRET_VALUE_H5 only by a suffix. Anything
        // stored under one is not found under the other, so the two must not be used in place of
        // each other.
        const val SECRET_VALUE = "aes_secret_value"

        // This is the key paired with SECRET_VALUE. Because it is a separate key, a value kept
        // under it can differ from the one kept under SECRET_VALUE, and each must be written and
        // read on its own.
        const val SECRET_VALUE_H5 = "aes_secret_value_h5"

        // The property name mixes cases, but the value is all lowercase. Only the value takes part
        // in any lookup, so renaming the property changes nothing at runtime, while editing the
        // string would.
        const val IS_SUPPORT_Symmetry_Encrypt = "is_support_symmetry_encrypt"
    }
}
