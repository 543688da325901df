/*
 * Copies each entry of a settable header map onto every outgoing OkHttp request before passing it
 * down the chain. With a null or empty map, the request goes out unchanged.
 */
package cn.garrotro.data.repository.net.interceptor;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为上传请求添加自定义 headers
 */

public class UploadHeadersInterceptor implements Interceptor {
    private Map<String,String> headers;

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a key already on the request ends up with two
        // values.
        if(headers != null && headers.size() > 0){
            for (Iterator<String> iterator = headers.keySet().iterator(); iterator
                    .hasNext();) {
                String key = iterator.next();
                builder.addHeader(key, headers.get(key))
                        .build();
            }
        }
        Request request = builder.build();
        return chain.proceed(request);
    }

    public void setHeaders(Map<String,String> headers) {
        this.headers = headers;
    }
}
