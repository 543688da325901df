/*
 * Helpers for the android.hardware.Camera API when taking photos. They pick preview and picture
 * sizes, set the preview's display rotation, turn a taken bitmap upright, save it as a JPEG and
 * switch the flash. One shared instance is made lazily by getInstance. It holds no state of its
 * own, so each method depends only on its arguments.
 */
package cn.garrotro.brisavan.sport.utils;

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
 * 运动拍照：预览和照片尺寸、方向、闪光灯、保存
 */
public class CameraUtil {
    /**
     * Created on the first getInstance call and kept afterwards.
     */
    private static CameraUtil instance;

    public static CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    /** 宽（长边）不小于 minWidth 的最小尺寸；都小于时取最大的 */
    public Camera.Size getPropPreviewSize(List<Camera.Size> sizes, int minWidth) {
        // Preview and picture sizes follow the same rule, in pick.
        return pick(sizes, minWidth);
    }

    public Camera.Size getPropPictureSize(List<Camera.Size> sizes, int minWidth) {
        return pick(sizes, minWidth);
    }

    /**
     * Only width is compared. With widths 640, 1280 and 1920, minWidth 1000 gives 1280. minWidth
     * 2000 matches none, so the largest, 1920, is returned. An empty list returns null, and among
     * equal widths the first one wins.
     */
    private Camera.Size pick(List<Camera.Size> sizes, int minWidth) {
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size s : sizes) {
            if (s.width >= minWidth && (best == null || s.width < best.width)) {
                best = s;
            }
            if (largest == null || s.width > largest.width) {
                largest = s;
            }
        }
        return best != null ? best : largest;
    }

    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // The display's rotation constant becomes degrees; ROTATION_0 and any other value stay 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        // The front camera is mirrored, so its sum is negated. Front camera with orientation 270
        // at rotation 90: (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0. Back camera with
        // orientation 90 at rotation 0: (90 - 0 + 360) % 360 = 90.
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }

    /** 把拍出的照片转正：后置转 90°，前置转 270° 并镜像 */
    public Bitmap setTakePicktrueOrientation(int cameraId, Bitmap bitmap) {
        Matrix m = new Matrix();
        // cameraId is compared with the facing constant, so only an id equal to
        // CAMERA_FACING_FRONT gets the front-camera treatment.
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            m.postRotate(270);
            // The scale is applied after the rotation, so the image is mirrored left to right once
            // it is upright.
            m.postScale(-1, 1);
        } else {
            m.postRotate(90);
        }
        // The last argument turns on filtering, which smooths the transformed pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** 存为 JPEG（应用的图片目录），返回路径；失败时为 null */
    public String savePhoto(Context context, Bitmap bitmap) {
        // The app's external pictures directory is tried first. It is null when external storage
        // is unavailable, and then the internal files directory is used.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // A directory that neither exists nor can be created makes the save fail with null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The file name is built from the current time in milliseconds.
        File file = new File(dir, "sport_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on JPEG's 0 to 100 scale; try-with-resources closes the stream
            // afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Any IOException while opening, writing or closing the file makes the method return
            // null.
            return null;
        }
    }

    public void turnLightOn(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_ON);
    }

    public void turnLightOff(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    public void turnLightAuto(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_AUTO);
    }

    /**
     * Does nothing for a null camera or for a mode the device does not list;
     * getSupportedFlashModes gives null when there is no flash.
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
}
