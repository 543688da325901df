/*
 * Declares the Retrofit endpoints behind the health-manager and AI-question features. Each method
 * becomes an HTTP POST whose reply is parsed into an HttpResult wrapping the named type and
 * delivered through an RxJava Observable. Each subscription to that Observable issues a fresh
 * call. Arguments reach the server in one of three ways: as form fields on methods marked
 * @FormUrlEncoded, as a whole JSON object passed with @Body, or not at all, in which case the POST
 * goes out with an empty body. Every method except uploadRemindData carries the static header
 * secret_level:2, fixed at compile time, so no caller can change it per call.
 */
package cn.garrotro.data.repository.remote;

import cn.garrotro.data.entity.CWISecretEntity;
import cn.garrotro.data.entity.HealthManagerInfoEntity;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.im.ImAiStatus;
import cn.garrotro.data.entity.imhealth.HealthCommodity;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.domain.model.healthmanager.AiHintVo;
import cn.garrotro.domain.model.healthmanager.AppraiseVo;
import cn.garrotro.domain.model.healthmanager.CollectStateVo;
import cn.garrotro.domain.model.healthmanager.GroupMemberVO;
import cn.garrotro.domain.model.healthmanager.HealthBuyRecordBeanVo;
import cn.garrotro.domain.model.healthmanager.HealthManagerVo;
import cn.garrotro.domain.model.healthmanager.HealthServiceInfoVo;
import cn.garrotro.domain.model.healthmanager.HealthUserInfoVo;
import cn.garrotro.domain.model.healthmanager.QuestionnaireVo;
import cn.garrotro.domain.model.healthmanager.ServRalation;
import cn.garrotro.domain.model.healthmanager.StatusVo;
import cn.garrotro.domain.model.healthmanager.UploadRemind;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Paths begin with "/", so Retrofit resolves them against the host of the base URL and drops any
 * path the base URL carries. getManagerInfo and getOtherManagerInfo post the same healthMgrUserId
 * field to the same endpoint and differ only in the type the reply is parsed into. The two
 * getHealthService overloads share one endpoint, and the no-argument overload sends no
 * healthServiceType field at all. Boxed arguments, such as getAppraise's Long or
 * getHealthBuyRecord's Integers, are left out of the form when they are null.
 */
public interface IMHealthApi {

    String SECRET_LEVEL= "secret_level";//2对称秘钥加密的值

    /**
     * 获取视频连线签名信息
     * @return
     */
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/campGroup/getUserVideoLinkCwiSin")
    Observable<HttpResult<CWISecretEntity>> getCWISecret();


    /**
     * 获取用户信息
     * @return
     */
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/user/getUserInfo")
    Observable<HttpResult<HealthUserInfoVo>> getHealthUserInfo();

    /**
     * 获取集团成员列表
     * @return
     */
    @FormUrlEncoded
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/campGroup/getCampGroupMemberList")
    Observable<HttpResult<List<GroupMemberVO>>> getGroupNumbers(@Field("campGroupId") long group_id, @Field("allDataFlag") boolean allDataFlag,@Field("limitNum")int limitNum);

    /**
     * 获取集团列表
     * @return
     */
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/campGroup/getCampGroupRelationList")
    Observable<HttpResult<ServRalation>> getGroupRalations();

    /**
     * 获取健康经理与服务关系列表
     * @return
     */
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/common/getUserHealthMgrRelation")
    Observable<HttpResult<ServRalation>> getManagerRalations();


    /**
     * 获取健康经理信息
     * @param managerId
     * @return
     */
    @FormUrlEncoded
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/common/getHealthMgrInfo")
    Observable<HttpResult<HealthManagerVo>> getManagerInfo(@Field("healthMgrUserId")String managerId);

    /**
     * 获取其它用户信息
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/common/getHealthMgrInfo")
    Observable<HttpResult<HealthManagerInfoEntity>> getOtherManagerInfo(@Field("healthMgrUserId")String userId);

    /**
     * 获取健康服务列表
     * @param type 服务类型
     * @return
     */
    @FormUrlEncoded
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/common/getUserServiceList")
    Observable<HttpResult<List<HealthServiceInfoVo>>> getHealthService(@Field("healthServiceType")String type);

    /**
     * 获取健康服务列表
     * @return
     */
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/common/getUserServiceList")
    Observable<HttpResult<List<HealthServiceInfoVo>>> getHealthService();

    /**
     * 获取采集问卷答案
     * @param questionId 问卷ID
     * @param options　采集答案
     * @return
     */
    @FormUrlEncoded
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/user/collect/question/answer")
    Observable<HttpResult<QuestionnaireVo>> getQuestionnaire(@Field("questionId")long questionId, @Field("optionIds")String options);

    /**
     * 获取评估信息
     * @param id
     * @return
     */
    @FormUrlEncoded
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/user/assessment/info")
    Observable<HttpResult<AppraiseVo>> getAppraise(@Field("usrAssessmentId")Long id);


    /**
     * 获取采集问卷状态
     * @return
     */
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/user/continue/show")
    Observable<HttpResult<CollectStateVo>> getQuestionnaireSate();
    /**
     * 同步采集
     * @return
     */
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/user/collect/sync")
    Observable<HttpResult> syncCollectInfo();
    /**
     * 获取服务记录
     * @return
     */
    @FormUrlEncoded
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/user/getUserServiceBuyRecords")
    Observable<HttpResult<HealthBuyRecordBeanVo>> getHealthBuyRecord(@Field("pageNo")Integer pageNo, @Field("pageSize")Integer pageSize);

    /**
     * 上传提醒数据
     * @return
     */
    @POST("/im/third/mjk/notify")
    Observable<HttpResult<Object>> uploadRemindData(@Body UploadRemind bean);

    /**
     * AI问题反馈
     * @return
     */
    @FormUrlEncoded
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/aiQuestion/upQuestionFeedback")
    Observable<HttpResult<StatusVo>> upQuestionFeedback(@Field("questionId")String questionId);
    /**
     * 获取健康商品列表
     * @return
     */
    @FormUrlEncoded
    @Headers({SECRET_LEVEL+":2"})
    @POST("/im/user/getHealthCommodityList")
    Observable<HttpResult<List<HealthCommodity>>> getHealthCommodityList(@Field("healthServiceType")String healthServiceType);

    /**
     * Sends queryWord, pageNo and pageSize as form fields, and any null argument is omitted rather
     * than sent empty. For example, getAiHint("sleep", null, null) posts only queryWord=sleep, and
     * the paging defaults are left to the server.
     */
    @FormUrlEncoded
    @Headers({SECRET_LEVEL + ":2"})
    @POST("/im/aiQuestion/getAiQuestionList")
    Observable<HttpResult<AiHintVo>> getAiHint(@Field("queryWord")String queryWord,
                                               @Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize);

    /**
     * ---------------------------IM相关接口---------------------------------------------------
     */
    @POST("/im/aiQuestion/aiStatus")
    @Headers({"secret_level:2"})
    Observable<HttpResult<ImAiStatus>> imAiStatus(@Body JsonObject obj);
    /**
     * The header is written here as a literal, but it yields the same secret_level:2 as
     * SECRET_LEVEL+":2". As with imAiStatus, the JsonObject is serialized by the converter the
     * Retrofit instance is built with and becomes the entire request body, so the request fields
     * are whatever the caller put into it.
     */
    @POST("/im/aiQuestion/aiStatusChange")
    @Headers({"secret_level:2"})
    Observable<HttpResult<ImAiStatus>> imAiStatusChange(@Body JsonObject obj);
    /**
     * Replies with a StatusBean rather than an ImAiStatus. No field or query is declared, so the
     * chosen question-and-answer entry travels only inside the JsonObject body.
     */
    @POST("/im/aiQuestion/chooseQA")
    @Headers({"secret_level:2"})
    Observable<HttpResult<StatusBean>> imChooseQA(@Body JsonObject obj);
    /**
     * Same shape as imChooseQA: a caller-built JsonObject body, the secret_level:2 header and a
     * StatusBean reply.
     */
    @POST("/im/aiQuestion/clickQAUseless")
    @Headers({"secret_level:2"})
    Observable<HttpResult<StatusBean>> imqaUseless(@Body JsonObject obj);

}
