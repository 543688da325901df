/*
 * OkHttp interceptor driven by an hour count taken from the request's Cache-Control. With a
 * network, it rewrites the response to public max-age of that many hours. Offline with a positive
 * count, it asks only for cached data up to that many hours stale.
 */
package cn.garrotro.miao.dataswap;

import android.text.TextUtils;

import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The request's Cache-Control text is read as a whole number of hours. Anything other than
        // a plain integer is treated as zero hours.
        String cacheControl = request.cacheControl().toString();
        int cacheSeconds = 0;
        if (!TextUtils.isEmpty(cacheControl)){
            try {
                cacheSeconds = Integer.parseInt(cacheControl);
            } catch (NumberFormatException e) {
                cacheSeconds = 0;
            }
        }
        CommonLog.d("miao_cache","cacheSeconds:" + cacheSeconds +" 小时");
        // Network state is checked against the Application held by BaseApplication.
        if(CommonNetUtil.chackNetStatus(BaseApplication.getApplication())){
            Response originalResponse = chain.proceed(request);
            // For example, 2 hours gives "public, max-age=7200", and 0 gives max-age=0.
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + cacheSeconds*3600)
                    .build();

        }else{
            // Offline with 0 hours, the request goes on unchanged.
            if(cacheSeconds >0){
                CacheControl cacheControl1 = new CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(cacheSeconds, TimeUnit.HOURS) //该小时数内读取缓存
                        .build();
                request = request.newBuilder()
                        .cacheControl(cacheControl1)
                        .build();
            }

            Response originalResponse = chain.proceed(request);
            return originalResponse.newBuilder()
                    .build();

        }

    }
}
