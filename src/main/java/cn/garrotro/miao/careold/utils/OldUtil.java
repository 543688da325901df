package cn.garrotro.miao.careold.utils;

import android.graphics.Bitmap;

/**
 * Picture helpers for the elder care screens.
 */
public class OldUtil {

    private OldUtil() {
    }

    /**
     * The largest centred square of the picture, for an avatar. With recycle the source is freed
     * when a new bitmap was made.
     */
    public static Bitmap ImageCrop(Bitmap bitmap, boolean recycle) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        Bitmap square = Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
        if (recycle && square != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return square;
    }
}
