/*
 * Implements ILoader on a Picasso instance whose memory cache is an LruCache kept here, so
 * onLowMemory and trimMemory can empty it directly. Before init, request does nothing.
 */
package cn.garrotro.brisavan.sport.imageload.picasso;

import android.app.Application;
import android.text.TextUtils;

import cn.garrotro.brisavan.sport.imageload.config.SingleConfig;
import cn.garrotro.brisavan.sport.imageload.interfaces.ILoader;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * 用 Picasso 加载图片
 */
public class PicassoLoader implements ILoader {
    private LruCache cache;
    private Picasso picasso;

    @Override
    public void init(Application app, int memoryCacheSizeMb) {
        // Size in MB becomes bytes: 20 gives 20971520.
        cache = new LruCache(memoryCacheSizeMb * 1024 * 1024);
        picasso = new Picasso.Builder(app).memoryCache(cache).build();
    }

    @Override
    public void request(SingleConfig config) {
        // No Picasso yet, no target or an empty url: the request is dropped.
        if (picasso == null || config.getTarget() == null || TextUtils.isEmpty(config.getUrl())) {
            return;
        }
        RequestCreator creator = picasso.load(config.getUrl());
        if (config.getWidth() > 0 && config.getHeight() > 0) {
            // Resizes only when both sides are positive; centerInside fits the image in that box
            // keeping its aspect ratio.
            creator = creator.resize(config.getWidth(), config.getHeight()).centerInside();
        }
        creator.into(config.getTarget());
    }

    /** Picasso 不提供磁盘缓存的文件 */
    @Override
    public File getFileFromDiskCache(String url) {
        return null;
    }

    @Override
    public void onLowMemory() {
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void trimMemory(int level) {
        if (cache != null) {
            // Clears the whole cache whatever the level.
            cache.clear();
        }
    }
}
