package cn.garrotro.miao.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import cn.garrotro.brisavan.sport.utils.BitmapUtil;

import java.io.IOException;

/**
 * The picture calls of the consultation and ranking screens: where a picked picture lies, and its
 * thumbnail for upload.
 */
public class CommonImageUtil {

    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        return CommonFileUtil.getAbsolutePathFromNoStandardUri(uri);
    }

    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        return CommonFileUtil.getAbsoluteImagePath(context, uri);
    }

    public static String getPath(Context context, Uri uri) {
        return CommonFileUtil.getPath(context, uri);
    }

    /** Writes a copy of the picture at most size pixels on its long side, as JPEG of that quality. */
    public static void createImageThumbnail(Context context, String largeImagePath, String thumbfilePath,
                                            int size, int quality) throws IOException {
        BitmapUtil.createImageThumbnail(context, largeImagePath, thumbfilePath, size, quality);
    }

    /** The largest centred square of the picture (the avatar), as the elder care screens cut it. */
    public static Bitmap ImageCrop(Bitmap bitmap, boolean recycle) {
        return cn.garrotro.miao.careold.utils.OldUtil.ImageCrop(bitmap, recycle);
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        return BitmapUtil.zoomBitmap(bitmap, w, h);
    }

    /** The picture at the size the view shows it, width the default width while the view has none (OssImageUtil). */
    public static String handleImagePath(View view, String url, int width) {
        return OssImageUtil.handleImagePath(view, url, width);
    }
}
