/*
 * Builds a post (title, text and up to nine images) and hands it to AppService for sending.
 * onCreate wires ten image slots and pre-fills text from the launching Intent; in share mode it
 * also shows the passed tweet's images. Clicks on a slot open a source, delete or circle chooser
 * dialog. Images arrive through onActivityResult, or from the Intent's data Uri through
 * loadImageFromUri. Each route resolves a file path, adds the file to the shared tweet, builds a
 * small preview and a cached thumb_ file under velsaro/Camera/, and reveals the next slot.
 * selectedIndex tells every loader which slot to fill, so onClick sets it before a chooser opens;
 * publish validates the fields and starts the service.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.ShareFriendAdapter;
import net.velsaro.app.bean.Tweet;
import net.velsaro.app.util.FileUtils;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.util.ImageUtils;
import net.velsaro.app.util.ImageUtils;
import net.velsaro.app.util.MediaTypeUtils;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.widget.AdaptiveGridView;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;
import net.torvero.app.AppService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The two header listener interfaces route the header's publish text to publish() and its return
 * action to finish().
 */
public class PostMoment extends BaseActivity implements HeaderView.OnRightTextClickListener, HeaderView.OnHeaderViewListener {
    Handler handler = new PostMomentHandler(this);
    /**
     * Labels of whichever chooser dialog was built last; showMediaChooser, showCircleChooser and
     * showDeleteChooser each overwrite this field before showing their dialog.
     */
    String[] items;
    JSONObject tweetJson;
    JSONArray circleArray;
    AppContext app;
    /**
     * The post being built: a new Tweet, or in share mode the tweet passed in the Intent, whose
     * existing images then occupy the first slots.
     */
    Tweet tweet;
    boolean isShare;
    /**
     * Slot (0 to 8 from onClick) that the next loaded picture goes into; every loader writes its
     * preview there and reveals slot selectedIndex + 1.
     */
    int selectedIndex = 0;

    private static final String FACE_IMAGE_LOGO_NAME = "faceImagelogo.jpg";
    public static final String TAG = "PostMoment2";

    Intent intent;
    /**
     * File the camera result for request code 1 is read from; it is saved in the instance state so
     * it survives the activity being recreated while another app is in front.
     */
    Uri imageUri;
    /**
     * imagePath is the file resolved for the most recent image; thumbPath is the full path of its
     * cached thumbnail.
     */
    private String title, content, imagePath, thumbPath;
    private File thumbFile;
    /**
     * Application property key for the latest thumbnail path; each new image overwrites the stored
     * value.
     */
    private String tempImageKey = "temp_tweet_image";
    AdaptiveGridView gridView;
    ShareFriendAdapter gridAdapter;
    TextView shareText;
    EditText contentEdit;
    private EditText titleEdit;
    /**
     * Ten buttons: at most nine hold images, and the first hidden-to-visible slot after the last
     * filled one works as the add button.
     */
    ImageButton[] imageButtons;
    private ImageLoader2 thumbnailLoader;
    private HeaderView headerView;

    /**
     * Views are looked up before the Intent is read because share mode and a data Uri fill image
     * slots straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera target is restored first, as a capture result can arrive right after the
        // activity is recreated.
        if (savedInstanceState != null)
            imageUri = savedInstanceState.getParcelable("imageUri");
        this.setContentView(R.layout.post_moment);

        this.initHeader();

        shareText = (TextView) findViewById(R.id.post_txt_share_friendster);

        imageButtons = new ImageButton[10];
        imageButtons[0] = (ImageButton) findViewById(R.id.post_item_image_one);
        imageButtons[1] = (ImageButton) findViewById(R.id.post_item_image_two);
        imageButtons[2] = (ImageButton) findViewById(R.id.post_item_image_three);
        imageButtons[3] = (ImageButton) findViewById(R.id.post_item_image_four);
        imageButtons[4] = (ImageButton) findViewById(R.id.post_item_image_five);
        imageButtons[5] = (ImageButton) findViewById(R.id.post_item_image_six);
        imageButtons[6] = (ImageButton) findViewById(R.id.post_item_image_seven);
        imageButtons[7] = (ImageButton) findViewById(R.id.post_item_image_eight);
        imageButtons[8] = (ImageButton) findViewById(R.id.post_item_image_nine);
        imageButtons[9] = (ImageButton) findViewById(R.id.post_item_image_ten);

        titleEdit = (EditText)findViewById(R.id.post_edit_title);
        contentEdit = (EditText) findViewById(R.id.post_edit_content);

        gridView = (AdaptiveGridView) findViewById(R.id.post_gridview);
        thumbnailLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(),
                R.drawable.pic1));
        app = (AppContext) this.getApplication();

        intent = getIntent();
        // In share mode the Intent's tweet is reused; its images are shown but onClick will not
        // offer to delete them.
        isShare = intent.getBooleanExtra("isShare", false);
        if (isShare) {
            tweet = (Tweet) intent.getSerializableExtra("tweet");
            CommentItem imageCommentItem;
            // At most nine shared images are shown, so i + 1 stays inside the ten buttons; with 12
            // images, slots 0 to 8 are filled and slot 9 is revealed.
            for (int i = 0; i < tweet.getImageList().size() && i < 9; i++) {
                imageCommentItem = tweet.getImageList().get(i);
                // An image whose smallpic value is empty is skipped, and no further slot is
                // revealed for it.
                if (!imageCommentItem.getValue("smallpic").equals("")) {
                    thumbnailLoader.loadImage(imageCommentItem.getValue("smallpic"), imageButtons[i]);
                    imageButtons[i + 1].setVisibility(View.VISIBLE);
                }
            }
        } else {
            tweet = new Tweet();
        }
        // Title and text come from the standard EXTRA_TITLE and EXTRA_TEXT extras; a missing extra
        // leaves the field empty.
        titleEdit.setText(intent.getStringExtra(Intent.EXTRA_TITLE));

        contentEdit.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
        // A data Uri on the Intent is loaded into slot selectedIndex, which is still 0 at this
        // point.
        Uri uri = intent.getData();
        if (uri != null) {
            loadImageFromUri(uri);
        }

        // Starts ImageLoadTask on a background thread without the force flag.
        startImageLoad(false);
    }

    /**
     * Sets the header title and publish text and registers this activity for both header
     * callbacks.
     */
    public void initHeader() {
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("发表");
        headerView.showRightText();
        headerView.setRightText("发布");
        headerView.setHeaderRightTextListener(this);
        headerView.setHeaderViewListener(this);

    }

    public static boolean isLink(String Url) {
        String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(Url);
        return matcher.find();
    }

    /**
     * Every image case follows one rule: if the next slot is hidden, the clicked slot is the empty
     * add slot and the source chooser opens; otherwise it holds an image and the delete chooser
     * opens. In share mode the click is ignored while the clicked index is below the size of the
     * tweet's image list. Only the first nine slots and the circle button have cases here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_item_image_one:
                selectedIndex = 0;
                // Slot 1 is hidden until a picture fills slot 0, so this distinguishes an empty
                // slot 0 from a filled one.
                if (!imageButtons[1].isShown()) {
                    showMediaChooser();
                } else {
                    // break leaves the whole switch, so no delete dialog appears for a shared
                    // image.
                    if (isShare && selectedIndex < tweet.getImageList().size()) {
                        break;
                    }
                    showDeleteChooser();
                }
                break;
            case R.id.post_item_image_two:
                selectedIndex = 1;
                if (!imageButtons[2].isShown()) {
                    showMediaChooser();
                } else {
                    if (isShare && selectedIndex < tweet.getImageList().size()) {
                        break;
                    }
                    showDeleteChooser();
                }
                break;
            case R.id.post_item_image_three:
                selectedIndex = 2;
                if (!imageButtons[3].isShown()) {
                    showMediaChooser();
                } else {
                    if (isShare && selectedIndex < tweet.getImageList().size()) {
                        break;
                    }
                    showDeleteChooser();
                }
                break;
            case R.id.post_item_image_four:
                selectedIndex = 3;
                if (!imageButtons[4].isShown()) {
                    showMediaChooser();
                } else {
                    if (isShare && selectedIndex < tweet.getImageList().size()) {
                        break;
                    }
                    showDeleteChooser();
                }
                break;
            case R.id.post_item_image_five:
                selectedIndex = 4;
                if (!imageButtons[5].isShown()) {
                    showMediaChooser();
                } else {
                    if (isShare && selectedIndex < tweet.getImageList().size()) {
                        break;
                    }
                    showDeleteChooser();
                }
                break;
            case R.id.post_item_image_six:
                selectedIndex = 5;
                if (!imageButtons[6].isShown()) {
                    showMediaChooser();
                } else {
                    if (isShare && selectedIndex < tweet.getImageList().size()) {
                        break;
                    }
                    showDeleteChooser();
                }
                break;
            case R.id.post_item_image_seven:
                selectedIndex = 6;
                if (!imageButtons[7].isShown()) {
                    showMediaChooser();
                } else {
                    if (isShare && selectedIndex < tweet.getImageList().size()) {
                        break;
                    }
                    showDeleteChooser();
                }
                break;
            case R.id.post_item_image_eight:
                selectedIndex = 7;
                if (!imageButtons[8].isShown()) {
                    showMediaChooser();
                } else {
                    if (isShare && selectedIndex < tweet.getImageList().size()) {
                        break;
                    }
                    showDeleteChooser();
                }
                break;
            case R.id.post_item_image_nine:
                selectedIndex = 8;
                if (!imageButtons[9].isShown()) {
                    showMediaChooser();
                } else {
                    if (isShare && selectedIndex < tweet.getImageList().size()) {
                        break;
                    }
                    showDeleteChooser();
                }
                break;
            case R.id.post_share_friendster:
                showCircleChooser();
                break;
        }
    }

    /**
     * Request code 1 reads the camera file at imageUri; request code 0 resolves the picked image
     * from the returned data Uri. Both add the file to the tweet before a preview is decoded, and
     * a lookup failure shows a toast and returns early, which also skips the superclass call. A
     * result other than RESULT_OK goes straight to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Stays null when no preview can be decoded; the file is then on the tweet but no slot
        // changes.
        Bitmap bitmap = null;

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {

                    // imageUri has to be set before the capture is launched; the file it names is
                    // checked for existence next.
                    imagePath = imageUri.getPath();

                    File faceImage = new File(imagePath);
                    if (!faceImage.exists()) {
                        DensityUtils.showToast(PostMoment.this, "获取文件失败");
                        return; //文件错误
                    }

                    tweet.addImage(faceImage);

                    // Bounds are decoded first without allocating pixels, then the longer side is
                    // sampled down towards 100 px. For example, 4000x3000 gives be = 40 and about
                    // 100x75; a 150x150 image keeps be = 1.
                    if (bitmap == null && !StringUtils.isEmpty(imagePath)) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(faceImage.getAbsolutePath(), opts);
                        opts.inJustDecodeBounds = false;
                        int bmpWidth = opts.outWidth;
                        int bmpHeight = opts.outHeight;
                        int maxSize = 100;
                        int be = 1;
                        if (bmpWidth > bmpHeight) {
                            if (bmpWidth > maxSize) {
                                be = (int) (opts.outWidth / ((float) maxSize));
                            }
                        } else {
                            if (bmpHeight > maxSize) {
                                be = (int) (opts.outHeight / ((float) maxSize));
                            }
                        }
                        if (be <= 0) be = 1;
                        opts.inSampleSize = be;
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        opts.inPurgeable = true;
                        opts.inInputShareable = true;
                        bitmap = BitmapFactory.decodeFile(faceImage.getAbsolutePath(), opts);
                    }
                    break;
                }
                // The intent parameter is the result Intent and hides the field of the same name;
                // when it is null, bitmap stays null and nothing else happens for this code.
                case 0: {
                    if (intent != null) {
                        Uri imageFileUri = intent.getData();
                        // Three lookups in turn: a direct path from the Uri, a query when that is
                        // empty, then a content-Uri lookup when still null; only a null after all
                        // three aborts.
                        String imagepath = ImageUtils.getPathFromUri(imageFileUri);
                        if (StringUtils.isEmpty(imagepath)) {
                            imagePath = ImageUtils.queryPathFromUri(PostMoment.this, imageFileUri);
                        } else {
                            imagePath = imagepath;
                        }
                        if (imagePath == null) {
                            imagePath = ImageUtils.getPathFromContentUri(PostMoment.this,
                                    imageFileUri);
                        }
                        if (imagePath == null) {
                            DensityUtils.showToast(PostMoment.this,"获取数据失败!");
                            return;
                        }

                        File faceImage = new File(imagePath);
                        if (!faceImage.exists()) {
                            DensityUtils.showToast(PostMoment.this, "获取文件失败");
                            return; //文件错误
                        }

                        // The file extension decides the media type; a non-photo file is rejected
                        // after it was found but before it is added to the tweet.
                        String type = MediaTypeUtils
                                .getContentType(FileUtils.getFileFormat(imagePath));
                        if (!"photo".equals(type)) {
                            DensityUtils.showToastRes(this, R.string.choose_image);
                            return;
                        }

                        tweet.addImage(faceImage);
                        // From API level 7 a media-store thumbnail is looked up by file name
                        // first; a scaled decode of the file with arguments 100, 100 is the
                        // fallback.
                        if (AppContext.isApiLevelAtLeast(7)) {
                            bitmap = ImageUtils.loadMediaThumbnail(PostMoment.this,
                                    FileUtils.getFileName(imagePath), 3);
                        }
                        if (bitmap == null
                                && !StringUtils.isEmpty(imagePath)) {//取不到再去其它尝试
                            bitmap = ImageUtils.loadScaledBitmap(imagePath, 100, 100);
                        }
                    }
                }
            }

            // All paths that produce a bitmap share this step: cache a thumbnail under
            // velsaro/Camera/ and show the preview in the selected slot.
            if (bitmap != null) {
                String filePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/velsaro/Camera/";
                File path = new File(filePath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // For a picked file IMG_1.jpg the thumbnail becomes
                // velsaro/Camera/thumb_IMG_1.jpg; a file already named thumb_IMG_1.jpg that sits
                // in that folder is reused as it is.
                String originFileName =  FileUtils.getFileName(imagePath);
                String thumbFileName = "";
                String thumbFilePath = filePath + originFileName;
                if (originFileName.startsWith("thumb_") && new File(thumbFilePath).exists()) {
                    // 原文件名已经以thumb_开头且目录中已有，则直接使用，不重新生成
                    thumbPath = thumbFilePath;
                    thumbFile = new File(thumbPath);
                } else {
                    // 生成压缩文件的文件名
                    thumbFileName = "thumb_" + originFileName;
                    thumbPath = filePath + thumbFileName;

                    if (new File(thumbPath).exists()) {
                        // 缩略图存在，则直接使用不重新生成
                        thumbFile = new File(thumbPath);
                    } else {
                        // 缩略图不存在，生成缩略图
                        try {
                            // On IOException the trace is printed and the flow continues;
                            // thumbPath is stored below either way.
                            ImageUtils.createImageThumbnail(PostMoment.this, imagePath, thumbPath,
                                    1024, 80);
                            thumbFile = new File(thumbPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //保存缩略图路径
                ((AppContext) getApplication()).setProperty(tempImageKey,
                        thumbPath);

                // Keeps selectedIndex + 1 inside the ten buttons before the preview is shown and
                // the next slot is revealed.
                if (selectedIndex < 9) {
                    imageButtons[selectedIndex].setImageBitmap(bitmap);
                    imageButtons[selectedIndex + 1].setVisibility(View.VISIBLE);
                }
            }
        }
        // Reached only when no early return happened above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Runs the same resolve, type check, preview and thumbnail steps as loadImageFromUri, but does
     * not add the file to the tweet and leaves the thumbPath and thumbFile fields untouched. Here
     * the local thumbPath holds the bare thumb_ file name and thumbFilePath the full path that
     * gets stored.
     */
    private void loadThumbnailFromUri(Uri uri) {
        Bitmap bitmap = null;
        String path = ImageUtils.getPathFromUri(uri);
        // Only the direct path and the query lookup are tried here, without the content-Uri step.
        if (StringUtils.isEmpty(path)) {
            path = ImageUtils.queryPathFromUri(PostMoment.this, uri);
        }
        String type = MediaTypeUtils.getContentType(
                FileUtils.getFileFormat(path));
        if (!"photo".equals(type)) {
            DensityUtils.showToastRes(this, R.string.choose_image);
            return;
        }
        if (AppContext.isApiLevelAtLeast(7)) {
            bitmap = ImageUtils.loadMediaThumbnail(PostMoment.this, FileUtils.getFileName(path), 3);
        }
        if (bitmap == null && !StringUtils.isEmpty(path)) {//取不到再去其它尝试
            bitmap = ImageUtils.loadScaledBitmap(path, 100, 100);
        }
        if (bitmap != null) {
            String filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/velsaro/Camera/";
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String originFileName = FileUtils.getFileName(path);
            String thumbPath = "";
            File thumbFile = null;
            String thumbFilePath = filePath + originFileName;
            if (originFileName.startsWith("thumb_") && new File(thumbFilePath).exists()) {
                // 原文件名已经以thumb_开头且目录中已有，则直接使用，不重新生成
                thumbPath = thumbFilePath;
                thumbFile = new File(thumbPath);
            } else {
                // 生成压缩文件的文件名
                thumbPath = "thumb_" + originFileName;
                thumbFilePath = filePath + thumbPath;

                if (new File(thumbFilePath).exists()) {
                    // 缩略图存在，则直接使用不重新生成
                    thumbFile = new File(thumbFilePath);
                } else {
                    // 缩略图不存在，生成缩略图
                    try {
                        ImageUtils.createImageThumbnail(PostMoment.this, path, thumbFilePath,
                                1024, 80);
                        thumbFile = new File(thumbFilePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            //保存缩略图路径
            ((AppContext) getApplication()).setProperty(tempImageKey,
                    thumbFilePath);

            if (selectedIndex < 9) {
                imageButtons[selectedIndex].setImageBitmap(bitmap);
                imageButtons[selectedIndex + 1].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the _ID of the first row for the content Uri and asks ImageUtils for that image's
     * thumbnail at sample size 1. The slot is set even when no row was found, in which case the
     * bitmap is null.
     */
    private void loadFromContentUri(Uri uri) {
        Bitmap bitmap = null;
        ContentResolver cr = this.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // managedQuery ties the cursor to this activity's lifecycle.
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int picID = cursor.getInt(0);
                options.inSampleSize = 1;
                bitmap = ImageUtils.loadThumbnail(cr, picID, 3, options);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        if (selectedIndex < 9) {
            imageButtons[selectedIndex].setImageBitmap(bitmap);
            imageButtons[selectedIndex + 1].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers the media library or the camera; the listener receives the activity, so selectedIndex
     * from onClick still names the target slot.
     */
    public void showMediaChooser() {
        items = new String[]{getString(R.string.media_library),
                getString(R.string.camera)};

        new AlertDialog.Builder(this).setItems(items,
                new MediaSourceChooserListener(this)).show();
    }


    /**
     * True only for the MEDIA_MOUNTED state; a read-only mount counts as not mounted.
     */
    public boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Lists circles by fs_name, using the fixed default label when that field is missing; with no
     * circles a tip is shown instead of a dialog. circleArray must be set before this is called.
     */
    public void showCircleChooser() {
        if (circleArray.length() > 0) {
            items = new String[circleArray.length()];
            JSONObject circleObject;
            for (int i = 0; i < circleArray.length(); i++) {
                circleObject = circleArray.optJSONObject(i);
                items[i] = new String(circleObject.optString("fs_name", "妙圈"));
            }
            new AlertDialog.Builder(this).setItems(items,
                    new CircleChooserListener(PostMoment.this)).show();
        } else {
            DensityUtils.showTip(this, "你还没有加入任何圈子哦");
        }

    }

    /**
     * Single delete option; the listener receives the activity, so selectedIndex still identifies
     * the clicked slot.
     */
    public void showDeleteChooser() {
        items = new String[]{getString(R.string.delete)};
        new AlertDialog.Builder(this).setItems(items,
                new DeleteChooserListener(PostMoment.this)).show();

    }

    /**
     * Each call starts a new plain thread, so anything the task does to views has to be sent back
     * to the UI thread.
     */
    private void startImageLoad(boolean force) {
        new Thread(new ImageLoadTask(this, force)).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the start of onCreate.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause here and resume in onResume are paired so each visible session is timed.
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TestinAgent.onStop(this);
    }

    // 从Uri加载图片并显示缩略图
    void loadImageFromUri(Uri uri) {
        // Resolves the path the same way as request code 0, but a null path ends without a toast,
        // while a non-photo type does show one.
        Bitmap bitmap = null;
        String uriPath = ImageUtils.getPathFromUri(uri);
        if (StringUtils.isEmpty(uriPath)) {
            imagePath = ImageUtils.queryPathFromUri(PostMoment.this, uri);
        } else {
            imagePath = uriPath;
        }
        if (imagePath == null) {
            imagePath = ImageUtils.getPathFromContentUri(PostMoment.this,
                    uri);
        }
        if (imagePath != null) {
            String type = MediaTypeUtils
                    .getContentType(FileUtils.getFileFormat(imagePath));
            if (!"photo".equals(type)) {
                DensityUtils.showToastRes(this, R.string.choose_image);
                return;
            }
            // From here the file is on the tweet, even if neither thumbnail attempt yields a
            // bitmap.
            tweet.addImage(new File(imagePath));

            if (AppContext.isApiLevelAtLeast(7)) {
                bitmap = ImageUtils.loadMediaThumbnail(PostMoment.this,
                        FileUtils.getFileName(imagePath), 3);
            }
            if (bitmap == null && !StringUtils.isEmpty(imagePath)) {//取不到再去其它尝试
                bitmap = ImageUtils.loadScaledBitmap(imagePath, 100, 100);
            }
            if (bitmap != null) {
                String filePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/velsaro/Camera/";
                File path = new File(filePath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                String originFileName = FileUtils.getFileName(imagePath);
                String thumbFileName = "";
                String thumbFilePath = filePath + originFileName;
                if (originFileName.startsWith("thumb_") && new File(thumbFilePath).exists()) {
                    // 原文件名已经以thumb_开头且目录中已有，则直接使用，不重新生成
                    thumbPath = thumbFilePath;
                    thumbFile = new File(thumbPath);
                } else {
                    // 生成压缩文件的文件名
                    thumbFileName = "thumb_" + originFileName;
                    thumbPath = filePath + thumbFileName;

                    if (new File(thumbPath).exists()) {
                        // 缩略图存在，则直接使用不重新生成
                        thumbFile = new File(thumbPath);
                    } else {
                        // 缩略图不存在，生成缩略图
                        try {
                            ImageUtils.createImageThumbnail(PostMoment.this, imagePath, thumbPath,
                                    1024, 80);
                            thumbFile = new File(thumbPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //保存缩略图路径
                ((AppContext) getApplication()).setProperty(tempImageKey,
                        thumbPath);

                if (selectedIndex < 9) {
                    imageButtons[selectedIndex].setImageBitmap(bitmap);
                    imageButtons[selectedIndex + 1]
                            .setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 点发布时触发
     */
    public void publish() {
        // Checks run in order: login, non-empty trimmed title, non-empty trimmed text, then a
        // chosen circle; the first failure shows a message and nothing is sent.
        if (app.isLogin()) {

            title = titleEdit.getText().toString().trim();
            content = contentEdit.getText().toString().trim();

            if (StringUtils.isEmpty(title)) {
                DensityUtils.showToast(this, "要加标题哦");
                return;
            }

            if (StringUtils.isEmpty(content)) {//如内容为空，则提示
                DensityUtils.showToast(this, "写点什么吧");
                return;
            }

            // gridAdapter must be set before publishing; the friends string, title and text are
            // written to the tweet before the circle check, so they stay on it if that check
            // fails.
            String friends = gridAdapter.getSelectedFriends();//分享选择的好友

            tweet.setShareFriends(friends);
            tweet.setTitle(title);
            tweet.setContent(content);

            // A circle id of 0 means no circle is chosen yet, and the post is held back.
            if (tweet.getCircleId() == 0) {
                DensityUtils.showTip(this, "请先加入圈子");
            } else {
                DensityUtils.showTip(this, "正在发布");
                // The tweet goes to AppService as the same serializable extra onCreate reads, with
                // shareTo 0; the activity finishes right after starting the service.
                Intent i = new Intent(this, AppService.class);
                i.putExtra("tweet", tweet);
                i.putExtra("shareTo", 0);

                startService(i);
                finish();
            }
        } else {
            Toast.makeText(this, "请登录后发布", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The header's menu action does nothing on this screen.
     */
    @Override
    public void onMenuClick() {

    }

    @Override
    public void onReturnClick() {
        this.finish();

    }

    /**
     * The header's publish text runs the same checks and send as publish().
     */
    @Override
    public void onRightTextClick() {
        this.publish();
    }

}
