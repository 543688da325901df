/*
 * Contract for an image loading backend: init once, then request loads, look up cached files and
 * free memory.
 */
package cn.garrotro.brisavan.sport.imageload.interfaces;

import android.app.Application;

import cn.garrotro.brisavan.sport.imageload.config.SingleConfig;

import java.io.File;

/**
 * 图片加载的实现
 */
public interface ILoader {
    void init(Application app, int memoryCacheSizeMb);

    void request(SingleConfig config);

    File getFileFromDiskCache(String url);

    void onLowMemory();

    void trimMemory(int level);
}
