/*
 * Sends a device report over HTTP and remembers, in a SharedPreferences file, the app id,
 * platform, package and version that were last reported successfully, so repeat calls with the
 * same values are skipped. Callers set the singleton's fields through init and then call
 * reportDevice, which builds a form body, signs it with getReportSign and posts it asynchronously
 * with OkHttp. The response is parsed on the callback thread, and a nested status of 1 saves the
 * current fields. A static counter tracks requests in flight; when it reaches zero after a
 * response the singleton is cleared, so init must run again before the next report.
 */
package cn.garrotro.miao.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 上报设备信息
 * 配合getReportSign 使用
 * 先进行init初始化上报所需要的信息
 * reportDevice进行数据上报
 * 数据上报成功后会自动到ShareperferenceUtil文件保存上报信息,再次上报数据时会优先从该文件获取以判断本次上报是否必须的
 */

public class ReportDeviceManager {

    private static final String LOG_TAG = "ReportDeviceManager";

    /**
     * Lookup table for encodeHex, indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Name of the preferences file that holds the last successfully reported values; reportDevice
     * reads it and parseResponse writes it.
     */
    private static final String PREFS_NAME = "DeviceReportSP";

    private static ReportDeviceManager instance;

    /**
     * Number of enqueued requests not yet answered; it is changed under the class lock in the
     * callbacks.
     */
    private static int pendingReports;

    /**
     * APPID
     */
    private int appId;
    /**
     * 平台
     */
    private int platform;
    /**
     * 包名
     */
    private String packageName;
    /**
     * app版本号
     */
    private String appVersion;

    private Context context;

    /**
     * Zeroes the singleton's fields and drops the reference; it is called only when a response
     * leaves no requests pending.
     */
    private void reset() {
        if (null != instance) {
            instance.appId = 0;
            instance.platform = 0;
            instance.appVersion = null;
            instance.packageName = null;
            instance = null;
        }
    }

    /**
     * Uses the WebView default user agent on API 17 and later, and falls back to the http.agent
     * system property if that call throws or on older releases; it reads instance.context, so init
     * must have run.
     */
    private static String getSafeUserAgent() {
        String ua = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                ua = WebSettings.getDefaultUserAgent(instance.context);
            } catch (Exception e) {
                ua = System.getProperty("http.agent");
            }
        } else {
            ua = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = ua.length(); i < length; i++) {
            char c = ua.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Creates the singleton on the first call and overwrites all five fields on every call.
     */
    public static void init(Context context,int appId, int platform, String pn, String appVersion) {
        if (null == instance) {
            synchronized (ReportDeviceManager.class) {
                instance = new ReportDeviceManager();
            }
        }
        instance.context = context;
        instance.appId = appId;
        instance.platform = platform;
        instance.packageName = pn;
        instance.appVersion = appVersion;
    }

    /**
     * 上报设备信息
     *
     * @param url    上报url
     * @param params 参数
     * @param token  token
     */
    public static synchronized void reportDevice(String url, HashMap<String, String> params, String token) {
        // Without init, or after the last response has cleared the singleton, the call returns
        // without sending anything.
        if (null == instance || null == instance.context) {
            CommonLog.d(LOG_TAG, "=================请先初始化上传相关数据===========");
            return;
        }

        // The defaults for an empty file are 0, 0, CommonPackageUtil.DEFAULT_PN and "0", so a
        // first report is sent unless the current values equal all four.
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getSharedPreferencesUtil(instance.context, PREFS_NAME);
        int id = spUtil.read("appid", 0);
        int pt = spUtil.read("plat", 0);
        String pn = spUtil.read("pn", CommonPackageUtil.DEFAULT_PN);
        String version = spUtil.read("sver","0");
        if (instance.appId == id
                && instance.platform == pt
                && instance.packageName.equals(pn)
                && (instance.appVersion.equals(version))
            ) {
            CommonLog.d(LOG_TAG, "当前版本已经上报过信息,不需要再次上报");
            return;
        }
        // The body lists pairs in the map's iteration order with values as given, each followed by
        // &, and the sign comes last; for example {a=1} gives a=1&sign=XXXX.
        StringBuilder postData = new StringBuilder();

        for (String key : params.keySet()) {
            postData.append(key + "=");
            postData.append(params.get(key)).append("&");
        }
        String reportSign = getReportSign(params, token);
        StringBuilder postBody = postData.append("sign=" + reportSign);
        Log.d(LOG_TAG, "UPLOAD SIGN = " + reportSign);
        try {
            OkHttpClient client;
            RequestBody requestBody;
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
            client = new OkHttpClient.Builder().build();
            requestBody = RequestBody.create(mediaType, postBody.toString());
            // The request runs on OkHttp's dispatcher threads, and the callbacks below run there
            // too, not on the caller's thread.
            client.newCall(new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", getSafeUserAgent())
                    .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            CommonLog.d(LOG_TAG, "上报设备数据返回异常：" + e.toString());
                            // A failed call only lowers the count; it neither clears the singleton
                            // nor saves anything, so a later call sends the report again.
                            synchronized (ReportDeviceManager.class) {
                                pendingReports--;
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String data = response.body().string();
                            Log.d(LOG_TAG, "data = " + data);
                            // Must run before reset, because parseResponse reads the instance
                            // fields. After the last pending response the singleton is cleared,
                            // so the next report needs init again.
                            synchronized (ReportDeviceManager.class) {
                                pendingReports--;
                                handleResponse(data);
                                if (pendingReports == 0) {
                                    instance.reset();
                                }
                            }
                        }
                    });
            // The count rises only after the call is enqueued; if building the request throws, the
            // catch below logs it and the count stays unchanged.
            pendingReports++;
        } catch (Throwable t) {
            CommonLog.d(LOG_TAG, "reportDevice error " + t.toString());
        }
    }

    /**
     * Each byte becomes two characters, high nibble first, so the output is twice the input
     * length; for example 0x3F gives '3','f'.
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int length = data.length;
        char[] out = new char[length << 1];
        int i = 0;

        for (int j = 0; i < length; ++i) {
            // Masking with 240 and 15 removes sign extension, so a negative byte such as -1 (0xFF)
            // maps to 'f','f' instead of a negative index.
            out[j++] = toDigits[(240 & data[i]) >>> 4];
            out[j++] = toDigits[15 & data[i]];
        }

        return out;
    }

    /**
     * 生成MD5签名
     *
     * @param params 原始的参数集
     * @param token  token
     * @return md5签名
     */
    public static String getReportSign(HashMap<String, String> params, String token) {
        // Builds key=value pairs in ascending key order joined by &, with the token appended
        // straight after the last value; for example {b=2, a=1} with token T gives a=1&b=2T.
        // Values are URL-decoded first, and an empty map yields an empty string without the token.
        StringBuilder postData = new StringBuilder();
        Set<String> keys = params.keySet();
        List<String> arrayKey = new ArrayList<String>(keys);
        Collections.sort(arrayKey);
        for (int i = 0; i < arrayKey.size(); i++) {
            postData.append(arrayKey.get(i)).append("=");
            String value = params.get(arrayKey.get(i));
            // A null value skips decoding and is appended as the text null.
            if (!TextUtils.isEmpty(value)) {
                value = URLDecoder.decode(value);
            }
            postData.append(value);

            if (arrayKey.size() != (i + 1)) {
                postData.append("&");
            } else {
                postData.append(token);
            }
        }

        String sign = "";
        try {
            byte[] bytes = postData.toString().getBytes(StandardCharsets.UTF_8);
            sign = new String(md5Hex(bytes));
        } catch (Exception e) {
        }
        // The result is 32 uppercase hex characters, or the empty string if hashing throws.
        return sign.toUpperCase();
    }

    /**
     * Called from the response callback under the class lock, before the singleton may be cleared.
     */
    static void handleResponse(String data) {

        parseResponse(data);
    }

    /**
     * Returns the MD5 digest as lowercase hex; a missing MD5 provider is rethrown as an unchecked
     * exception.
     */
    private static char[] md5Hex(byte[] data) {
        try {
            return encodeHex(MessageDigest.getInstance("MD5").digest(data), HEX_DIGITS);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Expects JSON with an outer status of 200 and data.status of 1, and only then saves the
     * current init values, which lets reportDevice skip the next call for the same values. Missing
     * keys or malformed JSON throw and are only logged.
     */
    private static void parseResponse(String resultData) {
        if (TextUtils.isEmpty(resultData)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(resultData);
            // 上传数据是否成功
            int resultState = object.getInt("status");
            if (resultState == 200) {
                JSONObject result = object.getJSONObject("data");
                boolean analysisSuccess = result.getInt("status") == 1;
                if (analysisSuccess) {
                    // Writes under the same keys that reportDevice reads, so these four values
                    // become the baseline for the next comparison.
                    SharedPreferencesUtil spUtils = SharedPreferencesUtil.getSharedPreferencesUtil(instance.context, PREFS_NAME);
                    spUtils.save("appid", instance.appId)
                            .save("plat", instance.platform)
                            .save("sver", instance.appVersion)
                            .save("pn", instance.packageName);
                    CommonLog.d(LOG_TAG, "上报设备成功");

                } else {
                    CommonLog.d(LOG_TAG, "上报设备失败："+resultData);
                }
            } else {
                CommonLog.d(LOG_TAG, "上报设备数据返回异常："+resultData);
            }
        } catch (Throwable e) {
            CommonLog.d(LOG_TAG, "解析并保存数据失败："+e.toString());
        }
    }
}
