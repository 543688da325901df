/*
 * Sends GET requests on a cached thread pool and delivers results on the main thread. get adds any
 * parameters as encoded query parameters and hands the URL to request. request opens the
 * connection and treats a non-2xx status as failure, passing the code and message. Otherwise the
 * callback parses the body before onResponse is posted.
 */
package com.privaro.urlhttp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HttpURLConnection 的 GET：在工作线程请求，结果回到主线程的 CallBackUtil
 */
public class UrlHttpUtil {
    /**
     * Also used by CallBackFile to post progress updates.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void get(String url, CallBackUtil<?> callBack) {
        get(url, null, callBack);
    }

    public static void get(String url, Map<String, String> params, CallBackUtil<?> callBack) {
        String full = url;
        if (params != null && !params.isEmpty()) {
            Uri.Builder b = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
            full = b.build().toString();
        }
        final String target = full;
        // Returns at once; the callback's methods run later.
        EXECUTOR.execute(() -> request(target, callBack));
    }

    private static <T> void request(String url, CallBackUtil<T> callBack) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            // A 304 or 404, for example, goes to onFailure with that status code and the server's
            // message.
            if (code < 200 || code >= 300) {
                final int c = code;
                final String msg = conn.getResponseMessage();
                MAIN.post(() -> callBack.onFailure(c, msg));
                return;
            }
            try (InputStream in = conn.getInputStream()) {
                final T result = callBack.onParseResponse(in, conn.getContentLength());
                MAIN.post(() -> callBack.onResponse(result));
            }
        } catch (Exception e) {
            final String msg = e.toString();
            MAIN.post(() -> callBack.onFailure(-1, msg));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
