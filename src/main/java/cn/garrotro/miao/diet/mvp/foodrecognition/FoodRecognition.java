/*
 * Camera screen that captures or picks a food photo, uploads it to OSS and shows what the
 * recognition presenter finds. A capture takes the next preview frame, rotates it, crops a square,
 * saves and compresses it on the io scheduler, then uploads it. A gallery pick goes through UCrop
 * and the compressor before the same upload. The resulting OsUrlBean goes to RecognitionPresent,
 * which answers through onIdentifyingFood, onError and onProgress. surfaceCreated must run before
 * permissionGranted can open the camera. The loading layer, its spinner and the presenter's
 * progress count are started and stopped together through showLoadLayer and hiderLoadLayer.
 */
package cn.garrotro.miao.diet.mvp.foodrecognition;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.identifyresult.IdentifyResultBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.diet.mvp.IdentifyResult.IdentifyResultActivity;
import cn.garrotro.miao.diet.mvp.phototips.PhotoTipsActivity;
import cn.garrotro.miao.oss.UploadRequest;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.camera.CameraPreview;
import cn.garrotro.miao.business.usercenter.ui.captureIDCard.CameraUtils;
import cn.garrotro.miao.utils.camera.ScreenUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yalantis.ucrop.UCrop;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 拍照进行食物识别
 */
public class FoodRecognition extends MiaoActivity implements View.OnClickListener, IRecognitionContract.IRecognitionView, SurfaceHolder.Callback {

    private IRecognitionContract.IRecognitionPresenter presenter;
    /**
     * Set in initView so that finishActivity can close the screen from elsewhere, and held weakly
     * so the static field does not keep a closed activity alive.
     */
    private static WeakReference<FoodRecognition> activityRef;
    public Activity instance = this;
    protected CameraPreview cameraPreview;
    protected FrameLayout previewContainer;
    protected ImageView previewImage;
    protected LinearLayout photoTipsLayout;
    protected LinearLayout takeLayout;
    protected LinearLayout galleryLayout;
    protected ImageButton takePhotoButton;
    /**
     * Passed to setTakePicktrueOrientation on each capture, and nothing in this class changes it
     * from 0.
     */
    protected int orientation = 0;
    private LinearLayout loadLayer;
    private ImageView loadImage;
    private TextView progressText;
    /**
     * Filesystem path of the picked gallery image, read from the media DATA column before
     * cropping.
     */
    private String localPath;
    /**
     * Null until surfaceCreated, and permissionGranted opens the camera only once it is set.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Built on the first inputDialog call and reused after that.
     */
    private CustomDialog dialog;
    /**
     * Created on the first showLoadLayer, restarted on later calls, and ended by hiderLoadLayer.
     */
    ObjectAnimator loadAnimator;

    /**
     * 照相
     */
    private void capture() {
        // showLoadLayer also asks the presenter to start its 0 to 99 progress count.
        showLoadLayer();
        loadLayer.setVisibility(View.VISIBLE);
        // The preview stays disabled after a capture until a failed capture or OK on the
        // recognition failure dialog enables it again.
        cameraPreview.setEnabled(false);
        // The one-shot callback receives only the next preview frame as raw bytes, so the saved
        // picture is that frame at preview size.
        CameraUtils.getCamera().setOneShotPreviewCallback((byte[] data, Camera camera) -> {
            // The preview size gives the frame's width and height for decoding the bytes, and its
            // height sets the side of the square crop.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            camera.stopPreview();
            // Decoding, rotating, cropping, saving and compressing all run on the io scheduler,
            // off the main thread.
            Observable.create((ObservableEmitter<Bitmap> e) -> {
                Bitmap bitmap = CameraUtils.getBitmapFromByte(data, previewSize.width, previewSize.height);
                bitmap = cameraPreview.setTakePicktrueOrientation(orientation, bitmap);
                // With a 1920x1080 preview size, this keeps the 1080x1080 area at the top-left
                // corner.
                Bitmap cropped = cropToSquare(bitmap, previewSize);
                String path = CameraUtils.savePhoto(context, cropped);
                File file = new File(path);
                Compressor compressor = new Compressor(context);
                File compressedFile = compressor.compressToFile(file);
                // uploadAndIdentify subscribes its own io chain and returns at once, so this
                // emitter does not wait for the upload result.
                uploadAndIdentify(compressedFile.getPath());
                // The rotated bitmap goes to the main thread only so it can be recycled, while the
                // compressed file is what gets uploaded.
                e.onNext(bitmap);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();

                }

            }, throwable -> {
                throwable.printStackTrace();
                // A throw in any step of decoding, saving or compressing lands here, and hiding
                // the load layer also ends the presenter's progress count.
                hiderLoadLayer();
                // The frame could not be used: the stopped preview runs again for another try.
                cameraPreview.setEnabled(true);
                cameraPreview.startPreview();
            });


        });
    }

    /**
     * 上传oss,并进行识别
     */
    private void uploadAndIdentify(String localPath) {
        // Emits one OsUrlBean that pairs the local file with its uploaded URL. An empty path
        // returns without emitting anything, so neither the presenter nor uploadFailed is reached.
        Observable.create((ObservableEmitter<OsUrlBean> e) -> {
            if (TextUtils.isEmpty(localPath)) {
                return;
            }
            try {
                // The string this upload call returns is taken as the remote URL of the image.
                String osUrlPath = new UploadRequest(context, CommonCookieUtil.makeHeader(0L),
                        AppConfig.getInstance().getUPLOAD_BUKET(), AppConfig.getInstance().getUPLOAD_URL_PATH(),
                        AppConfig.getInstance().getGET_OSS_UPLOAD_INFO()).putObjectFromLocalFile(localPath);
                OsUrlBean osUrlBean = new OsUrlBean();
                osUrlBean.setLocalUrl(localPath);
                osUrlBean.setOsUrl(osUrlPath);
                e.onNext(osUrlBean);
                e.onComplete();
            } catch (Exception ex) {
                ex.printStackTrace();
                e.onError(ex);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // An empty URL or the literal "unsuccessful" is treated as a failed upload, the same
            // as an exception.
            if (TextUtils.isEmpty(o.getOsUrl()) || o.getOsUrl().equals("unsuccessful")) {
                uploadFailed();
            } else {
                // The presenter sends the remote URL for recognition and later calls back
                // onIdentifyingFood or onError.
                presenter.IdentifyingFood(o);
            }
        }, throwable -> uploadFailed());
    }

    /**
     * Releases the camera preview and sets it up again so another capture can start, then hides
     * the loading layer and its progress.
     */
    private void uploadFailed() {
        MToast.showToast("图片上传失败");
        cameraPreview.release();
        cameraPreview.init(context);
        hiderLoadLayer();
    }

    /**
     * Closes the screen held in activityRef if it is still alive, and does nothing before initView
     * or once the activity has been collected.
     */
    public static void finishActivity() {
        if (activityRef != null && activityRef.get() != null)
            activityRef.get().finish();
    }

    /**
     * The grant arrives in permissionGranted, which opens the camera only if a surface already
     * exists.
     */
    private void requestCameraPermission() {
        ArrayList<MiaoPermissionBean> permissions = new ArrayList<>();
        permissions.add(MiaoPermissionBean.CAMERA());
        requesetPermissions(permissions, false, false);
    }

    @Override
    public void finish() {
        super.finish();
        // The camera is released from finish, so every close path, including the back key, the
        // dialog's Cancel and onError, frees it.
        cameraPreview.release();
    }

    /**
     * Handles both steps of the gallery path. Request code 1 is the picked image, which is
     * resolved to a file path and sent to UCrop, and UCrop's result is then compressed, previewed
     * and uploaded.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 读取相册图片的结果
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            // The picked URI is resolved to a filesystem path through the DATA column, and that
            // path is then turned into a file URI for the crop.
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            try {
                cursor.moveToFirst();
                localPath = cursor.getString(cursor.getColumnIndex(proj[0]));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Uri sourceUri = Uri.fromFile(new File(localPath));
            startCrop(sourceUri);
            // 裁剪结果
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop writes its output to temp.jpg in the cache directory, as set up in startCrop.
            Uri resultUri = UCrop.getOutput(data);
            File file = new File(resultUri.getPath());
            // Compression runs on io, and once the compressed file arrives on the main thread the
            // loading layer, the preview and the upload start. A compression error is only
            // printed.
            new Compressor(FoodRecognition.this)
                    .compressToFileAsFlowable(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(comFile -> {
                        showLoadLayer();
                        showPreview(comFile.getPath());
                        //上传识别
                        uploadAndIdentify(comFile.getPath());
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Posted with runOnUiThread, so callers that are not on the main thread can use it too.
     */
    public void hideSelectImage() {
        runOnUiThread(() -> previewImage.setVisibility(View.GONE));

    }

    /**
     * Passing 100 ends the presenter's progress animator, and the layer and spinner are then
     * changed on the UI thread.
     */
    public void hiderLoadLayer() {
        presenter.progress(100);
        runOnUiThread(() -> {
            loadLayer.setVisibility(View.GONE);
            if (loadAnimator != null)
                loadAnimator.end();
        });
    }

    @Override
    public void initData() {
        // showLoadLayer and hiderLoadLayer both call the presenter, so it has to exist before any
        // capture or gallery result.
        presenter = new RecognitionPresent(context, this);
    }

    @Override
    public void initView() {
        // Replaced on each initView, so finishActivity always targets the latest instance.
        activityRef = new WeakReference<>(this);
        titleBarView.setBackgroundColor(Color.TRANSPARENT);
        titleBarView.setDividerHeight(0);
        titleBarView.setTitleText("拍照");
        setBackButtonImageResource(R.drawable.base_back_white);
        ((TextView) (titleBarView.getCenterViewAt(0))).setTextColor(Color.WHITE);
        titleBarView.getLeftViewAt(0).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cameraPreview = findViewById(R.id.sv_custom_camera_preview);
        loadImage = findViewById(R.id.iv_load);
        previewContainer = findViewById(R.id.flSurface);
        photoTipsLayout = findViewById(R.id.ll_photo_tips);
        loadLayer = findViewById(R.id.ll_load_layer);
        takePhotoButton = findViewById(R.id.ib_custom_camera_take_a_photo);
        galleryLayout = findViewById(R.id.ll_custom_camera_gallery);
        takeLayout = findViewById(R.id.ll_custom_camera_take);
        previewImage = findViewById(R.id.iv_custom_camera_preview);
        progressText = findViewById(R.id.tvProgress);
        photoTipsLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        // This activity implements SurfaceHolder.Callback and is handed to the preview here, and
        // surfaceCreated is where the camera permission is first requested.
        cameraPreview.setmCallBack(this);
    }

    /**
     * 识别失败弹框
     */
    public void inputDialog() {
        // Failure dialog. OK hides the picked image, re-enables and restarts the preview and asks
        // for the camera permission again, while Cancel closes the screen.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (dialog == null) {
            dialog = builder
                    .view(R.layout.diet_identify_common_dialog)
                    .style(R.style.startTransparent)
                    .wndowsBackground(0.8f)
                    .addViewOnclick(com.tencent.qcloud.tim.uikit.R.id.btnOK, view -> {
                        dialog.dismiss();
                        hideSelectImage();
                        cameraPreview.setEnabled(true);
                        cameraPreview.startPreview();
                        requestCameraPermission();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    })
                    .addViewOnclick(com.miaopuls1.util.R.id.btnCancel, view -> {
                        dialog.dismiss();
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }).build();
        }
        // Showing a dialog over a finishing activity can throw a BadTokenException, so the dialog
        // is skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception from result handling, such as a cursor with no row or a null crop output,
        // is caught and dropped.
        try {
            handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    /**
     * With an OsUrlBean, which the presenter sends when recognition returned no foods, the result
     * screen opens with type 20 and both URLs. Without one, which means a request error, the
     * message is shown as a toast and the screen closes.
     */
    @Override
    public void onError(int code, String msg, OsUrlBean osUrlBean) {
        hiderLoadLayer();
        runOnUiThread(() -> {
            if (osUrlBean != null) {
                Intent intent = new Intent(context, IdentifyResultActivity.class);
                intent.putExtra("type", 20);
                intent.putExtra("osUrl", osUrlBean.getOsUrl());
                intent.putExtra("localUrl", osUrlBean.getLocalUrl());
                startActivity(intent);
            } else {
                MToast.showToast(msg);
                finish();
            }
        });
    }

    /**
     * 识别成功, 显示识别结果
     */
    @Override
    public void onIdentifyingFood(ArrayList<IdentifyResultBean> foodBeans, OsUrlBean osUrlBean) {
        // Type 10 goes with a non-empty foods list sent as parcelables. The picked image is hidden
        // afterwards, so it no longer covers the camera preview when the user comes back.
        hiderLoadLayer();
        Intent intent = new Intent(context, IdentifyResultActivity.class);
        intent.putExtra("localUrl", osUrlBean.getLocalUrl());
        intent.putExtra("osUrl", osUrlBean.getOsUrl());
        intent.putExtra("type", 10);
        intent.putParcelableArrayListExtra("foods", foodBeans);
        startActivity(intent);
        hideSelectImage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result code 0 and finishes before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        // Picking from the gallery needs storage permission, and only the grant callback launches
        // the picker, with request code 1, which handleActivityResult matches.
        if (v.getId() == R.id.ll_custom_camera_gallery) {
            ArrayList<MiaoPermissionBean> permissions = new ArrayList<>();
            permissions.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE());
            MiaoPermissionsManager.requestPermissions(FoodRecognition.this, permissions, new MiaoPermissionRequestListener() {
                @Override
                public void permissionGranted(int permissionCode) {
                    if (permissionCode == MiaoPermissionBean.READ_EXTERNAL_STORAGE().getPermissionCode()) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1);
                    }
                }

                @Override
                public void permissionDenied(int permissionCode) {

                }

                @Override
                public void permissionRationale(int permissionCode) {

                }
            }, null, null);
        } else if (v.getId() == R.id.ib_custom_camera_take_a_photo) {
            // If starting the capture throws, the loading layer is hidden, the preview is
            // re-enabled and the camera permission is asked for again.
            try {
                capture();
            } catch (Throwable throwable) {
                hiderLoadLayer();
                cameraPreview.setEnabled(true);
                requestCameraPermission();
            }
        } else if (v.getId() == R.id.ll_photo_tips) {
            startActivity(new Intent(context, PhotoTipsActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onProgress(int progress) {
        // Receives the presenter's animated count, from 0 up to 99.
        progressText.setText("AI智能识别中... " + progress + "%");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (cameraPreview != null)
            cameraPreview.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cameraPreview != null)
            cameraPreview.onStop();
    }

    @Override
    public void permissionDenied(int permissionCode) {
        super.permissionDenied(permissionCode);
    }

    @Override
    public void permissionGranted(int permissionCode) {
        super.permissionGranted(permissionCode);
        // The camera opens only once the surface holder is known. If the grant comes before
        // surfaceCreated, nothing happens here, and surfaceCreated requests the permission again.
        if (permissionCode == MiaoPermissionBean.CAMERA().getPermissionCode()) {
            if (surfaceHolder != null) {
                cameraPreview.initCamera(surfaceHolder);
            }
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.diet_activity_food_recognition;
    }

    /**
     * 正在识别, 展示识别动画
     */
    public void showLoadLayer() {
        // Passing 0 makes the presenter start a new 0 to 99 count on each call.
        presenter.progress(0);
        runOnUiThread(() -> {
            if (loadAnimator == null) {
                // The spinner makes one turn every 900 ms, from 360 down to 0 degrees, and repeats
                // without end until hiderLoadLayer ends it.
                loadAnimator = ObjectAnimator.ofFloat(loadImage, "rotation", 360f, 0f);
                loadAnimator.setDuration(900);
                loadAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                loadAnimator.setInterpolator(new LinearInterpolator());
                loadAnimator.start();
            } else {
                loadAnimator.start();
            }
            loadLayer.setVisibility(View.VISIBLE);
        });

    }

    @Override
    public void setPresenter(IRecognitionContract.IRecognitionPresenter iRecognitionPresenter) {

    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept for permissionGranted. The preview container's height is set to the
        // screen width, which makes the preview area square, like the cropped capture.
        surfaceHolder = holder;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenWidth(context);
        previewContainer.setLayoutParams(layoutParams);
        requestCameraPermission();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void showPreview(String path) {
        runOnUiThread(() -> {
            // The compressed file's path is parsed as a URI and shown over the camera preview.
            Uri uri = Uri.parse(path);
            previewImage.setImageResource(R.color.transparent);
            previewImage.setImageURI(uri);
            previewImage.setVisibility(View.VISIBLE);
        });

    }

    /**
     * 截取bitmap左上角以预览高度为边长的正方形区域
     */
    private Bitmap cropToSquare(Bitmap bitmap, Camera.Size size) {
        // The side length is the preview height, counted from (0,0), so the bitmap must be at
        // least that wide and that tall or createBitmap throws.
        CommonLog.e(TAG, "bitmap:width:" + bitmap.getWidth() + "height:" + bitmap.getHeight());
        CommonLog.e(TAG, "cBitmap:width:" + size.height + "height:" + size.height);
        return Bitmap.createBitmap(bitmap, 0, 0, size.height, size.height);
    }


    private void startCrop(Uri uri) {
        // Each crop overwrites the same temp.jpg in the cache directory.
        File file = new File(getCacheDir(), "temp.jpg");
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(file));
        Intent intent = uCrop.getIntent(context);
        intent.putExtra("from", "diet");
        // The crop result comes back to onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(FoodRecognition.this);
    }


}
