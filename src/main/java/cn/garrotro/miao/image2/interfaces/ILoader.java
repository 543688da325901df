package cn.garrotro.miao.image2.interfaces;

import android.content.Context;

import cn.garrotro.miao.image2.config.SingleConfig;

/**
 * What does the loading for {@link cn.garrotro.miao.image2.ImageLoader}.
 */
public interface ILoader {

    void init(Context context, int memoryCacheSizeMb);

    void request(SingleConfig config);

    void trimMemory(int level);
}
