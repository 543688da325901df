package cn.jalvovio.sdk.hardware.http;

import cn.jalvovio.sdk.hardware.MiaoHardwareManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpRequest {

    public static final  String HOSTURL_DEBUG="api-test.example";
    public static final  String HOSTURL_RELEASE="api.example";
    public static final  String HTTPHOSTURL_DEBUG="https://api-test.example/";
    public static final  String HTTPHOSTURL_RELEASE="https://api.example/";

    public static final  String WEBVIEWMANAGEHOSTURL_DEBUG ="https://web-test.example/test/selfdevelope_hardware_sdk_h5/index.html#/yolanda/manage/device";
    public static final  String WEBVIEWMANAGEHOSTURL_RELEASE="https://web.example/online/selfdevelope_hardware_sdk_h5/index.html#/yolanda/manage/device";




    public static final  String WEB_MEASURE_URL_DEBUG   ="https://web-test.example/test/selfdevelope_hardware_sdk_h5/index.html#/yolanda/blue/active?deviceType=";
    public static final  String WEB_MEASURE_URL_RELEASE   ="https://web.example/online/selfdevelope_hardware_sdk_h5/index.html#/yolanda/blue/active?deviceType=";



    public static final  int SUPPLIERID=1;//供应商ID

    public static final  int REQUESTDEVICETYPE_SCALE=1;//设备类型，1 身体秤；2血糖仪；3血压计
    public static final  int REQUESTDEVICETYPE_BS=2;
    public static final  int REQUESTDEVICETYPE_BP=3;


    public static String getPushDataHosturl() {
        if(MiaoHardwareManager.OPENDEBUG){
            return HOSTURL_DEBUG;
        }else{
            return HOSTURL_RELEASE;
        }
    }




    public static String getHttphosturl() {
       if(MiaoHardwareManager.OPENDEBUG){
           return HTTPHOSTURL_DEBUG;
       }else{
              return HTTPHOSTURL_RELEASE;
       }
    }
    public static String getWebviewmanagehosturl() {
        if(MiaoHardwareManager.OPENDEBUG){
            return WEBVIEWMANAGEHOSTURL_DEBUG;
        }else{
            return WEBVIEWMANAGEHOSTURL_RELEASE;
        }
    }




    public static String getMeasureHosturl() {
        if(MiaoHardwareManager.OPENDEBUG){
            return WEB_MEASURE_URL_DEBUG;
        }else{
            return  WEB_MEASURE_URL_RELEASE;
        }
    }



    public Retrofit getRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HostSelectionInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS) //设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS)  //设置写的超时时间
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getHttphosturl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callFactory(client)
                .build();
        return retrofit;
    }


    private class HostSelectionInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            HttpUrl oldHttpUrl = chain.request().url();
            HttpUrl newHttpUrl = oldHttpUrl
                    .newBuilder()
                    .build();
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
