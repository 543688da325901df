package cn.garrotro.miao.tools;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's YUV to JPEG compression (a shadow of YuvImage's native part, registered by StartRun): the
 * platform does it in native code that Robolectric's native graphics lacks, so a camera preview frame compressed by
 * the app (the ID card capture) came out as nothing. An NV21 frame is turned into its colours (BT.601) and compressed
 * as a JPEG the way a bitmap is; other formats are refused, as YuvImage accepts only NV21 and YUY2 and the app hands
 * NV21.
 */
@Implements(YuvImage.class)
public class PhoneYuvImage {

    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets,
            int[] strides, int quality, OutputStream stream, byte[] tempStorage) {
        if (format != ImageFormat.NV21 || width <= 0 || height <= 0) {
            return false;
        }
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = yuv[offsets[0] + y * strides[0] + x] & 0xff;
                int at = offsets[1] + (y / 2) * strides[1] + (x / 2) * 2;
                int v = (yuv[at] & 0xff) - 128;
                int u = (yuv[at + 1] & 0xff) - 128;
                int r = PhoneCamera.clamp(Math.round(luma + 1.402f * v));
                int g = PhoneCamera.clamp(Math.round(luma - 0.344f * u - 0.714f * v));
                int b = PhoneCamera.clamp(Math.round(luma + 1.772f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap frame = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        return frame.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }
}
