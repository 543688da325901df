/*
 * Builds a GET URL by appending URL-encoded query parameters in the map's iteration order.
 */
package cn.garrotro.miao.oldnet;

import android.text.TextUtils;

import cn.garrotro.miao.utils.CommonLog;

import java.net.URLEncoder;
import java.util.Map;

public class NetUtils {


    public static String makeURL(String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url))
            return "当前请求地址【%s】为空";

        StringBuilder sb = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            CommonLog.d("NetUtils", "makeURL: " + params.toString());
            if (sb.indexOf("?") < 0)
                sb.append('?');

            for (String name : params.keySet()) {
                sb.append('&');
                sb.append(name);
                sb.append('=');
                try {
                    // String.valueOf turns a null value into the text "null" before encoding.
                    sb.append(URLEncoder.encode(String.valueOf(params.get(name)), "UTF-8"));
                } catch (Throwable e) {
                    e.printStackTrace();
                    // If encoding throws, the raw value is appended unencoded so the parameter is
                    // still sent.
                    sb.append(params.get(name));
                }
            }
        }
        CommonLog.d("NetUtils", " url " + sb.toString().replace("?&", "?"));
        return sb.toString().replace("?&", "?");

    }
}
