package cn.garrotro.miao.player.utils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The one cache of played music (and video), shared by the players.
 */
public class CacheProxy {

    private static HttpProxyCacheServer proxy;

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
