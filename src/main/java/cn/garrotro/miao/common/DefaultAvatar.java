/*
 * Wraps one bitmap, kept in a final field that only the constructor sets.
 */
package cn.garrotro.miao.common;

import android.graphics.Bitmap;

/**
 * 没有头像时显示的图
 */
public class DefaultAvatar {

    private final Bitmap bitmap;

    public DefaultAvatar(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
