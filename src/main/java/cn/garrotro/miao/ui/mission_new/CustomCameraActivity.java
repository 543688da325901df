/*
 * A custom camera screen built on the legacy android.hardware.Camera API shows a live preview on a
 * SurfaceView, takes a still, and lets the user keep it or retake it; a kept or gallery-picked
 * photo's file path goes back to the caller in the "pathSavePhoto" extra with RESULT_OK. Opening
 * the camera always goes through requestCameraPermission: the grant arrives in permissionGranted,
 * which calls startCamera, and startPreview configures and starts the preview. The camera field is
 * the shared state: null means released, and startCamera and releaseCamera both test it. After a
 * capture the shutter bar slides down and the confirm layout appears; a retake reverses this and
 * reopens the camera.
 */
package cn.garrotro.miao.ui.mission_new;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.brisavan.sport.utils.CameraUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 文件名 CustomCameraActivity
 * 功能描述:自定义相机
 */
public class CustomCameraActivity extends MiaoActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Taken from cameraPreview in initView, so startCamera and releaseCamera must not run before
     * initView.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Null whenever no camera is open. startCamera returns early when it is set and releaseCamera
     * returns early when it is null, so repeated calls of either do nothing.
     */
    private Camera camera;
    /**
     * Screen width in pixels, set in initData; configureCamera uses it to choose preview and
     * picture sizes and to size the preview view.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 遮掩区域
     **/
    protected View coverTopView, coverBottomView;
    /**
     * 开启相机的ID
     **/
    protected int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * 闪光灯模式
     **/
    private int flashMode = 0;

    /**
     * Used by the preview's touch listener; after a successful focus it clears any one-shot
     * preview callback on the camera.
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                camera.setOneShotPreviewCallback(null);
            }
        }
    };
    /**
     * 相机预览控件
     **/
    protected SurfaceView cameraPreview;
    /**
     * 闪光灯按钮
     **/
    protected ImageButton flashlightButton;
    /**
     * 切换相机
     **/
    protected ImageButton switchCameraButton;
    /**
     * 使用照相按钮
     **/
    protected Button usePhotoButton;
    /**
     * 完成按钮父窗口
     **/
    protected RelativeLayout completeLayout;
    /**
     * 拍微笑提示
     **/
    protected View recordSmileView;
    /**
     * 拍照按钮
     **/
    protected ImageButton takePhotoButton;
    /**
     * 取消按钮
     **/
    protected Button cancelButton;
    /**
     * 图库
     **/
    protected Button galleryButton;
    /**
     * 拍照的父控件
     **/
    protected RelativeLayout takeLayout;
    /**
     * 照片预览
     **/
    protected ImageView photoPreview;
    /**
     * 重新拍一张
     **/
    protected Button completePrepButton;
    /**
     * 拍照图片
     **/
    protected Bitmap capturedBitmap;
    /**
     * 图片存储地址
     **/
    protected String photoPath;

    /**
     * Throws when no camera is open, and onClick answers that by asking for permission again,
     * which reopens the camera. The JPEG callback, the third argument of takePicture, runs once
     * the picture is taken and moves the screen into review mode.
     */
    private void capturePhoto() throws Exception {
        if (camera == null) {
            throw new NullPointerException();
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Decodes the JPEG bytes into a full bitmap before CameraUtil rotates it by
                // cameraId.
                Bitmap originalPhoto = BitmapFactory.decodeByteArray(data, 0, data.length);

                //处理拍照图片旋转
                capturedBitmap = CameraUtil.getInstance().setTakePicktrueOrientation(cameraId, originalPhoto);

                // Frees the unrotated decode once capturedBitmap holds the rotated result, so two
                // full-size bitmaps are not kept.
                if (!originalPhoto.isRecycled()) {
                    originalPhoto.recycle(); // 立即释放原始图片资源
                }
                // Swaps the live preview for the still and shows the confirm buttons; the flash
                // and switch buttons are hidden so they cannot act while the still is on screen.
                photoPreview.setImageBitmap(capturedBitmap);
                photoPreview.setVisibility(View.VISIBLE);
                cameraPreview.setVisibility(View.INVISIBLE);
                completeLayout.setVisibility(View.VISIBLE);
                flashlightButton.setVisibility(View.GONE);
                switchCameraButton.setVisibility(View.GONE);
                // Slides the shutter bar down by its own height to make room for the confirm
                // layout.
                translateDown(takeLayout);
            }
        });
    }

    /**
     * Camera.open throws when the camera is in use or missing; the exception is swallowed and null
     * comes back, which callers read as "no camera".
     */
    private Camera openCamera() {
        Camera c = null;
        try {
            c = Camera.open(cameraId);
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c;
    }

    /**
     * Registers this activity for surface events each time it opens, and releaseCamera removes it,
     * so the two stay paired. The preview starts only when the open succeeded.
     */
    private void startCamera() {
        if (camera != null) return;
        surfaceHolder.addCallback(this);
        camera = openCamera();
        if (camera != null && surfaceHolder != null) {
            startPreview();
        }
    }

    /**
     * The result of this request arrives in permissionGranted, which calls startCamera, so this is
     * the route by which the camera is reopened after a switch, a retake or a failed capture.
     */
    private void requestCameraPermission() {//请求相机权限
        ArrayList<MiaoPermissionBean> permissions = new ArrayList<>();
        permissions.add(MiaoPermissionBean.CAMERA());
        requesetPermissions(permissions, false, false);
    }

    /**
     * The surface callback is removed first so that surface events during teardown cannot call
     * back into startCamera or releaseCamera. Then the preview callback is cleared, the preview
     * stopped, and the camera released and set to null.
     */
    private void releaseCamera() {
        if (camera == null) return;
        surfaceHolder.removeCallback(this);
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.lock();
        camera.release();
        camera = null;
    }

    /**
     * Parameters must be set before the display is attached and the preview started. Any failure
     * is swallowed and leaves the camera open with no preview.
     */
    private void startPreview() {
        try {
            configureCamera(camera);
            camera.setPreviewDisplay(surfaceHolder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview();
        } catch (Throwable e) {
        }
    }

    /**
     * Releasing here frees the camera on every way out: cancel, back, use photo and gallery result
     * all call finish.
     */
    @Override
    public void finish() {
        super.finish();
        releaseCamera();
    }

    /**
     * Cycles through the cameras. With two cameras, id 0 becomes 1 and 1 becomes 0. The count
     * check avoids a modulo by zero, and the new camera is opened through the permission request.
     */
    protected void switchCamera() {
        releaseCamera();

        if (Camera.getNumberOfCameras() > 0) {
            cameraId = (1 + cameraId) % Camera.getNumberOfCameras();
        }
        requestCameraPermission();

    }

    /**
     * Handles the gallery picker started with request code 1 and reads the file path from
     * MediaStore's DATA column. Any exception, including one from a null or empty cursor, goes up
     * to onActivityResult, which logs it and shows a toast.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            try {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                photoPath = picturePath;
            } finally {
                // The cursor is closed even when reading throws; the null check is needed because
                // query may return null.
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Returns the picked path under the same extra key as a captured photo, so the caller
            // reads both cases the same way.
            Intent intent = new Intent();
            intent.putExtra("pathSavePhoto", photoPath);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    /**
     * Caches the screen size in pixels before configureCamera needs it.
     */
    @Override
    public void initData() {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void initView() {
        this.coverTopView = findViewById(R.id.v_custom_camera_cover_top_view);
        this.coverBottomView = findViewById(R.id.v_custom_camera_cover_bottom_view);

        // Both cover views start fully opaque.
        coverTopView.setAlpha(1.0f);
        coverBottomView.setAlpha(1.0f);

        this.cameraPreview = (SurfaceView) findViewById(R.id.sv_custom_camera_preview);
        this.surfaceHolder = cameraPreview.getHolder();
        // A tap on the preview starts autofocus. Returning false leaves the touch unconsumed.
        this.cameraPreview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (camera != null) {
                    camera.autoFocus(autoFocusCallback);
                }
                return false;
            }
        });

        this.flashlightButton = (ImageButton) findViewById(R.id.iv_custom_camera_flashlight);
        this.flashlightButton.setOnClickListener(this);
        // flashMode starts at 0, so the icon starts as "no flashlight"; it is kept in step with
        // the mode in onClick.
        if (flashMode == 1) {
            flashlightButton.setImageResource(R.drawable.camera_flashlight);
        } else {
            flashlightButton.setImageResource(R.drawable.camera_no_flashlight);
        }
        this.switchCameraButton = (ImageButton) findViewById(R.id.iv_custom_camera_switch);
        this.switchCameraButton.setOnClickListener(this);
        this.usePhotoButton = (Button) findViewById(R.id.btn_custom_camera_use_photo);
        this.usePhotoButton.setOnClickListener(this);
        this.completeLayout = (RelativeLayout) findViewById(R.id.rl_custom_camera_complete);
        this.recordSmileView = findViewById(R.id.custom_camera_record_smile);
        this.recordSmileView.setVisibility(View.GONE);
        this.takePhotoButton = (ImageButton) findViewById(R.id.ib_custom_camera_take_a_photo);
        this.takePhotoButton.setOnClickListener(this);
        this.cancelButton = (Button) findViewById(R.id.btn_custom_camera_cancel);
        this.cancelButton.setOnClickListener(this);
        this.galleryButton = (Button) findViewById(R.id.btn_custom_camera_gallery);
        this.galleryButton.setOnClickListener(this);
        this.takeLayout = (RelativeLayout) findViewById(R.id.rl_custom_camera_take);
        this.photoPreview = (ImageView) findViewById(R.id.iv_custom_camera_preview);
        this.completePrepButton = (Button) findViewById(R.id.btn_custom_camera_complete_prep_photo);
        this.completePrepButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any failure while handling the picked image is logged and shown as a toast, and the
        // activity stays open.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            CommonLog.e(TAG, "handleActivityResult failed: " + e);
            MToast.showToast(context, "获取图片失败,请重试！");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_custom_camera_flashlight) {
            // A tap switches between mode 0 (off) and mode 1 (on). Mode 2 (auto) is never reached
            // from here, and case 2 leaves the mode unchanged.
            switch (flashMode) {//循环设置闪光灯
                case 0:
                    this.flashMode = 1;
                    flashlightButton.setImageResource(R.drawable.camera_flashlight);
                    break;
                case 1:
                    this.flashMode = 0;
                    flashlightButton.setImageResource(R.drawable.camera_no_flashlight);
                    break;
                case 2:
                    break;

            }
        } else if (v.getId() == R.id.iv_custom_camera_switch) {
            switchCamera();
        } else if (v.getId() == R.id.btn_custom_camera_complete_prep_photo) {
            // Retake: restore the live-preview controls and hide the still.
            cameraPreview.setVisibility(View.VISIBLE);
            flashlightButton.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.VISIBLE);
            photoPreview.setVisibility(View.INVISIBLE);
            // Recycles the rejected still before dropping the reference, so its pixel memory is
            // freed at once.
            if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
                capturedBitmap.recycle();
                capturedBitmap = null;
            }

            translateUp(takeLayout);

            // The camera is fully released and then reopened through the permission request, so
            // the preview restarts from a clean state.
            releaseCamera();
            requestCameraPermission();
        } else if (v.getId() == R.id.btn_custom_camera_use_photo) {
            try {
                // If savePhoto throws, photoPath keeps its earlier value, and an empty value falls
                // through to the "save failed" toast below.
                photoPath = CameraUtil.getInstance().savePhoto(this, capturedBitmap);
                CommonLog.e(TAG, "pathSavePhoto==============" + photoPath);
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(photoPath)) {
                MToast.showToast(context, "保存失败,请重试！");
            } else {
                Intent intent = new Intent();
                intent.putExtra("pathSavePhoto", photoPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (v.getId() == R.id.btn_custom_camera_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.btn_custom_camera_gallery) {
                // The storage read permission is requested first; only its grant opens the picker,
                // with request code 1 to match handleActivityResult.
                ArrayList<MiaoPermissionBean> permissions = new ArrayList<>();
                permissions.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE());
                MiaoPermissionsManager.requestPermissions(CustomCameraActivity.this,permissions,new MiaoPermissionRequestListener() {
                    @Override
                    public void permissionGranted(int permissionCode) {
                        // Only the storage grant opens the picker; grants reported with other
                        // codes are ignored here.
                        if (permissionCode == MiaoPermissionBean.READ_EXTERNAL_STORAGE().getPermissionCode()){
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 1);
                        }
                    }

                    @Override
                    public void permissionDenied(int permissionCode) {

                    }

                    @Override
                    public void permissionRationale(int permissionCode) {

                    }
                },null,null);

        } else if (v.getId() == R.id.ib_custom_camera_take_a_photo) {
            // Applies the chosen flash mode to the camera just before capture, mapping 0, 1 and 2
            // to off, on and auto.
            switch (flashMode) {//按当前模式设置闪光灯
                case 0:
                    CameraUtil.getInstance().turnLightOff(camera);
                    break;
                case 1:
                    CameraUtil.getInstance().turnLightOn(camera);
                    break;
                case 2:
                    CameraUtil.getInstance().turnLightAuto(camera);
                    break;

            }
            try {
                capturePhoto();
            } catch (Throwable e) {
                // Any capture failure, including the exception capturePhoto throws when no camera
                // is open, leads to a new permission request that reopens the camera.
                requestCameraPermission();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels and finishes here, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_custom_camera;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera on return to the screen if it was released.
        if (camera == null) startCamera();
    }

    @Override
    public void permissionDenied(int permissionCode) {
        super.permissionDenied(permissionCode);
    }

    @Override
    public void permissionGranted(int permissionCode) {
        super.permissionGranted(permissionCode);
        // Only the camera grant starts the camera; other grant codes only reach the base class.
        if (permissionCode == MiaoPermissionBean.CAMERA().getPermissionCode()){
            startCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // A change in surface format or size releases the camera and opens it again, so the
        // preview is configured against the current surface.
        releaseCamera();
        startCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Surface creation starts the open sequence: permission request, grant, then startCamera.
        requestCameraPermission();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Moves translationY from 0 to the view's height over 800 ms. A bar 200 px tall ends 200 px
     * lower.
     */
    public void translateDown(View target) {
        ObjectAnimator translationUp = ObjectAnimator.ofFloat(
                target, "translationY",
                new float[]{0F, target.getHeight()}
        );

        translationUp
                .setDuration(800)
                .start();
    }

    /**
     * The reverse of translateDown: from the view's height back to 0 over 800 ms.
     */
    public void translateUp(View target) {
        ObjectAnimator translationUp = ObjectAnimator.ofFloat(
                target, "translationY",
                new float[]{target.getHeight(), 0F}
        );

        translationUp
                .setDuration(800)
                .start();
    }

    /**
     * 设置相机参数
     */
    private void configureCamera(Camera camera) {
        // Sets all parameters on one Parameters object and applies them with a single
        // setParameters call. An exception here is caught in startPreview.
        Camera.Parameters params = camera.getParameters();

        // 设置聚焦模式
        if (params.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_AUTO)) {
            // Autofocus mode is set only when the device lists it as supported.
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // 设置预览的大小
        Camera.Size rawSize = CameraUtil.getInstance().getPropPreviewSize(params.getSupportedPreviewSizes(), screenWidth);
        // CameraUtil chooses a preview size from the supported list using the screen width.
        params.setPreviewSize(rawSize.width, rawSize.height);
        // 设置照片的大小
        Camera.Size optSize = CameraUtil.getInstance().getPropPictureSize(params.getSupportedPictureSizes(), screenWidth);
        // The picture size is chosen the same way, from the supported picture sizes.
        params.setPictureSize(optSize.width, optSize.height);

        camera.setParameters(params);
        CommonLog.d(TAG, "setupCamera: " + optSize.width + " " + optSize.height);

        // 调整预览界面
        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(
                screenWidth, screenWidth * rawSize.width / rawSize.height);
        // Camera sizes are landscape, so the view height is width times size.width over
        // size.height. On a 1080 px wide screen with a 1920x1080 preview, the height is
        // 1080*1920/1080 = 1920, which keeps the portrait aspect ratio, centred in the frame.
        pp.gravity = Gravity.CENTER;
        cameraPreview.setLayoutParams(pp);

    }
}
