/*
 * Builds the process-wide OkHttpClient and Retrofit used to create API services. Builder.init
 * returns one shared Builder whose setters record timeouts, cache, interceptors, logging and the
 * header provider; build2 checks BASE_URL, creates the client and then the Retrofit that uses it,
 * storing both in ClientHolder. createService throws until build2 has run, and a second build2
 * throws, so all configuration must come before that single call.
 */
package cn.garrotro.jalvovio.net;

import android.app.Application;
import android.text.TextUtils;

import cn.garrotro.miao.net.interceptor.CommonParamsInterceptor;
import cn.garrotro.miao.net.interceptor.HttpLoggingInterceptor;
import cn.garrotro.miao.net.provider.CommonHeaderAndParamsProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServerFactory {

    /**
     * Written by setBaseUrl and read by build2, setRetrofit and getBaseUrl; being static, it is
     * shared by all of them.
     */
    private static String BASE_URL;

    /**
     * A non-null okHttpClient marks the framework as built; build2 checks it to refuse a second
     * build, and createService checks retrofit.
     */
    private static class ClientHolder {
        private static Retrofit retrofit;
        private static OkHttpClient okHttpClient;

    }


    public static class Builder {

        private static Builder instance;
        /**
         * All three timeouts are in seconds, as createClient passes TimeUnit.SECONDS, so each
         * defaults to 60 seconds.
         */
        private static final long DEFAULT_TIMEOUT = 60;
        private static long connectTimeout = DEFAULT_TIMEOUT;
        private static long writeTimeout = DEFAULT_TIMEOUT;
        private static long readTimeout = DEFAULT_TIMEOUT;
        /**
         * Instance fields, unlike the static ones around them, but since init always hands out the
         * one SingletonHolder instance, both kinds act as process-wide state.
         */
        private ArrayList<Interceptor> interceptors = new ArrayList<>();
        private boolean loggingEnabled = false;
        private static File cacheDir;
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit given to the OkHttp Cache.
         */
        private static long cacheSize = 10 * 1024 * 1024;
        /**
         * Always added to the client, and last, so it runs after the logging and custom
         * interceptors; setHeaderProvider configures it.
         */
        private CommonParamsInterceptor headerInterceptor = new CommonParamsInterceptor();
        private static Application application;

        private Builder() {
        }

        /**
         * Calling init again returns the same Builder with its earlier settings intact and only
         * replaces the stored Application.
         */
        public static Builder init(Application application) {
            instance = SingletonHolder.instance;
            Builder.application = application;
            return instance;
        }


        public Builder setBaseUrl(String baseUrl) {
            BASE_URL = baseUrl;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            Builder.connectTimeout = connectTimeout;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public Builder setHeaderProvider(CommonHeaderAndParamsProvider headerProvider) {
            headerInterceptor.setProvider(headerProvider);
            return this;
        }

        public Builder setWriteTimeout(long writeTimeout) {
            Builder.writeTimeout = writeTimeout;
            return this;
        }

        public Builder setReadTimeout(long readTimeout) {
            Builder.readTimeout = readTimeout;
            return this;
        }

        public Builder setCacheDir(File cacheDir) {
            Builder.cacheDir = cacheDir;
            return this;
        }

        public Builder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public Builder setErrorHandler(RxErrorHandler errorHandler) {
            RxErrorHandlerManager.getInstance().setErrorHandler(errorHandler);
            return this;
        }

        public void build2() {
            if (null != ClientHolder.okHttpClient) {
                throw new RuntimeException(" okHttpClient 已经被实例化，禁止二次实例化");
            }
            if (TextUtils.isEmpty(BASE_URL) || (!BASE_URL.startsWith("http://") && !BASE_URL.startsWith("https://"))) {
                throw new RuntimeException(" BASE_URL未设置 或者不合法");
            }
            // The client must exist before setRetrofit, which reads ClientHolder.okHttpClient; if
            // createClient throws, okHttpClient stays null and build2 can be called again.
            ClientHolder.okHttpClient = createClient(application);
            setRetrofit();
        }

        private OkHttpClient createClient(Application application) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            //超时设置
            httpClientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
            httpClientBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
            //缓存管理
            if (null != application && null == cacheDir) {
                cacheDir = new File(application.getCacheDir(), "MIAO_CACHE");
            }
            //拦截器相关设置
            if (loggingEnabled) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClientBuilder.addInterceptor(logging);
            }
            if (interceptors.size() > 0) {
                for (int i = 0; i < interceptors.size(); i++) {
                    httpClientBuilder.addInterceptor(interceptors.get(i));
                }
            }

            httpClientBuilder.addInterceptor(headerInterceptor);

            //缓存

            if (null != cacheDir) {
                Cache cache = new Cache(cacheDir, cacheSize);
                httpClientBuilder.cache(cache);
            }

            return httpClientBuilder.build();
        }

        private static class SingletonHolder {
            private static Builder instance = new Builder();
        }
    }

    public static <S> S createService(Class<S> service) {
        if (null != ClientHolder.retrofit) {
            return ClientHolder.retrofit.create(service);
        } else {
            throw new RuntimeException("还未进行网络框架初始化");
        }
    }

    private ServerFactory() {
    }

    private static void setRetrofit() {

        // Retrofit tries converter factories in order, so scalars handles String and primitive
        // bodies and everything else falls through to Gson.
        ClientHolder.retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(ClientHolder.okHttpClient)
                .build();

    }

    public static String getBaseUrl() {
        // Same scheme rule as in build2, except that a null or empty BASE_URL is returned as is.
        if (!TextUtils.isEmpty(BASE_URL) && !BASE_URL.startsWith("http://") && !BASE_URL.startsWith("https://")) {
            throw new RuntimeException(" BASE_URL未设置 或者不合法");
        } else {
            return BASE_URL;
        }
    }
}
