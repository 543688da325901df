/*
 * Declares the account HTTP endpoints as a Retrofit interface: login, logout, verification codes,
 * profile lookup, phone binding and unbinding, password change and reset, and third-party sign-up.
 * Each form-encoded method sends every entry of its HashMap as a form field in the POST body. Each
 * call returns an RxJava Observable that emits the server's HttpResult wrapper, which holds either
 * a User or a CommonHttpResult.
 */
package cn.garrotro.miao.account._model;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.data.entity.CommonHttpResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 帐号相关接口
 */
public interface AccountCenterAPI {

    /**
     * The request is only sent when the returned Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("/v1/user/login")
    Observable<HttpResult<User>> login(@FieldMap HashMap<String, String> parametersMap);

    @FormUrlEncoded
    @POST("/v1/user/loginout")
    Observable<HttpResult<CommonHttpResult>> logout(@FieldMap HashMap<String, String> parametersMap);

    @FormUrlEncoded
    @POST("/v1/user/verifycode")
    Observable<HttpResult<CommonHttpResult>> getVerificationCode(@FieldMap HashMap<String, String> parametersMap);

    /**
     * The only GET in this interface and the only call without parameters, so it sends no form
     * body.
     */
    @GET("/v3/user/userinfo/query")
    Observable<HttpResult<User>> userinfoQuery();

    @FormUrlEncoded
    @POST("/v1/user/bindmobile")
    Observable<HttpResult<CommonHttpResult>> bindMobile(@FieldMap HashMap<String, String> parametersMap);

    @FormUrlEncoded
    @POST("/v2/user/quickreg")
    Observable<HttpResult<User>> quickLogin(@FieldMap HashMap<String, String> parametersMap);

    @FormUrlEncoded
    @POST("/v1/user/unbindmobile/verify")
    Observable<HttpResult<CommonHttpResult>> unBindMobile(@FieldMap HashMap<String, String> parametersMap);

    @FormUrlEncoded
    @POST("/v1/user/password")
    Observable<HttpResult<CommonHttpResult>> modifyUserPsw(@FieldMap HashMap<String, String> parametersMap);

    @FormUrlEncoded
    @POST("/v1/user/passwordreset")
    Observable<HttpResult<CommonHttpResult>> passwordReset(@FieldMap HashMap<String, String> parametersMap);

    @FormUrlEncoded
    @POST("/v2/user/thirdparty/bindmobile")
    Observable<HttpResult<User>> thirdPartyBindMobile(@FieldMap HashMap<String, String> parametersMap);

    @FormUrlEncoded
    @POST("/v2/user/third/quickreg")
    Observable<HttpResult<User>> thirdPartyQuickReg(@FieldMap HashMap<String, String> parametersMap);

}
