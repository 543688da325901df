/*
 * Adds shared headers and login credentials to every outgoing OkHttp request before passing it
 * down the chain. Each request gets sequence_no, a cached User-Agent and a cookie header. When the
 * stored "login" flag is true, intercept also injects profile_id, profileId and token. These go
 * into the query string for GET, or into the body for POST, chosen by the body's type (form,
 * multipart, empty, absent or other). Credentials come from the "common" preferences store opened
 * in the constructor.
 */
package cn.garrotro.miao.dataswap;

import android.os.Build;
import android.text.TextUtils;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class CommonParamsInterceptor implements Interceptor {

    /**
     * Filled in getUserAgent with the OS release, then the URL-encoded model, brand and
     * incremental build. For example, model M1, brand B and build 77 on release 12 give
     * "Dalvik/2.1.0 (Linux; U; Android 12; M1 B/77".
     */
    private static final String USER_AGENT_FORMAT = "Dalvik/2.1.0 (Linux; U; Android %s; %s %s/%s";
    /**
     * Static, so it is built once and then shared by every instance for the rest of the process.
     */
    private static String userAgent;

    /**
     * Source of the "login", "profile_id" and "token" values that getAuthParams reads on every
     * request.
     */
    private SharedPreferencesUtil preferences;

    public CommonParamsInterceptor() {
        preferences = SharedPreferencesUtil.getSharedPreferencesUtil(CommonPackageUtil.context, "common");
    }

    private boolean isLoggedIn() {
        if (preferences != null) {
            return preferences.read("login", false);
        }
        return false;
    }

    /**
     * 添加公共参数
     */
    private HashMap<String, String> getAuthParams() {
        // Returns an empty map when logged out, which the callers treat as "add nothing" (GET) or
        // "add no fields" (POST). A value that is empty or "0" is left out. For example, a missing
        // profile_id reads as 0L, becomes "0", and adds neither profile key.
        HashMap<String, String> params = new HashMap<String, String>();
        if (isLoggedIn()) {

            String profileID = null;
            if (params.containsKey("profile_id")) {
                profileID = String.valueOf(params.get("profile_id"));
            }
            if (profileID == null || TextUtils.isEmpty(profileID)) {
                profileID = getProfileId();
            }
            if (!TextUtils.isEmpty(profileID) && !("0".equals(profileID))) {
                params.put("profile_id", profileID);
                params.put("profileId", profileID);
            }

            String token = null;
            if (params.containsKey("token")) {
                token = params.get("token");
            }
            if (token == null || TextUtils.isEmpty(token)) {
                token = getToken();
            }
            if (!TextUtils.isEmpty(token) && !("0".equals(token))) {
                params.put("token", token);
            }
        }
        return params;
    }

    /**
     * OkHttp's Headers.Builder.add appends, so a header of the same name already on the request
     * stays next to the one added here.
     */
    private Map<String, String> getHeaders() {
        // 公共参数
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("sequence_no", "0");
        params.put("User-Agent", getUserAgent());
        String cook = CommonCookieUtil.createCookie();
        params.put("cookie", cook);
        return params;
    }

    private String getProfileId() {
        // Reads a long with default 0 and turns it into text, so an absent ID yields "0", which
        // getAuthParams filters out.
        return preferences.read("profile_id", 0L) + "";
    }

    /**
     * get参数
     */
    private Map<String, String> getQueryParams() {
        return getAuthParams();
    }

    private String getToken() {
        return preferences.read("token", "");
    }

    private static String getUserAgent() {
        String model = Build.MODEL;
        // Only the model gets the "unknown" fallback. Once the string is cached, later calls
        // return it unchanged and ignore the Build fields.
        if (TextUtils.isEmpty(model)) {
            model = "unknown";
        }
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = String.format(USER_AGENT_FORMAT,
                    Build.VERSION.RELEASE,
                    URLEncoder.encode(model),
                    URLEncoder.encode(Build.BRAND),
                    URLEncoder.encode(Build.VERSION.INCREMENTAL)
            );
        }
        return userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Both headers and body changes build up on newRequestBuilder, and it is built once at the
        // end. Any method other than GET or POST gets only the headers.
        Request originalRequest = chain.request();
        Request.Builder newRequestBuilder = originalRequest.newBuilder();
        //添加请求头通用参数
        Headers.Builder requestHeaders = originalRequest.headers().newBuilder();
        Map<String, String> headParamsMap = getHeaders();
        if (headParamsMap != null && !headParamsMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headParamsMap.entrySet()) {
                requestHeaders.add(entry.getKey(), entry.getValue());
            }
            newRequestBuilder.headers(requestHeaders.build());
            Headers headers = requestHeaders.build();
            for (String name : headers.names()) {
                // only header names are logged, values may carry cookies or tokens
                CommonLog.e(CommonParamsInterceptor.class.getSimpleName(), name);
            }
        }
        //添加公共参数 get
        if ("GET".equals(originalRequest.method())) {
            HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
            Map<String, String> publicParamsMap = getQueryParams();
            if (publicParamsMap != null && !publicParamsMap.isEmpty()) {
                for (Map.Entry<String, String> entry : publicParamsMap.entrySet()) {
                    // addQueryParameter appends rather than replaces, so a token already in the
                    // client's URL stays alongside the stored one.
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                newRequestBuilder.url(urlBuilder.build());
            }

        }  //添加公共参数 post
        else if ("POST".equals(originalRequest.method())) {
            RequestBody body = originalRequest.body();
            if (body != null && body instanceof FormBody) {//普通post方式
                FormBody oldFormBody = (FormBody) body;
                HashMap<String, String> publicParamsMap = getAuthParams();
                if (publicParamsMap != null) {
                    //重建: the client's fields in their order, then the auth fields, whose values
                    // replace client fields of the same name.
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    // For example, a client form a=1&token=x with stored token t becomes a=1, then
                    // token=t and the profile fields in HashMap order. When logged out the map is
                    // empty and the form is rebuilt with the same fields.
                    for (int i = 0; i < oldFormBody.size(); i++) {
                        if (!publicParamsMap.containsKey(oldFormBody.name(i))) {
                            formBodyBuilder.add(oldFormBody.name(i), oldFormBody.value(i));
                        }
                    }
                    for (Map.Entry<String, String> entry : publicParamsMap.entrySet()) {
                        formBodyBuilder.add(entry.getKey(), entry.getValue());
                    }
                    FormBody formBody = formBodyBuilder.build();
                    newRequestBuilder.method(originalRequest.method(), formBody);
                }
            } else if (body != null && body instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) body;
                // A new FORM multipart body is built with the auth parts first and all original
                // parts after them. Client parts with the same names are not removed, and any
                // original multipart subtype is replaced by FORM.
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                //添加公共参数
                Map<String, String> publicParamsMap = getAuthParams();
                for (Map.Entry<String, String> entry : publicParamsMap.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                //添加原请求体
                for (MultipartBody.Part part : multipartBody.parts()) {
                    builder.addPart(part);
                }
                newRequestBuilder.post(builder.build());
            } else if (body != null && body.contentLength() == 0) {
                HashMap<String, String> publicParamsMap = getAuthParams();
                FormBody.Builder paramBodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : publicParamsMap.entrySet()) {
                    paramBodyBuilder.add(entry.getKey(), entry.getValue());
                }
                newRequestBuilder.method(originalRequest.method(), paramBodyBuilder.build());
            } else if (body == null) {
                // A POST with no body gets a form body made from the auth fields.
                HashMap<String, String> publicParamsMap = getAuthParams();
                FormBody.Builder paramsBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : publicParamsMap.entrySet()) {
                    paramsBuilder.add(entry.getKey(), entry.getValue());
                }
                newRequestBuilder.method(originalRequest.method(), paramsBuilder.build());
            } else if (body instanceof RequestBody) {
                HashMap<String, String> publicParamsMap = getAuthParams();
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                String clientJsonStr = buffer.readUtf8();
                JsonObject oldJsonParams = GsonUtils.fromJson(clientJsonStr, JsonObject.class);
                oldJsonParams.addProperty("profile_id", publicParamsMap.get("profile_id"));
                oldJsonParams.addProperty("profileId", publicParamsMap.get("profile_id"));
                oldJsonParams.addProperty("token", publicParamsMap.get("token"));
                // The content type is always set to JSON UTF-8, whatever the original body
                // declared.
                RequestBody newBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        oldJsonParams.toString());
                newRequestBuilder.method(originalRequest.method(), newBody);
            }
        }

        Request newRequest = newRequestBuilder.build();
        Response response = chain.proceed(newRequest);

        return response;
    }

}
