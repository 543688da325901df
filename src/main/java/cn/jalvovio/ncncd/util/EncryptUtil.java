/*
 * createSign hashes the UTF-8 bytes of content with MD5 and writes the 16 digest bytes as 32
 * lowercase hex characters.
 */
package cn.jalvovio.ncncd.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：内容的 MD5，小写十六进制
 */
public class EncryptUtil {

    public static String createSign(Context context, String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0–255, so %02x always prints two digits. For
                // example, byte -1 prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected. If it is
            // reached, the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
