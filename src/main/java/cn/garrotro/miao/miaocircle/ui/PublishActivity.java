/*
 * Lets a user compose a post with a title and a rich-text body, add images, and publish it to a
 * circle. Images come from the Matisse picker once storage and camera permissions are granted, or
 * from a shared image URL. They are compressed and saved off the main thread, then inserted into
 * the editor. The tvPublish label acts as shared state: "下一步" means the first image is cropped by
 * UCrop and its compressed file becomes the cover path, while "发布" publishes directly. When no
 * circle was passed in the intent, PublishedFragment lets the user choose one and reports back
 * through onChoosid, and success or hide-progress events from LiveEventBus close the loading
 * dialog.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.domain.model.circle.CircleVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.common.CommonModel;
import cn.garrotro.miao.custom.bottomsheetdialog.BottomListDialog;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.custom.xrichtext.RichTextEditor;
import cn.garrotro.miao.custom.xrichtext.SDCardUtil;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.miaocircle.ui.fragment.PublishedFragment;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.util.UIUtils;
import cn.garrotro.miao.utils.MyGlideEngine;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the ARouter path. It implements the fragment listener so the circle chosen in
 * PublishedFragment comes back through onChoosid.
 */
@Route(path = "/app/PublishActivity")
public class PublishActivity extends AppCompatActivity implements PublishedFragment.OnFragmentInteractionListener {
    /**
     * Every view field is filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind. The close button's id comes from another library's R class.
     */
    @BindView(com.tencent.qcloud.tim.uikit.R.id.im_close)
    ImageView imClose;
    @BindView(R.id.toolbar_new)
    LinearLayout toolbarNew;

    @BindView(R.id.et_new_title)
    EditText etNewTitle;
    @BindView(R.id.et_new_content)
    RichTextEditor etNewContent;
    @BindView(R.id.content_new)
    LinearLayout contentNew;
    @BindView(R.id.im_gallery)
    ImageView imGallery;
    @BindView(R.id.img_circle)
    ImageView imgCircle;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.tv_publish)
    TextView tvPublish;


    /**
     * Set per permission code by the listener in requestMediaPermissions; the picker opens only
     * once both are true.
     */
    private boolean storagePermissionGranted = false, cameraPermissionGranted = false;

    /**
     * Created lazily by the first showProgress and reused afterwards.
     */
    private MLoading loadingDialog;
    /**
     * circle comes from the "circle" intent extra; when it is null the user picks a circle in
     * PublishedFragment before the upload.
     */
    private CircleVO lastCircle, circle;
    /**
     * Registered with observeForever in onResume and removed in onPause, so event toasts show only
     * while the activity is in front.
     */
    private Observer<SimpleEvent> toastObserver;

    private CircleViewModel circleViewModel;
    private CommonModel commonModel;
    /**
     * Tells the picker result apart from UCrop.REQUEST_CROP in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 23;//请求码
    /**
     * Stays null until a crop result is compressed. A failed compression leaves the previous
     * value and stops the publish flow.
     */
    private String compressedImagePath;// 压缩过后的图片地址

    //分享内容相关
    private String shareUrl, shareTitle, shareDescription, shareImageUrl;

    //屏幕尺寸
    private int screenHeight, screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonModel = ViewModelProviders.of(this).get(CommonModel.class);
        circleViewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
        setContentView(R.layout.activity_publish);
        // Binding must follow setContentView so the views exist, and every later use of the view
        // fields relies on it.
        ButterKnife.bind(this);
        screenHeight = DensityUtil.getscreenHeight();
        screenWidth = DensityUtil.getscreenWidth();
        UIUtils.darkStatusBar(this);
        // A passed circle shows its image and name, and lets publishing skip the circle picker.
        circle = getIntent().getParcelableExtra("circle");
        if (circle != null) {
            imgCircle.setVisibility(View.VISIBLE);
            tvCircleName.setVisibility(View.VISIBLE);
            ImageLoader.with(this).url(circle.img).into(imgCircle);
            tvCircleName.setText(circle.name + " >");
        }
        circleViewModel.getRecmandCircles();

        // Bound to this activity's lifecycle. On success the task state is updated, the container
        // is replaced by PublishedFragment(false) without a back-stack entry, the app bar is
        // hidden and the loading dialog is closed.
        LiveEventBus.get().with(CircleViewModel.EVENT_POST_PUBLISH_SUCCESS, String.class)
                .observe(this, (String json) -> {
                    commonModel.updateTaskState("deploy_circle");
                    getSupportFragmentManager().beginTransaction().replace(com.lxj.xpopup.R.id.container, PublishedFragment.newInstance(false)).commitAllowingStateLoss();
                    appBarLayout.setVisibility(View.INVISIBLE);
                    hideProgressBarDialog();
                });
        toastObserver = simpleEvent -> Toast.makeText(this, simpleEvent.getMsg(), Toast.LENGTH_SHORT).show();
        LiveEventBus.get()
                .with(CircleViewModel.EVENT_HIDE_PROGRESS, String.class)
                .observe(this, (String string) -> hideProgressBarDialog());
        // After an image is deleted, more than one path still reported by getImagePaths keeps the
        // crop step ("下一步"). One path or none switches the button to direct publishing ("发布").
        etNewContent.setOnRtImageDeleteListener(path -> {
            if (etNewContent.getImagePaths().size() > 1) {
                tvPublish.setText("下一步");
            } else {
                tvPublish.setText("发布");
            }
        });
        handleShareIntent();
        // Shows any non-empty result message from the task-state update made after a successful
        // publish.
        commonModel.getTaskState().observe(this, o -> {
            if (!TextUtils.isEmpty(o.getResultMsg())) {
                MToast.showToast(o.getResultMsg());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // observeForever is not tied to the lifecycle, which is why onPause must remove this same
        // observer instance.
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class)
                .observeForever(toastObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class)
                .removeObserver(toastObserver);
    }

    protected void hideProgressBarDialog() {
        // Does nothing when no dialog has been created yet.
        if (loadingDialog != null)
            loadingDialog.cancel();
    }

    protected void showProgress() {
        // Cancels a showing dialog before showing it again, so repeated calls reuse one MLoading
        // instance. Any failure while creating or showing it is printed and swallowed, so the
        // publish flow goes on without a dialog.
        hideProgressBarDialog();
        try {
            if (loadingDialog != null) {
                loadingDialog.show();
            } else {
                loadingDialog = new MLoading(this);
                loadingDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void handleShareIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            shareUrl = intent.getStringExtra("shareUrl");
            shareTitle = intent.getStringExtra("shareTitle");
            shareDescription = intent.getStringExtra("shareDescription");
            shareImageUrl = intent.getStringExtra("shareImageUrl");

            // The shared image is fetched as a bitmap, saved to storage, compressed and inserted
            // at the editor's measured width, and the label becomes "下一步" so publishing goes
            // through cropping. An IOException is printed and the image is skipped, and a failed
            // load does nothing.
            if (!TextUtils.isEmpty(shareImageUrl)) {
                ImageLoader.with(this)
                        .url(shareImageUrl)
                        .asBitmap(new SingleConfig.BitmapListener() {
                            @Override
                            public void onSuccess(Bitmap resource) {
                                try {
                                    String path = SDCardUtil.saveToSdCard(resource);
                                    File file = new File(path);
                                    file = new Compressor(PublishActivity.this).compressToFile(file);
                                    etNewContent.insertImage(file.getPath(), etNewContent.getMeasuredWidth());
                                    tvPublish.setText("下一步");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(Drawable errorDraw) {

                            }
                        });
            }
        }
    }

    @OnClick(R.id.im_close)
    public void onImCloseClicked() {
        //如果内容已编辑，则弹dialog
        int titleLength = etNewTitle.getText().length();
        // The body counts as edited when it has more than one block, or when its single block
        // holds an image or text, and an empty block list counts as unedited. Example: one block
        // with empty text and no image is unedited, so with an empty title the activity simply
        // finishes.
        List<RichTextEditor.EditData> editData = etNewContent.buildEditData();
        boolean contentEdited;
        if (editData.size() > 1)
            contentEdited = true;
        else if (editData.size() == 1) {
            RichTextEditor.EditData edit = editData.get(0);
            contentEdited = !TextUtils.isEmpty(edit.imagePath) || !TextUtils.isEmpty(edit.inputStr);
        } else
            contentEdited = false;

        if (titleLength > 0 || contentEdited) {
            // The dialog's only item discards the editor's temporary content and closes the
            // activity. Dismissing it keeps the user editing, and outside taps do not cancel it.
            new BottomListDialog.Builder<>(this, true)
                    .title("是否放弃已编辑内容")
                    .addItem("清除内容", 0xffff0000)
                    .setOnItemClickListener((dialog, view, index) -> {
                        dialog.dismiss();
                        etNewContent.clearTemp();
                        finish();
                    })
                    .setOnDismissListener(dialog -> dialog.dismiss())
                    .setOutSideCancelable(false)
                    .build()
                    .show();
        } else
            finish();
    }

    /**
     * Bound by the view binding but takes no action of its own.
     */
    @OnClick(R.id.content_new)
    public void onContentNewClicked() {
    }

    @OnClick(R.id.et_new_content)
    public void onEtNewContentClicked() {
    }

    @OnClick(R.id.et_new_title)
    public void onEtNewTitleClicked() {
    }


    @OnClick(R.id.im_gallery)
    public void onImGalleryClicked() {
        requestMediaPermissions();
    }

    /**
     * 上传图片获取权限
     */
    private void requestMediaPermissions() {
        // Storage and camera are requested together because the picker also lets the user capture
        // a photo.
        ArrayList<MiaoPermissionBean> permissionList = new ArrayList<>();
        permissionList.add(MiaoPermissionBean.WRITE_EXTERNAL_STORAGE());
        permissionList.add(MiaoPermissionBean.CAMERA());
        MiaoPermissionsManager.requestPermissions(this, permissionList, new MiaoPermissionRequestListener() {
            // Each request makes a new listener, so this flag only stops the picker from opening
            // twice within one request if grants are reported again.
            private boolean requested = false;

            @Override
            public void permissionDenied(int permissionCode) {
                if (permissionCode == MiaoPermissionBean.WRITE_EXTERNAL_STORAGE().permissionCode) {
                    storagePermissionGranted = false;
                }
                if (permissionCode == MiaoPermissionBean.CAMERA().permissionCode) {
                    cameraPermissionGranted = false;
                }
            }

            @Override
            public void permissionGranted(int permissionCode) {
                if (permissionCode == MiaoPermissionBean.WRITE_EXTERNAL_STORAGE().permissionCode) {
                    storagePermissionGranted = true;
                }
                if (permissionCode == MiaoPermissionBean.CAMERA().permissionCode) {
                    cameraPermissionGranted = true;
                }
                // Example: a storage grant alone leaves cameraPermissionGranted false, so nothing
                // opens. The camera grant then makes both true and launches the picker once.
                if (storagePermissionGranted && cameraPermissionGranted && !requested) {
                    requested = true;
                    // Allows up to 10 JPEG, PNG or GIF images in portrait, with in-picker capture
                    // stored through the file provider authority. The result arrives in
                    // onActivityResult with REQUEST_CODE_CHOOSE_IMAGE.
                    Matisse.from(PublishActivity.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                            .countable(true)
                            .maxSelectable(10)
                            .gridExpectedSize(getResources()
                                    .getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .theme(R.style.MiaoCircle)
                            .imageEngine(new MyGlideEngine())
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "cn.garrotro.miao.provider"))
                            .forResult(REQUEST_CODE_CHOOSE_IMAGE);
                }
            }

            @Override
            public void permissionRationale(int permissionCode) {
                // Rationale callbacks only show a toast and leave the grant flags as they were.
                if (permissionCode == MiaoPermissionBean.WRITE_EXTERNAL_STORAGE().permissionCode) {
                    MToast.showToast("读取存储权限被拒 您可以在应用设置界面打开");
                }
                if (permissionCode == MiaoPermissionBean.CAMERA().permissionCode) {
                    MToast.showToast("相机权限被拒 您可以在应用设置界面打开");
                }
            }
        }, null, null);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The manager receives the result first so it can call the listener set up in
        // requestMediaPermissions.
        MiaoPermissionsManager.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 已选择图片保存
     */
    private void saveChosenImages(Intent intent) {
        // Set before saving starts; onError switches it back when no image ended up in the editor.
        tvPublish.setText("下一步");
        // Measures the editor so getMeasuredWidth returns a width for insertImage when results
        // arrive.
        etNewContent.measure(0, 0);
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                // Each chosen URI is resolved to a file path, compressed to a bitmap and saved to
                // storage. Each saved path is emitted in order and inserted into the editor on the
                // main thread.
                List<Uri> chooseImages = Matisse.obtainResult(intent);
                for (int i = 0; i < chooseImages.size(); i++) {
                    Uri mUri = chooseImages.get(i);
                    String path = SDCardUtil.getFilePathFromUri(PublishActivity.this, mUri);
                    File file = new File(path);
                    Bitmap mbp = new Compressor(PublishActivity.this).compressToBitmap(file);
                    String imgPath = SDCardUtil.saveToSdCard(mbp);
                    emitter.onNext(imgPath);
                }
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure stops the remaining images. Ones already emitted stay inserted, and
                // onError shows a message and resets the label when no image was inserted.
                emitter.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String imgPath) {
                        etNewContent.insertImage(imgPath, etNewContent.getMeasuredWidth());
                    }

                    @Override
                    public void onError(Throwable e) {
                        MToast.showToast("图片保存失败");
                        if (etNewContent.getImagePaths().isEmpty()) {
                            tvPublish.setText("发布");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick(R.id.tv_publish)
    public void onTvPublishClicked() {
        // 判断标题和不容 不能为空
        int titleLength = etNewTitle.getText().toString().length();
        if (titleLength == 0) {
            MToast.showToast("标题不能为空");
            return;
        } else if (titleLength < 4) {
            MToast.showToast("标题不能少于4个字");
            return;
        }

        // Same edited test as on close: more than one block, or one block with an image or text.
        List<RichTextEditor.EditData> editData = etNewContent.buildEditData();
        boolean contentEdited;
        if (editData.size() > 1)
            contentEdited = true;
        else if (editData.size() == 1) {
            RichTextEditor.EditData edit = editData.get(0);
            contentEdited = !TextUtils.isEmpty(edit.imagePath) || !TextUtils.isEmpty(edit.inputStr);
        } else
            contentEdited = false;
        if (!contentEdited) {
            MToast.showToast("内容不能为空");
            return;
        }
        //不能少于20个字
        int count = 0;
        // Counts text characters across blocks and stops once 20 is reached; image blocks have
        // null text and add nothing. Example: "hello" (5), then an image, then 15 characters
        // reaches exactly 20 and passes, while 19 in total is rejected.
        for (int index = 0; index < editData.size(); index++) {
            String content = editData.get(index).inputStr;
            if (content != null) {
                count += content.length();
            }
            if (count >= 20) {
                break;
            }
        }
        if (count < 20) {
            MToast.showToast("正文不能少于20个字");
            return;
        }

        // Without a circle, "发布" opens the circle picker on the back stack with the app bar
        // hidden, and the upload waits for onChoosid. "下一步" first crops the first image in the
        // editor.
        if (circle == null) {
            if ("发布".equals(tvPublish.getText().toString())) {
                getSupportFragmentManager().beginTransaction()
                        .replace(com.lxj.xpopup.R.id.container, PublishedFragment.newInstance(true))
                        .addToBackStack("PublishedFragment")
                        .commitAllowingStateLoss();
                appBarLayout.setVisibility(View.INVISIBLE);

            } else if ("下一步".equals(tvPublish.getText().toString())) {
                Uri destinationUri = Uri.fromFile(new File(etNewContent.getImagePaths().get(0)));
                startCrop(destinationUri);
            }

        } else {
            // With a circle, "发布" uploads at once with the current compressedImagePath. "下一步"
            // crops first, and onActivityResult uploads after compression.
            if ("发布".equals(tvPublish.getText().toString())) {
                showProgress();
                circleViewModel.uploadPost(editData,
                        etNewTitle.getText().toString(),
                        circle.id + "",
                        compressedImagePath);
            } else if ("下一步".equals(tvPublish.getText().toString())) {
                Uri destinationUri = Uri.fromFile(new File(etNewContent.getImagePaths().get(0)));
                startCrop(destinationUri);
            }
        }
    }

    /**
     * 裁剪图片方法实现
     */
    private void startCrop(Uri uri) {
        // The first editor image is the crop source, and each crop writes to the same temp.jpg in
        // the cache directory. The result returns through onActivityResult with
        // UCrop.REQUEST_CROP.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "temp.jpg")));
        uCrop.start(PublishActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that were cancelled or came back without data are ignored for both requests.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
                saveChosenImages(data);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                try {
                    // The cropped file is compressed and its path becomes the cover path passed to
                    // uploadPost. On failure a message is shown and the flow stops without
                    // publishing.
                    File file = new File(resultUri.getPath());
                    file = new Compressor(this).compressToFile(file);

                    compressedImagePath = file.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    MToast.showToast("图片压缩失败");
                    return;
                }
                // After cropping, the flow continues as for "发布": the circle picker when no circle
                // is set, otherwise an immediate upload with the editor content rebuilt.
                if (circle == null) {
                    appBarLayout.setVisibility(View.INVISIBLE);
                    getSupportFragmentManager().beginTransaction()
                            .replace(com.lxj.xpopup.R.id.container, PublishedFragment.newInstance(true))
                            .addToBackStack("PublishedFragment")
                            .commitAllowingStateLoss();
                } else {
                    showProgress();
                    circleViewModel.uploadPost(etNewContent.buildEditData(),
                            etNewTitle.getText().toString(),
                            circle.id + "",
                            compressedImagePath);
                }
            }
        }
        // Checked separately from the branch above; a crop error without a Throwable shows
        // nothing.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                MToast.showToast(cropError.getMessage());
            }
        }
    }

    /**
     * 根据文件获取图片在数据库中的Uri
     */
    public Uri getMediaUriFromPath(String path) {
        // Looks the image up in MediaStore by display name, which is the part after the last "/":
        // "/storage/pics/cat.jpg" queries "cat.jpg". The first matching row's _ID is appended to
        // the external images URI, and no match returns null.
        Uri mediaUri = MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI;
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(mediaUri, null,
                MediaStore.Images.ImageColumns.DISPLAY_NAME + "= ?", new String[]{path.substring(path.lastIndexOf("/") + 1)},
                null);
        Uri uri = null;
        if (cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor
                            .getColumnIndex(MediaStore.MediaColumns._ID)));
        }
        cursor.close();
        return uri;
    }


    @Override
    public void onBackPressed() {
        // The circle picker was added with the app bar hidden, so going back shows the bar again.
        super.onBackPressed();
        appBarLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onChoosid(int cid, PublishedFragment fragment) {
        List<RichTextEditor.EditData> editList = etNewContent.buildEditData();
        circleViewModel.uploadPost(editList,
                etNewTitle.getText().toString(),
                cid + "",
                compressedImagePath);
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        appBarLayout.setVisibility(View.VISIBLE);
        showProgress();
    }
}
