/*
 * Shared HTTP helper. okHttpGet and okHttpPost build a request relative to HttpConstant.BASE_PATH,
 * and both hand it to call. call fires onStart on the caller's thread, enqueues the request on one
 * shared OkHttpClient, and posts every outcome to the main looper. Once a response or an
 * IOException arrives, the callback gets onNetError, onSuccess or onFailure, followed by onFinish.
 */
package cn.jalvovio.ncncd.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 的 GET（参数拼进地址）和 POST（对象转成 JSON），地址相对 HttpConstant.BASE_PATH；回调在主线程
 */
class BaseHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void okHttpGet(String path, Map<?, ?> params, HttpCallBack cb) {
        HttpUrl base = HttpUrl.parse(HttpConstant.BASE_PATH + path);
        // parse returns null when BASE_PATH plus path is not a valid http or https URL. In that
        // case onFailure runs immediately on the caller's thread with code -1, and neither onStart
        // nor onFinish is called.
        if (base == null) {
            cb.onFailure(-1, "bad url " + path, null);
            return;
        }
        HttpUrl.Builder url = base.newBuilder();
        // Each entry becomes a query parameter through String.valueOf, so a null key or value is
        // sent as the text "null". For example, {page=1} appends ?page=1.
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                url.addQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        call(new Request.Builder().url(url.build()).get().build(), cb);
    }

    static void okHttpPost(String path, Object body, HttpCallBack cb) {
        // The body is serialized to JSON with fastjson. Request.Builder.url(String) throws
        // IllegalArgumentException for an unparseable URL, so this path has no -1 onFailure report
        // like okHttpGet.
        call(new Request.Builder().url(HttpConstant.BASE_PATH + path)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(body))).build(), cb);
    }

    private static void call(Request request, final HttpCallBack cb) {
        cb.onStart();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for connection and I/O errors only. HTTP error statuses arrive in
                // onResponse.
                MAIN.post(() -> {
                    cb.onNetError();
                    cb.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here, on the OkHttp thread, because string() performs I/O and
                // can be consumed only once. An absent body becomes "".
                final String text = response.body() == null ? "" : response.body().string();
                MAIN.post(() -> {
                    // Statuses outside 200–299 go to onFailure with the status code and the body
                    // text. The third argument is null in every onFailure call shown.
                    if (response.isSuccessful()) {
                        cb.onSuccess(text);
                    } else {
                        cb.onFailure(code, text, null);
                    }
                    cb.onFinish();
                });
            }
        });
    }
}
