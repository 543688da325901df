/*
 * Shows a camera preview on its own surface. Creating the surface only notifies the listener with
 * the holder; the camera is opened and its preview started only when initCamera is then called
 * with that holder. onStart and onStop resume and pause an open preview, and focus asks for one
 * autofocus. Destroying the surface stops and releases the camera, so a new surface must go
 * through initCamera again.
 */
package cn.garrotro.miao.business.usercenter.ui.captureIDCard;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 拍身份证的预览：Surface 准备好时告诉 OnServiceChangeListener（由它申请相机权限后调 initCamera），
 * 随界面 onStart/onStop 开始与停止预览，点按对焦
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnServiceChangeListener {
        void onServiceChange(SurfaceHolder surfaceHolder);
    }

    private OnServiceChangeListener onServiceChangeListener;
    private Camera camera;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration the surface callbacks below never run and the listener is
        // never told.
        getHolder().addCallback(this);
    }

    public void setOnServiceChangeListener(OnServiceChangeListener listener) {
        this.onServiceChangeListener = listener;
    }

    /** Opens the camera (CameraUtils) and shows its preview on the holder. */
    public void initCamera(SurfaceHolder holder) {
        camera = CameraUtils.openCamera();
        if (camera == null) {
            // No camera: the field stays null, so focus, onStart, onStop and surfaceDestroyed do
            // nothing.
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A failure here is only printed; the camera stays open without a preview until
            // surfaceDestroyed releases it.
            e.printStackTrace();
        }
    }

    public void focus() {
        if (camera != null) {
            try {
                // No callback is given, so the focus result is not reported.
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void onStart() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void onStop() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (onServiceChangeListener != null) {
            onServiceChangeListener.onServiceChange(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so the methods above see no camera after release.
            camera = null;
        }
    }
}
