/*
 * Declares Retrofit endpoints for reading app settings, prompts and messages and for uploading
 * push and sleep data. Each method returns an RxJava Observable of HttpResult around a typed body,
 * and with Retrofit's RxJava adapter no request is sent until that Observable is subscribed.
 */
package cn.garrotro.miao.dataswap.model;

import cn.garrotro.miao.dataswap.bean.RegistrationBean;
import cn.garrotro.miao.dataswap.bean.StarLevel;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.dataswap.bean.UnreadBean;
import cn.garrotro.miao.dataswap.config.ConfigBean;
import cn.garrotro.data.entity.LovePushBean;
import cn.garrotro.data.entity.connectdevice.DeviceInfo;
import cn.garrotro.data.repository.net.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DataSwapApi {

    /**
     * Takes no parameters, and the response body is parsed into ConfigBean.
     */
    @GET("/v2/application/config")
    Observable<HttpResult<ConfigBean>> getConfig();

    /**
     * 获取推送提示语
     */
    @GET("/v1/lj/get/prompts")
    Observable<HttpResult<LovePushBean>> getPrompts();

    /**
     * 获取未读消息
     */
    @GET("/miaoCouponMsg/v1/query/myUnread")
    Observable<HttpResult<UnreadBean>> getUnreadInfo();

    /**
     * The type value is sent as a query string parameter and is not checked here.
     */
    @GET("/v1/link/registration")
    Observable<HttpResult<RegistrationBean>> getRegistration(@Query("type") String type);

    /**
     * 推送信息上传接口
     */
    @FormUrlEncoded
    @POST("/v1/message/push/upload")
    Observable<HttpResult<StatusBean>> pushUpload(@FieldMap Map<String, String> params);

    /**
     * 获取设备信息接口
     */
    @GET("/v3/device/my/list")
    Observable<HttpResult<DeviceInfo>> getDeviceInfo(@Query("functional_id") String functional_id,@Query("page_no") int page_no,@Query("page_size")int page_size);

    /**
     * 睡眠数据上传接口
     */
    @FormUrlEncoded
    @POST("/v3/sleep/batch/upload")
    Observable<HttpResult<StatusBean>> uploadSleepBleData(@FieldMap Map<String, String> params);

    /**
     * Posts a single form-encoded push_code field, even though the call reads data back.
     */
    @FormUrlEncoded
    @POST("/v1/common/pull/notice")
    Observable<HttpResult<StarLevel>> getStarLevel(@Field("push_code") String push_code);
}
