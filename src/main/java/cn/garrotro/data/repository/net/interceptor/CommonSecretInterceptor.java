/*
 * OkHttp interceptor that encrypts requests marked with a secret_level header and decrypts their
 * responses. encryptRequest wraps the body in an encryptData JSON field, Base64 at level 1 or AES
 * at level 2, and adds encryptLevel and encryptLevelSign headers signed with a time digest;
 * decryptResponse reverses this on encryptRetData. The AES secret and a flag telling whether the
 * server supports symmetric encryption come from the cache given to setCache, which must be called
 * first, and without that support every request falls back to level 1. If the server answers with
 * status 30018 or 30020, the secret is refreshed and the request sent once more.
 */
package cn.garrotro.data.repository.net.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import cn.garrotro.data.Constant;
import cn.garrotro.data.entity.net.AesBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.GetSecretBean;
import cn.garrotro.data.repository.net.encrypt.AESUtil;
import cn.garrotro.data.repository.net.encrypt.MD5;
import cn.garrotro.data.repository.net.encrypt.RSAUtil;
import cn.garrotro.data.repository.net.exception.ErroResumeFunc;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.jessyan.autosize.utils.LogUtils;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSecretInterceptor implements Interceptor {

    public static final String JSON_TYPE = "application/json; charset=UTF-8";

    /**
     * Fallback charset when the request body declares none.
     */
    private static final Charset utf8Charset = StandardCharsets.UTF_8;

    private String logTag = CommonSecretInterceptor.class.getSimpleName();

    /**
     * Form field name that, when present in a POST form, makes the signature use the RSA secret
     * instead of the AES secret.
     */
    private String encryptSignatureKey = "encryptSignature";

    /**
     * Holds the AES secret, the symmetric-support flag and the service time settings; null until
     * setCache runs.
     */
    private SharedPreferencesUtil cache;

    /**
     * Second preferences store, named common, read for the profile id and the token.
     */
    private SharedPreferencesUtil commonPreferences;

    /**
     * Current AES secret, loaded from the cache and replaced when a refresh succeeds.
     */
    private String aesSecret = "";

    /**
     * When false, both directions use Base64 and level 1, whatever the header says.
     */
    private boolean supportSymmetricEncrypt = true;

    public SharedPreferencesUtil getCache() {
        return cache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Reloads the secret and flag from the cache while the field still holds its initial
        // literal.
        if (cache != null && aesSecret == "") {
            aesSecret = cache.read("aes_secret_value", "");
            supportSymmetricEncrypt = cache.read("is_support_symmetry_encrypt", true);
        }

        Request originalRequest = chain.request();
        // A request with no secret_level header, or an empty one, passes through unencrypted and
        // its response is returned untouched.
        String requestLevel = originalRequest.headers().get("secret_level");
        if (TextUtils.isEmpty(requestLevel)) {
            Request newRequest = originalRequest.newBuilder().build();
            return chain.proceed(newRequest);
        }

        Request.Builder newRequest = encryptRequest(requestLevel, originalRequest);


        Response originalResponse = chain.proceed(newRequest.build());
        // peekBody copies up to 1 MiB (1,048,576 bytes) without consuming the original body, so
        // the response can still be decrypted or returned.
        ResponseBody peekBody = originalResponse.peekBody(1024 * 1024);  // 1M
        String oldResponseData = peekBody.string();
        String status = "";
        // A body that is not JSON leaves status empty, so no refresh happens.
        try {
            JSONObject jsonObject = new JSONObject(oldResponseData);
            status = jsonObject.optString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The resent request is not checked for these statuses again, so a refresh happens at most
        // once per call.
        if ("30018".equals(status) || "30020".equals(status)) {
            // 刷新对称密钥后重新请求
            return refreshSecretAndProceed(requestLevel, chain);
        }


        Response response;
        if (requestLevel != null) {
            response = decryptResponse(requestLevel, originalResponse, peekBody, oldResponseData);
        } else {
            response = originalResponse;
        }

        return response;
    }

    /**
     * Must run before any encrypted request: it also opens commonPreferences, and
     * addEncryptHeaders reads the service time from cache.
     */
    public void setCache(SharedPreferencesUtil cache) {
        this.cache = cache;
        this.aesSecret = cache.read("aes_secret_value", "");
        this.supportSymmetricEncrypt = cache.read("is_support_symmetry_encrypt", true);
        commonPreferences = SharedPreferencesUtil.getSharedPreferencesUtil(CommonPackageUtil.context, "common");

    }

    /**
     * Profile id as text; the stored default of 0 yields "0".
     */
    private String getProfileId() {
        return commonPreferences.read("profile_id", 0L) + "";
    }

    private String getToken() {
        return commonPreferences.read("token", "");
    }


    /**
     * Asks the server for a new AES secret, signed with an MD5 over the RSA secret and the current
     * HH:mm digest, then encrypts the current request again and resends it. The retry reads
     * aesSecret when encryptRequest runs, so it uses the new secret only if onNext has already run
     * by then.
     */
    private Response refreshSecretAndProceed(final String requestLevel, Chain chain) throws IOException {
        //  刷新秘钥
        long serviceTime = cache.read("service_time", 0L);
        String serviceTimeZone = cache.read("service_time_zone", "Asia/Shanghai");
        // Current time shifted into the service zone and moved by the stored service_time offset,
        // the same digest addEncryptHeaders builds.
        Long serviceTimeMillis = getZoneTimeMillis(serviceTimeZone);
        serviceTimeMillis += serviceTime;
        String MessageDigestStr = formatTime(serviceTimeMillis, "HH:mm", serviceTimeZone);

        CommonLog.e(logTag, "对称密钥正在更新");
        ApiFactory.getMiaoNewApi().getAesSecret(new GetSecretBean(
                "true",
                MD5.myMD5("mjk=encryptPrivateKey=" + Constant.getinstance().getRSA_SECRET() + "=" + MessageDigestStr)))
                .map(new HttpResultFunc<AesBean>())
                .onErrorResumeNext(new ErroResumeFunc<AesBean>())
                .subscribe(new Observer<AesBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AesBean bean) {
                        // Both keys arrive RSA-encrypted and are stored decrypted; the H5 key is
                        // only stored, not kept in a field.
                        cache.save("aes_secret_value", RSAUtil.decrypt(bean.getSecretKey(), Constant.getinstance().getRSA_SECRET()));
                        cache.save("is_support_symmetry_encrypt", bean.isSupportSymmetryEncrypt());
                        cache.save("aes_secret_value_h5", RSAUtil.decrypt(bean.getH5SecretKey(), Constant.getinstance().getRSA_SECRET()));
                        // Updating the fields lets later requests use the new secret without
                        // reading the cache again.
                        aesSecret = RSAUtil.decrypt(bean.getSecretKey(), Constant.getinstance().getRSA_SECRET());
                        supportSymmetricEncrypt = bean.isSupportSymmetryEncrypt();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the old secret stays in place and the resend below still
                        // runs.
                        CommonLog.e(logTag, "updateSecret_error:" + e.toString());
                    }
                });

        Response response;
        Response originalResponse;
        // chain.request() is the request as it reached this interceptor, so it still carries
        // secret_level and is encrypted afresh.
        Request.Builder newRequest = encryptRequest(requestLevel, chain.request());
        originalResponse = chain.proceed(newRequest.build());
        ResponseBody peekBody = originalResponse.peekBody(1024 * 1024);  // 1M
        String oldResponseData = peekBody.string();
        // The resent response is decrypted whatever its status.
        response = decryptResponse(requestLevel, originalResponse, peekBody, oldResponseData);
        return response;
    }

    /**
     * Reads encryptRetData, which is empty when missing or when the body is not JSON, and replaces
     * the body with its plain text while keeping status and headers. Level 1 or no symmetric
     * support means Base64, level 2 with support means AES, and any other level returns the
     * response unchanged.
     */
    private Response decryptResponse(String requestLevel, Response originalResponse,
                                     ResponseBody peekBody, String oldResponseData) {
        Response response;
        String strResp = "";
        JSONObject jsonObject;
        String newData = "";
        try {
            jsonObject = new JSONObject(oldResponseData);
            newData = jsonObject.optString("encryptRetData");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonLog.e("requestLevel:" + requestLevel + "oldResponseData:" + newData);
        if ("1".equals(requestLevel) || !supportSymmetricEncrypt) {
            //base64解密
            String decodedData = new String(Base64.decode(newData, Base64.NO_WRAP));
            ResponseBody newResponseBody = ResponseBody.create(peekBody.contentType(), decodedData);
            // Closes the peeked copy; the new body replaces the original one in the rebuilt
            // response.
            peekBody.close();
            response = originalResponse.newBuilder()
                    .body(newResponseBody)
                    .build();
            CommonLog.e(logTag, "base_64解密");

        } else if ("2".equals(requestLevel) && supportSymmetricEncrypt) {
            // If AES decryption throws, strResp stays empty and the response body is empty.
            try {
                // aes解密
                strResp = AESUtil.aesDecryptString(newData, aesSecret);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ResponseBody newResponseBody = ResponseBody.create(peekBody.contentType(), strResp);
            peekBody.close();
            response = originalResponse.newBuilder()
                    .body(newResponseBody)
                    .build();
            CommonLog.e(logTag, "aes解密:" + "url:" + response.request().url());

        } else {
            response = originalResponse;
        }
        return response;
    }

    /**
     * Returns a builder rather than a request, so callers can still change it. Non-POST requests
     * keep their body and get only the new headers.
     */
    private Request.Builder encryptRequest(String requestLevel, Request originalRequest) {
        Request.Builder newRequest = originalRequest.newBuilder();
        boolean isEncryptSignature = false;
        // Without symmetric support the level is forced to 1, and that forced level also goes into
        // the headers.
        if (!supportSymmetricEncrypt) {
            requestLevel = "1";
        }

        if ("POST".equals(originalRequest.method())) {
            // POST请求
            FormBody.Builder urlFormBodyBuilder = new FormBody.Builder();

            // Form fields are copied one by one; an encryptSignature field anywhere in the form
            // switches the signature to the RSA secret.
            if (originalRequest.body() instanceof FormBody) {
                FormBody fb = (FormBody) originalRequest.body();
                LogUtils.d("formBody : " + fb);
                for (int i = 0; i < fb.size(); i++) {
                    if (encryptSignatureKey.equals(fb.name(i))) {
                        isEncryptSignature = true;
                        CommonLog.e(logTag, "请求对称加密数据的参数已MD5处理");
                    }
                    urlFormBodyBuilder.add(fb.name(i), fb.value(i));
                }

                RequestBody newRequestBody = buildFormBody(requestLevel, isEncryptSignature, urlFormBodyBuilder);

                newRequest.post(newRequestBody);
            } else {

                // At level 0 a non-form body is left as it is and only the headers change.
                if (!requestLevel.equals("0")) {

                    Buffer buffer = new Buffer();
                    try {
                        // writeTo copies the body into the buffer, and readString then drains it.
                        originalRequest.body().writeTo(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Charset charset = utf8Charset;
                    MediaType contentType = originalRequest.body().contentType();
                    if (contentType != null) {
                        // The body's declared charset wins; UTF-8 is used when there is no content
                        // type or no charset in it.
                        charset = contentType.charset(utf8Charset);
                    }

                    String s = buffer.readString(charset);
                    JSONObject object = new JSONObject();
                    try {
                        // The whole raw body becomes one encryptData string; for a level other
                        // than 1 or 2 the object stays empty and the body sent is {}.
                        if ("1".equals(requestLevel) || !supportSymmetricEncrypt) {
                            // buffer 已被 readString 读完，使用读出的请求体内容
                            object.put("encryptData", Base64.encodeToString(s.getBytes(charset), Base64.NO_WRAP));
                        } else if ("2".equals(requestLevel) && supportSymmetricEncrypt) {
                            String aesSecret = this.aesSecret;
                            object.put("encryptData", AESUtil.aesEncryptString(s, aesSecret));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The new body is always typed as JSON, whatever type the original had.
                    RequestBody newRequestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());

                    newRequest.post(newRequestBody);

                }
            }
        }

        // Original headers are kept; secret_level is removed and the two encryption headers are
        // added.
        Headers.Builder headerBuilder = originalRequest.headers().newBuilder();

        addEncryptHeaders(isEncryptSignature, requestLevel, headerBuilder);

        newRequest.headers(headerBuilder.build());

        CommonLog.e(logTag, "newRequest:" + newRequest);

        return newRequest;
    }

    /**
     * encryptLevel carries the level in Base64. encryptLevelSign is an MD5 over a string joining
     * either the RSA secret (when the form had encryptSignature) or the AES secret with the level
     * and an HH:mm digest, so the signature changes every minute.
     */
    private void addEncryptHeaders(boolean isEncryptSignature,
                                   String requestLevel, Headers.Builder headerBuilder) {

        //  新增header
        // encryptLevelSign:encryptLevel验证签名
        long serviceTime = cache.read("service_time", 0L);
        String serviceTimeZone = cache.read("service_time_zone", "Asia/Shanghai");
        // Worked example: device and service zone both at UTC+8, local time 09:30, service_time
        // 60000 ms; the raw offsets cancel, 60000 ms is added, and the digest is 09:31.
        Long serviceTimeMillis = getZoneTimeMillis(serviceTimeZone);
        serviceTimeMillis += serviceTime;
        String messageDigestStr = formatTime(serviceTimeMillis, "HH:mm", serviceTimeZone);
        // Removing secret_level keeps the marker header from reaching the server.
        headerBuilder.removeAll("secret_level");
        headerBuilder.add("encryptLevel", Base64.encodeToString(requestLevel.getBytes(), Base64.NO_WRAP));

        String level;
        if (isEncryptSignature) {
            level = "mjk=secretKey=" +
                    Constant.getinstance().getRSA_SECRET() + "=encryptLevel=" + requestLevel + "=" + messageDigestStr;
        } else {
            level = "mjk=secretKey=" + aesSecret +
                    "=encryptLevel=" + requestLevel +
                    "=" + messageDigestStr;
        }
        headerBuilder.add("encryptLevelSign", MD5.myMD5(level));
    }

    /**
     * Sends a plain form only when there is no level and no signature field; otherwise the fields
     * become JSON and may be encrypted.
     */
    private RequestBody buildFormBody(String requestLevel,
                                      boolean isEncryptSignature,
                                      FormBody.Builder builder) {
        CommonLog.e(logTag, "secret_level:" + requestLevel);
        if ((requestLevel == null) && !isEncryptSignature) {
            //参数为空，使用默认的application/x-www-form-urlencoded
            return builder.build();
        } else {
            CommonLog.e(logTag, "secret_levelisEncryptSignature:" + isEncryptSignature);
            return encryptFormBody(requestLevel, builder);
        }
    }

    /**
     * Copies every field into a JSON object, where a repeated name keeps its last value, then
     * wraps it as encryptData: Base64 at level 1 or without support, AES at level 2. Any other
     * level sends the plain field JSON. For example, field a=1 at level 1 sends encryptData
     * holding the Base64 of {"a":"1"}.
     */
    private RequestBody encryptFormBody(String requestLevel, FormBody.Builder builder) {
        // encryptData数据加密：1 为 base64，2 为 aes；其余级别保持原参数
        JSONObject object = new JSONObject();
        FormBody formBody = builder.build();
        try {
            for (int i = 0; i < formBody.size(); i++) {
                object.put(formBody.name(i), formBody.value(i));
            }

            CommonLog.e(logTag, "post_pamars:" + formBody.size());

            JSONObject encryptJSON = new JSONObject();

            if ("1".equals(requestLevel) || !supportSymmetricEncrypt) {
                // put returns the same object, so object now refers to the wrapper, not the field
                // JSON.
                object = encryptJSON.put("encryptData", Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP));
            } else if ("2".equals(requestLevel) && supportSymmetricEncrypt) {
                String aesSecret = this.aesSecret;
                object = encryptJSON.put("encryptData", AESUtil.aesEncryptString(object.toString(), aesSecret));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return RequestBody.create(MediaType.parse("application/json"), object.toString());

    }


    /**
     * The current instant, moved by the difference between the device zone's and the target zone's
     * raw offsets.
     */
    private Long getZoneTimeMillis(String serverTimeZoneId) {

        Calendar cal = Calendar.getInstance();

        return convertDateToZone(cal.getTime(), serverTimeZoneId).getTime();
    }


    /**
     * Subtracts fromOffset minus toOffset from the instant; raw offsets leave out daylight saving.
     * For example, from UTC+0 to UTC+8 the offset is -28,800,000 ms, so 8 hours are added.
     */
    private Date convertDate(Date date, TimeZone fromZone, TimeZone toZone) {
        long fromOffSet = fromZone.getRawOffset();
        long toOffSet = toZone.getRawOffset();
        int offset = (int) (fromOffSet - toOffSet);
        long targetTime = date.getTime() - offset;
        return new Date(targetTime);
    }

    /**
     * 转换时间到指定时区
     */
    private Date convertDateToZone(Date date, String timeZoneId) {
        TimeZone timeZone = null;
        // 获得默认时区
        TimeZone defaultTimeZone = TimeZone.getDefault();
        // 获得目标时区
        timeZone = TimeZone.getTimeZone(timeZoneId);
        return convertDate(date, defaultTimeZone, timeZone);
    }

    /**
     * Formats the millis with the given pattern in the given zone; DateFormat.format accepts the
     * Long as a Number. A new formatter is made per call, so none is shared between threads.
     */
    private String formatTime(Long time, String mode, String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat(mode);//指定格式化格式
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        format.setTimeZone(timeZone);
        return format.format(time);
    }
}
