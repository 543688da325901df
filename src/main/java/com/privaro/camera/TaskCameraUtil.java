/*
 * Utilities for the old android.hardware.Camera API, shared through a lazily created instance.
 * They pick preview and picture sizes from the supported lists, align the preview with the screen
 * rotation, and set only flash modes the device supports. They also turn a captured bitmap upright
 * and cut a centred square from it. The result of cropToSquare can be passed straight to
 * saveJpegToPictures, which returns the saved path.
 */
package com.privaro.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 相机：预览、图片尺寸，方向，闪光灯，裁剪和保存照片
 */
public class TaskCameraUtil {
    private static TaskCameraUtil instance;

    /**
     * Created on first call without any locking.
     */
    public static TaskCameraUtil getInstance() {
        if (instance == null) {
            instance = new TaskCameraUtil();
        }
        return instance;
    }

    /** 长边（width）最接近 target 的尺寸 */
    public Camera.Size pickSizeByWidth(List<Camera.Size> sizes, int target) {
        // Throws if sizes is empty. Ties keep the earlier entry because the comparison is strict;
        // for target 1280 with widths 1024 and 1600, 1024 wins (off by 256 versus 320).
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (Math.abs(s.width - target) < Math.abs(best.width - target)) {
                best = s;
            }
        }
        return best;
    }

    /** 宽高比与 preview 最接近、其中面积最大的尺寸 */
    public Camera.Size pickBestPreviewSize(List<Camera.Size> sizes, Camera.Size preview) {
        // Aspect ratios within 0.01 count as equal, and then the larger area wins; a clearly
        // closer ratio wins outright. For a 1920x1080 preview (1.778), 1280x720 replaces 640x480
        // (1.333), and 1920x1080 then replaces 1280x720 by area.
        float ratio = (float) preview.width / preview.height;
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            float d = Math.abs((float) s.width / s.height - ratio);
            float bd = Math.abs((float) best.width / best.height - ratio);
            if (d < bd - 0.01f || (Math.abs(d - bd) <= 0.01f && s.width * s.height > best.width * best.height)) {
                best = s;
            }
        }
        return best;
    }

    /** 预览方向跟随屏幕方向 */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        // Front cameras are mirrored, so the angle sum is negated. A front sensor at 270 with the
        // screen at 90 gives (360 - 0) % 360 = 0; a back sensor at 90 with the screen at 0 gives
        // 90.
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }

    /** 转正（后置 90°，前置 270° 并镜像）后取中间的正方形 */
    public Bitmap cropToSquare(int cameraType, Bitmap origin) {
        Matrix m = new Matrix();
        if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            m.postRotate(270);
            m.postScale(-1, 1);
        } else {
            m.postRotate(90);
        }
        // The square is taken from the centre of the unrotated bitmap, and the matrix then rotates
        // it and, for the front camera, mirrors it. A 1920x1080 source gives side 1080 at x 420, y
        // 0.
        int side = Math.min(origin.getWidth(), origin.getHeight());
        int x = (origin.getWidth() - side) / 2;
        int y = (origin.getHeight() - side) / 2;
        return Bitmap.createBitmap(origin, x, y, side, side, m, true);
    }

    /** 存为 JPEG（应用的图片目录），返回路径 */
    public String saveJpegToPictures(Context context, Bitmap bitmap) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal storage when external storage is unavailable.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The millisecond timestamp makes the file name.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** 闪光灯自动 */
    public void enableTorchIfNotOff(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_AUTO);
    }

    /** 闪光灯开 */
    public void enableTorchIfNotOn(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_ON);
    }

    /** 闪光灯关 */
    public void enableTorch(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * A null camera, or a mode missing from the supported list, leaves the parameters untouched.
     * getSupportedFlashModes returns null on devices without a flash.
     */
    private void setFlash(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        List<String> modes = p.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            p.setFlashMode(mode);
            camera.setParameters(p);
        }
    }

    /** 按角度旋转 */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // Returns the same object, not a copy, when degree is 0 or the bitmap is null.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
