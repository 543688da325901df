/*
 * Holds static helpers that check connectivity, format today's date, and save a view's current
 * pixels as a JPEG file in a cache directory.
 */
package com.privaro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /** 是否有可用网络 */
    public static boolean chackNetStatus(Context context) {
        // A null context counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 今天，yyyy-MM-dd */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** 把 view 画成 JPEG 存到应用缓存目录，返回文件路径；失败时为 null */
    public static String saveScreenPicture(View view) {
        // Bitmap.createBitmap throws for a zero width or height, so a view that is not yet laid
        // out returns null here.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The external cache is used when it exists, otherwise the internal cache; the millisecond
        // timestamp in the name gives each save its own file.
        File file = new File(view.getContext().getExternalCacheDir() != null ? view.getContext().getExternalCacheDir()
                : view.getContext().getCacheDir(), "screen_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after the path is returned or after the write fails, freeing the bitmap's
            // pixels either way.
            bitmap.recycle();
        }
    }
}
