/*
 * Retrofit interface for the five GET endpoints that BrisaVanService calls. Each @Query argument
 * is added to the URL as a query parameter, and each response is typed as HttpResult of the
 * matching bean. Paths begin with a slash, so Retrofit resolves them from the root of the base
 * URL's host, dropping any path the base URL carries.
 */
package cn.garrotro.miao.dataswap.servlayer.brisavan;

import cn.garrotro.miao.dataswap.servlayer.brisavan.bean.DevicePageBean;
import cn.garrotro.miao.dataswap.servlayer.brisavan.bean.HealthRecordBean;
import cn.garrotro.miao.dataswap.servlayer.brisavan.bean.HomeFoodBean;
import cn.garrotro.miao.dataswap.servlayer.brisavan.bean.MPDataBean;
import cn.garrotro.miao.dataswap.servlayer.brisavan.bean.SportHistoryBean;
import cn.garrotro.data.repository.net.HttpResult;

import io.reactivex.e_2;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * BrisaVanService gets its implementation from ServerFactory.createService; the annotations alone
 * define each request.
 */
public interface ServNetApi {

    /**
     * 设备首页数据
     */
    @GET("/v5/device/home")
    e_2<HttpResult<MPDataBean>> getDeviceHome(@Query("date") long date,
                                              @Query("module") String moudule);

    /**
     * 设备列表
     */
    @GET("/v5/device/list")
    e_2<HttpResult<DevicePageBean>> getDeviceList(@Query("type_code") String type,
                                                  @Query("page_no") int pageNo,
                                                  @Query("page_size") int pageSize);

    /**
     * 按日期查询饮食记录
     */
    @GET("/v1/diet/details")
    e_2<HttpResult<HomeFoodBean>> getFoodEatAtDate(@Query("diet_type") String diet_type
            , @Query("date") String date, @Query("option") int option);

    /**
     * 个人健康档案首页
     */
    @GET("/v1/archives/home")
    e_2<HttpResult<HealthRecordBean>> getHealthRecord();

    /**
     * 按日期查询运动数据
     */
    @GET("/v4/sport/data/day")
    e_2<HttpResult<SportHistoryBean>> getSportPowerData(@Query("date_time") String date);

}
