package net.velsaro.app.util;

import android.content.Context;
import android.net.Uri;

/**
 * The file path of a picked picture's Uri, and the Uri of a path (see ImageUtils).
 */
public class UriUtils {

    public static String getPath(Uri uri) {
        return ImageUtils.getPathFromUri(uri);
    }

    public static String queryPath(Context context, Uri uri) {
        return ImageUtils.queryPathFromUri(context, uri);
    }

    public static String getDocumentPath(Context context, Uri uri) {
        return ImageUtils.resolvePathFromUri(context, uri);
    }

    public static Uri getContentUri(Context context, String path) {
        return ImageUtils.getUri(context, path);
    }
}
