package cn.garrotro.miao.image2;

import android.content.Context;

import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.image2.interfaces.ILoader;

/**
 * Loads images into views: {@code ImageLoader.with(context).url(..).placeHolder(..).into(view)}.
 * The loader that does the work is set once by {@link #init}.
 */
public class ImageLoader {

    private static ILoader loader;

    public static void init(Context context, int memoryCacheSizeMb, ILoader imageLoader) {
        if (loader == null) {
            imageLoader.init(context.getApplicationContext(), memoryCacheSizeMb);
            loader = imageLoader;
        }
    }

    public static ILoader getActualLoader() {
        return loader;
    }

    public static void trimMemory(int level) {
        if (loader != null) {
            loader.trimMemory(level);
        }
    }

    public static SingleConfig.ConfigBuilder with(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }
}
