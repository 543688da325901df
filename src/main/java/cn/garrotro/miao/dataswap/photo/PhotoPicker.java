/*
 * Starts the app's camera screen by class name for a result, so the photo comes back to the
 * caller's onActivityResult under requestCode.
 */
package cn.garrotro.miao.dataswap.photo;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开拍照页取一张照片：结果回到 activity 的 onActivityResult（requestCode），照片路径在 "pathSavePhoto"。
 */
public class PhotoPicker {

    public static void pickPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.garrotro.miao.ui.mission_new.CustomCameraActivity");
        // If nothing resolves the intent, no screen starts and no result ever comes back.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
