package net.velsaro.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A local picture file as a bitmap (null when it can't be read).
 */
public class BitmapUtil {

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
