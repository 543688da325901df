package net.velsaro.app.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

/**
 * File names, extensions and sizes, and the file path of a picked picture (see ImageUtils).
 */
public class FileUtils {

    /** The name after the last slash of the path. */
    public static String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension of the path without its dot, lower case; "" when it has none. */
    public static String getFileFormat(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getFileExtension(String path) {
        return getFileFormat(path);
    }

    /** The bytes of the files under the directory; 0 for none. */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            size += getDirSize(files[i]);
        }
        return size;
    }

    /** The size as B, KB, MB or GB with two decimals. */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.2f%s", value, units[unit]);
    }

    public static String getPathFromUri(Uri uri) {
        return ImageUtils.getPathFromUri(uri);
    }

    public static String getPathFromContent(Context context, Uri uri) {
        return ImageUtils.queryPathFromUri(context, uri);
    }

    public static String getPathFromDocument(Context context, Uri uri) {
        return ImageUtils.resolvePathFromUri(context, uri);
    }

    public static Uri getUriFromPath(Context context, String path) {
        return ImageUtils.getUri(context, path);
    }
}
