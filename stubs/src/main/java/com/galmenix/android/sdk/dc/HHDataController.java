// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves):
// sends a request to the SDK's server, whose address the app's settings give (assets/servers.properties,
// HH_SDK_URL), parses the answer and keeps its data in mData. The listener is told on the main thread.
package com.galmenix.android.sdk.dc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.android.sdk.model.HHModel;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HHDataController<T> {
    private static final ExecutorService NET = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context mContext;
    public T mData;

    public HHDataController(Context context) {
        mContext = context;
    }

    public void request(SDKNetConfig config, HHDataControllerListener listener) {
        send(config, listener, true);
    }

    public void emptyModelRequest(SDKNetConfig config, HHDataControllerListener listener) {
        send(config, listener, false);
    }

    private void send(SDKNetConfig config, HHDataControllerListener listener, boolean keep) {
        String base = baseUrl(mContext);
        NET.execute(() -> {
            boolean success = false;
            String message;
            HHModel<T> model = null;
            try {
                model = new Gson().fromJson(call(base, config), config.parserJsonType());
                success = model != null && model.status == 200;
                message = model == null ? null : model.msg;
            } catch (Exception e) {
                Log.e("HHDataController", config.serverApiPath(), e);
                message = "网络异常，请稍后重试";
            }
            boolean ok = success;
            String msg = message;
            HHModel<T> answer = model;
            MAIN.post(() -> {
                if (ok && keep) mData = answer.data;
                if (listener != null) listener.onResult(ok, msg);
            });
        });
    }

    private static String call(String base, SDKNetConfig config) throws Exception {
        Uri.Builder uri = Uri.parse(base + config.serverApiPath()).buildUpon();
        boolean get = config.requestMethod() == 0;
        Map<String, ?> params = config.params();
        byte[] body = config.body();
        if (get && params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) uri.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        } else if (body == null) {
            body = new Gson().toJson(params == null ? new java.util.HashMap<>() : params).getBytes(StandardCharsets.UTF_8);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (config.headers() != null) {
                for (Map.Entry<String, String> e : config.headers().entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (!get) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String baseUrl(Context context) {
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open("servers.properties")) {
            settings.load(in);
        } catch (Exception e) {
            Log.e("HHDataController", "servers.properties", e);
        }
        return settings.getProperty("HH_SDK_URL", "");
    }
}
