/*
 * Declares Retrofit endpoints that return RxJava Observables of HttpResult. They cover health
 * readings queried by time range or by count, deletion of a reading, a goods list and a redirect
 * page from the duiba service, a mall page address, and uploads of steps, sleep and body
 * measurements. All calls but getMiaoMallUrl post form-encoded fields and carry the fixed
 * secret_level:2 header; getMiaoMallUrl is a plain GET with a query parameter and no such header.
 * Every health query, the deletion and the three uploads send open_appid, open_id and
 * access_token, so callers must supply all three each time.
 */
package cn.garrotro.data.repository.remote;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.mbank.BankGoodsBean;
import cn.garrotro.data.entity.mbank.BankGoodsDetailBean;
import cn.garrotro.data.entity.mbank.UrlDataEntity;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.domain.model.health.HealthDataVo;
import cn.garrotro.domain.model.health.HealthHeartDataVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ThirdApi {

    String SECRET_LEVEL = "secret_level";

    /**
     * Posts the time-range query and parses the reply as one HealthHeartDataVo. It shares its path
     * and fields with getHealthDataByTime, so the reply for the reqType passed in must fit this
     * shape. page_no and page_size are boxed Integers, and Retrofit leaves a null field out of the
     * form body, so paging can be omitted. The path begins with a slash, so Retrofit resolves it
     * from the root of the base URL's host.
     */
    @Headers(SECRET_LEVEL + ":2")
    @FormUrlEncoded
    @POST("/health/data/datetime")
    Observable<HttpResult<HealthHeartDataVo>> getHealthDataByTimeHeart(@Field("reqType") String reqType,
                                                                  @Field("relatives_profileid") String relatives_profileid,
                                                                  @Field("start_time") String start_time, @Field("end_time") String end_time,
                                                                  @Field("explain") String explain, @Field("page_no") Integer page_no,
                                                                  @Field("page_size") Integer page_size, @Field("open_appid") String appId,
                                                                  @Field("open_id") String openId,@Field("access_token") String token);



    /**
     * Sends the same request as getHealthDataByTimeHeart but reads the body as a list of
     * HealthDataVo; the two methods differ only in the expected response type.
     */
    @Headers(SECRET_LEVEL + ":2")
    @FormUrlEncoded
    @POST("/health/data/datetime")
    Observable<HttpResult<List<HealthDataVo>>> getHealthDataByTime(@Field("reqType") String reqType,
                                                                   @Field("relatives_profileid") String relatives_profileid,
                                                                   @Field("start_time") String start_time, @Field("end_time") String end_time,
                                                                   @Field("explain") String explain, @Field("page_no") Integer page_no,
                                                                   @Field("page_size") Integer page_size, @Field("open_appid") String appId,
                                                                   @Field("open_id") String openId,@Field("access_token") String token);


    /**
     * Queries by count instead of by time range. times goes as a string form field and no paging
     * fields are sent.
     */
    @Headers(SECRET_LEVEL + ":2")
    @FormUrlEncoded
    @POST("/health/data/times")
    Observable<HttpResult<List<HealthDataVo>>> getHealthDataByFrequency(@Field("reqType") String reqType,
                                                                        @Field("relatives_profileid") String relatives_profileid,
                                                                        @Field("times") String times, @Field("explain") String explain,
                                                                        @Field("open_appid") String appId,
                                                                        @Field("open_id") String openId,@Field("access_token") String token);


    /**
     * 删除健康数据
     */
    @Headers(SECRET_LEVEL + ":2")
    @FormUrlEncoded
    @POST("/health/data/del")
    Observable<HttpResult<StatusBean>> deleteHealthData(@Field("id") String id,
                                                        @Field("profileId") String profileId,
                                                        @Field("measure_time") String measureTime,
                                                        @Field("reqType") String reqType,
                                                        @Field("open_appid") String appId,
                                                        @Field("open_id") String openId,
                                                        @Field("access_token") String token);


    /**
     * Sends every entry of the map as a form field, so the caller decides the whole field set. No
     * open_appid, open_id or access_token parameters are declared here; any credentials must be
     * put into the map.
     */
    @Headers(SECRET_LEVEL + ":2")
    @FormUrlEncoded
    @POST("/mjk/third/duiba/get/duiba/list")
    Observable<HttpResult<List<BankGoodsBean>>> getDuiBaGoods(@FieldMap Map<String, String> map);



    /**
     * Takes only redirectUrl and returns a single BankGoodsDetailBean, with no credential fields
     * declared.
     */
    @Headers(SECRET_LEVEL + ":2")
    @FormUrlEncoded
    @POST("/mjk/third/duiba/get/duiba/url")
    Observable<HttpResult<BankGoodsDetailBean>> getDuiBaMain(@Field("redirectUrl") String redirectUrl);



    /**
     * 获取页面地址
     *
     * @param profileId 用户id
     * */

    @GET("/miaoyao/mall/query/url")
    Observable<HttpResult<UrlDataEntity>> getMiaoMallUrl(@Query("profileId") long profileId);

    /**
     * Uploads a step count. This upload and the other two return a raw HttpResult, so the reply
     * body has no declared type.
     */
    @Headers(SECRET_LEVEL + ":2")
    @FormUrlEncoded
    @POST("/hihealth/upload/step")
    Observable<HttpResult> uploadStep(@Field("steps") int stepNumber,
                                      @Field("timestamp") long timestamp,
                                      @Field("source_type") int source,
                                      @Field("open_appid") String appId,
                                      @Field("open_id") String openId,
                                      @Field("access_token") String token,
                                      @Field("date_time") String date);

    /**
     * The string passed as timestamp is sent under the date_time field, while start_at and end_at
     * go as long values.
     */
    @Headers(SECRET_LEVEL + ":2")
    @FormUrlEncoded
    @POST("/hihealth/upload/sleep")
    Observable<HttpResult> uploadSleep(@Field("date_time") String timestamp,
                                       @Field("duration") int duration,
                                       @Field("effect_duration") int effectDuration,
                                       @Field("deep_time") int deepTime,
                                       @Field("light_time") int lightTime,
                                       @Field("start_at") long startAt,
                                       @Field("end_at") long endAt,
                                       @Field("open_appid") String appId,
                                       @Field("open_id") String openId,
                                       @Field("access_token") String token);


    /**
     * Height is sent as an int and the other body measurements as floats, all as form fields next
     * to the three credential fields.
     */
    @Headers(SECRET_LEVEL + ":2")
    @FormUrlEncoded
    @POST("/hihealth/upload/weight")
    Observable<HttpResult> uploadWeight(@Field("height") int height,
                                        @Field("weight") float weight, @Field("bmi") float bmi,
                                        @Field("fat_ratio") float fatRatio,
                                        @Field("muscle") float muscle, @Field("bone_mass") float boneMass,
                                        @Field("metabolism") float metabolism,
                                        @Field("moisture") float moisture,
                                        @Field("open_appid") String appId,
                                        @Field("open_id") String openId,
                                        @Field("access_token") String token);

}
