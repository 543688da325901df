/*
 * Signs request parameters. It sorts them by key, joins them as key=value with '&', appends the
 * secret, and hashes the UTF-8 text with MD5 into 32 lower-case hex characters.
 */
package cn.garrotro.miao.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: the parameters in key order, key=value joined by '&', the secret after them, then MD5.
 */
public class CommonDeviceSign {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getSign(Map<String, ?> params, String secret) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, and a null key throws there. A null value is
        // appended as the text null.
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        // The secret is added straight after the last value: {b=2, a=1} with secret s hashes
        // "a=1&b=2s". An empty map hashes only the secret.
        sb.append(secret);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return new String(encodeHex(md5.digest(sb.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }

    /** Two lower-case hex digits a byte. */
    public static char[] encodeHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The & 0x0F masks off the sign bits that >> brings in for negative bytes, so byte -1
            // gives "ff".
            out[2 * i] = HEX[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[data[i] & 0x0F];
        }
        return out;
    }
}
