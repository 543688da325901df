/*
 * Static entry point for image loading. init stores the Application once, sets up GlobalConfig
 * with a memory-cache size and the ILoader implementation, and creates a main-thread Handler. The
 * other calls forward to GlobalConfig.getLoader(), so init must run before them, and with() starts
 * a per-request SingleConfig builder.
 */
package cn.garrotro.brisavan.sport.imageload;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.garrotro.brisavan.sport.imageload.config.GlobalConfig;
import cn.garrotro.brisavan.sport.imageload.config.SingleConfig;
import cn.garrotro.brisavan.sport.imageload.interfaces.ILoader;

import java.io.File;

public class ImageLoader {

    private static Handler handler;
    public static Application context;

    static Handler getHandler() {
        // Created on first use, so a main-Looper Handler exists even if init has not run.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void clearAllMemoryCaches() {
            GlobalConfig.getLoader().onLowMemory();
    }

    private static void touchDiskCache(String url) {
        File file = GlobalConfig.getLoader().getFileFromDiskCache(url);
        if (file != null) {
            file.exists();
        }
    }

    public static ILoader getActualLoader() {
        return GlobalConfig.getLoader();
    }


    public static void init(Application app, int memoryCacheSize, ILoader loader) {
        // Only the first init takes effect; later calls with another loader or cache size are
        // ignored because context is already set.
        if (context == null) {
            context = app;
            GlobalConfig.init(app, memoryCacheSize, loader);
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static void trimMemory(int level) {
        // level is passed to the loader unchanged.
        GlobalConfig.getLoader().trimMemory(level);
    }

    public static SingleConfig.ConfigBuilder with(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }
}
