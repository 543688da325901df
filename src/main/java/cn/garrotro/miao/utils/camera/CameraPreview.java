package cn.garrotro.miao.utils.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.garrotro.miao.business.usercenter.ui.captureIDCard.CameraUtils;

/**
 * The camera preview of the food photo screen: it opens the back camera on the surface it is
 * given and shows its picture upright. Without a camera nothing is shown and nothing breaks.
 */
public class CameraPreview extends SurfaceView {
    private SurfaceHolder surfaceHolder;
    private Camera camera;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The screen hears when the surface is there, and asks for the camera then.
     */
    public void setmCallBack(SurfaceHolder.Callback callback) {
        getHolder().addCallback(callback);
    }

    public void initCamera(SurfaceHolder holder) {
        surfaceHolder = holder;
        release();
        camera = CameraUtils.openCamera();
        if (camera == null) {
            return;
        }
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera again on the last surface, after a release.
     */
    public void init(Context context) {
        if (surfaceHolder != null) {
            initCamera(surfaceHolder);
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void onStart() {
        startPreview();
    }

    public void onStop() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The preview frame comes sideways from the sensor; this turns it upright, plus the turn of
     * the phone in degrees.
     */
    public Bitmap setTakePicktrueOrientation(int orientation, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90 + orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
