/*
 * Provides a custom camera screen that shows a live preview on a SurfaceView, takes a still, shows
 * it for review, and returns a file path to the caller under the extra "pathSavePhoto". That path
 * comes either from saving the reviewed photo or from a picture chosen in the system gallery. The
 * camera opens through a permission step: surfaceCreated, switching cameras, retaking and a failed
 * capture all call requestCameraPermission, and permissionGranted responds to the camera code with
 * initCamera, which opens the camera and starts the preview. The shared camera field is null
 * whenever no camera is held. initCamera and releaseCamera both check it, so repeated surface,
 * resume and grant events neither open twice nor release twice.
 */
package cn.garrotro.brisavan.sport.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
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

import cn.garrotro.brisavan.sport.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.brisavan.sport.permissions.MiaoPermissionsManager;
import cn.garrotro.brisavan.sport.utils.CameraUtil;
import cn.garrotro.brisavan.sport.utils.MToast;

import com.miaopuls1.util.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义拍照界面
 */
public class CustomCameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {


    /**
     * setCameraParameters resizes this surface to the preview's aspect ratio, and it is hidden
     * while a captured photo is under review.
     */
    protected SurfaceView previewSurface;
    protected View coverTopView;//表面上方覆盖
    protected View coverBottomView;//表面下方覆盖

    protected ImageButton flashlightButton;//闪光灯

    protected ImageButton switchCameraButton;//切换摄像头

    protected Button usePhotoButton;//使用这张照片

    protected RelativeLayout completeLayout;//调整拍照时与下层衔接

    protected View recordSmileView;//记录心情
    protected ImageButton takePhotoButton;//拍照按钮

    protected Button cancelButton;//取消按钮
    protected Button galleryButton;//相册按钮

    protected RelativeLayout takeLayout;//获取照片的按钮层
    protected ImageView previewImage;//预览图片

    protected Button completePrepPhotoButton;//完成拍照


    /**
     * 当前显示的图像
     */
    protected Bitmap photo;

    /**
     * 用户选择的图片
     */
    protected String photoPath;

    /**
     * 当前摄像头编号
     */
    protected int cameraId = 0;

    /**
     * 闪光灯模式
     */
    private int flashMode = 0;

    /**
     * Set in initView. initCamera and releaseCamera add and remove this activity as its callback,
     * so initView must run before either of them.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * 屏幕尺寸
     */
    private int screenWidth, screenHeight;

    /**
     * Null whenever no camera is held. The null checks in initCamera, releaseCamera, onResume and
     * the touch listener rely on this.
     */
    private Camera camera;

    /**
     * 相机拍照
     */
    private void takePicture() throws Exception {

        // Throwing here sends onClick into its catch block, which asks for permission again and so
        // reopens the camera on grant.
        if (camera == null) {
            throw new NullPointerException();
        }

        // Only the JPEG callback is supplied. It decodes the bytes and switches the screen into
        // the review state.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {


                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);


                // cameraId tells the orientation helper which camera took the picture. Its result
                // is kept in photo, which is what the "use this photo" button saves.
                photo = CameraUtil.getInstance().setTakePicktrueOrientation(cameraId, bmp);

                if (!bmp.isRecycled()) {
                    bmp.recycle();
                }

                //显示照片
                previewImage.setImageBitmap(photo);
                // Review state: show the still, hide the live surface and the flash and switch
                // buttons, show the confirm layout, and slide the capture bar down. The
                // complete-prep branch of onClick undoes each of these steps.
                previewImage.setVisibility(View.VISIBLE);
                previewSurface.setVisibility(View.INVISIBLE);
                completeLayout.setVisibility(View.VISIBLE);
                flashlightButton.setVisibility(View.GONE);
                switchCameraButton.setVisibility(View.GONE);
                translateDown(takeLayout);

            }
        });
    }

    /**
     * Returns null instead of throwing when Camera.open fails, for example while the camera is in
     * use elsewhere. Callers treat null as "no camera".
     */
    private Camera openCamera() {

        Camera camera = null;

        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            //相机不可获取
        }

        return camera;
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        // Keeps a camera that is already open, since onResume, surfaceChanged and each camera
        // grant can all reach this method.
        if (camera != null) {
            return;
        }

        // Registered before opening, so surface change and destroy events reach this activity.
        // releaseCamera removes the registration.
        surfaceHolder.addCallback(this);

        camera = openCamera();

        // The preview starts only if the open succeeded. Otherwise the surface stays empty until a
        // later grant or resume tries again.
        if (camera != null && surfaceHolder != null) {
            startPreview();
        }

    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        //初始化摄像头
        List<MiaoPermissionBean> permissionBeans = new ArrayList<MiaoPermissionBean>();
        permissionBeans.add(MiaoPermissionBean.CAMERA());
        // The outcome is delivered to permissionGranted, which opens the camera only for the
        // camera code.
        requesetPermissions(permissionBeans, false, false);
    }

    /**
     * 释放相机
     */
    private void releaseCamera() {
        if (camera == null) {
            return;
        }

        // Stops the preview before releasing, and clears the field last so the next initCamera
        // opens a fresh instance.
        surfaceHolder.removeCallback(this);
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.lock();
        camera.release();
        camera = null;
    }


    //点击聚焦方法
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // A successful focus clears any one-shot preview callback. A failed focus changes
            // nothing.
            if (success) {
                // success表示对焦成功
                camera.setOneShotPreviewCallback(null);
            }
        }

    };

    /**
     * 开始预览
     */
    private void startPreview() {
        try {

            // Parameters are set before the display is attached and the preview starts, because
            // the preview size cannot change while a preview is running.
            setCameraParameters(camera);

            //设置预览
            camera.setPreviewDisplay(surfaceHolder);

            //设置显示preview的方向
            CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
            // Any failure while setting parameters, attaching the display or rotating is
            // swallowed. The camera then stays open without a preview.
            camera.startPreview();
        } catch (Throwable th) {

            //获取相机失败
        }
    }

    /**
     * 关闭自定义相机
     */
    @Override
    public void finish() {
        // Releasing here covers every exit: cancel, back, "use this photo" and a gallery result.
        super.finish();
        releaseCamera();
    }

    /**
     * 切换摄像头
     */
    protected void switchCamera() {

        // The current camera has to be released before a different id can be opened.
        releaseCamera();

        if (Camera.getNumberOfCameras() > 0) {//判断摄像头个数

            // Cycles through the camera ids. With two cameras, 0 becomes 1 and 1 becomes 0; with a
            // single camera the id stays 0.
            cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        }
        // The camera is reopened through the permission request, and initCamera then uses the new
        // cameraId.
        requestCameraPermission();
    }

    @Override
    public int getContentViewName() {
        return R.layout.mps_activity_custom_camera;
    }

    /**
     * 从相册选择图片
     */

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the gallery pick started in onClick. A cancelled pick, or a
        // result without data, does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Turns the picked content URI into a file path through the MediaStore DATA column,
            // reading only the first row.
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            try {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                photoPath = cursor.getString(columnIndex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            //选择相册图片进行返回
            Intent intent = new Intent();
            // Uses the same extra key as the "use this photo" branch, so the caller reads both
            // kinds of result the same way.
            intent.putExtra("pathSavePhoto", photoPath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void initData() {
        // setCameraParameters uses these pixel sizes to choose camera sizes and to scale the
        // preview surface.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void initView() {


        coverTopView = (View) findViewById(R.id.v_custom_camera_cover_top_view);
        coverBottomView = (View) findViewById(R.id.v_custom_camera_cover_bottom_view);

        coverTopView.setAlpha(1f);
        coverBottomView.setAlpha(1f);


        previewSurface = (SurfaceView) findViewById(R.id.sv_custom_camera_preview);
        surfaceHolder = previewSurface.getHolder();

        /**
         * 点击聚焦
         */
        previewSurface.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap starts autofocus only while a camera is open. Returning false leaves the
                // touch event unconsumed.
                if (camera != null) {
                    camera.autoFocus(autoFocusCallback);
                }
                return false;
            }
        });


        ///////////////////////////////////////////////// 按钮 ///////////////////////////////////////////////////////

        //闪关灯
        flashlightButton = (ImageButton) findViewById(R.id.iv_custom_camera_flashlight);
        flashlightButton.setOnClickListener(this);
        // The icon follows flashMode: 1 shows the flash-on icon, and any other value shows the off
        // icon.
        if (flashMode == 1) {
            flashlightButton.setImageResource(R.drawable.mps_camera_flashlight);
        } else {

            flashlightButton.setImageResource(R.drawable.mps_camera_no_flashlight);
        }


        //切换摄像头
        switchCameraButton = (ImageButton) findViewById(R.id.iv_custom_camera_switch);
        switchCameraButton.setOnClickListener(this);

        //使用照片
        usePhotoButton = (Button) findViewById(R.id.btn_custom_camera_use_photo);
        usePhotoButton.setOnClickListener(this);


        //调整拍照时与下层衔接
        completeLayout = (RelativeLayout) findViewById(R.id.rl_custom_camera_complete);


        //记录心情布局（默认隐藏）
        recordSmileView = (View) findViewById(R.id.custom_camera_record_smile);
        recordSmileView.setVisibility(View.GONE);

        //拍照按钮
        takePhotoButton = (ImageButton) findViewById(R.id.ib_custom_camera_take_a_photo);
        takePhotoButton.setOnClickListener(this);

        //取消按钮
        cancelButton = (Button) findViewById(R.id.btn_custom_camera_cancel);
        cancelButton.setOnClickListener(this);

        //相册按钮
        galleryButton = (Button) findViewById(R.id.btn_custom_camera_gallery);
        galleryButton.setOnClickListener(this);

        takeLayout = (RelativeLayout) findViewById(R.id.rl_custom_camera_take);

        previewImage = (ImageView) findViewById(R.id.iv_custom_camera_preview);

        completePrepPhotoButton = (Button) findViewById(R.id.btn_custom_camera_complete_prep_photo);
        completePrepPhotoButton.setOnClickListener(this);

    }

    /**
     * 相册选择返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Exceptions from handleActivityResult are swallowed. A failed path lookup therefore
        // leaves this screen open with no result set.
        super.onActivityResult(requestCode, resultCode, data);

        try {
            handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }


    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.iv_custom_camera_flashlight) {

            // Each tap switches flashMode between 0 and 1 and swaps the icon. The camera only
            // receives the mode when the shutter is pressed.
            switch (flashMode) {

                case 0:
                    flashMode = 1;
                    flashlightButton.setImageResource(R.drawable.mps_camera_flashlight);
                    break;

                case 1:
                    flashMode = 0;
                    flashlightButton.setImageResource(R.drawable.mps_camera_no_flashlight);
                    break;

                default:
                    break;
            }


        } else if (v.getId() == R.id.iv_custom_camera_switch) {

            //切换前后摄像头
            switchCamera();

        } else if (v.getId() == R.id.btn_custom_camera_complete_prep_photo) {//完成

            //显示预览
            previewSurface.setVisibility(View.VISIBLE);
            // Retake: restore the live-preview controls that takePicture hid, then discard the
            // reviewed still.
            flashlightButton.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.INVISIBLE);

            // The null and isRecycled checks stop the bitmap from being recycled twice when the
            // button is tapped again.
            if (photo != null && !photo.isRecycled()) {
                photo.recycle();
                photo = null;
            }

            translateUp(takeLayout);
            // The preview stops after a capture, so the camera is fully released and then reopened
            // through the permission request.
            releaseCamera();
            //重新打开摄像头
            requestCameraPermission();
        } else if (v.getId() == R.id.btn_custom_camera_use_photo) {///使用这张照片

            try {
                // If savePhoto throws, photoPath keeps its earlier value. TextUtils.isEmpty treats
                // null and "" the same and shows the retry toast.
                photoPath = CameraUtil.getInstance().savePhoto(this, photo);
            } catch (Exception e) {

            }

            //返回保存的照片
            if (TextUtils.isEmpty(photoPath)) {

                MToast.showToast(getApplicationContext(), "保存失败,请重试！");

            } else {

                // Returns RESULT_OK with the saved path. finish then releases the camera.
                Intent intent = new Intent();
                intent.putExtra("pathSavePhoto", photoPath);
                setResult(RESULT_OK, intent);

                finish();

            }


        } else if (v.getId() == R.id.btn_custom_camera_cancel) {//取消

            setResult(RESULT_CANCELED);

            finish();

        } else if (v.getId() == R.id.btn_custom_camera_gallery) {//相册

            //初始化读取SD卡权限
            ArrayList<MiaoPermissionBean> permissionBeans = new ArrayList<MiaoPermissionBean>();
            // The gallery needs storage-read permission first. Only a grant of that code opens the
            // system picker, with request code 1; a denial or a rationale call leaves the screen
            // unchanged.
            permissionBeans.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE());

            MiaoPermissionsManager.requestPermissions(this, permissionBeans, new MiaoPermissionRequestListener() {
                @Override
                public void permissionGranted(int permissionCode) {

                    if (permissionCode == MiaoPermissionBean.READ_EXTERNAL_STORAGE().getPermissionCode()) {
                        //读存储卡权限开启成功（打开系统相册）
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 1);
                    }
                }

                @Override
                public void permissionDenied(int permissionCode) {
                    //无动作
                }

                @Override
                public void permissionRationale(int permissionCode) {
                    //无动作
                }
            }, null, null);

        } else if (v.getId() == R.id.ib_custom_camera_take_a_photo) {//拍照


            // Flash is applied at shutter time. Mode 0 turns the light off, 1 turns it on and 2
            // selects automatic flash.
            switch (flashMode) {


                case 0://正常不闪光

                    CameraUtil.getInstance().turnLightOff(camera);

                    break;

                case 1://一直闪光

                    CameraUtil.getInstance().turnLightOn(camera);
                    break;

                case 2://自动闪光

                    CameraUtil.getInstance().turnLightAuto(camera);

                    break;
                default:
                    break;
            }


            try {

                takePicture();

            } catch (Throwable e) {
                // Any capture failure, including the null-camera exception, falls back to a
                // permission request that reopens the camera on grant.
                requestCameraPermission();
            }

        }
        // Every click is reported to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 返回键处理
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back behaves like cancel: it sets RESULT_CANCELED and finishes before the default
            // key handling runs.
            case KeyEvent.KEYCODE_BACK: {
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {


        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Coming back to the foreground reopens the camera directly, without a permission request,
        // if none is held.
        if (camera == null) {
            initCamera();
        }

    }

    /**
     * 权限被拒绝
     */
    @Override
    public void permissionDenied(int permissionCode) {
        super.permissionDenied(permissionCode);

    }

    /**
     * 权限验证成功
     */
    @Override
    public void permissionGranted(int permissionCode) {
        super.permissionGranted(permissionCode);

        // Only the camera permission code opens the camera. Other codes stop at the base class.
        if (permissionCode == MiaoPermissionBean.CAMERA().getPermissionCode()) {

            //打开相机
            initCamera();

        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Creating the surface starts the chain of permission request, then open, then preview.
        requestCameraPermission();


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // A size or format change releases and reopens the camera, so the preview and picture
        // sizes are chosen again for the new surface.
        releaseCamera();
        initCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Without a surface there is nowhere to preview, so the camera is released. onResume or
        // the next surfaceCreated opens it again.
        releaseCamera();
    }


    public void translateDown(View view) {
        int top = 0;
        int bottom = top + view.getHeight();
        // Moves the view down by its own height over 800 ms. For example, a 200 px bar goes from
        // translationY 0 to 200.
        ObjectAnimator.ofFloat(view, "translationY", top, bottom).setDuration(800).start();
    }


    /**
     * Reverse of translateDown: translationY goes from the view's height back to 0 over 800 ms.
     */
    public void translateUp(View view) {
        int top = view.getHeight();
        int bottom = 0;
        ObjectAnimator.ofFloat(view, "translationY", top, bottom).setDuration(800).start();
    }


    private void setCameraParameters(Camera camera) {
        //设置相机参数
        Camera.Parameters parameters = camera.getParameters();

        List<String> focusModes = parameters.getSupportedFocusModes();
        // Auto focus is chosen only when the camera supports it. Tap-to-focus in initView depends
        // on this mode.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

        // CameraUtil picks the preview and picture sizes from the supported lists, using the
        // screen width.
        Camera.Size previewSize = CameraUtil.getInstance().getPropPreviewSize(previewSizes, screenWidth);

        parameters.setPreviewSize(previewSize.width, previewSize.height);

        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();

        Camera.Size pictureSize = CameraUtil.getInstance().getPropPictureSize(pictureSizes, screenWidth);

        parameters.setPictureSize(pictureSize.width, pictureSize.height);


        // All parameters are applied in one call. The surface is then made screen-wide with height
        // = previewWidth * screenWidth / previewHeight, because camera sizes are landscape. For
        // example, a 1920x1080 preview on a 1080 px wide screen gives a 1920 px tall surface,
        // centred both ways.
        camera.setParameters(parameters);

        //调整横屏，竖屏
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, previewSize.width * screenWidth / previewSize.height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        previewSurface.setLayoutParams(layoutParams);

    }


}
