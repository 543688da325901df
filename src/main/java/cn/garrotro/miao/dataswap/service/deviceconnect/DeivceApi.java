/*
 * Declares one Retrofit endpoint for the paged device list at the same path DataSwapApi uses, but
 * it filters by an integer type_code query instead of functional_id.
 */
package cn.garrotro.miao.dataswap.service.deviceconnect;

import cn.garrotro.data.entity.connectdevice.DeviceInfo;
import cn.garrotro.data.repository.net.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DeivceApi {

    /**
     * 获取设备信息接口
     */
    @GET("/v3/device/my/list")
    Observable<HttpResult<DeviceInfo>> getDeviceInfo(@Query("type_code") int type_code,@Query("page_no") int page_no,@Query("page_size")int page_size);

}
