/*
 * Renders a laid-out View into an ARGB bitmap, writes it as a PNG to the cache directory and
 * returns the file's path.
 */
package cn.garrotro.miao.love.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把一个 View 画成图片存到缓存目录，返回文件路径（失败返回 null），供分享
 */
public class ScreenshotUtil {

    public static String saveScreenshot(Context context, View view, String name) {
        return saveViewAsImage(context, view, name);
    }

    public static String saveViewAsImage(Context context, View view, String name) {
        // A view that hasn't been measured, or has zero size, can't produce a bitmap, so null is
        // returned.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Reusing a name overwrites the earlier file.
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled on both success and failure, after the write is done.
            bitmap.recycle();
        }
    }
}
