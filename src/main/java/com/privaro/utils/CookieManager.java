/*
 * Gathers app, user and device details into cookies for the SDK's web requests. setApp stores the
 * context and appid that the other methods read, so it has to be called on the shared instance
 * first. createCookie returns the values as one semicolon-separated string. synCookies writes a
 * partly different set straight into the WebView cookie store for one domain. Device names are
 * URL-encoded and replaced by "unknown" when empty.
 */
package com.privaro.utils;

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

import com.privaro.manager.MiaoPrivaRoManager;
import com.rensavio.utils.CacheManager;
import com.rensavio.utils.StatusBarUtil;

import java.net.URLEncoder;

/**
 * Builds the SDK cookies from app and device information
 */
public class CookieManager {
    /**
     * Created on the first getInstance call and reused afterwards, so the context and appid set
     * once are seen by every caller.
     */
    private static CookieManager instance;
    /**
     * Filled in order with the OS release, model, brand and incremental build string; getUserAgent
     * URL-encodes the last three.
     */
    private final String LOCALUSERAGENT = "Dalvik/2.1.0 (Linux; U; Android %s; %s %s/%s";
    private Context mContext;
    private String appid;

    private CookieManager() {
    }

    /**
     * Gets the singleton pattern in the class
     */
    public static CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    private String getUserAgent() {

        // An empty model becomes "unknown" before encoding; brand and build string are encoded
        // without that fallback.
        String mPhoneModel = Build.MODEL;

        if (TextUtils.isEmpty(mPhoneModel)) {
            mPhoneModel = "unknown";
        }
        return String.format(LOCALUSERAGENT,
                Build.VERSION.RELEASE,
                URLEncoder.encode(mPhoneModel),
                URLEncoder.encode(Build.BRAND),
                URLEncoder.encode(Build.VERSION.INCREMENTAL));
    }

    /**
     * Builds the cookie string sent with SDK requests
     */
    public String createCookie() {
        // Each pair ends with ';', the last one included. Values are appended as they are, so a
        // null appid, token or channel becomes the text "null", and only mfo and mfov are
        // URL-encoded.
        StringBuilder cookieBuilder = new StringBuilder();
        // 访客gid
        cookieBuilder.append("gid").append("=").append(MiaoVisitorManager.getGID(mContext)).append(";");
        // appid
        cookieBuilder.append("appid").append("=").append(appid).append(";");
        // 用户profile id
        cookieBuilder.append("profileid").append("=").append(MiaoPrivaRoManager.getInstance().getProfileId()).append(";");
        // 用户token
        cookieBuilder.append("token").append("=").append(MiaoPrivaRoManager.getInstance().getToken()).append(";");
        // 手机客户端平台 (Mobile side platform)
        cookieBuilder.append("plat").append("=").append(1).append(";");
        // 手机客户端的版本号 (Mobile client version code)
        cookieBuilder.append("sver").append("=").append(getAppVersion()).append(";");
        // 系统 (System)
        cookieBuilder.append("sys").append("=").append(getOSname()).append(";");
        // 系统版本 (System version)
        cookieBuilder.append("sysver").append("=").append(getOSversion()).append(";");
        // 渠道 (Channel)
        cookieBuilder.append("pn").append("=").append(getAppMetaData()).append(";");
        // 手机厂商 (Mobile phone manufacturers)
        cookieBuilder.append("mfo").append("=").append(getShengChanChangShang()).append(";");
        // 手机设备 (Mobile device model)
        cookieBuilder.append("mfov").append("=").append(getMobileModelName()).append(";");

        Log.d("CookieUtil", "createCookie");

        return cookieBuilder.toString();

    }

    /**
     * 获取渠道名
     */
    public String getAppMetaData() {
        // Returns null when the manifest has no metadata bundle, has no value under the channel
        // key, or the package lookup fails. A null mContext is not caught, because only
        // NameNotFoundException is handled.
        String channelName = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.getString("COUNTLYSDK_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * Gets the version code of the application
     */
    public String getAppVersion() {
        // Unlike the channel lookup, a missing context gives null and any failure of the package
        // query gives an empty string; otherwise the integer versionCode is returned as text, e.g.
        // 42 becomes "42".
        if (mContext == null) {
            Log.e("TaskDeviceUtil", "TaskDeviceUtil is not new class");
            return null;
        }
        try {
            int version = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionCode;
            return version + "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Get the device model
     */
    public String getMobileModelName() {
        // URLEncoder turns spaces into '+' and escapes other reserved characters, so a model
        // "Model A1" is sent as "Model+A1".
        if (TextUtils.isEmpty(Build.MODEL)) {
            return "unknown";
        }
        return URLEncoder.encode(Build.MODEL);
    }

    /**
     * Get the operating system name
     *
     * @return android
     */
    public String getOSname() {
        return "android";
    }

    /**
     * Get the operating system version
     */
    public String getOSversion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Get phone manufacturer
     */
    public String getShengChanChangShang() {
        // Same fallback and encoding as getMobileModelName, applied to the manufacturer.
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return "unknown";
        }
        return URLEncoder.encode(Build.MANUFACTURER);
    }

    /**
     * Must run before the cookie methods, since they read mContext and appid; the appid is also
     * persisted in the SDK cache for later use.
     */
    public void setApp(Context context, String appid) {
        mContext = context;
        this.appid = appid;
        //store appid
        CacheManager.getInstance(mContext, "TASK_SDK2.0").save("cache_appid", appid);
    }

    /**
     * Set up synchronized cookies
     */
    public void synCookies(Activity activity, WebView webview) {

        try {

            // createInstance has to come before the CookieSyncManager.getInstance().sync() call at
            // the end, which fails without it.
            CookieSyncManager.createInstance(mContext);
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            // setAcceptThirdPartyCookies exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webview, true);
            }
            // Each setCookie below stores one name=value on the same domain. Only the channel,
            // manufacturer and model go through the encoding helpers; the other values are stored
            // exactly as returned.
            cookieManager.setAcceptCookie(true);
            // 主app gid
            cookieManager.setCookie(".healthsdk.example", "miaoHealthGid=" + MiaoPrivaRoManager.getInstance().getMiaoHealthGid());
            //appid
            cookieManager.setCookie(".healthsdk.example", "appid=" + appid);
            //主app appid
            cookieManager.setCookie(".healthsdk.example", "miaoHealthAppId=" + MiaoPrivaRoManager.getInstance().getMiaoHealthAppId());
            //手机客户端平台 (Mobile side platform)
            cookieManager.setCookie(".healthsdk.example", "miaoHealthPlat=1");
            //渠道 (Channel)
            cookieManager.setCookie(".healthsdk.example", "pn=" + getAppMetaData());
            //手机厂商 (Mobile phone manufacturers)
            cookieManager.setCookie(".healthsdk.example", "mfo=" + getShengChanChangShang());
            //手机设备 (Mobile device model)
            cookieManager.setCookie(".healthsdk.example", "mfov=" + getMobileModelName());
            // 主app版本号 (Master app version number)
            cookieManager.setCookie(".healthsdk.example", "miaoHealthSver=" + MiaoPrivaRoManager.getInstance().getMiaoHealthSver());
            // 系统 (System)
            cookieManager.setCookie(".healthsdk.example", "sys=" + getOSname());
            // 用户token
            cookieManager.setCookie(".healthsdk.example", "miaoHealthToken=" + MiaoPrivaRoManager.getInstance().getToken());
            // 用户profileid
            cookieManager.setCookie(".healthsdk.example", "profile_id=" + MiaoPrivaRoManager.getInstance().getProfileId());
            // 是否是刘海屏
            cookieManager.setCookie(".healthsdk.example", "isNotchScreen=" + StatusBarUtil.hasNotchScreen(activity));
            // 是否需要新手指引
            cookieManager.setCookie(".healthsdk.example", "isNeedUserGuide=" + MiaoPrivaRoManager.getInstance().getGuideStatus());
            // 头像
            cookieManager.setCookie(".healthsdk.example", "photo_url=" + MiaoPrivaRoManager.getInstance().getPhotoUrl());
            // 日历回跳
            cookieManager.setCookie(".healthsdk.example", "openSubmit=" + MiaoPrivaRoManager.getInstance().getCalendarCookie());

            // Flushes the cookies set above to storage.
            CookieSyncManager.getInstance().sync();

        } catch (Throwable e) {

            // Any failure is only logged: cookies set before the failing call stay in place, and
            // the caller gets no sign of the error.
            e.printStackTrace();

            Log.d("cookie", "sync cookie failed");

        }

    }

}
