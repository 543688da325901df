/*
 * Runs a full-screen camera screen: a live preview in a SurfaceView, a shutter that captures a
 * still and shows it for review, retake, save, or picking an existing image from the gallery
 * instead. Any accepted image's file path goes back to the caller as the "pathSavePhoto" extra
 * with RESULT_OK; cancel and back return RESULT_CANCELED. The camera can be started from
 * onResume's permission success, surfaceCreated and surfaceChanged, and released from
 * surfaceDestroyed, finish, switching and retake. startCamera returns early when the camera field
 * is already set, so these overlapping calls open it at most once. The camera, cameraType,
 * flashMode, capturedBitmap and photoPath fields carry state between the click handler, the
 * picture callback and the lifecycle methods.
 */
package com.gallevio.camera;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privaro.camera.TaskCameraUtil;
import com.rensavio.utils.TaskToast;
import com.gallevio.miaocloud.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norvino.permissionlib.annotation.PermissionSuccess;
import com.norvino.permissionlib.core.PermissionHelper;

import java.util.List;

public class TaskCustomCameraActivity extends Activity implements SurfaceHolder.Callback,
        OnClickListener {

    /**
     * Installed on each tap of the preview; after a successful focus it clears any one-shot
     * preview callback on that camera.
     */
    private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                camera.setOneShotPreviewCallback(null);
            }
        }
    };
    /**
     * Live preview surface; configureCamera resizes it to match the chosen preview size's aspect
     * ratio.
     */
    protected SurfaceView previewView;
    // 显示SurfaceView
    protected ImageButton flashlightButton;
    // 灯光
    protected ImageButton switchCameraButton;
    // 切换前后摄像头
    protected Button usePhotoButton;
    protected RelativeLayout completeLayout;
    // 显示完成布局
    protected View recordSmileView;
    protected ImageButton takePhotoButton;
    // 拍照按钮
    protected Button cancelButton;
    // 取消
    protected Button galleryButton;
    // 相册
    protected RelativeLayout takeLayout;
    // 拍照布局
    protected ImageView previewImage;
    // 预览图片
    protected Button completePrepButton;
    /**
     * Holds the half-size copy made in the picture callback; this is what the use-photo button
     * saves, and retake recycles and nulls it.
     */
    protected Bitmap capturedBitmap;
    /**
     * Set either from a gallery pick or from saving capturedBitmap, then handed to finishWithPath.
     */
    protected String photoPath;
    /**
     * Camera View 和 Camera
     */
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Index passed to Camera.open and to the orientation and crop helpers; starts from the
     * "camType" extra and cycles in switchCamera.
     */
    protected int cameraType = 0;
    // 闪光灯模式：0关闭 1开启 2自动
    private int flashMode = 0;
    /**
     * Display width in pixels, set in initParams and used as the preview view's width in
     * configureCamera.
     */
    private int screenWidth;
    // 屏幕宽度
    Matrix scaleMatrix = new Matrix();
    // 用于缩放生成的照片

    /**
     * 初始化相机对象参数
     */
    private void configureCamera(Camera camera) {
        // Parameters are edited on this copy and take effect only when written back with
        // setParameters below.
        Parameters parameters = camera.getParameters();
        // 获取相机参数集

        /** 处理聚焦参数 */
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Auto focus is set only when the device lists it, so devices without it keep their
        // default mode and tap-to-focus still calls autoFocus.
        if (focusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
        }

        /** 处理照片尺寸参数 */
        int pw = previewView.getWidth();
        int ph = previewView.getHeight();
        // The longer view side is used as the target, e.g. a 1080x1920 view gives 1920, whichever
        // way the view is oriented.
        int pxl = pw > ph ? pw : ph;

        List<Size> previewSizeList = parameters.getSupportedPreviewSizes();
        Size previewSize = TaskCameraUtil.getInstance().pickSizeByWidth(previewSizeList, pxl);
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        List<Size> pictureSizeList = parameters.getSupportedPictureSizes();
        // The picture size is chosen relative to the selected preview size so the captured still
        // and the preview are picked together.
        Size pictureSize = TaskCameraUtil.getInstance().pickBestPreviewSize(pictureSizeList, previewSize);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        camera.setParameters(parameters);
        // Width is the screen width and height is scaled by the preview's width/height ratio, e.g.
        // a 1920x1080 preview on a 1080-pixel-wide screen gives a 1080x1920 view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth * previewSize.width / previewSize.height);
        previewView.setLayoutParams(lp);
    }

    /**
     * Shared exit for both a saved capture and a gallery pick; finish also releases the camera.
     */
    private void finishWithPath(String photoPath) {
        Intent intent = new Intent();
        intent.putExtra("pathSavePhoto", photoPath);
        // The caller reads the path from "pathSavePhoto".
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Throws when no camera is open; onClick catches this and shows a toast.
     */
    private void takePicture() throws Exception {
        if (camera == null) {
            throw new NullPointerException();
        }
        PictureCallback jpegCallback = new PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // data holds the JPEG bytes delivered by takePicture's third callback.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                capturedBitmap = TaskCameraUtil.getInstance().cropToSquare(cameraType, bitmap);
                // The review image shows the cropped bitmap before the half-size copy below
                // replaces the field.
                previewImage.setImageBitmap(capturedBitmap);
                previewImage.setVisibility(View.VISIBLE);
                previewView.setVisibility(View.INVISIBLE);
                completeLayout.setVisibility(View.VISIBLE);
                flashlightButton.setVisibility(View.GONE);
                switchCameraButton.setVisibility(View.GONE);
                // 使用动画隐藏拍照布局
                translateDown(takeLayout);
                // Halves both sides for the saved copy, e.g. 1000x1000 becomes 500x500; the matrix
                // field is reused on each capture.
                scaleMatrix.setScale(0.5f, 0.5f);
                capturedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0,
                        capturedBitmap.getWidth(), capturedBitmap.getHeight(), scaleMatrix, true);
                // Only the decoded original is recycled here; the cropped result is passed on to
                // createBitmap first.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    // 回收图片所占的内存
                }
            }
        };
        camera.takePicture(null, null, jpegCallback);
    }

    /**
     * Returns null instead of throwing when Camera.open fails, so callers check for null.
     */
    private Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open(cameraType);
        } catch (Exception e) {
            // 摄像头被占用或不可用
        }
        return camera;
    }

    /**
     * The early return keeps repeated calls from the permission callback and surface callbacks
     * from reopening an open camera.
     */
    private void startCamera() {
        if (this.camera != null) {
            return;
        }
        // Registering here lets the surface callbacks restart the camera later; releaseCamera
        // removes the registration again.
        surfaceHolder.addCallback(this);
        this.camera = openCamera();
        // A null camera means openCamera caught an exception, reported to the user as a missing
        // permission.
        if (camera == null || surfaceHolder == null) {
            TaskToast.showToast("相机获取失败，请打开相机权限！");
        } else {
            startPreview();
        }
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        // Steps run in order: detach callbacks, stop preview, clear the preview callback, then
        // release and null the field so startCamera can reopen.
        surfaceHolder.removeCallback(this);
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.lock();
        camera.release();
        camera = null;
    }

    /**
     * Any failure in configuring or starting the preview is swallowed, leaving the camera open but
     * without a running preview.
     */
    private void startPreview() {
        try {
            configureCamera(camera);
            camera.setPreviewDisplay(surfaceHolder);
            // Orientation is set after the display is attached and before the preview starts,
            // using the current cameraType.
            TaskCameraUtil.getInstance().setCameraDisplayOrientation(this, cameraType, camera);
            camera.startPreview();
        } catch (Throwable e) {
        }
    }

    public void initParams() {
        Intent intent = getIntent();
        // Missing extra defaults to camera index 0.
        cameraType = intent.getIntExtra("camType", 0);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Request code 1 matches the gallery Intent in onClick; a cancelled pick or null data leaves
     * the screen open.
     */
    public void handleGalleryResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                Uri selectImage = data.getData();
                String[] filePathColumns = {
                        MediaStore.Images.Media.DATA
                };
                // Asks MediaStore for the file-system path column of the chosen image; the cursor
                // is closed in finally even if reading fails.
                Cursor c = getContentResolver().query(selectImage, filePathColumns, null, null,
                        null);
                try {
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    photoPath = c.getString(columnIndex);
                } finally {
                    c.close();
                }
                finishWithPath(photoPath);
            }
        }
    }

    public void initViews() {
        previewView = findViewById(R.id.sv_custom_camera_preview);
        surfaceHolder = previewView.getHolder();
        // Returning false lets the touch continue to other handlers after autofocus is requested.
        previewView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (camera != null) {
                    camera.autoFocus(autoFocusCallback);
                }
                return false;
            }
        });

        flashlightButton = findViewById(R.id.iv_custom_camera_flashlight);
        flashlightButton.setOnClickListener(this);
        // flashMode is still 0 here at creation, so the no-flash icon is shown first.
        if (flashMode == 1) {
            flashlightButton.setImageResource(R.mipmap.task_camera_flashlight);
        } else {
            flashlightButton.setImageResource(R.mipmap.task_camera_no_flashlight);
        }
        switchCameraButton = findViewById(R.id.iv_custom_camera_switch);
        switchCameraButton.setOnClickListener(this);

        usePhotoButton = findViewById(R.id.btn_custom_camera_use_photo);
        usePhotoButton.setOnClickListener(this);
        completeLayout = findViewById(R.id.rl_custom_camera_complete);
        recordSmileView = findViewById(R.id.custom_camera_record_smile);
        // This view is hidden from the start and never shown again by this code.
        recordSmileView.setVisibility(View.GONE);

        takePhotoButton = findViewById(R.id.ib_custom_camera_take_a_photo);
        takePhotoButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btn_custom_camera_cancel);
        cancelButton.setOnClickListener(this);

        galleryButton = findViewById(R.id.btn_custom_camera_gallery);
        galleryButton.setOnClickListener(this);
        takeLayout = findViewById(R.id.rl_custom_camera_take);

        previewImage = findViewById(R.id.iv_custom_camera_preview);

        completePrepButton = findViewById(R.id.btn_custom_camera_complete_prep_photo);
        completePrepButton.setOnClickListener(this);

    }

    /**
     * Releases first so the next index can be opened; with two cameras the index goes 0, 1, 0,
     * with one it stays 0.
     */
    protected void switchCamera() {
        releaseCamera();
        int numberOfCameras = Camera.getNumberOfCameras();
        // Guard avoids a modulo by zero when the device reports no cameras.
        if (numberOfCameras > 0) {
            cameraType = (cameraType + 1) % numberOfCameras;
        }
        startCamera();
    }

    @Override
    public void finish() {
        // Every exit path (cancel, back, result) goes through here, so the camera is released
        // whenever the screen closes.
        super.finish();
        releaseCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Exceptions from the gallery query are swallowed and the screen stays open.
        try {
            handleGalleryResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_custom_camera_flashlight) {
            // Taps toggle between 0 (off) and 1 (on); mode 2 (auto) is left unchanged and is not
            // reached by tapping.
            switch (flashMode) {
                case 2:
                    break;
                case 1:
                    flashMode = 0;
                    flashlightButton.setImageResource(R.mipmap.task_camera_no_flashlight);
                    break;
                case 0:
                    flashMode = 1;
                    flashlightButton.setImageResource(R.mipmap.task_camera_flashlight);
                    break;
            }
        } else if (view.getId() == R.id.iv_custom_camera_switch) {
            switchCamera();
        } else if (view.getId() == R.id.btn_custom_camera_complete_prep_photo) {
            previewView.setVisibility(View.VISIBLE);
            flashlightButton.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.INVISIBLE);
            if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
                capturedBitmap.recycle();
                capturedBitmap = null;
            }
            translateUp(takeLayout);
            // Release then start is needed because startCamera returns early while a camera is
            // still open.
            releaseCamera();
            startCamera();
        } else if (view.getId() == R.id.btn_custom_camera_use_photo) {
            try {
                photoPath = TaskCameraUtil.getInstance().saveJpegToPictures(this, capturedBitmap);
            } catch (Exception e) {
                TaskToast.showToast(this, "照片保存失败,请重新拍摄！");
            }
            // Covers both a thrown save and a save that returns null or empty; the screen stays
            // open for another try.
            if (TextUtils.isEmpty(photoPath)) {
                TaskToast.showToast(this, "照片保存失败,请重新拍摄！");
            } else {
                finishWithPath(photoPath);
            }
        } else if (view.getId() == R.id.btn_custom_camera_cancel) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (view.getId() == R.id.btn_custom_camera_gallery) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.ib_custom_camera_take_a_photo) {
            // Before each capture the camera is passed to a helper chosen by flashMode.
            switch (flashMode) {
                case 2:
                    TaskCameraUtil.getInstance().enableTorch(camera);
                    break;
                case 1:
                    TaskCameraUtil.getInstance().enableTorchIfNotOn(camera);
                    break;
                case 0:
                    TaskCameraUtil.getInstance().enableTorchIfNotOff(camera);
                    break;
            }
            try {
                takePicture();
            } catch (Throwable e) {
                TaskToast.showToast("相机获取失败，请稍后再试！");
            }
        }
        // Records the click for analytics after every branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_custom_camera);
        // Views are bound before initParams, and both run before onResume starts the camera, so
        // screenWidth is set when configureCamera runs.
        initViews();
        initParams();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets a cancelled result and finishes, then the event still goes to the default
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked on every resume; code 302 must match the annotation on onSucess for the camera to
        // start.
        PermissionHelper.with(this).permissions(Manifest.permission.CAMERA).requestCode(302).lisener(this).request();
    }

    @PermissionSuccess(requestCode = 302)
    public void onSucess() {
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size or format change restarts the camera so configureCamera recomputes sizes for the
        // new surface.
        releaseCamera();
        startCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Slides the view down by its own height over 800 ms, moving it off its resting position.
     */
    public void translateDown(final View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0,
                view.getHeight());
        objectAnimator.setDuration(800);
        objectAnimator.start();
    }

    /**
     * Reverses translateDown, sliding the view from its height offset back to 0 over 800 ms.
     */
    public void translateUp(final View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY",
                view.getHeight(), 0);
        objectAnimator.setDuration(800);
        objectAnimator.start();
    }
}
