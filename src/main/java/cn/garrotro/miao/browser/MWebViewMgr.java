/*
 * Keeps one shared instance that prepares the WebView cookie store. synCookies picks a cookie
 * domain from the page URL, writes client, user and layout values under it, then flushes the store
 * through CookieSyncManager. removeCookies clears every cookie and rmCookie blanks a single one.
 * getStatusHeight gives the status bar height in dp, which synCookies sends as sbHeight.
 */
package cn.garrotro.miao.browser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.garrotro.miao.account.UserManager;

/***
 * 功能：
 * WebView管理类
 */
public class MWebViewMgr {
    private static MWebViewMgr mMWebViewMgr;

    private MWebViewMgr() {
    }

    /**
     * Creates the instance on the first call inside a lock on the class, so two threads calling at
     * once still share one object.
     */
    public static MWebViewMgr getInstance() {
        synchronized (MWebViewMgr.class) {
            if (null == mMWebViewMgr) {
                mMWebViewMgr = new MWebViewMgr();
            }
        }
        return mMWebViewMgr;
    }

    /**
     * Looks up the hidden status_bar_height dimension by reflection, reads its pixel size and
     * converts it to dp with rounding: 72 px at density 3.0 gives 72 / 3.0 + 0.5 = 24.5, cast down
     * to 24. Any failure returns 0.
     */
    private int getStatusHeight(Context context) {
        int statusHeight = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height")
                    .get(dimenInstance).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
            statusHeight =
                    (int) (statusHeight / context.getResources().getDisplayMetrics().density + 0.5f);
        } catch (Throwable ignored) {
        }
        return statusHeight;
    }


    /**
     * 清除所有的Cookie
     */
    public void removeCookies(Context context) {
        // createInstance must run before CookieSyncManager.getInstance() at the end, which throws
        // IllegalStateException when no instance exists.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public void rmCookie(String url, String name) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Overwrites the named cookie for url with an empty value instead of deleting it.
        cookieManager.setCookie(url, name + "=");
    }

    public void synCookies(Context context, String ngid, int appId, int plat,
                           String pn,
                           String url, String mfo,
                           String mfov, String sver, String sys, String sysver, String token,
                           long profile_id) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String localDomain = ".main-portal.example";
            if (!TextUtils.isEmpty(url) && url.contains(".cloud-service.example")) {
                localDomain = ".cloud-service.example";
            } else if (!TextUtils.isEmpty(url) && url.contains(".app-service.example")) {
                localDomain = ".app-service.example";
            } else if (!TextUtils.isEmpty(url) && url.contains(".sandbox.insure-service.example")) {
                localDomain = ".insure-service.example";
            } else if (!TextUtils.isEmpty(url) && url.contains(".care-service.example")) {
                localDomain = ".care-service.example";
            } else if (!TextUtils.isEmpty(url) && url.contains
                    ("sdktest.care-service.example")) {
                localDomain = "sdktest.care-service.example";
            } else if (!TextUtils.isEmpty(url) && url.contains(".main-portal-global.example")) {

                localDomain = ".main-portal-global.example";

            } else if (!TextUtils.isEmpty(url) && url.contains(".main-portal.example")) {

                localDomain = ".main-portal.example";

            } else {
                localDomain = ".app-service.example";

            }
            // Each call stores one name=value pair. String concatenation turns a null argument
            // into the text null, so the cookie is still written.
            cookieManager.setCookie(localDomain, "gid=" + ngid);
            cookieManager.setCookie(localDomain, "appid=" + appId);
            cookieManager.setCookie(localDomain, "plat=" + plat);
            cookieManager.setCookie(localDomain, "pn=" + pn);
            cookieManager.setCookie(localDomain, "mfo=" + mfo);
            cookieManager.setCookie(localDomain, "mfov=" + mfov);
            cookieManager.setCookie(localDomain, "sver=" + sver);
            cookieManager.setCookie(localDomain, "sys=" + sys);
            cookieManager.setCookie(localDomain, "sysver=" + sysver);
            // An empty token, or a profile_id of 0 or less, skips that cookie and leaves any
            // earlier value of it in place.
            if (!TextUtils.isEmpty(token)) {
                cookieManager.setCookie(localDomain, "token=" + token);
            }
            if (profile_id > 0) {
                cookieManager.setCookie(localDomain, "profile_id=" + profile_id);
            }
            // If the login info lookup throws, the catch below ends the method here, so sbHeight
            // is not set and the store is not synced.
            cookieManager.setCookie(localDomain,
                    "cp_profile_id=" + UserManager.getInstance(context).geMLoginInfo()
                            .getCwiProfileIdEncryptData());
            cookieManager.setCookie(localDomain, "sbHeight=" + getStatusHeight(context));
            CookieSyncManager.getInstance().sync();
            if (!TextUtils.isEmpty(url)) {
                // Reads the cookies back for url only to confirm something is stored. Only the URL
                // is logged.
                String newCookie = cookieManager.getCookie(url);
                if (newCookie != null) {
                    Log.e("cookie", "syncUrl " + url);
                    // cookie values carry the session token, so they are not written to the log
                    Log.e("cookie", "newCookie set");
                }
            }
        } catch (Throwable e) {
            // Every failure is swallowed after logging, and cookies written before it stay set.
            Log.e("cookie", "sync cookie failed");
        }
    }
}
