/*
 * Declares the Retrofit endpoints for chat: user info, conversation and group lists, group and C2C
 * message history, notification read state, banners and a service-process list. Most calls POST a
 * caller-built Gson JsonObject as the body. getChatBanner, setMsgAllRead and getAllUnreadMsg POST
 * an empty body, while healthCoinJobRewardNotify and getServiceProccess are GETs. Every endpoint
 * sends the header built from SECRET_LEVEL and SECRET_LEVEL_NUM, and each Observable performs its
 * request when subscribed.
 */
package cn.garrotro.data.repository.remote;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.im.ChatListInfo;
import cn.garrotro.data.entity.im.HistoryMessageInfo;
import cn.garrotro.data.entity.im.ImConversationListInfo;
import cn.garrotro.data.entity.im.ImGroupInfo;
import cn.garrotro.data.entity.im.ImGroupMemberInfo;
import cn.garrotro.data.entity.im.ImManagerInfo;
import cn.garrotro.data.entity.im.ImUserInfo;
import cn.garrotro.data.entity.im.ServiceProccessBean;
import cn.garrotro.data.entity.message.AllUnreadMsgInfo;
import cn.garrotro.data.entity.message.MsgPageInfo;
import cn.garrotro.data.repository.net.HttpResult;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * healthCoinJobRewardNotify puts businessCode in the query string: code "A1" requests
 * /healthCoin/healthCoinJobRewardNotify?businessCode=A1, and a null code drops the parameter.
 * getImHistoryMsgGroup and getImHistoryMsgC2C hit different endpoints but both yield a list of
 * HistoryMessageInfo.
 */
public interface ImApi {

    /**
     * Same header name and value as IMHealthApi.SECRET_LEVEL. As an interface field it is
     * implicitly public static final, which lets it appear inside annotation values.
     */
    String SECRET_LEVEL= "secret_level";//2对称秘钥加密的值
    /**
     * These key strings are compile-time constants, so code that references them, such as
     * ImApi.SERVICE_TIME, has the value inlined when it compiles. Changing a value therefore takes
     * effect only once those callers are recompiled.
     */
    String SERVICE_TIME = "service_time";
    String SERVICE_TIME_ZONE = "service_time_zone";
    String SECRET_VALUE = "aes_secret_value";
    String SECRET_VALUE_H5 = "aes_secret_value_h5";
    String IS_SUPPORT_Symmetry_Encrypt = "is_support_symmetry_encrypt";
    /**
     * Starts with the colon so that SECRET_LEVEL+SECRET_LEVEL_NUM gives "secret_level:2", the
     * name:value form Retrofit parses. Without the colon, the header line "secret_level2" would be
     * rejected when the service is created.
     */
    String SECRET_LEVEL_NUM=":2";

    /**
     * im聊天页面获取banner信息
     * @return
     */
    @POST("/hmsd/im/banner")
    @Headers({SECRET_LEVEL+SECRET_LEVEL_NUM})
    Observable<HttpResult<List<String>>>getChatBanner();


    /**
     * 获取im用户信息
     * @param obj
     * @return
     */
    @POST("/hmsd/im/user/getUserInfo")
    @Headers({SECRET_LEVEL+SECRET_LEVEL_NUM})
    Observable<HttpResult<ImUserInfo> >getIMUserInfo(@Body JsonObject obj);
    /**
     * IM历史咨询聊天列表信息
     * @param obj
     * @return
     */
    @POST("/hmsd/im/user/getUserChatRelation")
    @Headers({SECRET_LEVEL+SECRET_LEVEL_NUM})
    Observable<HttpResult<List<ImConversationListInfo>>> getImHistoryConversationListInfo(@Body JsonObject obj);
    /**
     * im获取聊天记录
     * @param obj
     * @return
     */
    @POST("/hmsd/im/chat/getClientGroupChatRecord")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<List<HistoryMessageInfo>>> getImHistoryMsgGroup(@Body JsonObject obj);
    /**
     * im获取c2c聊天记录
     * @param obj
     * @return
     */
    @POST("/hmsd/im/chat/getClientC2CChatRecord")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<List<HistoryMessageInfo>>> getImHistoryMsgC2C(@Body JsonObject obj);

    /**
     * im获取健康经理评论消息列表
     * @return
     */
    @POST("/mjk/notify/getHealthMgrComment")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<MsgPageInfo>> getHealthMsg(@Body JsonObject obj);
    /**
     * im设置所有消息已读
     * @return
     */
    @POST("/mjk/notify/upallnotifystatus")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<StatusBean>> setMsgAllRead();

    /**
     * im获取所有未读消息
     * @return
     */
    @POST("/mjk/notify/getNoReadNumberByGroup")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<AllUnreadMsgInfo>> getAllUnreadMsg();

    /**
     * 健康币任务奖励通知
     * @return
     */
    @GET("/healthCoin/healthCoinJobRewardNotify")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<StatusBean>> healthCoinJobRewardNotify(@Query("businessCode") String code);
    /**
     * 获取im群组信息
     * @param obj
     * @return
     */
    @POST("/hmsd/im/campGroup/getCampGroup")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<ImGroupInfo>> getImGroupInfo(@Body JsonObject obj);
    /**
     * 获取im群组聊天列表
     * @param obj
     * @return
     */
    @POST("/hmsd/im/campGroup/getCampGroupRelationList")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<ChatListInfo>> getImListGroup(@Body JsonObject obj);
    /**
     * 获取集团组成员信息
     * @param obj
     * @return
     */
    @POST("/hmsd/im/campGroup/getCampGroupMemberDetail")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<List<ImGroupMemberInfo>>> getImGroupManagerList(@Body JsonObject obj);
    /**
     * 获取用户与健康经理单对单聊天关系
     * @param obj
     * @return
     */
    @POST("/hmsd/im/healthMgr/getUserHealthMgrRelation")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<ChatListInfo>> getImListSingle(@Body JsonObject obj);
    /**
     * 获取健康经理信息
     * @param obj
     * @return
     */
    @POST("/hmsd/im/healthMgr/getHealthManager")
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    Observable<HttpResult<ImManagerInfo>> getImHealthManagerInfo(@Body JsonObject obj);

    /**
     * 服务流程
     * @return
     */
    @Headers({SECRET_LEVEL + SECRET_LEVEL_NUM})
    @GET("/hmsd/im/v1/order/orderProcess")
    Observable<HttpResult<List<ServiceProccessBean>>> getServiceProccess();

}
