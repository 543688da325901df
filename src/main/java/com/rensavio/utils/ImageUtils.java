/*
 * Converts images and files to Base64 text. getSmallBitmap decodes an image downsampled toward
 * 480x800, using a bounds-only first pass and calculateInSampleSize. bitmapToString re-encodes
 * that bitmap as JPEG at quality 40 before Base64, while encodeBase64File encodes a file's raw
 * bytes unchanged.
 */
package com.rensavio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * class:图片压缩等
 */
public class ImageUtils {
    /**
     * ·把bitmap转成base64String
     * @param filePath
     * @return
     */
    public static String bitmapToString(String filePath) {
        Bitmap bm = getSmallBitmap(filePath);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 40 trades detail for size. The JPEG bytes are then Base64-encoded with
        // Base64.DEFAULT, which inserts line breaks into the output.
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);

        byte[] b = baos.toByteArray();
        Log.d("d","压缩后的大小="+b.length);
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * ·把bitmap转成base64String
     * @param bm
     * @return
     */
    public static String bitmapToStringByBitmap(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);

        byte[] b = baos.toByteArray();
        Log.d("d","压缩后的大小="+b.length);
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * 图片适应
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Stays 1 when the image already fits the requested box. Otherwise it takes the smaller
        // rounded ratio, so neither side drops far below the request. For example, a 1080x1920
        // image against 480x800 gives a width ratio of round(2.25)=2 and a height ratio of
        // round(2.4)=2, so the sample size is 2.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        String aString = Base64.encodeToString(buffer, Base64.DEFAULT);
        Log.d("sdk_dev","音频压缩后的base值="+aString);
        return aString;
    }

    /**
     * 图片压缩
     * @param filePath
     * @return
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This decode only fills outWidth and outHeight without allocating pixels;
        // calculateInSampleSize needs those before the second, full decode below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // Turning bounds-only mode off makes the next decode return a real bitmap, scaled down by
        // inSampleSize.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }
}
