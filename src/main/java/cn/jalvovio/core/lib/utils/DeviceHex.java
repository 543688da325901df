/*
 * Digests the input with MD5, then writes each of the 16 digest bytes as two DIGITS characters,
 * high nibble first.
 */
package cn.jalvovio.core.lib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 数据的 MD5 摘要，小写十六进制（32 个字符）：用作签名和设备类型标识
 */
public class DeviceHex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static char[] encodeHex(byte[] data) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // The mask undoes sign extension. Byte 0xA7 is -89; shifting right by 4 gives -6, and
            // & 0x0f gives 10, so the output is 'a' and then '7'.
            out[2 * i] = DIGITS[(digest[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[digest[i] & 0x0f];
        }
        return out;
    }
}
