package cn.garrotro.miao.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The start command's camera (a shadow, registered by StartRun): its shot is a picture, as a phone's camera hands one.
 * Robolectric's own camera hands an empty JPEG, which decodes to nothing under native graphics. The picture is a
 * plain generated one (a sky, a ground, a sun), a JPEG of the picture size the camera's parameters name. A
 * one-shot preview callback gets the next preview frame while the preview runs (a frame's time later, on the main
 * thread), the same scene as an NV21 frame of the preview size, as the ID card capture reads it.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    /** A preview frame's time at 30 frames a second. */
    private static final long FRAME_MILLIS = 33;

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (raw != null) {
            raw.onPictureTaken(null, camera);
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture(getParameters().getPictureSize()), camera);
        }
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        if (callback == null || !isPreviewing()) {
            return;
        }
        Camera.Size size = getParameters().getPreviewSize();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isPreviewing() && !isReleased()) {
                callback.onPreviewFrame(previewFrame(size), camera);
            }
        }, FRAME_MILLIS);
    }

    /** A portrait scene as a back camera's sensor, mounted at 90 degrees, hands it: turned a quarter to the left. */
    private static Bitmap shot(Camera.Size size) {
        int w = size == null || size.width <= 0 ? 640 : size.width;
        int h = size == null || size.height <= 0 ? 480 : size.height;
        Bitmap scene = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scene);
        canvas.drawColor(Color.rgb(135, 190, 235));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(70, 140, 60));
        canvas.drawRect(0, w * 2 / 3f, h, w, paint);
        paint.setColor(Color.rgb(250, 200, 40));
        canvas.drawCircle(h * 0.7f, w * 0.25f, Math.min(w, h) / 8f, paint);
        Matrix turn = new Matrix();
        turn.postRotate(270);
        return Bitmap.createBitmap(scene, 0, 0, h, w, turn, true);
    }

    private static byte[] picture(Camera.Size size) {
        ByteArrayOutputStream jpegBytes = new ByteArrayOutputStream();
        shot(size).compress(Bitmap.CompressFormat.JPEG, 85, jpegBytes);
        return jpegBytes.toByteArray();
    }

    /** The shot as a preview frame: NV21, the luma plane then the V and U samples of each 2x2 block. */
    private static byte[] previewFrame(Camera.Size size) {
        Bitmap shot = shot(size);
        int w = shot.getWidth() & ~1;
        int h = shot.getHeight() & ~1;
        int[] argb = new int[w * h];
        shot.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                nv21[y * w + x] = (byte) clamp(Math.round(0.299f * r + 0.587f * g + 0.114f * b));
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int at = w * h + (y / 2) * w + x;
                    nv21[at] = (byte) clamp(Math.round(0.5f * r - 0.419f * g - 0.081f * b + 128));
                    nv21[at + 1] = (byte) clamp(Math.round(-0.169f * r - 0.331f * g + 0.5f * b + 128));
                }
            }
        }
        return nv21;
    }

    static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
