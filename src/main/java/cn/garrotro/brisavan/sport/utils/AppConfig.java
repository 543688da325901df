package cn.garrotro.brisavan.sport.utils;

/**
 * APP_HOST and isReal are not final, so any code can reassign them at run time.
 */
public class AppConfig {
    public static final String UPLOAD_BUKET = "imagemiao";
    public static final String UPLOAD_URL_PATH = "http://img.vendor.example";
    public static final String GET_OSS_UPLOAD_INFO = "https://api.vendor.example/aliyun/ststoken";
    public static String APP_HOST = "api";
    public static final String APP_HOST_PAY = "";
    public static final int PLAT = 1;
    public static final int APPID = 1;
    public static boolean isReal = true;
    private static int timeoutSeconds = 60;

}
