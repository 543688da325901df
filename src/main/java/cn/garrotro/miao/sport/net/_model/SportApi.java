/*
 * Retrofit declarations for the sport and device HTTP endpoints, each returning an RxJava
 * Observable wrapped in HttpResult. GET methods send their parameters as query strings, and POST
 * methods are form-encoded with every map entry sent as a form field. Some paths are declared more
 * than once with different result types or method names.
 */
package cn.garrotro.miao.sport.net._model;

import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.brisavan.sport.bean.DeviceData;
import cn.garrotro.brisavan.sport.bean.SportHistoryBean;
import cn.garrotro.brisavan.sport.bean.SportHistoryItem;
import cn.garrotro.brisavan.sport.bean.SportMainBean;
import cn.garrotro.brisavan.sport.bean.SportUserBean;
import cn.garrotro.brisavan.sport.bean.SportWayItem;
import cn.garrotro.data.entity.StatusBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SportApi {

    /**
     * Parses the history response as a single SportHistoryBean; calenderHistory hits the same path
     * but parses a list.
     */
    @GET("/v4/sport/data/history")
    Observable<HttpResult<SportHistoryBean>> sportHistory(@QueryMap Map<String, String> options);

    /**
     * Same path as sportHistory, but the body is deserialised as a List of SportHistoryItem.
     */
    @GET("/v4/sport/data/history")
    Observable<HttpResult<List<SportHistoryItem>>> calenderHistory(@QueryMap Map<String, String> options);
    //起始时间通过 date_time 传过来
    @GET("/v4/sport/data/day")
    Observable<HttpResult<SportMainBean>> getDayDate(@Query("date_time") String date);

    //手动运动保存
    @POST("/v4/sport/save/data")
    @FormUrlEncoded
    Observable<HttpResult<StatusBean>> manaleSave(@FieldMap Map<String, String> options);

    /**
     * Posts to the same save path as manaleSave with the same form encoding and result type.
     */
    @POST("/v4/sport/save/data")
    @FormUrlEncoded
    Observable<HttpResult<StatusBean>> saveSportData(@FieldMap Map<String, String> options);

    //手动运动校验
    @POST("/v4/sport/manual/validate")
    @FormUrlEncoded
    Observable<HttpResult<StatusBean>> manualValidate(@FieldMap Map<String, String> options);

    //固定运动项目
    @GET("/v4/sport/items/list")
    Observable<HttpResult<SportWayItem>> getSportItem();

    // 拿取用户的运动信息
    @GET("/v4/sport/usr/info")
    Observable<HttpResult<SportUserBean>> getUserInfo();

    //运动信息保存
    @POST("/v4/sport/usr/save/info")
    @FormUrlEncoded
    Observable<HttpResult<StatusBean>> saveUserInfo(@FieldMap Map<String, String> options);

    //修改当日汇总数据来源
    @FormUrlEncoded
    @POST("/v2/device/change/source")
    Observable<HttpResult<StatusBean>> changeDeviceSource(@FieldMap Map<String, String> options);


    /**
     * Sits under the v3 prefix, while changeDeviceSource uses v2.
     */
    @GET("/v3/device/my/list")
    Observable<HttpResult<DeviceData>> getDeviceList(@QueryMap Map<String, String> options);
}
