/*
 * Drives ID-card real-name verification. The user supplies a front photo (code 10) and a back
 * photo (code 20), sees previews, and submits. Tapping a card image opens a dialog. The dialog
 * either starts the camera screen or, once storage permission is granted, opens the system
 * gallery, using the side's code as the request code. onActivityResult stores camera results
 * directly. A gallery image is first compressed, previewed and passed to uploadImage, which sets
 * positiveBean or negativeBean on the main thread. Submitting needs both beans, shows a progress
 * dialog and sends positiveBean to CertificationPresent. onCertificationResultBack then opens the
 * state screen and finishes.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.entity.wallet.CertificationBean;
import cn.garrotro.data.entity.wallet.OsUrlBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.ui.captureIDCard.CaptureIDCardActivity;
import cn.garrotro.miao.business.usercenter.ui.captureIDCard.CertificationStateActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.oss.UploadRequest;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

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
 * 实名认证界面
 */
public class CertificationActivity extends MiaoActivity implements CertificationContract.ICertificationView{
    private Context              appContext;
    private CertificationPresent presenter;
    /**
     * Null until a front photo arrives from the camera or from uploadImage, and set back to null
     * when that upload fails; the submit check requires it to be non-null.
     */
    private OsUrlBean            positiveBean;//  有照片的bean
    /**
     * Filled for the back side in the same way as positiveBean, and likewise required before
     * submitting.
     */
    private OsUrlBean            negativeBean;  //  国徽页bean
    private ImageView            ivPositive;
    private ImageView            ivNegative;
    /**
     * Side code of the dialog opened most recently, 10 or 20. The gallery permission callback
     * reads it as the request code, so onActivityResult can tell which card the picked image
     * belongs to.
     */
    private int                  pickRequestCode = 10;
    /**
     * Kept as a field because the button listeners inside the dialog dismiss the instance that was
     * built.
     */
    private CustomDialog         dialog;

    @Override
    public void initData() {
        // Created here and detached in onDestroy, which disposes any certification request still
        // in flight.
        presenter = new CertificationPresent(context);
        presenter.attachView(this);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_certification;
    }

    @Override
    public void initView() {
        AutoUtils.auto(findViewById(R.id.flContent));
        appContext = getApplicationContext();
        titleBarView.setTitleText("实名认证");
        titleBarView.setDividerHeight(0);
        ivPositive = (ImageView) findViewById(R.id.ivIDCardPositive);
        ivNegative = (ImageView) findViewById(R.id.ivIDCardNegative);
        ivNegative.setOnClickListener(this);
        ivPositive.setOnClickListener(this);
        findViewById(R.id.btnCertification).setOnClickListener(this);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ivPositive.getLayoutParams();
        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) ivNegative.getLayoutParams();
        // Fixes the card images at a 1.55:1 width-to-height ratio, and the back image takes the
        // same height. Example: a width of 620 gives a height of 400.
        p.height = (int) (p.width / 1.55f);
        p2.height = p.height;
        ivPositive.setLayoutParams(p);
        ivNegative.setLayoutParams(p2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under code 16 are read whatever the resultCode is. They carry an OsUrlBean and
        // take_type, where 10 is the front and 20 is the back. The bean is stored as it arrives,
        // with no upload step. A take_type other than 10 or 20 is stored nowhere but is still
        // previewed on the back image.
        if(requestCode == 16){
            if(data != null) {
                OsUrlBean osUrlBean = data.getParcelableExtra("osUrlBean");
                int take_type = data.getIntExtra("take_type", 0);
                if (osUrlBean != null) {
                    if (take_type == 10) { //  有照的
                        positiveBean = osUrlBean;
                    } else
                            if (take_type == 20) { //  国徽页
                        negativeBean = osUrlBean;
                    }
                    showPreview(osUrlBean.getLocalUrl(), take_type);
                }
            }
        }

        // Gallery results are handled only on RESULT_OK with non-null data. A cancelled pick
        // therefore leaves both the beans and the previews unchanged.
        if((requestCode == 20 || requestCode == 10)
                && resultCode == Activity.RESULT_OK && null != data){
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves the picked content Uri to a file path through the MediaStore DATA column.
            // The finally block closes the cursor on every path out of the block.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            final String picturePath;
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = (columnIndex >= 0 && cursor.moveToFirst()) ? cursor.getString(columnIndex) : null;
            } finally {
                cursor.close();
            }
            // Returns silently, without a toast, when the column is missing or the cursor has no
            // rows.
            if (picturePath == null) {
                return;
            }
            File oldFile = new File(picturePath);
            // Compresses on an io thread and delivers the result on the main thread, because
            // showPreview touches views. Compression errors are only printed, so the card keeps
            // its previous image and bean.
            new Compressor(this).compressToFileAsFlowable(oldFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) {
                            if(requestCode == 10 ){// 有照的
                                // 展示图片
                                showPreview(file.getPath(),requestCode);
                                //  上传图片
                                uploadImage(file.getPath(), requestCode);
                            }else if(requestCode == 20){  //  国徽页
                                //  展示图片
                                showPreview(file.getPath(), requestCode);
                                //  上传图片
                                uploadImage(file.getPath(), requestCode);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * 展示上传图片的预览
     * @param localUrl
     * @param take_type
     */
    private void showPreview(String localUrl, int take_type) {
        // Any take_type other than 10 goes to the back image.
        Uri localUri = Uri.parse(localUrl);
        if(take_type == 10){//  有照的
            ivPositive.setImageURI(localUri);
        }else{//  国徽页
            ivNegative.setImageURI(localUri);
        }
    }

    @Override
    public void onCertificationResultBack(CertificationBean bean) {
        // Closes the progress dialog opened when the submit button was pressed.
        hideProgressBarDialog();
        //  跳转到认证审核页
        Intent intent;
        // An identifyStatus of 0 leads to the failure state with the server's fail reason. Any
        // other value leads to success and marks the cached login user as verified (status 1), so
        // later reads of that user see it. finish() removes this screen, so going back skips it.
        if(bean.getIdentifyStatus() == 0){
            intent  = new Intent(context, CertificationStateActivity.class);
            intent.putExtra("state", "fail");
            intent.putExtra("error_msg", bean.getFailReason());
        }else{
            intent = new Intent(context, CertificationStateActivity.class);
            intent.putExtra("state", "success");
            User user = UserManager.getInstance(context).geMLoginInfo();
            user.setIdentifyStatus(1);
            UserManager.getInstance(context).saveLoginInfo(user);
        }
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.setSize(this,false,750,1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void createPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter dispose its pending request, so no result arrives after the activity
        // is gone.
        presenter.detachView();
    }

    @Override
    public void showLoding(String msg) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void onError(int code, String msg) {
        // Messages of 50 characters or more are not shown; only shorter ones become a toast.
        if(msg.length() < 50) {
            MToast.showToast(msg);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int vId = v.getId();
        if(vId == R.id.ivIDCardNegative){// 国徽页
            showPhotoDialog(20);
        }else if(vId == R.id.ivIDCardPositive){//  有照的
            showPhotoDialog(10);
        }else if(vId == R.id.btnCertification){
            // Both sides must be present. The back bean is only checked here, and just
            // positiveBean is passed on.
            if(negativeBean==null || positiveBean == null){
                MToast.showToast("请先上传您的身份证照片");
                return;
            }
            showProgressBarDialog();
            presenter.certificationMag(positiveBean);
        }
    }

    /**
     * 上传照片
     * @param localUrl
     * @param takeType
     */
    private void uploadImage(final String localUrl, final int takeType){
        // Runs on an io thread. An empty path returns without emitting anything, so neither
        // consumer below is called and the current bean is left as it was.
        Observable.create(new ObservableOnSubscribe<OsUrlBean>() {
            @Override
            public void subscribe(ObservableEmitter<OsUrlBean> e) {
                if(TextUtils.isEmpty(localUrl)){
                    return;
                }
                try {
                    //  正面
                    String osUrl = "";
                    // The network upload through UploadRequest runs only for code 10. It uses the
                    // bucket, path and upload-info settings from AppConfig and returns the remote
                    // URL stored in osUrl.
                    if(takeType == 10){
                        osUrl = new UploadRequest(context,
                                CommonCookieUtil.makeHeader(0L),
                                AppConfig.getInstance().getUPLOAD_BUKET(),
                                AppConfig.getInstance().getUPLOAD_URL_PATH(),
                                AppConfig.getInstance().getGET_OSS_UPLOAD_INFO())
                                .putObjectFromLocalFile(localUrl);
                    }
                    OsUrlBean bean =new OsUrlBean();
                    bean.setLocalUrl(localUrl);
                    bean.setOsUrl(osUrl);
                    e.onNext(bean);
                    e.onComplete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OsUrlBean>() {
                    @Override
                    public void accept(OsUrlBean bean) {
                        // Replaces the side's bean with the new local path and remote URL; this
                        // assignment happens on the main thread.
                        if(takeType == 10){//有照带的
                            positiveBean = bean;
                        }else if(takeType == 20){// 国徽页
                            negativeBean = bean;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // On failure the side's bean is cleared, so the submit check will ask for
                        // the photo again.
                        if(takeType == 10){
                            positiveBean = null;
                        }else if(takeType == 20){
                            negativeBean = null;
                        }
                    }
                });
    }

    /**
     * 显示选择图片对话框，选择是拍照还是打开相册
     *
     * @param i
     */
    private void showPhotoDialog(int i) {
        // Must be stored before the dialog shows, because the gallery path reads it later inside
        // an asynchronous permission callback.
        pickRequestCode = i;
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View imageDialog = View.inflate(this, R.layout.mycetner_wallet_photo_dialog, null);
        AutoUtils.auto(imageDialog);
        dialog =
                builder.view(imageDialog)
                        .style(R.style.certification_dialog)
                        .addViewOnclick(R.id.btn_take_photo, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                //拍照
                                CaptureIDCardActivity.toCameraActivity(context, i);
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .addViewOnclick(R.id.btn_pick_photo, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                //从相册取
                                ArrayList<MiaoPermissionBean> perList = new ArrayList<>();
                                perList.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE());
                                MiaoPermissionsManager.requestPermissions(context, perList, new MiaoPermissionRequestListener() {
                                    @Override
                                    public void permissionGranted(int permissionCode) {
                                        // Acts only when the granted code matches the storage
                                        // permission. Denial and rationale callbacks do nothing,
                                        // so the dialog stays open.
                                        if(permissionCode == MiaoPermissionBean.READ_EXTERNAL_STORAGE().getPermissionCode()){
                                            Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            pickPhoto.setType("image/*");
                                            startActivityForResult(pickPhoto, pickRequestCode);
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void permissionDenied(int permissionCode) {

                                    }

                                    @Override
                                    public void permissionRationale(int permissionCode) {

                                    }
                                },null,null);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .addViewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (dialog != null) dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }).build();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.h5dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
