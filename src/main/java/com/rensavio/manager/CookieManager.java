/*
 * Builds the identity and device fields the SDK sends to web pages, either as one
 * semicolon-separated string from createCookie or as separate cookies written into the WebView
 * cookie store by synCookies. It is a lazily created singleton whose context and appid come from
 * setApp, which must run first, because the token, profile, version, meta-data and cache lookups
 * all use that context. Cached values come from the CacheManager store named Constant.CACHENAME,
 * while build, package and manifest details are read live from the platform.
 */
package com.rensavio.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import cn.jalvovio.visitor.MiaoVisitorManager;

import com.rensavio.constant.CommonConstant;
import com.rensavio.constant.Constant;
import com.rensavio.utils.CacheManager;
import com.rensavio.utils.StatusBarUtil;

import java.net.URLEncoder;

public class CookieManager {

    private static CookieManager instance;
    private Context mContext;
    private String appid;
    /**
     * Four %s slots, filled by getUserAgent in the order release, model, brand, incremental build.
     */
    private final String LOCALUSERAGENT = "Dalvik/2.1.0 (Linux; U; Android %s; %s %s/%s";


    private CookieManager() {

    }

    public static CookieManager getInstance() {

        if (instance == null) {

            instance = new CookieManager();
        }

        return instance;
    }

    /**
     * Supplies the context every later lookup needs and persists appid under CACHE_APPID;
     * createCookie and synCookies send this in-memory appid, not the cached copy.
     */
    public void setApp(Context context, String appid) {
        this.mContext = context;
        this.appid = appid;
        CacheManager.getInstance(mContext, Constant.CACHENAME).save(Constant.CACHE_APPID, appid);
    }


    /**
     * Uses "0" as the read default when no token is stored.
     */
    private String getToken() {
        return CacheManager.getInstance(mContext, Constant.CACHENAME).read(Constant.CACHE_token, "0");
    }

    private String getProfileId() {
        // Trimmed so stray whitespace does not end up inside the profile id pair; the default is
        // the empty string.
        return CacheManager.getInstance(mContext, Constant.CACHENAME).read(Constant.CACHE_PROFILE_ID, "").trim();
    }

    /**
     * Appends eleven key=value pairs in fixed order, each ended by ';', e.g.
     * gid=G;appid=A;profileid=P;token=0;plat=1;... ending in mfov=M;. Only mfo and mfov are
     * URL-encoded, by their getters, and a null from getAppVersion or getAppMetaData appears as
     * the text "null".
     */
    public String createCookie() {

        StringBuilder sb = new StringBuilder();
        sb.append("gid");
        sb.append("=");
        sb.append(MiaoVisitorManager.getGID(mContext));

        sb.append(";");
        sb.append("appid");
        sb.append("=");
        sb.append(appid);

        sb.append(";");
        sb.append("profileid");
        sb.append("=");
        sb.append(getProfileId());

        sb.append(";");
        sb.append("token");
        sb.append("=");
        sb.append(getToken());

        sb.append(";");
        sb.append("plat");
        sb.append("=");
        // plat is Constant.PLAT here, whereas synCookies sends Constant.APPID as miaoHealthPlat.
        sb.append(Constant.PLAT);

        sb.append(";");
        sb.append("sver");
        sb.append("=");
        sb.append(getAppVersion());

        sb.append(";");
        sb.append("sys");
        sb.append("=");
        sb.append(getOSname());

        sb.append(";");
        sb.append("sysver");
        sb.append("=");
        sb.append(getOSversion());

        sb.append(";");
        sb.append("pn");
        sb.append("=");
        // Comes from manifest meta-data, not from the CACHE_PN value that synCookies sends.
        sb.append(getAppMetaData());

        sb.append(";");
        sb.append("mfo");
        sb.append("=");
        sb.append(getShengChanChangShang());

        sb.append(";");
        sb.append("mfov");
        sb.append("=");
        sb.append(getMobileModelName());
        sb.append(";");

        Log.d("CookieUtil","createCookie");

        return sb.toString();
    }


    /**
     * Only model gets an "unknown" fallback; brand and incremental are encoded as they are, and
     * URLEncoder turns spaces into '+', so model "Pixel 7" becomes "Pixel+7".
     */
    private String getUserAgent() {

        String release = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String brand = Build.BRAND;
        String version = Build.VERSION.INCREMENTAL;

        if (TextUtils.isEmpty(model)) {
            model = "unknown";
        }

        return String.format(LOCALUSERAGENT, release, URLEncoder.encode(model), URLEncoder.encode(brand), URLEncoder.encode(version));
    }


    /**
     * Supplies the mfo value in both createCookie and synCookies, with "unknown" when the
     * manufacturer is empty.
     */
    public String getShengChanChangShang() {

        String brand;
        // MANUFACTURER is encoded whenever it is non-empty.
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            brand = "unknown";
        } else {
            brand = URLEncoder.encode(Build.MANUFACTURER);
        }
        return brand;
    }


    /**
     * Same rule applied to Build.MODEL for mfov, e.g. "SM G9" becomes "SM+G9".
     */
    public String getMobileModelName() {

        String model;
        if (TextUtils.isEmpty(Build.MODEL)) {
            model = "unknown";
        } else {
            model = URLEncoder.encode(Build.MODEL);
        }
        return model;
    }

    public String getOSname() {
        return "android";
    }

    public String getOSversion() {
        // Returns the user-visible release string such as "13", not the SDK_INT level.
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns versionCode as a decimal string, e.g. 42 gives "42"; null when setApp has not
     * supplied a context, and "" if the package lookup throws.
     */
    public String getAppVersion() {
        int versionCode = 0;
        String versionName = "";
        if (mContext == null) {
            Log.e("TaskDeviceUtil", "TaskDeviceUtil is not new class");
            return null;
        } else {
            try {
                versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                // The result is built from versionCode; PackageInfo.versionName is never read.
                versionName += versionCode;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return versionName;
        }
    }

    /**
     * Reads the COUNTLYSDK_CHANNEL meta-data entry; returns null when there is no meta-data, the
     * key is missing or not a string, or the package is not found.
     */
    public String getAppMetaData() {
        ApplicationInfo appInfo = null;
        try {
            if (mContext.getPackageManager() != null) {
                appInfo = mContext.getPackageManager()
                        .getApplicationInfo(mContext.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    if (appInfo.metaData != null) {
                        return appInfo.metaData.getString("COUNTLYSDK_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes each field as its own session cookie on one shared domain; setting the same name
     * again overwrites it, and any exception is caught and logged, so cookies written before the
     * failure stay while later ones are skipped.
     */
    public void synCookies(Activity activity, WebView webView) {
        try {
            // Must be created before the CookieSyncManager.getInstance() call at the end, which
            // otherwise throws IllegalStateException.
            CookieSyncManager.createInstance(mContext);
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            // setAcceptThirdPartyCookies exists only from API 21 and needs a WebView, so it is
            // skipped when called through synCookies(activity).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && webView != null) {
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(".app-cloud.example", "miaoHealthGid=" + CacheManager.getInstance(mContext, Constant.CACHENAME).read(Constant.CACHE_MIAOHEALTHGID, ""));
            cookieManager.setCookie(".app-cloud.example", "appid=" + appid);
            // The default's type (0, "", null or false) decides which CacheManager read overload
            // runs, and so which type is read back.
            cookieManager.setCookie(".app-cloud.example", "miaoHealthAppId=" + CacheManager.getInstance(mContext, Constant.CACHENAME).read(Constant.CACHE_MIAOHEALTHAPPID, 0));
            cookieManager.setCookie(".app-cloud.example", "miaoHealthPlat=" + Constant.APPID);
            cookieManager.setCookie(".app-cloud.example", "mfo=" + getShengChanChangShang());
            cookieManager.setCookie(".app-cloud.example", "mfov=" + getMobileModelName());
            cookieManager.setCookie(".app-cloud.example", "miaoHealthSver=" + CacheManager.getInstance(mContext, Constant.CACHENAME).read(Constant.CACHE_SMIAOHEALTH_SVER,0));
            cookieManager.setCookie(".app-cloud.example", "sdkSver=" + CommonConstant.common_sdk_sver);
            cookieManager.setCookie(".app-cloud.example", "pn=" + CacheManager.getInstance(mContext, Constant.CACHENAME).read(Constant.CACHE_PN, ""));
            cookieManager.setCookie(".app-cloud.example", "miaoCloudAppId=" + CacheManager.getInstance(mContext, Constant.CACHENAME).read(Constant.CACHE_MIAOCLOUDAPPID, null));
            cookieManager.setCookie(".app-cloud.example", "sys=" + getOSname());
            cookieManager.setCookie(".app-cloud.example", "miaoHealthToken=" + getToken());
            cookieManager.setCookie(".app-cloud.example", "profileId=" + getProfileId());
            // The activity is used only here, for the notch check.
            cookieManager.setCookie(".app-cloud.example", "isNotchScreen=" + StatusBarUtil.hasNotchScreen(activity));
            cookieManager.setCookie(".app-cloud.example", "isNeedUserGuide=" + CacheManager.getInstance(mContext, Constant.CACHENAME).read(Constant.ISNEEDUSERGUIDE, false));
            cookieManager.setCookie(".app-cloud.example", "photo_url=" + CacheManager.getInstance(mContext,
                    Constant.CACHENAME).read(Constant.CACHE_PHOTO_URL, ""));
            cookieManager.setCookie(".app-cloud.example", "openSubmit=" + CacheManager.getInstance(mContext,Constant.CACHENAME).read(Constant.CACHE_OPENSUBMIT, "0"));
            cookieManager.setCookie(".app-cloud.example", "slideTaskId=" + CacheManager.getInstance(mContext, Constant.CACHENAME).read(Constant.SLIDETASKID, ""));
            // Flushes the cookies written above through the CookieSyncManager created at the
            // start.
            CookieSyncManager.getInstance().sync();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("cookie","sync cookie failed");
        }

    }
    //不关联WebView时同步cookie
    public void synCookies(Activity activity) {
        // A null WebView leaves the third-party cookie setting unchanged.
        synCookies(activity, null);
    }
}
