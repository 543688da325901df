package cn.jalvovio.core.lib;

import android.app.Application;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import cn.jalvovio.lib.MiaoHealth;
import cn.jalvovio.lib.listeners.MiaoInitListener;

/**
 * SDK 内部的上下文与实现：MiaoApplication 经此取得 MiaoHealth 的实现
 */
public class MiaoCoreApplication {

    /** true 用正式环境的地址，false 用测试环境的地址 */
    public static boolean isReal = true;

    private static Context miaoContext;

    public static Context getMiaoContext() {
        return miaoContext;
    }

    public static void setMiaoContext(Context context) {
        miaoContext = context == null ? null : context.getApplicationContext();
    }

    /** A server from the app's settings (assets/servers.properties), read through the core's context */
    public static String server(String name) {
        Properties settings = new Properties();
        if (miaoContext == null) {
            // before init gives the core its context: nothing is sent then, as the core is not initialised
            return "";
        }
        try (InputStream in = miaoContext.getAssets().open("servers.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("assets/servers.properties can't be read", e);
        }
        return settings.getProperty(name, "");
    }

    /** 保存 appId、secret 并向服务端取配置，结果交给 listener */
    public static void init(Application application, String appId, String secret, MiaoInitListener listener) {
        setMiaoContext(application);
        MiaoHealthImpl.getInstance(application).init(application, appId, secret, listener);
    }

    public static MiaoHealth getMiaoHealth() {
        return MiaoHealthImpl.getInstance(miaoContext);
    }
}
