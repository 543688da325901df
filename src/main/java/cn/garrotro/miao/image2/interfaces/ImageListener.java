package cn.garrotro.miao.image2.interfaces;

import android.graphics.Bitmap;

/**
 * Told when an image that goes into a view has loaded or failed.
 * onSuccess gets the url, the size asked for, the bitmap and its own size.
 */
public interface ImageListener {

    void onSuccess(String url, int width, int height, Bitmap bitmap, int bitmapWidth, int bitmapHeight);

    void onFail(Throwable e);
}
