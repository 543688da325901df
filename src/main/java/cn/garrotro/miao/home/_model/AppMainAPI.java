/*
 * Retrofit endpoints for the home screen: two parameterless GETs and one form-encoded POST, each
 * returning an Observable of HttpResult that wraps the parsed body.
 */
package cn.garrotro.miao.home._model;

import cn.garrotro.miao.home.bean.ApplicationInitBean;
import cn.garrotro.miao.home.bean.MissionHeadBean;
import cn.garrotro.data.repository.net.HttpResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AppMainAPI {

    @GET("/v1/application/init")
    Observable<HttpResult<ApplicationInitBean>> applicationInit();

    @GET("/v10/mission/head")
    Observable<HttpResult<MissionHeadBean>> missionHead();

    /**
     * Each map entry is sent as one form field.
     */
    @FormUrlEncoded
    @POST("/v1/application/position")
    Observable<HttpResult<Object>> applicationPosition(@FieldMap HashMap<String,String> params);
}
