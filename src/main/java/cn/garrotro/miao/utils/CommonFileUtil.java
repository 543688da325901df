package cn.garrotro.miao.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the file behind a picked picture's URI, and checks that pictures can be saved.
 */
public class CommonFileUtil {

    /**
     * The path a file URI, or a camera's non-standard "file:///sdcard/..." URI, names; null for
     * any other URI.
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme())) {
            return null;
        }
        return uri.getPath();
    }

    /** The file of a media-store URI, read from its data column; null when there is none. */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        return dataColumn(context, uri, null, null);
    }

    /** The file of a URI in any of the forms the pickers give (document, media, file). */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    if (split.length < 2) {
                        return null;
                    }
                    return "primary".equalsIgnoreCase(split[0])
                            ? Environment.getExternalStorageDirectory() + "/" + split[1]
                            : "/storage/" + split[0] + "/" + split[1];
                case "com.android.providers.downloads.documents":
                    try {
                        Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                Long.parseLong(docId));
                        return dataColumn(context, content, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    if (split.length < 2) {
                        return null;
                    }
                    Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return dataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /** True when the app's picture folder can be written (made if missing). */
    public static boolean checkSaveLocationExists() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && (dir.isDirectory() || dir.mkdirs());
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        if (context == null || uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
