package net.velsaro.app.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache directory on external storage (null without one).
 */
public class CompatUtils {

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
