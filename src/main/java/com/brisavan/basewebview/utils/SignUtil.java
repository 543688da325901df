package com.brisavan.basewebview.utils;

import cn.jalvovio.core.lib.utils.DeviceHex;

import java.nio.charset.StandardCharsets;

/**
 * 接入签名：appId、密钥和用户 id 连起来的 MD5，大写十六进制
 */
public class SignUtil {

    public static String getSign(String appId, String appPassWord, int userId) {
        String raw = appId + appPassWord + userId;
        return new String(DeviceHex.encodeHex(raw.getBytes(StandardCharsets.UTF_8))).toUpperCase();
    }
}
