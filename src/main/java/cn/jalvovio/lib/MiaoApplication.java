/*
 * Static facade: init, getMiaoHealthManager and getMiaoContext pass straight through to
 * MiaoCoreApplication, while getDevcieId is computed here from its argument alone.
 */
package cn.jalvovio.lib;

import android.app.Application;
import android.content.Context;

import cn.jalvovio.core.lib.MiaoCoreApplication;
import cn.jalvovio.core.lib.utils.DeviceHex;
import cn.jalvovio.lib.listeners.MiaoInitListener;

import java.nio.charset.StandardCharsets;

/**
 * 苗健康 SDK 的入口：init 后由 getMiaoHealthManager 使用各项功能
 */
public class MiaoApplication {

    /**
     * Arguments are forwarded unchanged, and the outcome is reported through listener rather than
     * returned.
     */
    public static void init(Application application, String appId, String appSecret, MiaoInitListener listener) {
        MiaoCoreApplication.init(application, appId, appSecret, listener);
    }

    public static MiaoHealth getMiaoHealthManager() {
        return MiaoCoreApplication.getMiaoHealth();
    }

    public static Context getMiaoContext() {
        return MiaoCoreApplication.getMiaoContext();
    }

    /**
     * 连接方式对应的设备类型标识（SDK 内按它选择设备协议）
     *
     * @param connectType 连接方式，如 "12"
     */
    public static String getDevcieId(String connectType) {
        // The prefix is joined to the connection type, so "12" gives "MiaoHealth_12". Its UTF-8
        // bytes go to DeviceHex.encodeHex, and that result is wrapped in a new String.
        String id = "MiaoHealth_" + connectType;
        return new String(DeviceHex.encodeHex(id.getBytes(StandardCharsets.UTF_8)));
    }
}
