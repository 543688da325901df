/*
 * Static helpers for the legacy android.hardware.Camera API. They turn an NV21 preview frame into
 * a Bitmap, check for and open the device camera, and write a Bitmap as a JPEG into the app's
 * external pictures folder. openCamera stores the camera in a static field that getCamera later
 * returns.
 */
package cn.garrotro.miao.business.usercenter.ui.captureIDCard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CameraUtils {
    /**
     * Holds the last result of openCamera, or null if that open failed.
     */
    private static Camera camera;//相机管理类

    /**
     * 从byte数据中创建 bitmap
     *
     * @param data   相机原生数据
     * @param width  相片宽度
     * @param height 相片高度
     */
    public static Bitmap getBitmapFromByte(byte[] data, int width, int height) {
        // The frame must be NV21 of exactly width by height pixels. It is compressed to a
        // full-frame JPEG at quality 100 and then decoded again.
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
        boolean compressToJpeg = image.compressToJpeg(new Rect(0, 0, width, height), 100, outputStream);
        if(compressToJpeg) {
            data = outputStream.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        // Returned when JPEG compression reports failure.
        return null;
    }

    /**
     * 获取相机管理对象
     */
    public static  Camera getCamera(){
        return camera;
    }

    /**
     * 判断设备是否有相机
     */
    public static boolean hasCamera(Context context){
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 打开相机
     */
    public static Camera openCamera(){
        // Cleared first, so a failed open leaves null here and getCamera also returns null.
        camera = null;
        try {
            // Camera.open() opens the first back-facing camera. Any exception, such as the camera
            // being in use, is swallowed and yields null.
            camera=Camera.open();
        }catch (Exception e){
        }
        return camera;
    }

    /**
     * 保存相片
     */
    public static String savePhoto(Context context,Bitmap bitmap)throws Exception{
        // Each file is named by the current time in milliseconds, so two saves within the same
        // millisecond write to the same file.
        String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)+"/mission/photo/"+System.currentTimeMillis() + ".jpeg";
        File file = new File(path);
        if (!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        if (!file.exists()){
            file.createNewFile();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream)){
                // The stream is flushed only on successful compression, but it is always closed
                // and the path is always returned.
                fileOutputStream.flush();
            }
        } finally {
            fileOutputStream.close();
        }
        return path;
    }

}
