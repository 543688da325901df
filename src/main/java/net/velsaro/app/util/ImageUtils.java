package net.velsaro.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picked images: the file path behind a picture's Uri (a file Uri, a media-store row or a
 * document of the media provider), the Uri of a path, thumbnails of the media store, bitmaps
 * decoded down to a size, and JPEG copies scaled to a longest side. Each is called under several
 * names by the old screens.
 */
public class ImageUtils {

    /** The path of a file Uri; null for any other Uri. */
    public static String getPathFromUri(Uri uri) {
        return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    public static String getPath(Uri uri) {
        return getPathFromUri(uri);
    }

    /** The file of a media-store Uri (its _data column); null when it has none. */
    public static String queryPathFromUri(Context context, Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme())) {
            return null;
        }
        return queryData(context, uri, null, null);
    }

    public static String getPathFromContentUri(Context context, Uri uri) {
        return queryPathFromUri(context, uri);
    }

    public static String queryImagePath(Context context, Uri uri) {
        return queryPathFromUri(context, uri);
    }

    public static String queryPath(Context context, Uri uri) {
        return queryPathFromUri(context, uri);
    }

    /** The file of a document Uri of the media provider ("image:ID"); null for others. */
    public static String resolvePathFromUri(Context context, Uri uri) {
        if (uri == null || !DocumentsContract.isDocumentUri(context, uri)) {
            return null;
        }
        String[] parts = DocumentsContract.getDocumentId(uri).split(":");
        if (parts.length < 2) {
            return null;
        }
        return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media._ID + "=?", new String[] {parts[1]});
    }

    public static String resolveImagePath(Context context, Uri uri) {
        return resolvePathFromUri(context, uri);
    }

    public static String resolvePath(Context context, Uri uri) {
        return resolvePathFromUri(context, uri);
    }

    public static String getImagePath(Context context, Uri uri) {
        return resolvePathFromUri(context, uri);
    }

    /** The media-store Uri of the image file, or its file Uri when the store doesn't hold it. */
    public static Uri getUri(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[] {path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Uri.fromFile(new File(path));
    }

    /** The media store's thumbnail of the image with that file name, null when there is none. */
    public static Bitmap loadMediaThumbnail(Context context, String fileName, int kind) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DISPLAY_NAME + "=?",
                new String[] {fileName}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return loadThumbnail(resolver, cursor.getInt(0), kind, null);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static Bitmap loadThumbnail(Context context, String fileName, int kind) {
        return loadMediaThumbnail(context, fileName, kind);
    }

    public static Bitmap getThumbnail(Context context, String fileName, int kind) {
        return loadMediaThumbnail(context, fileName, kind);
    }

    /** The media store's thumbnail of the image row id. */
    public static Bitmap loadThumbnail(ContentResolver resolver, int id, int kind, BitmapFactory.Options options) {
        return MediaStore.Images.Thumbnails.getThumbnail(resolver, id, kind, options);
    }

    /** The image decoded at the largest power-of-two reduction that still covers the size. */
    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadScaledBitmap(String path, int width, int height) {
        return decodeScaledBitmap(path, width, height);
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        return decodeScaledBitmap(path, width, height);
    }

    /** Writes the image as a JPEG of the quality whose longest side is at most maxSide. */
    public static void createThumbnail(Context context, String source, String target, int maxSide, int quality)
            throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            throw new IOException("no image: " + source);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxSide) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSide / longest,
                    bitmap.getHeight() * maxSide / longest, true);
        }
        saveBitmap(target, bitmap, quality);
    }

    public static void createImageThumbnail(Context context, String source, String target, int maxSide, int quality)
            throws IOException {
        createThumbnail(context, source, target, maxSide, quality);
    }

    public static void createThumbnailFile(Context context, String source, String target, int maxSide, int quality)
            throws IOException {
        createThumbnail(context, source, target, maxSide, quality);
    }

    /** Writes the bitmap to the path as a JPEG of the quality (0-100). */
    public static void saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA},
                selection, args, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
