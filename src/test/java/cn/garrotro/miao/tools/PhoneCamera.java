package cn.garrotro.miao.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The start command's camera (a shadow, registered by StartRun): its shot is a picture, as a phone's camera hands one.
 * Robolectric's own camera hands an empty JPEG, which decodes to nothing under native graphics. The picture is a
 * plain generated one (a sky, a ground, a sun), a JPEG of the picture size the camera's parameters name.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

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

    /** A portrait scene as a back camera's sensor, mounted at 90 degrees, hands it: turned a quarter to the left. */
    private static byte[] picture(Camera.Size size) {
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
        Bitmap shot = Bitmap.createBitmap(scene, 0, 0, h, w, turn, true);
        ByteArrayOutputStream jpegBytes = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 85, jpegBytes);
        return jpegBytes.toByteArray();
    }
}
