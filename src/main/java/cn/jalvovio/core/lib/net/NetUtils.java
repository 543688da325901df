/*
 * Builds the signed request pieces the network layer sends: common headers, a form-encoded POST
 * body, and GET URLs with a query string. makePostParameter and makeURL both write open_appid and
 * a millisecond timestamp into the caller's map, sign the map with getSign(HashMap), then put the
 * result under "sign" before writing out every entry. The caller's map is therefore changed in
 * place, and the signature covers every entry except "sign" itself. getSign(JSONObject) signs JSON
 * bodies instead, with a digest chosen by their signtype field. The user agent is built once and
 * kept in a static field that both makeHeader overloads read.
 */
package cn.jalvovio.core.lib.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jalvovio.core.lib.MiaoCoreApplication;
import cn.jalvovio.core.lib.commons.Constants;
import cn.jalvovio.core.lib.utils.DeviceHex;
import cn.jalvovio.core.lib.utils.DeviceInfoUtil;
import cn.jalvovio.core.lib.utils.MiaoLog;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class NetUtils {
    private static final String UTF8_CHARSET = "UTF-8";
    /**
     * Built on the first getUserAgent call and returned as is afterwards while it is non-empty.
     */
    private static String cachedUserAgent;
    /**
     * Filled in order with the Android release, the URL-encoded model, the URL-encoded brand and
     * the incremental build string.
     */
    private static final String USER_AGENT_FORMAT = "Dalvik/2.1.0 (Linux; U; Android %s; %s %s/%s";

    private static String getUserAgent() {
        String device = Build.MODEL;
        // An empty or null model falls back to "unknown", so a blank model shows as that word in
        // the agent.
        if (TextUtils.isEmpty(device)) {
            device = "unknown";
        }
        if (TextUtils.isEmpty(cachedUserAgent)) {
            cachedUserAgent = String.format(USER_AGENT_FORMAT, Build.VERSION.RELEASE, URLEncoder.encode(device), URLEncoder.encode(Build.BRAND), Build.VERSION.INCREMENTAL);
        }
        return cachedUserAgent;
    }

    /**
     * Joins the map's entries, sorted by key, as key=value pairs separated by &, appends the open
     * secret, and returns the upper-cased output of DeviceHex.encodeHex on the UTF-8 bytes. For
     * {b=2, a=1}, the joined text is "a=1&b=2" followed by the secret.
     */
    public static String getSign(HashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        Set<String> keySets = params.keySet();
        List<String> keyList = new ArrayList<String>(keySets);
        Collections.sort(keyList);
        int i = 0;
        while (i < keyList.size()) {
            // Keys containing "ecg_img" are left out of the signed text, though they stay in the
            // map.
            if (keyList.get(i) == null || !keyList.get(i).contains("ecg_img")) {
                // Only values whose string form is empty are skipped; a null value becomes the
                // text "null" and is signed like any other value.
                if (!TextUtils.isEmpty(String.valueOf(params.get(keyList.get(i))))) {
                    if (sb.length() != 0) {
                        sb.append("&");
                    }
                    sb.append(keyList.get(i));
                    sb.append("=");
                    sb.append(params.get(keyList.get(i)));
                }
            }
            i++;
        }
        // Logged before the secret is appended, so the log line shows only the key=value pairs.
        MiaoLog.e("getSign ", "getSign: " + sb.toString());
        sb.append(Constants.getOpenSecret());
        String sign = "";
        // If this throws, the exception is dropped and sign stays "", so the method returns an
        // empty string.
        try {
            byte[] hash = sb.toString().getBytes("utf-8");
            sign = new String(DeviceHex.encodeHex(hash));
        } catch (Exception e) {
        }
        return sign.toUpperCase();
    }

    /**
     * Returns the common request headers; before reading device details, it stores the given
     * context in MiaoCoreApplication when none is held there yet.
     */
    public static HashMap<String, String> makeHeader(Context context,
                                                     long timestamp) {

        HashMap<String, String> header = new HashMap<String, String>();
        if (MiaoCoreApplication.getMiaoContext() == null) {
            MiaoCoreApplication.setMiaoContext(context);
        }
        DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil(MiaoCoreApplication.getMiaoContext());
        header.put("open_appid", Constants.getOpenAppId());
        header.put("plat", String.valueOf(1));
        header.put("sver", String.valueOf(17));
        header.put("gid", DeviceInfoUtil.getGID());
        header.put("sys", deviceInfoUtil.getOSname());
        header.put("sysver", deviceInfoUtil.getOSversion());
        header.put("mfo", deviceInfoUtil.getShengChanChangShang());
        header.put("mfov", deviceInfoUtil.getMobileModelName());
        header.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        header.put("User-Agent", getUserAgent());
        return header;
    }

    /**
     * Same header set as the overload above, but this one never stores a context, so it relies on
     * MiaoCoreApplication already holding one.
     */
    public static HashMap<String, String> makeHeader(long timestamp) {

        HashMap<String, String> header = new HashMap<String, String>();
        DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil(MiaoCoreApplication.getMiaoContext());
        header.put("open_appid", Constants.getOpenAppId());
        header.put("plat", String.valueOf(1));
        header.put("sver", String.valueOf(17));
        header.put("gid", DeviceInfoUtil.getGID());
        header.put("sys", deviceInfoUtil.getOSname());
        header.put("sysver", deviceInfoUtil.getOSversion());
        header.put("mfo", deviceInfoUtil.getShengChanChangShang());
        header.put("mfov", deviceInfoUtil.getMobileModelName());
        header.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        header.put("User-Agent", getUserAgent());
        return header;
    }

    /**
     * Returns a form body of key=value pairs joined by &, with each value URL-encoded as UTF-8 and
     * each key written as is. Pairs follow HashMap iteration order, which need not match the
     * sorted order used while signing.
     */
    public static String makePostParameter(
            HashMap<String, Object> params) {
        params.put("open_appid", Constants.getOpenAppId());
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", timestamp);
        // The sign is computed after open_appid and timestamp are added, so both are covered, and
        // before "sign" is put, so it is not part of its own input.
        String sign = getSign(params);
        params.put("sign", sign);
        final StringBuilder out = new StringBuilder();
        if (params != null && params.size() > 0) {
            MiaoLog.d("NetUtils", "makeURL: " + params.toString());
            for (final String key : params.keySet()) {
                if (out.length() > 0) {
                    out.append('&');
                }
                out.append(key);
                out.append('=');
                try {
                    out.append(URLEncoder.encode(
                            String.valueOf(params.get(key)), UTF8_CHARSET));
                } catch (Throwable e) {
                    e.printStackTrace();
                    out.append(String.valueOf(params.get(key)));
                }
            }
        }
        return out.toString();
    }

    /**
     * Appends the signed parameters to url as a query string. For "api/list" with {a=1}, the loop
     * yields "api/list?&a=1&..." and the final replace turns "?&" into "?"; a url that already
     * holds "?x=1" keeps it and gets "&a=1..." appended.
     */
    public static String makeURL(String url,
                                 HashMap<String, Object> params) {
        params.put("open_appid", Constants.getOpenAppId());
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", timestamp);
        String sign = getSign(params);
        params.put("sign", sign);
        final StringBuilder out = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            MiaoLog.d("NetUtils", "makeURL: " + params.toString());
            // A '?' is added only when the url has none, so existing query parameters are kept.
            int position = out.indexOf("?");
            if (position < 0) {
                out.append('?');
            }
            for (final String key : params.keySet()) {
                // Every pair gets a leading &, including the first; the replace below removes the
                // one that lands right after the '?'.
                out.append('&');
                out.append(key);
                out.append('=');
                try {
                    out.append(URLEncoder.encode(
                            String.valueOf(params.get(key)), UTF8_CHARSET));
                } catch (Throwable e) {
                    e.printStackTrace();
                    out.append(String.valueOf(params.get(key)));
                }
            }
        }
        MiaoLog.d("NetUtils", " url " +
                out.toString().replace("?&",
                        "?"));

        return out.toString().replace("?&",
                "?");
    }

    /**
     * Signs a JSON body. The string values of all keys are joined in sorted key order as key=value
     * pairs separated by &, keeping non-empty values only. The open secret is then appended and
     * the result is digested. A null object returns "".
     */
    public static String getSign(JSONObject params) {
        MiaoLog.e("sign ", "params===== " + params);
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        Iterator keysIterator = params.keys();
        List<String> keyList = new ArrayList<String>();
        while (keysIterator.hasNext()) {
            keyList.add(keysIterator.next() + "");
        }
        Collections.sort(keyList);
        for (int i = 0; i < keyList.size(); i++) {
            if (!TextUtils.isEmpty(params.optString(keyList.get(i)))) {
                if (sb.length() != 0) {
                    sb.append("&");
                }
                sb.append(keyList.get(i));
                sb.append("=");
                sb.append(params.optString(keyList.get(i)));
            }
        }
        MiaoLog.e("sign ", "sb===== " + sb.toString());
        sb.append(Constants.getOpenSecret());
        String sign = "";
        // A missing signtype counts as 1, and signtype itself, when present, is part of the signed
        // text. Values other than 1 or 2 leave sign empty, so "" is returned.
        int signType = params.optInt("signtype", 1);
        MiaoLog.e("sign ", "signtype===== " + signType);
        if (signType == 1) {
            try {
                byte[] hash = sb.toString().getBytes("utf-8");
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                byte[] md = mdTemp.digest(hash);
                int j = md.length;
                char buf[] = new char[j * 2];
                int k = 0;
                for (int i = 0; i < j; i++) {
                    byte byte0 = md[i];
                    // byte0 is sign-extended to int, so the nibble is masked after shifting: byte
                    // 0xAB (-85) becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, and & 0xf picks 'a'.
                    buf[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                    buf[k++] = HEX_DIGITS[byte0 & 0xf];
                }
                // This lower-case hex is upper-cased on return, so MD5 signs come back in
                // capitals.
                sign = new String(buf);
            } catch (Exception e) {
            }
        } else if (signType == 2) {
            try {
                MessageDigest hash = MessageDigest.getInstance("SHA-256");
                hash.update(sb.toString().getBytes("UTF-8"));
                byte[] md = hash.digest();
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < md.length; i++) {
                    // Masking with 0xff drops the sign extension; byte 0x0A gives "a", which the
                    // check below pads to "0a", so each byte takes two characters.
                    String s = Integer.toHexString(0xff & md[i]);
                    if (s.length() == 1) {
                        hexString.append("0");
                    }
                    hexString.append(s);
                }
                // Returned directly, so SHA-256 signs stay lower-case, unlike the MD5 path; on an
                // exception, the method falls through and returns "".
                return hexString.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MiaoLog.e("sign ", "sign===== " + sign.toUpperCase());
        return sign.toUpperCase();
    }

    /**
     * Lower-case hex digits indexed by nibble value 0 to 15, used by the MD5 path.
     */
    private static final char HEX_DIGITS[] = new char[]{'0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
