/*
 * Shows a camera preview on a TextureView that the fragment creates as its whole view. onResume
 * and onSurfaceTextureAvailable both call openCamera, which returns early until the surface is
 * available or when a camera is already open. onPause and surface destruction close the camera.
 */
package com.zaldara.poseestimation;

import android.app.Fragment;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.zaldara.poseestimation.tcp.DataCallback;

import java.io.IOException;

/**
 * 动作识别的相机预览：按 Constant.camera（CameraCharacteristics 的朝向，1 后置、0 前置）打开相机，
 * 预览显示在全屏的 AutoFitTextureView 上。人体关键点由识别引擎交给 listener 的 discernSuccess；
 * 此处没有识别引擎，listener 只收到计数服务（TcpClientManager）的结果。
 */
public class Camera2BasicFragment extends Fragment implements TextureView.SurfaceTextureListener {

    private AutoFitTextureView textureView;
    /**
     * Non-null only while a camera is open; openCamera and closeCamera both check it, so repeated
     * calls do nothing.
     */
    private Camera camera;
    private DataCallback listener;

    public static Camera2BasicFragment newInstance() {
        return new Camera2BasicFragment();
    }

    public void setListerer(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textureView = new AutoFitTextureView(inflater.getContext());
        textureView.setSurfaceTextureListener(this);
        return textureView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (textureView != null && textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        super.onPause();
    }

    /** 打开 Constant.camera 朝向的相机，预览到 width x height 的视图上 */
    public void openCamera(int width, int height) {
        if (textureView == null || !textureView.isAvailable() || camera != null) {
            return;
        }
        // Constant.camera 1 picks the back camera; any other value picks the front camera.
        int facing = Constant.camera == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera with that facing is used. If none matches, camera stays null and
        // nothing is previewed.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(i);
                    camera.setDisplayOrientation(90);
                    camera.setPreviewTexture(textureView.getSurfaceTexture());
                    camera.startPreview();
                } catch (IOException | RuntimeException e) {
                    // If Camera.open itself threw, camera is still null and this does nothing;
                    // otherwise the opened camera is stopped and released.
                    closeCamera();
                }
                // A failure does not lead to trying another camera with the same facing.
                return;
            }
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field lets a later openCamera open the camera again.
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();
        // Returning true tells the TextureView to release the SurfaceTexture after this returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
