package com.galmenix.android.sdk.medicine.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.galmenix.android.sdk.config.HHCommonConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the query parameters every medicine page is opened with: the SDK's product id and the
 * platform, then the page's own. A parameter the url already carries is kept as it is.
 */
public class UrlUtils {

    public static String addCommonParams(String url) {
        return addCommonParams(url, null);
    }

    public static String addCommonParams(String url, Map<String, ?> params) {
        if (TextUtils.isEmpty(url)) return url;
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("sdkProductId", HHCommonConfig.getProductId());
        all.put("platform", "android");
        if (params != null) all.putAll(params);
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            if (e.getValue() == null || uri.getQueryParameter(e.getKey()) != null) continue;
            builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return builder.build().toString();
    }
}
