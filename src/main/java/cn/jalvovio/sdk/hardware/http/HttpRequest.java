/*
 * Builds the Retrofit client for HttpApi and resolves server addresses from a properties asset.
 * load must run first to fill the shared static settings. Each getter then picks the plain or
 * _TEST key at call time, not at load time. getRetrofit builds a fresh OkHttp client with an
 * interceptor that adds JSON and UTF-8 headers, and uses the API address as its base URL.
 */
package cn.jalvovio.sdk.hardware.http;

import android.content.Context;
import android.util.Log;

import cn.jalvovio.sdk.hardware.MiaoHardwareManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpRequest {

    /** The hardware servers' addresses, read from the app's settings by {@link #load}. */
    private static final Properties SETTINGS = new Properties();

    public static final  int SUPPLIERID=1;//供应商ID

    /**
     * These three codes match the "1", "2" and "3" serialized names in DeviceType.
     */
    public static final  int REQUESTDEVICETYPE_SCALE=1;//设备类型，1 身体秤；2血糖仪；3血压计
    public static final  int REQUESTDEVICETYPE_BS=2;
    public static final  int REQUESTDEVICETYPE_BP=3;


    /**
     * Reads the servers from the app's settings (assets/servers.properties): the API (HW_API_URL), the host a device
     * sends its data to (HW_PUSH_HOST) and the H5 pages (HW_MANAGE_PAGE, HW_MEASURE_PAGE), each with a _TEST twin
     * that serves while the module debugs (MiaoHardwareManager.OPENDEBUG).
     */
    public static void load(Context context) {
        // A missing or unreadable asset is only logged, so later getters return an empty string
        // for every key that was never loaded.
        try (InputStream in = context.getAssets().open("servers.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            Log.e("HttpRequest", "servers.properties", e);
        }
    }

    /**
     * Example: with OPENDEBUG true, server("HW_API_URL") reads HW_API_URL_TEST; a missing key
     * yields "".
     */
    private static String server(String name) {
        return SETTINGS.getProperty(MiaoHardwareManager.OPENDEBUG ? name + "_TEST" : name, "");
    }

    public static String getPushDataHosturl() {
        return server("HW_PUSH_HOST");
    }

    public static String getHttphosturl() {
        return server("HW_API_URL");
    }

    public static String getWebviewmanagehosturl() {
        return server("HW_MANAGE_PAGE");
    }

    public static String getMeasureHosturl() {
        return server("HW_MEASURE_PAGE");
    }

    /**
     * Every call builds a new OkHttp client and Retrofit instance; nothing is cached between
     * calls.
     */
    public Retrofit getRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HostSelectionInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS) //设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS)  //设置写的超时时间
                .build();
        // Scalars is registered first, so Call<String> replies arrive as raw text, and Gson then
        // turns the request body classes into JSON. An empty base URL makes Retrofit's builder
        // throw, so load must have succeeded before this runs.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getHttphosturl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callFactory(client)
                .build();
        return retrofit;
    }


    /**
     * Applied to every request made through getRetrofit's client.
     */
    private class HostSelectionInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            HttpUrl oldHttpUrl = chain.request().url();
            // The URL is rebuilt unchanged, so requests keep the host and path Retrofit produced.
            HttpUrl newHttpUrl = oldHttpUrl
                    .newBuilder()
                    .build();
            // Each request gets the three headers; Connection: close asks the server to end the
            // connection after the reply.
            Response response = chain.proceed(chain.request().newBuilder().
                    url(newHttpUrl)
                    .addHeader("Charset", "UTF-8")//编码
                    .addHeader("Connection", "close")//长连接过期
                    .addHeader("Content-Type", "application/json")
                    .build());
            return response;

        }
    }


}
