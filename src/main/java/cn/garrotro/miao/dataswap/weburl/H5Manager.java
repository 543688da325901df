/*
 * Keeps one lazily created set of H5 page URLs that H5Urls reads on every call. The first request
 * made while a context exists parses, with Gson, the "H5Json" entry of the "common" shared
 * preferences. An empty or unparsable entry falls back to a default H5UrlsDefault, and
 * refreshH5Urls can later swap in a newly parsed set.
 */
package cn.garrotro.miao.dataswap.weburl;

import android.text.TextUtils;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.utils.CommonPackageUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class H5Manager {

    private H5UrlsDefault h5Urls;

    private H5Manager() {}
    private static H5Manager instance;

    public static H5Manager getInstance() {
        if (instance == null)
            instance = new H5Manager();
        return instance;
    }

    /**
     * Never returns null. Without a context it settles on the defaults, and once the field is set
     * it is returned without reading preferences again.
     */
    public H5UrlsDefault getH5Urls() {
        if (h5Urls == null && CommonPackageUtil.context != null) {
            return getH5Urls(SharedPreferencesManager.getInstance().
                    getSharedPreferencesUtil(CommonPackageUtil.context,"common").
                    read("H5Json",""));
        } else if (h5Urls == null) {
            h5Urls = new H5UrlsDefault();
        }
        return h5Urls;
    }

    /**
     * Replaces the cached URLs even when they are already set; empty or unparsable json keeps
     * them.
     */
    public void refreshH5Urls(String json) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                h5Urls = gson.fromJson(json, H5UrlsDefault.class);
            } catch (JsonParseException e) {
            }
        }
    }

    public H5UrlsDefault getH5Urls(String json) {
        // A cached set takes precedence over the json argument, so the argument is parsed only
        // when nothing has been loaded yet.
        if (h5Urls == null && !TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                h5Urls = gson.fromJson(json, H5UrlsDefault.class);
            } catch (JsonParseException e) {
                h5Urls = null;
            }
        }
        if (h5Urls == null) h5Urls = new H5UrlsDefault();
        return h5Urls;
    }
}
