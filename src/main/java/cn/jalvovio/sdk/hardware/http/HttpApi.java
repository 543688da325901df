/*
 * Retrofit endpoint declarations for binding, unbinding, listing devices, fetching a secret and
 * Wi-Fi setup, with paths relative to HttpRequest's base URL. Every call returns the raw body as a
 * String, and WeightHttpResponse tells replies apart by these paths. The nested classes are
 * request bodies whose public field names become JSON keys through Gson.
 */
package cn.jalvovio.sdk.hardware.http;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpApi {

    /**
     * 绑定设备
     */
    @POST("sdk/device/bind")
    Call<String> bind(@Body BindInfo body);


    /**
     * 解绑设备
     */
    @POST("sdk/device/unbind")
    Call<String> unbind(@Body UnBindInfo body);


    /**
     * 获取设备列表
     */
    @GET("sdk/device/getDevices")
    Call<String> getDevices(@Query("userId")String userId,@Query("appId")String appId,@Query("deviceType")Integer deviceType);




    /**
     * 获取secret
     */
    @GET("sdk/bfScale/getSecret")
    Call<String> getSecret(@Query("deviceMac")String deviceMac,@Query("appId")String appId);


    /**
     * 配网
     */
    @POST("sdk/device/configWifi")
    Call<String> configWifi(@Body ConfigWifiInfo body);




    class BindInfo{
        public String appId;
        public String bleName;
        public String deviceMac;
        /**
         * Uses the 1, 2 and 3 codes of HttpRequest's REQUESTDEVICETYPE constants.
         */
        public int deviceType;
        public String deviceModeId;
        public String deviceModeName;
        public String userId;
        public String userBirthday;
        public double userWeight;
        public int userHeight;
        public int userGender;
        public int supplierId;
    }

    /**
     * Only the network name, device MAC and app id are sent; no password field is part of this
     * body.
     */
    class ConfigWifiInfo{
        public String wifiName;
        public String deviceMac;
        public String appId;
    }

    class UnBindInfo{
        public String appId;
        public String deviceMac;
        public String userId;
      
    }
    
}
