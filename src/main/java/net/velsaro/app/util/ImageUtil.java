package net.velsaro.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

/**
 * The home page's screenshot share: the shot saved as a JPEG and the Uri of the saved file.
 */
public class ImageUtil {

    public static void saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
        ImageUtils.saveBitmap(path, bitmap, quality);
    }

    /** The Uri of the saved image; null when the file isn't there (the save failed). */
    public static Uri getUri(String path, Context context) {
        return new java.io.File(path).exists() ? ImageUtils.getUri(context, path) : null;
    }
}
