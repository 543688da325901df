/*
 * Base for requests that report back through a DomCallbackListener. sendGETRequest and
 * sendPOSTRequest run on the "NET_THREAD_POOL" pool and check connectivity first: when offline
 * they replay the cached body if caching is on, toast fallbackBody and call onOfflineData;
 * otherwise they start an async OkHttp call with this object as its callback and keep the Call for
 * cancelRequest. onResponse caches successful bodies and hands every body to the subclass's
 * onResponseData, while onFailure maps errors to onOfflineData. Those hooks run on worker threads,
 * so subclasses reach the UI through notifyDataChanged or notifyError, which post to the main
 * looper.
 */
package cn.garrotro.miao.oldnet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.threadpool.BasePriorityTask;
import cn.garrotro.miao.threadpool.ThreadPoolManager;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public abstract class RequestHelper implements okhttp3.Callback {

    /**
     * Marker key in POST params; OkHttpManager.postAsync sends its value as the JSON body instead
     * of building a form.
     */
    public static final String REQUEST_BODY_TYPE = "post_request_type_data";

    protected final String tag = getClass().getSimpleName();
    protected Context context;
    protected DomCallbackListener listener;
    protected String cacheKey;
    /**
     * Written on the pool thread and read by cancelRequest from other threads; only the most
     * recent call is kept.
     */
    protected volatile Call call;
    protected boolean cacheEnabled = false;
    protected SharedPreferencesUtil prefs;
    /**
     * Used both as the toast text and as the message given to onOfflineData when there is no
     * network.
     */
    protected String fallbackBody;// 网络异常，需要提示的内容

    public RequestHelper(Context mContext, String Bizkey) {
        context = mContext;
        cacheKey = Bizkey;
        prefs = SharedPreferencesUtil.getSharedPreferencesUtil(context, "common");

    }

    /**
     * Bound to the main looper so toasts and listener callbacks run on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleHandlerMessage(msg);
        }
    };

    protected void disposeResponseBody(String body) {
        CommonLog.d(tag, "disposeResponseBody   " + body);
        onResponseData(cacheKey, body);
    }

    protected abstract void onOfflineData(String cacheKey, String locMsg);

    protected void showToast(final String content) {
        sendMessage(2, content);
    }


    protected abstract void onResponseData(String cacheKey, String data);

    protected void notifyError(final String bizName, final String error) {
        // The listener is checked when posting, not when the Runnable runs.
        if (listener != null && handler != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(bizName, error);
                }
            });
    }

    public void cancelRequest() {
        if (call != null)
            call.cancel();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        CommonLog.d(tag, "onFailure  " + e);
        //超时，提示
        if (e != null && e instanceof SocketTimeoutException) {
            onOfflineData(cacheKey, "连接超时~");
        } else {
            onOfflineData(cacheKey, "未知异常~");
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is stored in a String for both the cache and the
        // subclass.
        String body = response.body().string();
        // Non-2xx bodies are not cached but are still passed to disposeResponseBody.
        if (cacheEnabled && prefs != null && response.isSuccessful()) // 写入缓存
        {
            // 12 * 60 * 60 * 1000 = 43,200,000 milliseconds, i.e. 12 hours.
            prefs.save(cacheKey, body, 12 * 60 * 60 * 1000);// 默认保留半天
        }

        disposeResponseBody(body);
    }

    public void sendGETRequest(final String url, final HashMap<String, Object> params) {
        submitTask(new BasePriorityTask() {
            @Override
            public void run() {
                // Offline with caching on, the subclass gets onResponseData with the cached body
                // (empty when nothing is stored) and then onOfflineData as well.
                if (!CommonNetUtil.chackNetStatus(context)) { // 网络不可用
                    if (cacheEnabled) {
                        onResponseData(cacheKey, prefs.read(cacheKey, ""));
                    }
                    showToast(fallbackBody); //没有网络提示
                    onOfflineData(cacheKey, fallbackBody);
                } else {
                    CommonLog.d(tag, "sendGETRequest : " + url);
                    call = OkHttpManager.getInstance().getAsync(url, params, RequestHelper.this);
                }

            }
        });

    }

    public void sendPOSTRequest(final String url, final HashMap<String, String> params) {
        submitTask(new BasePriorityTask() {
            @Override
            public void run() {
                if (!CommonNetUtil.chackNetStatus(context)) { // 网络不可用
                    if (cacheEnabled) {
                        onResponseData(cacheKey, prefs.read(cacheKey, ""));
                    }
                    showToast(fallbackBody); //没有网络提示
                    onOfflineData(cacheKey, fallbackBody);
                } else {
                    CommonLog.d(tag, "sendPOSTRequest : " + url + " params:" + params);
                    call = OkHttpManager.getInstance().postAsync(url, params, RequestHelper.this);
                }

            }
        });
    }


    public void setCache(boolean cache) {
        cacheEnabled = cache;
    }

    public void setUiDataListener(DomCallbackListener listener) {
        this.listener = listener;
    }

    protected void notifyDataChanged(final String bizName, final Object args) {
        if (listener != null && handler != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChanged(bizName, args);
                }
            });
    }

    /**
     * The URL is ignored; this cancels whichever call was started last.
     */
    public void cancelRequest(String url) {
        cancelRequest();
    }

    /**
     * All request work, including the connectivity check, runs on the named pool instead of the
     * caller's thread.
     */
    protected void submitTask(BasePriorityTask task) {
        ThreadPoolManager.getInstance()
                .getThreadPoolEntity("NET_THREAD_POOL")
                .execute(task);
    }

    protected void handleHandlerMessage(Message msg) {
        // Only what == 2 (toast) is handled; other codes are ignored.
        switch (msg.what) {
            case 2:// toast
                MToast.showToast(context, (String) msg.obj);
                break;

        }
    }

    /**
     * Goes through the main-thread handler so showToast can be called from the pool thread.
     */
    protected void sendMessage(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;

        handler.sendMessage(msg);
    }
}
