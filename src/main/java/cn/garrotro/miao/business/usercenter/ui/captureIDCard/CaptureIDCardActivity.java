/*
 * Shows a landscape camera preview under an ID-card-shaped crop frame, grabs one preview frame on
 * the shutter tap, centre-crops it, saves and compresses it, uploads it and returns the result to
 * the caller. toCameraActivity starts it for result with a take type. initView lays out the views,
 * and initData picks the front or back guide image. CameraPreview reports its surface through
 * onServiceChange, which requests the camera permission, and permissionGranted then opens the
 * camera on that surface. takePhoto processes the frame on an io thread and hands the file to
 * uploadImage, which calls setResult and finishes; errors in either chain go to previewAgain.
 */
package cn.garrotro.miao.business.usercenter.ui.captureIDCard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garrotro.data.entity.wallet.OsUrlBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.oss.UploadRequest;
import cn.garrotro.miao.permissions.MiaoPermissionBean;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * 身份证拍照
 */
public class CaptureIDCardActivity extends MiaoActivity implements View.OnClickListener,
        CameraPreview.OnServiceChangeListener {

    /**
     * toCameraActivity passes request code 16; a successful upload answers with RESULT_CODE (32)
     * and an Intent carrying IMAGE_DATA and TAKE_TYPE.
     */
    public static final int REQUEST_CODE = 0x10;//请求码
    public static final int RESULT_CODE = 0x20;//结果码
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_DATA = "osUrlBean";

    /**
     * Front is decimal 10 and back is hex 0x14, which is 20. Any other value, including the
     * default 0 when the extra is absent, matches neither case in initData and is not uploaded.
     */
    public static final int TYPE_IDCARD_FRONT = 10; //身份证正面
    public static final int TYPE_IDCARD_BACK = 0x14;  //身份证反面

    private CameraPreview cameraPreview;
    /**
     * Set by onServiceChange and read in permissionGranted; while it is null the camera is not
     * opened, even after the permission is granted.
     */
    SurfaceHolder surfaceHolder;
    private FrameLayout cropLayout;
    private ImageView frontLogo, backLogo;

    /**
     * Read from the launching Intent in initData and sent back with the result, so the caller can
     * tell which side was captured.
     */
    private int takeType;

    /**
     * The caller gets RESULT_CODE and the extras set in uploadImage through onActivityResult for
     * REQUEST_CODE.
     */
    public static void toCameraActivity(Activity activity, int take_type) {
        Intent intent = new Intent(activity, CaptureIDCardActivity.class);
        intent.putExtra(TAKE_TYPE, take_type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Finishes first, then asks for portrait, undoing the landscape orientation set in initView.
     */
    @Override
    public void finish() {
        super.finish();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_im_camera;
    }


    /**
     * Uses frontLogo and backLogo, so it depends on initView having run; the chosen side gets its
     * guide image and the other side's view is hidden.
     */
    @Override
    public void initData() {
        takeType = getIntent().getIntExtra(TAKE_TYPE, 0);
        switch (takeType) {
            case TYPE_IDCARD_FRONT: //正面
                frontLogo.setImageResource(R.drawable.mycenter_wallet_idcard_po);
                backLogo.setVisibility(View.GONE);
                break;
            case TYPE_IDCARD_BACK://背面
                backLogo.setImageResource(R.drawable.mycenter_wallet_idcard_ne);
                frontLogo.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void initView() {
        AutoUtils.auto(findViewById(R.id.rlContent));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        titleBarView.setVisibility(View.GONE);
        frontLogo = (ImageView) findViewById(R.id.ivLogoPo);
        backLogo = (ImageView) findViewById(R.id.ivLogoNe);
        cropLayout = (FrameLayout) findViewById(R.id.fl_camera_crop);
        // The crop frame keeps its layout height and gets a width derived from it: a 400 px height
        // gives 400 × 1.5515873 ≈ 620.6, truncated to 620.
        float idcarWidthRate = 1.5515873f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
        layoutParams.width = (int) (layoutParams.height * idcarWidthRate);
        cropLayout.setLayoutParams(layoutParams);
        // MCropView keeps this frame and reads its bounds each time it draws.
        MCropView mCropView = (MCropView) findViewById(R.id.mView);
        mCropView.setClopView(cropLayout);

        findViewById(R.id.iv_camera_close).setOnClickListener(this);
        findViewById(R.id.iv_camera_take).setOnClickListener(this);
        cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        cameraPreview.setOnServiceChangeListener(this);

        // The preview stays hidden until 500 ms after initView; the delayed Runnable switches it
        // to visible on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cameraPreview.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 500);


        // A tap on the preview itself triggers focus in onNoDoubleClick.
        cameraPreview.setOnClickListener(this);


    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the sizing is in place before the base class sets up the
        // screen.
        AutoUtils.setSize(this, false, 1334, 750);
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles the three views registered in initView: preview tap focuses, close finishes, shutter
     * captures.
     */
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.camera_preview) {
            cameraPreview.focus();
        } else if (id == R.id.iv_camera_close) {
            finish();
        } else if (id == R.id.iv_camera_take) {
            takePhoto();
        }
    }

    /**
     * Called by CameraPreview with its surface; the camera is opened only later, in
     * permissionGranted.
     */
    @Override
    public void onServiceChange(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        ArrayList<MiaoPermissionBean> permissions = new ArrayList<>();
        permissions.add(MiaoPermissionBean.CAMERA());
        requesetPermissions(permissions, false, false);
    }


    @Override
    protected void onStart() {
        // cameraPreview is null until initView runs, hence the checks here and in onStop.
        super.onStart();
        if (cameraPreview != null) {
            cameraPreview.onStart();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (cameraPreview != null) {
            cameraPreview.onStop();
        }
    }


    /**
     * Disables the preview so focus taps stop, takes the next preview frame once, freezes the
     * preview, then crops, saves, compresses and uploads on an io thread. Any exception along the
     * way reaches previewAgain.
     */
    private void takePhoto() {
        cameraPreview.setEnabled(false);
        CameraUtils.getCamera().setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {
                /**
                 * 获得预览图片像素宽=camera.getParameters().getPreviewSize().width高=camera.getParameters().getPreviewSize().height
                 */
                final Camera.Size previewSize = camera.getParameters().getPreviewSize();

                // Stopping the preview keeps the captured frame on screen while it is processed;
                // previewAgain restarts it if processing fails.
                camera.stopPreview();

                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                        // The raw frame has the preview size, so it is decoded with those
                        // dimensions, for example 1920 × 1080.
                        int mWidth = previewSize.width;
                        int mHeight = previewSize.height;
                        Bitmap bitmap = CameraUtils.getBitmapFromByte(data, mWidth, mHeight);
                        //裁剪
                        Bitmap cropBitmap = cropBitmap(bitmap, mWidth, mHeight);

                        //保存至本地并压缩
                        String photoPath = CameraUtils.savePhoto(context, cropBitmap);
                        File newFile = new File(photoPath);
                        // The upload reads this compressed copy, not the saved original.
                        File compressedImage = new Compressor(context).compressToFile(newFile);

                        //上传到服务器
                        uploadImage(compressedImage.getPath());

                        // uploadImage only starts its own Observable and returns, so the cropped
                        // bitmap is emitted while the upload runs; the upload reads the compressed
                        // file, not this bitmap.
                        e.onNext(cropBitmap);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                // When cropBitmap returned its source unchanged, the bitmap
                                // recycled here is the decoded frame itself.
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            }
                        }, CaptureIDCardActivity.this::previewAgain);
            }
        });
    }


    /**
     * Only logs; without the permission the camera is never initialized.
     */
    @Override
    public void permissionDenied(int permissionCode) {
        super.permissionDenied(permissionCode);
        Log.d("onRequestPermission", "onRequestPermissionsResult: " + "有权限不允许");
    }

    @Override
    public void permissionGranted(int permissionCode) {
        super.permissionGranted(permissionCode);
        // Only the CAMERA permission opens the camera, and only once a surface has been reported.
        if (permissionCode == MiaoPermissionBean.CAMERA().getPermissionCode()) {
            if (surfaceHolder != null) {
                cameraPreview.initCamera(surfaceHolder);
            }
        }
    }


    /**
     * On success the OsUrlBean and the take type go back to the caller and the screen closes;
     * failures reach previewAgain so another shot can be taken.
     */
    private void uploadImage(final String path) {
        Observable.create(new ObservableOnSubscribe<OsUrlBean>() {
            @Override
            public void subscribe(ObservableEmitter<OsUrlBean> e) {
                //上传图片
                if (TextUtils.isEmpty(path)) {
                    // An empty path emits nothing, so neither the result consumer nor previewAgain
                    // runs.
                    return;
                }
                try {
                    String osUrl = "";
                    // Only the front side is sent to UploadRequest; for the back side osUrl keeps
                    // its initial value and the bean still carries the local path.
                    switch (takeType) {
                        case TYPE_IDCARD_FRONT:
                            //身份证正面
                            UploadRequest uploadRequest = new UploadRequest(context, CommonCookieUtil.makeHeader(0L)
                                    , AppConfig.getInstance().getUPLOAD_BUKET(), AppConfig.getInstance().getUPLOAD_URL_PATH(), AppConfig.getInstance().getGET_OSS_UPLOAD_INFO());
                            osUrl = uploadRequest.putObjectFromLocalFile(path);
                            break;
                    }

                    OsUrlBean osUrlBean = new OsUrlBean();
                    osUrlBean.setLocalUrl(path);
                    osUrlBean.setOsUrl(osUrl);

                    // Delivers the bean to the main-thread consumer below, which sets the result
                    // and finishes.
                    e.onNext(osUrlBean);
                    e.onComplete();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    e.onError(exception);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OsUrlBean>() {
                    @Override
                    public void accept(OsUrlBean osUrlBean) {
                        Intent intent = new Intent();
                        intent.putExtra(IMAGE_DATA, osUrlBean);
                        intent.putExtra(TAKE_TYPE, takeType);
                        setResult(RESULT_CODE, intent);
                        finish();
                    }
                }, this::previewAgain);
    }

    /** A shot that fails to be saved or uploaded shows the preview again, so another can be taken. */
    private void previewAgain(Throwable throwable) {
        throwable.printStackTrace();
        CameraUtils.getCamera().startPreview();
        cameraPreview.setEnabled(true);
    }


    /**
     * Centre-crops src to the crop frame's size only when the frame is smaller in both dimensions,
     * otherwise returns src unchanged. Example: a 1920 × 1080 frame and a 620 × 400 crop frame
     * give offsets (1920 − 620) / 2 = 650 and (1080 − 400) / 2 = 340.
     */
    private Bitmap cropBitmap(Bitmap src, int mWidth, int mHeight) {
        int cropWidth = cropLayout.getWidth();
        int cropHeight = cropLayout.getHeight();
        Bitmap cropBitmap = src;
        if (mWidth > cropWidth && mHeight > cropHeight) {
            cropBitmap = Bitmap.createBitmap(src, (mWidth - cropLayout.getWidth()) / 2, (mHeight - cropLayout.getHeight()) / 2, cropWidth, cropHeight);
        }
        return cropBitmap;
    }


}
