/*
 * Retrofit service interface for requests made from the web view module, each returning an RxJava
 * Observable of HttpResult. The calendar query sends its start and end times as long values, the
 * two city-list calls return nested lists of CityBean, completeTask posts form fields, and
 * toPushSwitch sends its boolean as the text true or false.
 */
package cn.garrotro.miao.lib.webview.http;

import cn.garrotro.data.entity.CanendarList;
import cn.garrotro.data.entity.CityBean;
import cn.garrotro.data.repository.net.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation. Each method issues one request whose body is parsed into the
 * HttpResult type argument.
 */
public interface WebViewApi {

    /**
     * 获取检查时间
     *
     * @param orderId
     * @return
     */
    @GET("/v1/examination/store/info")
    Observable<HttpResult<CanendarList>> getCalendarData(@Query("order_id") String orderId,
                                                @Query("hospital_code") String hospitalCode,
                                                @Query("start_time") long start_time,
                                                @Query("end_time") long end_time);

    /**
     * 获取地点信息
     *
     * @param orderId
     * @return
     */
    @GET("/v2/examination/city/list")
    Observable<HttpResult<List<List<CityBean>>>> getCityList(@Query("order_id") String orderId);

    /**
     * 获取地点信息（V3接口）
     *
     * @param orderId
     * @return
     */
    @GET("/v2/examination/city/list/V3")
    Observable<HttpResult<List<List<CityBean>>>> getCityListV3(@Query("order_id") String orderId);

    //完成任务
    @FormUrlEncoded
    @POST("/v9/mission/finish")
    Observable<HttpResult> completeTask(@Field("relation_id") String relation_id,
                               @Field("is_commplete") int is_commplete,
                               @Field("user_data") String user_data);


    /**
     * h5push
     *
     * @param isOpen
     * @return
     */
    @GET("/udesk/offline/h5push/switch")
    Observable<HttpResult> toPushSwitch(@Query("h5push") boolean isOpen);
}
