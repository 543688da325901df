package cn.garrotro.miao.custom.xrichtext;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图文编辑用到的图片文件：把位图存成 JPEG 文件，把相册选图的 Uri 变成一个可读的文件路径
 */
public class SDCardUtil {

    /** The folder the editor's pictures go in: under the app's temporary folder. */
    private static File pictureDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "xrichtext");
        dir.mkdirs();
        return dir;
    }

    /** Saves the bitmap as a new JPEG and gives its path. */
    public static String saveToSdCard(Bitmap bitmap) throws IOException {
        File file = new File(pictureDir(), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The file a picked picture is: a file Uri's path, the media store's path, or else a copy of its content. */
    public static String getFilePathFromUri(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (IllegalArgumentException e) {
            // the provider has no DATA column: the content is copied below
        }
        File file = new File(pictureDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
