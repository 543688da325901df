/*
 * A full-screen camera activity that returns a photo file path to its caller. onCreate builds the
 * views, reads the camera id and screen width, and asks for the camera permission; once it is
 * granted, startCamera opens the camera and starts the preview on the SurfaceView. A shot is shown
 * in an ImageView while the take bar slides away; "use photo" saves it and returns the path,
 * retake restarts the camera, and a gallery pick returns the chosen image's path instead. The
 * camera field is null exactly when no camera is held, and startCamera and releaseCamera both
 * check it, so surface callbacks, permission success and switching can call them repeatedly.
 */
package com.privaro.camera;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.utils.TaskToast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norvino.permissionlib.annotation.PermissionSuccess;
import com.norvino.permissionlib.core.PermissionHelper;
import com.privaro.miaocloud.R;

import java.util.List;

public class TaskCustomCameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Flash choices cycled by the flash button and read when a photo is taken.
     */
    private static final int FLASH_MODE_AUTO = 0;
    private static final int FLASH_MODE_ON = 1;
    private static final int FLASH_MODE_OFF = 2;

    /**
     * Path returned to the caller under the extra "pathSavePhoto", from either the saved shot or
     * the gallery pick.
     */
    protected String savedPhotoPath; // 保存的照片路径

    /**
     * Screen width in pixels from initCameraParams; configureCamera uses it to size the preview
     * view.
     */
    private int screenWidth;

    protected RelativeLayout takeLayout;
    protected RelativeLayout completeLayout;

    protected SurfaceView surfaceView;
    protected ImageButton flashlightButton;
    protected ImageButton switchCameraButton;
    protected Button usePhotoButton;

    protected View recordSmileView;

    protected ImageButton takePhotoButton;
    protected Button cancelButton;
    protected Button galleryButton;

    private SurfaceHolder surfaceHolder;
    protected ImageView previewImageView;
    protected Button completePrepButton;
    private Camera camera; // 相机
    /**
     * Passed straight to Camera.open as the camera id, so switchCamera cycles it through 0..n-1.
     */
    protected int cameraType = Camera.CameraInfo.CAMERA_FACING_BACK; // 相机类型
    private int flashMode = FLASH_MODE_AUTO;

    /**
     * Holds the half-scale copy of the captured shot, which "use photo" saves.
     */
    protected Bitmap photoBitmap;

    /**
     * Reused by each capture; setScale resets it, so old scales do not build up.
     */
    Matrix matrix = new Matrix();

    /**
     * 配置相机，主要是焦点和预览分辨率
     *
     * @param camera 相机对象
     */
    private void configureCamera(Camera camera) {
        // Uses autofocus when supported, sizes the preview from the view's longer side, matches
        // the picture size to it, then resizes the view to the preview's aspect ratio.
        Camera.Parameters parameters = camera.getParameters();

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains("auto")) {
            parameters.setFocusMode("auto");
        }

        int widthHeight = surfaceView.getWidth();
        if (widthHeight < surfaceView.getHeight()) {
            widthHeight = surfaceView.getHeight();
        }

        // 选择预览尺寸
        Camera.Size bestSize = TaskCameraUtil.getInstance().pickSizeByWidth(parameters.getSupportedPreviewSizes(), widthHeight);

        parameters.setPreviewSize(bestSize.width, bestSize.height);

        // 选择合适的图片尺寸
        Camera.Size pictureSize = TaskCameraUtil.getInstance().pickBestPreviewSize(parameters.getSupportedPictureSizes(), bestSize);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        camera.setParameters(parameters);

        // Camera sizes are landscape, so width/height gives the portrait ratio: a 1920x1080
        // preview on a 1080-pixel-wide screen gives 1080*1920/1080 = 1920 pixels tall.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth * bestSize.width / bestSize.height);
        surfaceView.setLayoutParams(lp);
    }

    /**
     * 返回图片保存地址
     */
    private void finishWithPhotoPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("pathSavePhoto", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 拍摄照片
     */
    private void takePicture() throws Exception {
        // The NullPointerException is caught in onClick, which shows a toast.
        if (camera == null) {
            throw new NullPointerException();
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {

            public void onPictureTaken(byte[] bytes, Camera camera) {
                // Decodes the JPEG bytes and passes the result to cropToSquare with the camera
                // type.
                Bitmap originBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                photoBitmap = TaskCameraUtil.getInstance().cropToSquare(cameraType, originBitmap);

                // The image view keeps the bitmap from cropToSquare; the half-scale copy made
                // below replaces only the photoBitmap field, so 1080x1080 becomes 540x540 for
                // saving.
                previewImageView.setImageBitmap(photoBitmap);
                // 隐藏相机预览，显示图片预览
                previewImageView.setVisibility(View.VISIBLE);
                surfaceView.setVisibility(View.INVISIBLE);

                // 显示使用照片与重新拍摄按钮
                completeLayout.setVisibility(View.VISIBLE);
                flashlightButton.setVisibility(View.GONE);
                switchCameraButton.setVisibility(View.GONE);

                translateDown(takeLayout);

                matrix.setScale(0.5f, 0.5f);

                photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);

                if (!originBitmap.isRecycled()) {
                    originBitmap.recycle();
                }
            }
        });
    }

    /**
     * 打开相机
     *
     * @return 相机对象
     */
    private Camera openCamera() {
        // Returns null on any failure to open, such as a missing permission or a busy camera;
        // startCamera reports that with a toast.
        Camera camera = null;
        try {
            camera = Camera.open(cameraType);
        } catch (Exception e) {
        }

        return camera;
    }

    /**
     * 开始预览前的准备
     */
    private void startCamera() {
        // Returns early when a camera is already held, which makes repeated calls harmless.
        if (camera != null) {
            return;
        }

        // The callback is added before opening, so if opening fails it stays registered and a
        // later surfaceCreated can try again.
        surfaceHolder.addCallback(this);
        camera = openCamera();

        if (camera == null || surfaceHolder == null) {
            TaskToast.showToast("相机获取失败，请打开相机权限！");
        } else {
            startPreview();
        }
    }

    /**
     * 断开相机
     */
    private void releaseCamera() {
        if (camera == null) {
            return;
        }

        // Removing the callback first keeps surface events from restarting the camera while it is
        // being released; preview is stopped before release.
        surfaceHolder.removeCallback(this);
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.lock();
        camera.release();

        // Clearing the field lets the next startCamera open a camera again.
        camera = null;
    }

    /**
     * 开始预览
     */
    private void startPreview() {
        // Any failure here is swallowed, so the camera can stay open with no visible preview.
        try {
            configureCamera(camera);

            camera.setPreviewDisplay(surfaceHolder);

            TaskCameraUtil.getInstance().setCameraDisplayOrientation(this, cameraType, camera);

            camera.startPreview();
        } catch (Throwable ignored) {
        }
    }

    public void initCameraParams() {
        // Camera id comes from the "camType" extra and defaults to the back camera.
        this.cameraType = this.getIntent().getIntExtra("camType", Camera.CameraInfo.CAMERA_FACING_BACK);

        // 获取手机屏幕大小，调整预览区大小
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        screenWidth = metrics.widthPixels;

        int screenHeight = metrics.heightPixels;
    }

    public void handleGalleryResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the gallery intent started in onClick; a null cursor or a missing
        // column throws, and onActivityResult turns that into a toast.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            final Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            savedPhotoPath = cursor.getString(columnIndex);
            cursor.close();
            finishWithPhotoPath(savedPhotoPath);
        }

    }

    public void initViews() {
        // 预览摄像
        surfaceView = findViewById(R.id.sv_custom_camera_preview);
        surfaceHolder = surfaceView.getHolder();

        // Each touch starts an autofocus; returning false leaves the event unconsumed.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (camera != null) {
                    camera.autoFocus(autoFocusCallback);
                }
                return false;
            }
        });

        // 闪光灯
        flashlightButton = findViewById(R.id.iv_custom_camera_flashlight);
        flashlightButton.setOnClickListener(this);
        // flashMode starts at AUTO, so the first icon is the no-flashlight one.
        flashlightButton.setImageResource(flashMode == FLASH_MODE_ON ? R.mipmap.task_camera_flashlight : R.mipmap.task_camera_no_flashlight);

        // 切换相机
        switchCameraButton = findViewById(R.id.iv_custom_camera_switch);
        switchCameraButton.setOnClickListener(this);

        // 用当前照片
        usePhotoButton = findViewById(R.id.btn_custom_camera_use_photo);
        usePhotoButton.setOnClickListener(this);
        completeLayout = findViewById(R.id.rl_custom_camera_complete);

        recordSmileView = findViewById(R.id.custom_camera_record_smile);
        recordSmileView.setVisibility(View.GONE);

        // 拍照按钮
        takePhotoButton = findViewById(R.id.ib_custom_camera_take_a_photo);
        takePhotoButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btn_custom_camera_cancel);
        cancelButton.setOnClickListener(this);
        galleryButton = findViewById(R.id.btn_custom_camera_gallery);
        galleryButton.setOnClickListener(this);
        takeLayout = findViewById(R.id.rl_custom_camera_take);
        previewImageView = findViewById(R.id.iv_custom_camera_preview);
        completePrepButton = findViewById(R.id.btn_custom_camera_complete_prep_photo);
        completePrepButton.setOnClickListener(this);
    }

    /**
     * 切换前后置摄像头
     */
    protected void switchCamera() {
        releaseCamera();

        // The check avoids a modulo by zero; with two cameras the id goes 0 to 1 and back to 0.
        if (Camera.getNumberOfCameras() > 0) {
            cameraType = (cameraType + 1) % Camera.getNumberOfCameras();
        }

        startCamera();
    }

    /**
     * On a successful focus, only clears the one-shot preview callback.
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                //聚焦成功
                camera.setOneShotPreviewCallback(null);
            }
        }
    };

    @Override
    public void finish() {
        // Every finish path also releases the camera.
        super.finish();
        releaseCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any failure while reading the gallery result shows a message, and the activity stays open.
        try {
            handleGalleryResult(requestCode, resultCode, data);
        } catch (Exception e) {
            TaskToast.showToast("图片获取失败，请重新选择！");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The flash button alternates between AUTO and ON, swapping the icon to match.
        if (v.getId() == R.id.iv_custom_camera_flashlight) { // 闪光灯点击
            switch (flashMode) {
                case FLASH_MODE_AUTO:
                    flashMode = FLASH_MODE_ON;
                    flashlightButton.setImageResource(R.mipmap.task_camera_flashlight);
                    break;
                case FLASH_MODE_ON:
                    flashMode = FLASH_MODE_AUTO;
                    flashlightButton.setImageResource(R.mipmap.task_camera_no_flashlight);
                    break;
            }

        } else if (v.getId() == R.id.iv_custom_camera_switch) { // 切换摄像头点击
            switchCamera();

        } else if (v.getId() == R.id.btn_custom_camera_complete_prep_photo) { // 完成准备拍照中的按钮
            // 显示相机预览，隐藏图片预览
            surfaceView.setVisibility(View.VISIBLE);
            flashlightButton.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.VISIBLE);
            previewImageView.setVisibility(View.INVISIBLE);

            // The preview image view is hidden just above, so the shot bitmap can be recycled.
            if (photoBitmap != null) {
                if (!photoBitmap.isRecycled()) {
                    photoBitmap.recycle();
                    photoBitmap = null;
                }
            }

            // 拍照按钮区域移回原位
            translateUp(takeLayout);

            // 重启相机
            releaseCamera();
            startCamera();

        } else if (v.getId() == R.id.btn_custom_camera_use_photo) { // 使用照片按钮
            try {
                // On an exception savedPhotoPath keeps its earlier value; the empty check below
                // decides whether to return it.
                savedPhotoPath = TaskCameraUtil.getInstance().saveJpegToPictures(this, photoBitmap);
            } catch (Exception e) {
                TaskToast.showToast(TaskCustomCameraActivity.this, "照片保存失败,请重新拍摄！");
            }
            if (TextUtils.isEmpty(savedPhotoPath)) {
                TaskToast.showToast(TaskCustomCameraActivity.this, "照片保存失败,请重新拍摄！");
            } else {
                finishWithPhotoPath(savedPhotoPath);
            }

        } else if (v.getId() == R.id.btn_custom_camera_cancel) { // 取消按钮
            setResult(RESULT_CANCELED);
            finish();

        } else if (v.getId() == R.id.btn_custom_camera_gallery) { // 相册
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 is what handleGalleryResult expects.
            startActivityForResult(galleryIntent, 1);

        } else if (v.getId() == R.id.ib_custom_camera_take_a_photo) { // 拍照按钮点击
            //根据闪光灯选项开关相机闪光灯
            switch (flashMode) {
                // Applies the torch helper chosen by flashMode to the camera before the shot is
                // taken.
                case FLASH_MODE_AUTO:
                    TaskCameraUtil.getInstance().enableTorchIfNotOff(camera);
                    break;
                case FLASH_MODE_ON:
                    TaskCameraUtil.getInstance().enableTorchIfNotOn(camera);
                    break;
                case FLASH_MODE_OFF:
                    TaskCameraUtil.getInstance().enableTorch(camera);
                    break;
            }

            try {
                takePicture();
            } catch (Throwable ignored) {
                TaskToast.showToast("相机获取失败，请稍后再试！");
            }
        }
        // Runs after every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_custom_camera);

        // Views are found before camera params are read; the camera itself waits for permission.
        initViews();
        initCameraParams();

        // Request code 302 matches the @PermissionSuccess handler onSucess, which starts the
        // camera.
        PermissionHelper.with(this).permissions(Manifest.permission.CAMERA).requestCode(302).lisener(this).request();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels and finishes, and the key is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @PermissionSuccess(requestCode = 302)
    public void onSucess() {
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Restarting lets configureCamera pick sizes for the surface's new dimensions.
        releaseCamera();
        startCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Returns early inside startCamera if the camera is already open.
        startCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }

    /**
     * Slides the view down by its own height, measured when this is called, over 800 ms, moving
     * the take bar out of the way.
     */
    public void translateDown(View mContentContainer) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(
                mContentContainer, "translationY", 0, mContentContainer.getHeight());
        anim.setDuration(800);
        anim.start();
    }

    /**
     * The reverse of translateDown, bringing the view from one height below back to its resting
     * position.
     */
    public void translateUp(View mContentContainer) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(
                mContentContainer, "translationY", mContentContainer.getHeight(), 0);
        anim.setDuration(800);
        anim.start();
    }
}
