/*
 * HTTP GET helpers that read a whole response body into memory and return it as UTF-8 text or as a
 * Bitmap. Every public method goes through fetch, which returns null for a non-200 status or an
 * I/O failure, so callers test for null instead of catching exceptions.
 */
package net.tellatra.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GETs of the old screens: the body as text (null when the request fails) or as a
 * bitmap.
 */
public class HttpUtils {

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    public static String get(String url) {
        byte[] body = fetch(url);
        try {
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body == null ? null : new String(body, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String httpGet(String url) {
        return get(url);
    }

    public static String fetchString(String url) {
        return get(url);
    }

    public static Bitmap fetchBitmap(String url) {
        byte[] body = fetch(url);
        // decodeByteArray also returns null when the bytes are not a decodable image.
        return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
    }

    private static byte[] fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // getResponseCode sends the request. Only 200 is accepted, so a 204 or an unfollowed
            // redirect also yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
