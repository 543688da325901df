/*
 * Builds one shared OkHttpClient and creates Retrofit services on top of it. Startup code calls
 * Builder.builder(application), chains the setters and calls build(), which creates the client
 * once and stores it in ClientHolder. createService then builds a new Retrofit instance for each
 * base URL, using scalar and Gson converters and the RxJava2 call adapter. Calling createService
 * before build() throws IllegalStateException. A second build() keeps the first client, so
 * settings changed afterwards have no effect.
 */
package cn.garrotro.data.repository.net;

import android.app.Application;
import android.util.Log;

import cn.garrotro.data.repository.net.interceptor.CommonParamsInterceptor;
import cn.garrotro.data.repository.net.interceptor.CommonSecretInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import cn.garrotro.data.repository.net.provider.CommonHeaderAndParamsProvider;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServerFactory {

    /**
     * There is a single Builder, created lazily by BuilderHolder. Timeouts, the cache directory
     * and the application are static fields; the interceptor list, the logging flag and the two
     * common interceptors belong to that one instance.
     */
    public static class Builder {
        private static final long defaultTimeout = 15L;
        private static Application application;
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes, held as a long.
         */
        private static long cacheSize = 10 * 1024 * 1024;
        private static Builder instance;
        private static File cacheDir;

        private static long connectTimeoutSeconds = defaultTimeout;
        private static long readTimeoutSeconds = defaultTimeout;
        private static long writeTimeoutSeconds = defaultTimeout;


        private SharedPreferencesUtil prefs;


        private boolean loggingEnabled = false;
        private ArrayList<Interceptor> interceptors;
        private CommonParamsInterceptor commonParamsInterceptor;
        private CommonSecretInterceptor commonSecretInterceptor;

        private Builder() {
            interceptors = new ArrayList<Interceptor>();
            commonParamsInterceptor = new CommonParamsInterceptor();
            commonSecretInterceptor = new CommonSecretInterceptor();
        }


        private static class BuilderHolder {
            private static Builder instance = new Builder();
        }

        /**
         * Application interceptors run in the order they are added, and this method fixes that
         * order: logging, then custom interceptors, then common params, then the secret
         * interceptor.
         */
        private OkHttpClient buildClient(Application application) {
            OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
            okhttpClientBuilder.connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS);
            okhttpClientBuilder.writeTimeout(writeTimeoutSeconds,TimeUnit.SECONDS);
            okhttpClientBuilder.readTimeout(readTimeoutSeconds,TimeUnit.SECONDS);

            okhttpClientBuilder.retryOnConnectionFailure(true);

            // Falls back to a MIAO_CACHE folder inside the app cache directory only when
            // cache(File) has not supplied one and an application is present.
            if (application != null && cacheDir == null) {
                cacheDir = new File(application.getCacheDir(), "MIAO_CACHE");
            }
            // Because it is first in the chain, the logger records the request before the later
            // interceptors change it, and the response after they return.
            if (loggingEnabled) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                okhttpClientBuilder.addInterceptor(loggingInterceptor);
            }
            // Custom interceptors keep their registration order, and duplicates are added twice.
            if (interceptors.size() > 0) {
                for (int i = 0; i < interceptors.size(); i++) {
                    okhttpClientBuilder.addInterceptor(interceptors.get(i));
                }
            }
            // Common params are added before the secret interceptor, so the secret interceptor
            // sees the request with those params already in place.
            okhttpClientBuilder.addInterceptor(commonParamsInterceptor);
            // Reads the "aes_secret_value" preferences store from the application given to
            // builder() and hands it to the secret interceptor.
            prefs = SharedPreferencesUtil.getSharedPreferencesUtil(application,"aes_secret_value");
            commonSecretInterceptor.setCache(prefs);
            okhttpClientBuilder.addInterceptor(commonSecretInterceptor);
            return okhttpClientBuilder.build();
        }

        /**
         * Every call returns the same Builder and overwrites the static application, so the last
         * caller's application is the one used.
         */
        public static Builder builder(Application application) {
            instance = BuilderHolder.instance;
            Builder.application = application;
            return instance;
        }

        /**
         * Once a client exists, further calls return at once without applying any new settings.
         */
        public void build() {
            if (ClientHolder.sharedClient != null) {
                return;
            }
            ClientHolder.sharedClient = buildClient(application);
        }

        public Builder cache(File file) {
            cacheDir = file;
            return this;
        }

        public Builder commonParams(CommonHeaderAndParamsProvider provider) {
            this.commonParamsInterceptor.setHeaderAndParamsProvider(provider);
            return this;
        }

        /**
         * Timeouts are static and only read inside buildClient, so they must be set before
         * build().
         */
        public Builder connectTimeout(long second) {
            connectTimeoutSeconds = second;
            return this;
        }

        /**
         * The handler is installed on the proxy at once, not deferred until build().
         */
        public Builder erroHandler(RxErrorHandler handler) {
            RxErrorHandlerProxy.getInstance().setHandler(handler);
            return this;
        }

        public Builder interceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Logging
         **/

        public Builder log(boolean loggable) {
            loggingEnabled = loggable;
            return this;
        }

        public Builder readTimeout(long second) {
            readTimeoutSeconds = second;
            return this;
        }

        public Builder writeTimeout(long second) {
            writeTimeoutSeconds = second;
            return this;
        }
    }

    /**
     * Holds the shared client, which stays null until Builder.build runs.
     */
    private static class ClientHolder {
        private static OkHttpClient sharedClient;
    }


    private ServerFactory() {

    }

    /**
     * Retrofit tries converters in the order they are added, so String and primitive bodies go to
     * the scalars converter and everything else falls through to Gson.
     */
    private static Retrofit newRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Builds a new Retrofit instance and service proxy on every call; ApiFactory caches the
     * results.
     */
    public static <S> S createService(Class<S> sClass, String baseUrl) {
        if (ClientHolder.sharedClient != null) {
            Retrofit retrofit = newRetrofit(baseUrl, ClientHolder.sharedClient);
            S service = retrofit.create(sClass);
            return service;
        } else {
            Log.e("ServerFactory", "okHttpClient ");
            throw new IllegalStateException("");
        }
    }

}
