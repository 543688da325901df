/*
 * Process-wide single OkHttp client with 20-second connect, read and write timeouts, plus shared
 * request headers. GET calls turn a parameter map into a query string through NetUtils.makeURL;
 * POST calls send either a raw JSON body or a form body. Every request built here goes through
 * newRequestBuilder, so headers passed to setHeader apply to all requests built after that call.
 * Async methods enqueue the call with the caller's Callback and return the Call so it can be
 * cancelled.
 */
package cn.garrotro.miao.oldnet;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpManager {

    private static OkHttpManager instance;

    private OkHttpClient client;

    private HashMap<String, String> headers;

    private long sequenceNo = 0; // 保留该字段

    /**
     * Each newBuilder() derives a new client from the previous one, so the final client carries
     * all three timeouts.
     */
    private OkHttpManager() {
        client = new OkHttpClient();
        //设置超时时间
        client = client.newBuilder().connectTimeout(20, TimeUnit.SECONDS).build();
        client = client.newBuilder().readTimeout(20, TimeUnit.SECONDS).build();
        client = client.newBuilder().writeTimeout(20, TimeUnit.SECONDS).build();
    }

    private RequestBody createJsonBody(String jsonBody) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, jsonBody);
    }

    /**
     * Double-checked lock: the second null test stops two threads that both passed the first test
     * from creating two managers.
     */
    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {

                if (instance == null)
                    instance = new OkHttpManager();
            }
        }
        return instance;
    }

    public Call getAsync(String url, Callback callback) {
        return getAsync(url, null, callback);
    }

    public Request getGetRequest(String url, HashMap<String, Object> params) {
        return newRequestBuilder().url(NetUtils.makeURL(url, params)).build();
    }

    public OkHttpClient getOkHttpClient() {
        if (client == null) {
            instance = new OkHttpManager();
        }
        return client;
    }

    public Request getPostRequest(String url, RequestBody body) {
        return newRequestBuilder().url(url).post(body).build();
    }

    public long getSequence_no() {
        return sequenceNo;
    }

    public Response getSync(String url, HashMap<String, Object> params) throws IOException {
        return getSync(client, url, params);
    }

    public Call postAsync(String url, Callback callback) {
        return postAsync(url, null, callback);
    }

    /**
     * Stores the given map itself, so later changes to it show up in every request built
     * afterwards.
     */
    public void setHeader(HashMap<String, String> header) {
        headers = header;
    }

    /**
     * 构造 form 表单请求体
     */
    private RequestBody createFormBody(HashMap<String, String> formMap) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : formMap.entrySet()) {
            // Null or empty values are sent as empty strings rather than skipped.
            builder.add(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue());
        }
        return builder.build();
    }

    public Call getAsync(String url, HashMap<String, Object> params, Callback callback) {
        Call call = client.newCall(getGetRequest(url, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Same request building as the other GET methods but on the given client; execute() blocks the
     * calling thread until the response or an IOException.
     */
    public Response getSync(OkHttpClient client, String url, HashMap<String, Object> params) throws IOException {
        return client.newCall(getGetRequest(url, params)).execute();
    }

    public Call postAsync(String url, HashMap<String, String> params, Callback callback) {
        if (params == null)
            params = new HashMap<>();

        RequestBody body;

        // When the JSON marker key is present, its value alone becomes the body and every other
        // entry is ignored; e.g. {REQUEST_BODY_TYPE: "{\"a\":1}", x: "y"} posts only {"a":1}.
        if (params.containsKey(RequestHelper.REQUEST_BODY_TYPE)) { // json格式 需要特别处理
            body = createJsonBody(params.get(RequestHelper.REQUEST_BODY_TYPE));
        } else {
            body = createFormBody(params); // form 表单模拟
        }
        Request request = newRequestBuilder().url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Copies the shared headers onto each new builder; header() replaces rather than adds, so one
     * value per name.
     */
    private Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        if (headers != null)
            for (String key : headers.keySet()) {
                builder.header(key, headers.get(key));
            }

        return builder;
    }
}
