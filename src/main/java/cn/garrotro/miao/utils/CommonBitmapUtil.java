package cn.garrotro.miao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads pictures from files.
 */
public class CommonBitmapUtil {

    private CommonBitmapUtil() {
    }

    /**
     * The picture at the path, or null when the file can't be read as one.
     */
    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
