/*
 * Holds the one ILoader that SingleConfig requests go to; init stores it, then initializes it with
 * the app and cache size in MB. Before init, getLoader returns null.
 */
package cn.garrotro.brisavan.sport.imageload.config;

import android.app.Application;

import cn.garrotro.brisavan.sport.imageload.interfaces.ILoader;

/**
 * 全局的图片加载实现，由 ImageLoader.init 设置
 */
public class GlobalConfig {
    private static ILoader loader;

    public static void init(Application app, int memoryCacheSizeMb, ILoader l) {
        loader = l;
        loader.init(app, memoryCacheSizeMb);
    }

    public static ILoader getLoader() {
        return loader;
    }
}
