/*
 * Builds a question form with text content, sex, age, an optional photo and a department, and
 * hands the loading and submitting work to background threads. onCreate creates the click
 * listener, result handler and submit listener from Page1* helper classes, each given this
 * fragment. It also registers a receiver for "cn.garrotro.miao.BUY", which onDestroy unregisters.
 * onCreateView binds the widgets, sends every tappable view to the one click listener, and
 * prefills the content. onActivityResult turns a picked image (request 0) or a captured one
 * (request 1) into the only entry of uploadFiles, shows a preview, and stores a thumbnail path in
 * the app properties.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.util.FileUtils;
import net.velsaro.app.util.ImageUtils;
import net.velsaro.app.util.MediaTypeUtils;
import cn.garrotro.miao.common.StringUtils;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields are package-private, so the Page1* helper classes in this package can read and
 * change the form state through the fragment they are given.
 */
public class ChunyuDoctorPage1 extends Fragment{

    public static final String TAG = "ChunyuDoctorPage1";
    /**
     * The flag is static, so every instance of this fragment shares it.
     */
    static boolean sSubmitting = false;

    private TextView statusText;
    EditText contentEdit;
    RadioGroup sexGroup;
    EditText ageEdit;
    private RelativeLayout photoLayout;
    TextView photoText;
    ImageView photoImage;
    ImageView deletePhotoButton;
    private RelativeLayout departmentLayout;
    TextView departmentHintText;
    TextView departmentText;
    ImageView deleteDepartmentButton;
    private Button submitButton;

    /**
     * Maps an upload field name to its file. Each image result replaces the whole map, so after a
     * pick it holds only the "file" entry for the latest image.
     */
    Map<String, File> uploadFiles = new HashMap<String, File>();
    String content = "";
    String sex = "男";

    int state = 0;
    long lastTime = 0;

    String[] choices;
    String selectedDepartment;
    int departmentId;
    /**
     * Case 1 of onActivityResult calls photoUri.getPath() with no null check. This field must
     * therefore be set before a request-1 result comes back.
     */
    Uri photoUri;

    ProgressDialog progressDialog;
    Dialog dialog;

    /**
     * Unlike the other handler and the listeners, this one is created when the fragment is
     * constructed, before onCreate runs.
     */
    Handler mainHandler = new Page1MainHandler(this);

    private String photoPath;
    private String thumbPath;
    Handler resultHandler;
    View.OnClickListener submitListener;
    JSONObject memberInfo;
    private View.OnClickListener clickListener;
    Context context;
    AppContext appContext;
    JSONArray departments;
    private BroadcastReceiver buyReceiver;

    /**
     * onCreateView reads getArguments() with no null check, so the fragment relies on being
     * created here, where the arguments bundle is always set.
     */
    public static ChunyuDoctorPage1 newInstance(final String content) {
        final ChunyuDoctorPage1 page = new ChunyuDoctorPage1();
        final Bundle bundle = new Bundle();
        bundle.putString("content", content);
        page.setArguments(bundle);
        return page;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickListener = new Page1ClickListener(this);
        resultHandler = new Page1ResultHandler(this);
        submitListener = new Page1SubmitListener(this);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.garrotro.miao.BUY");
        buyReceiver = new Page1BuyReceiver(this);
        // The receiver is registered on the host activity. onDestroy must unregister it through
        // the same activity.
        getActivity().registerReceiver(buyReceiver, intentFilter);
    }

    /**
     * Each call starts a new thread running Page1UploadTask and returns at once. No reference to
     * the thread is kept.
     */
    private void startUpload(boolean useQuota, int departmentId, String description) {
        new Thread(new Page1UploadTask(this, departmentId, description, useQuota))
                .start();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        context = inflater.getContext();
        appContext = (AppContext) context.getApplicationContext();
        final View view = inflater.inflate(R.layout.chunyudoctorpage1, null);
        statusText = (TextView) view.findViewById(R.id.chun_tv_status);
        contentEdit = (EditText) view.findViewById(R.id.chun_et_content);
        sexGroup = (RadioGroup) view.findViewById(R.id.chun_rg_sex);
        ageEdit = (EditText) view.findViewById(R.id.chun_et_age);
        photoLayout = (RelativeLayout) view.findViewById(R.id.chun_rl_photo);
        photoText = (TextView) view.findViewById(R.id.chun_tv_photo);
        photoImage = (ImageView) view.findViewById(R.id.chun_iv_photo);
        deletePhotoButton = (ImageView) view.findViewById(R.id.chun_iv_del_photo);
        departmentLayout = (RelativeLayout) view.findViewById(R.id.chun_rl_department);
        departmentHintText = (TextView) view.findViewById(R.id.chun_tv_select_department);
        departmentText = (TextView) view.findViewById(R.id.chun_tv_department);
        deleteDepartmentButton = (ImageView) view.findViewById(R.id.chun_iv_del_department);
        submitButton = (Button) view.findViewById(R.id.chun_btn_submit);
        statusText.setOnClickListener(clickListener);
        photoLayout.setOnClickListener(clickListener);
        deletePhotoButton.setOnClickListener(clickListener);
        departmentLayout.setOnClickListener(clickListener);
        deleteDepartmentButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        if (getArguments().containsKey("content")) {
            contentEdit.setText(getArguments().getString("content"));
        }

        // memberInfo stays on the fragment instance when the view is rebuilt. Once it has been
        // loaded, the tips are drawn from it and no new load is started.
        if (memberInfo != null) {
            updateMemberTips();
        } else {
            loadMemberInfo();
        }

        return view;
    }

    /**
     * Needs memberInfo to be non-null. A missing "memberStatus" counts as 0, so the tips view is
     * hidden both in that case and when the user is not logged in.
     */
    final void updateMemberTips() {
        if (appContext.isLogin() && memberInfo.optInt("memberStatus", 0) != 0) {
            statusText.setText(memberInfo.optString("memberTips"));
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }
    }

    public void onActivityResult(final int reqCode, final int resultCode, final Intent data) {

        // Any result code but RESULT_OK goes straight to super.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bmp = null;

            // Request 0 gets the image from data.getData(). Request 1 ignores data and takes the
            // file path from photoUri.
            switch (reqCode) {
                case 0:
                    if (data != null) {
                        final Uri uri = data.getData();
                        // Three lookups are tried in order, and each runs only when the one before
                        // it failed. The first counts as failed when its result is empty, the
                        // later ones only when it is null.
                        final String fileName = ImageUtils.getPathFromUri(uri);
                        if (StringUtils.isEmpty(fileName)) {
                            photoPath = ImageUtils.getImagePath(this.getActivity(), uri);
                        } else {
                            photoPath = fileName;
                        }

                        if (photoPath == null) {
                            photoPath = ImageUtils.resolveImagePath(this.getActivity(), uri);
                        }

                        if (photoPath == null) {
                            DensityUtils.showToast(context, "获取数据失败!");
                            return;
                        }

                        // Files that are not images stop here, before they are attached or previewed.
                        if (!"photo".equals(MediaTypeUtils.getMediaType(FileUtils.getFileFormat(photoPath)))) {
                            DensityUtils.showToast(context, R.string.choose_image);
                            return;
                        }

                        uploadFiles = new HashMap<String, File>();
                        uploadFiles.put("file", new File(photoPath));

                        // The first attempt asks ImageUtils.getThumbnail for a thumbnail by file
                        // name. If that is skipped or returns null, the file is decoded at about
                        // 100x100 instead.
                        if (AppContext.isSdkCompatible(7)) {
                            final String thumbName = FileUtils.getFileName(photoPath);
                            bmp = ImageUtils.getThumbnail(this.getActivity(), thumbName, 3);
                        }

                        if (bmp == null && !StringUtils.isEmpty(photoPath)) {
                            bmp = ImageUtils.loadBitmap(photoPath, 100, 100);
                        }
                    }
                    break;

                case 1:
                    photoPath = photoUri.getPath();
                    final File file = new File(photoPath);
                    uploadFiles = new HashMap<String, File>();
                    uploadFiles.put("file", file);

                    if (bmp == null && !StringUtils.isEmpty(photoPath)) {
                        final BitmapFactory.Options opts = new BitmapFactory.Options();
                        // The first decode only fills outWidth and outHeight. The second decode,
                        // after the flag is reset, loads the sampled pixels.
                        opts.inJustDecodeBounds = true;

                        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                        opts.inJustDecodeBounds = false;
                        final int scale = 100;
                        int width = opts.outWidth;
                        int height = opts.outHeight;
                        int inSampleSize = 1;

                        // Samples from the longer side down to about 100 px, so 3000x2000 gives
                        // 3000/100 = 30. Square images are sampled by their width.
                        if (width >= height && width > scale) {
                            inSampleSize = (int) (opts.outWidth / (float) scale);
                        } else if (width < height && height > scale) {
                            inSampleSize = (int) (opts.outHeight / (float) scale);
                        }
                        if (inSampleSize <= 0) {
                            inSampleSize = 1;
                        }
                        opts.inSampleSize = inSampleSize;
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        opts.inPurgeable = true;
                        opts.inInputShareable = true;
                        bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                    }
                    break;
            }

            // 如果获取到图片则生成缩略图,更新预览,显示删除按钮,隐藏附加按钮
            if (bmp != null) {
                final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/velsaro/Camera/";
                // 如果目录不存在，则创建新目录
                final File dirs = new File(savePath);
                if (!dirs.exists()) {
                    dirs.mkdirs();
                }

                // The thumbnail path is savePath plus "thumb_" and the file name; for example,
                // a.jpg becomes .../velsaro/Camera/thumb_a.jpg. A picked file that is already a
                // thumb_ file in savePath is reused as it is. An existing thumbnail is not
                // rebuilt. If createThumbnail throws, the stack trace is printed and thumbPath
                // still names the file that was not written.
                final String fileName = FileUtils.getFileName(photoPath);
                final String fullFilePath = savePath + fileName;
                if (fileName.startsWith("thumb_") && new File(fullFilePath).exists()) {
                    thumbPath = fullFilePath;
                    final File file = new File(thumbPath);
                } else {
                    final String thumbName = "thumb_" + fileName;
                    thumbPath = savePath + thumbName;
                    if (new File(thumbPath).exists()) {
                        final File file = new File(thumbPath);
                    } else {
                        try {
                            ImageUtils.createThumbnail(context, photoPath, thumbPath, 1024, 80);
                            final File file = new File(thumbPath);
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // This runs whatever happened in the thumbnail step, so the property may name a
                // file that does not exist.
                appContext.setProperty("temp_tweet_image", thumbPath);

                photoImage.setImageBitmap(bmp);
                photoImage.setVisibility(View.VISIBLE);
                deletePhotoButton.setVisibility(View.VISIBLE);
                photoText.setVisibility(View.GONE);
            }
        }

        super.onActivityResult(reqCode, resultCode, data);
    }

    final void loadMemberInfo() {
        new Page1LoadTask(this).start();
    }

    /**
     * The task thread starts before the dialog is shown. The dialog is indeterminate and cannot be
     * cancelled, and it is kept in progressDialog so other code can dismiss it.
     */
    final void submit() {
        new Page1SubmitTask(this).start();
        progressDialog = ProgressDialog.show(context, null, "提交中...", true, false, null);
    }

    /**
     * This mirrors the registration in onCreate and needs getActivity() to still return the
     * activity.
     */
    public void onDestroy() {
        getActivity().unregisterReceiver(buyReceiver);
        super.onDestroy();
    }
}
