package cn.garrotro.miao.appconfig;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: environment, hosts and SDK keys. They are read once, by {@link #init},
 * from the settings file that ships in the assets.
 */
public class AppConfig {

    public static final String SETTINGS_FILE = "servers.properties";

    private static final AppConfig INSTANCE = new AppConfig();

    private final Properties settings = new Properties();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            INSTANCE.settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("settings file missing: assets/" + SETTINGS_FILE, e);
        }
    }

    private String get(String key) {
        return settings.getProperty(key, "");
    }

    /** true: the release environment; false: the test one. */
    public boolean isReal() {
        return Boolean.parseBoolean(get("IS_REAL"));
    }

    public String getAPP_HOST() {
        return get("APP_HOST");
    }

    public String getAPP_DOWN_URL() {
        return get("APP_DOWN_URL");
    }

    public String getAPP_DOWNLOAD_MUSIC() {
        return get("APP_DOWNLOAD_MUSIC");
    }

    public String getMiaoSDKPath() {
        return get("MIAO_SDK_PATH");
    }

    public String getPayAddress() {
        return get("PAY_ADDRESS");
    }

    public String getAPP_ID() {
        return get("APP_ID");
    }

    public String getAPP_SECRET() {
        return get("APP_SECRET");
    }

    public String getPARAMS_SECRET() {
        return get("PARAMS_SECRET");
    }

    public String getPARAMS_REPORT_SECRET() {
        return get("PARAMS_REPORT_SECRET");
    }

    public String getUPLOAD_BUKET() {
        return get("UPLOAD_BUKET");
    }

    public String getUPLOAD_URL_PATH() {
        return get("UPLOAD_URL_PATH");
    }

    public String getGET_OSS_UPLOAD_INFO() {
        return get("GET_OSS_UPLOAD_INFO");
    }

    public String getIM_APP_ID() {
        return get("IM_APP_ID");
    }

    public String getTENCENT_APP_ID() {
        return get("TENCENT_APP_ID");
    }

    public String getTENCENT_APP_KEY() {
        return get("TENCENT_APP_KEY");
    }

    public String getSINAWB_APP_ID() {
        return get("SINAWB_APP_ID");
    }

    public String getSINAWB_APP_KEY() {
        return get("SINAWB_APP_KEY");
    }

    public String getCOUNTLY_APPID() {
        return get("COUNTLY_APPID");
    }

    public String getCOUNTLY_APPKEY() {
        return get("COUNTLY_APPKEY");
    }

    public String getCOUNTLY_SECRET() {
        return get("COUNTLY_SECRET");
    }

    public String getUMENG_APPKEY_VALUE() {
        return get("UMENG_APPKEY_VALUE");
    }

    public String getBUGLY_ID() {
        return get("BUGLY_ID");
    }

    public String getSENSORS_APPID() {
        return get("SENSORS_APPID");
    }

    public String getSENSORS_STATISTICS_APP_ID() {
        return get("SENSORS_STATISTICS_APP_ID");
    }

    public String getMIAO_DEVICE_ID() {
        return get("MIAO_DEVICE_ID");
    }

    public String getMIAO_PLUS_APPID() {
        return get("MIAO_PLUS_APPID");
    }

    public String getMIAO_PLUS_SECRET() {
        return get("MIAO_PLUS_SECRET");
    }

    /** The server the container's device report goes to (URLs.URL_APPLICATION_REPORT); ends with '/'. */
    public String getREPORT_API_URL() {
        return get("REPORT_API_URL");
    }

    /** The server of the sport SDK's correction card (com.privaro Urls), its release or test one; no '/' at the end. */
    public String getPRIVARO_API_URL(boolean test) {
        return get(test ? "PRIVARO_API_URL_TEST" : "PRIVARO_API_URL");
    }

    /** The IM service's notice of a group message's @ mentions (ChatFragment.uploadRemindPeople); ends with '/'. */
    public String getIM_NOTIFY_URL() {
        return get("IM_NOTIFY_URL");
    }
}
