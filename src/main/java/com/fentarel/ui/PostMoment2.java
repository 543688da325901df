/*
 * Lets the user write a text post with image slots, and either publish it as new or forward an
 * existing tweet. onCreate builds the Tweet from the launching intent. When the isShare extra is
 * true it uses the passed tweet and its images; otherwise it creates a new tweet tied to the
 * category from the extras. onClick sends a slot tap to a source-choice or delete dialog. Picker
 * and camera results return through onActivityResult, which resolves a file path, attaches it to
 * the tweet, decodes a small preview, caches a thumbnail file and reveals the next slot. Posting
 * hands the tweet to AppService and closes the screen; PostTask posts through the API directly
 * instead.
 */
package com.fentarel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.util.FileUtils;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.util.ImageUtils;
import net.velsaro.app.util.MediaTypeUtils;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.Category;
import net.velsaro.app.bean.Tweet;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;
import net.torvero.app.AppService;

/**
 * State lives in fields shared by onCreate, onClick, onActivityResult and the dialogs, so
 * selectedIndex must be set before a dialog opens for the result to land in the right slot.
 */
public class PostMoment2 extends Activity {

    public static final String TAG = "PostMoment2";

    private ImageLoader2 imageLoader;

    private AppContext appContext;

    private EditText contentEditText;

    /**
     * content is read only when posting; imagePath and thumbPath are overwritten on every
     * successful image result.
     */
    private String content, imagePath, thumbPath;

    /**
     * Taken from the isShare extra once in onCreate. It decides the pre-filled fields, which slots
     * can be deleted, and whether PostTask forwards or publishes.
     */
    private boolean isShare;
    
    private Intent intent;

    /**
     * Only addImage appends here, and only when selectedIndex is below 9.
     */
    private List<Uri> selectedImageUris;
    
    /**
     * Each show*Dialog call overwrites this array, so it always holds the items of the dialog
     * opened last.
     */
    String[] menuItems;

    private static final String faceImageName = "faceImagelogo.jpg";

    /**
     * A slot counts as filled once the button after it is visible, because filling slot i makes
     * button i+1 visible. onClick tests that next button to choose between adding and deleting.
     */
    ImageButton[] imageButtons;

    /**
     * Either the tweet from the intent when sharing or a fresh Tweet. Category, forward id, share
     * flag, user id and visibility are all set on it in onCreate.
     */
    Tweet tweet;

    // 选择的图片序号
    int selectedIndex = 0;

    TextView titleView;

    /**
     * Filled with exactly two fixed categories in onCreate. Index 0 is the default category for
     * shares and the fallback id for new posts.
     */
    List<Category> categories;

    private File thumbFile;

    Uri cameraUri;

    /**
     * Key under which the latest thumbnail path is stored on the AppContext after each image
     * result.
     */
    private String tempImageKey = "temp_tweet_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_moment_ysh);
        titleView = (TextView) findViewById(R.id.post_txt_share_friendster);

        // The array has ten slots, matching the ten buttons in the layout. Index 9 can only be
        // revealed, never filled, because every fill is guarded by an index below 9.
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

        contentEditText = (EditText) this.findViewById(R.id.post_edit_content);
        selectedImageUris = new ArrayList<Uri>();

        Bitmap defaultBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ofm_photo_icon);
        imageLoader = new ImageLoader2(defaultBitmap);
        appContext = (AppContext) this.getApplication();

        intent = getIntent();
        isShare = intent.getBooleanExtra("isShare", false);

        if (isShare) {

            tweet = (Tweet) intent.getSerializableExtra("tweet");

            // Only the first nine forwarded images are shown (i from 0 to 8), so imageButtons[i +
            // 1] stays within the ten-element array.
            for (int i = 0; i < tweet.getImages().size(); i++) {

                if (i < 9) {

                    CommentItem comment = tweet.getImages().get(i);

                    // Images whose smallpic value is empty are skipped. Their slot stays blank and
                    // the next button is not revealed by this image.
                    if (!comment.getValue("smallpic").equals("")) {
                        imageLoader.displayImage(comment.getValue("smallpic"), imageButtons[i]);
                        imageButtons[i + 1].setVisibility(View.VISIBLE);

                    }
                }

            }

        } else {

            tweet = new Tweet();
        }

        categories = new ArrayList<Category>();
        Category familystar = new Category();
        familystar.setId(142);
        familystar.setName("话健康");
        categories.add(familystar);
        Category familymoment = new Category();
        familymoment.setId(143);
        familymoment.setName("话家常");
        categories.add(familymoment);

        // Sharing files the post under the first category (id 142), sets the forward id to the
        // forwarded tweet's own id and pre-fills its text.
        if (isShare) {

            titleView.setText(categories.get(0).getName());
            tweet.setCategoryId(categories.get(0).getId());
            tweet.setForwardId(tweet.getId()); // 转发ID
            tweet.setShareFlag(1); // 共享

            contentEditText.setText(tweet.getContent());
        } else {
            // A new post takes its title and category from the friendstername and friendsterid
            // extras. When friendsterid is absent it falls back to 142.
            titleView.setText(intent.getStringExtra("friendstername"));
            tweet.setCategoryId(intent.getIntExtra("friendsterid", categories.get(0).getId()));
            tweet.setForwardId(0);

            tweet.setShareFlag(0); // 共享

        }
        // Applied in both branches, so every tweet leaving this screen carries the current user id
        // and visibility range 0.
        tweet.setUserId(appContext.getUserId());
        tweet.setVisibleRange(0); // 默认全家可见

    }

    /**
     * Dispatches by view id. Each image case stores its index in selectedIndex first, because the
     * dialogs and onActivityResult read that field later.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            // 返回
            case R.id.miao_back:
                finish();
                break;
            case R.id.post_item_image_one:
                selectedIndex = 0;
                // Example: tapping slot 0 while button 1 is hidden means slot 0 is empty, so the
                // source dialog opens; with button 1 shown, slot 0 holds an image.
                if (!imageButtons[1].isShown()) {
                    showImageSourceDialog();
                } else {
                    // When sharing, a filled slot whose index is below the forwarded image count
                    // holds an original image, and the tap does nothing. Any other filled slot
                    // offers deletion.
                    if (isShare && selectedIndex < tweet.getImages().size()) {
                    } else {
                        showDeleteDialog();
                    }

                }
                break;
            case R.id.post_item_image_two:
                selectedIndex = 1;
                if (!imageButtons[2].isShown()) {
                    showImageSourceDialog();
                } else {
                    if (isShare && selectedIndex < tweet.getImages().size()) {
                    } else {
                        showDeleteDialog();
                    }
                }
                break;
            case R.id.post_item_image_three:
                selectedIndex = 2;
                if (!imageButtons[3].isShown()) {
                    showImageSourceDialog();
                } else {
                    if (isShare && selectedIndex < tweet.getImages().size()) {
                    } else {
                        showDeleteDialog();
                    }
                }
                break;
            case R.id.post_item_image_four:
                selectedIndex = 3;
                if (!imageButtons[4].isShown()) {
                    showImageSourceDialog();
                } else {
                    if (isShare && selectedIndex < tweet.getImages().size()) {
                    } else {
                        showDeleteDialog();
                    }
                }
                break;
            case R.id.post_item_image_five:
                selectedIndex = 4;
                if (!imageButtons[5].isShown()) {
                    showImageSourceDialog();
                } else {
                    if (isShare && selectedIndex < tweet.getImages().size()) {
                    } else {
                        showDeleteDialog();
                    }
                }
                break;
            case R.id.post_item_image_six:
                selectedIndex = 5;
                if (!imageButtons[6].isShown()) {
                    showImageSourceDialog();
                } else {
                    if (isShare && selectedIndex < tweet.getImages().size()) {
                    } else {
                        showDeleteDialog();
                    }
                }
                break;
            case R.id.post_item_image_seven:
                selectedIndex = 6;
                if (!imageButtons[7].isShown()) {
                    showImageSourceDialog();
                } else {
                    if (isShare && selectedIndex < tweet.getImages().size()) {
                    } else {
                        showDeleteDialog();
                    }
                }
                break;
            case R.id.post_item_image_eight:
                selectedIndex = 7;
                if (!imageButtons[8].isShown()) {
                    showImageSourceDialog();
                } else {
                    if (isShare && selectedIndex < tweet.getImages().size()) {
                    } else {
                        showDeleteDialog();
                    }
                }
                break;
            case R.id.post_item_image_nine:
                selectedIndex = 8;
                if (!imageButtons[9].isShown()) {
                    showImageSourceDialog();
                } else {
                    if (isShare && selectedIndex < tweet.getImages().size()) {
                    } else {
                        showDeleteDialog();
                    }
                }

                break;
            case R.id.post_share_friendster:

                showCircleDialog();

                break;

            case R.id.miao_post:

                content = contentEditText.getText().toString();

                // Blank text stops the post with a prompt; the tweet is left unchanged and the
                // screen stays open.
                if (content == null || content.length() <= 0) {
                    DensityUtils.showMessage(this, "写点什么吧...");
                } else {

                    tweet.setContent(content);
                    DensityUtils.showTip(this, "正在发布");
                    // Posting is handed to AppService through the tweet extra and shareTo 1, and
                    // the activity finishes right away without waiting for a result.
                    Intent intent = new Intent(this, AppService.class);
                    intent.putExtra("tweet", tweet);
                    intent.putExtra("shareTo", 1);
                    this.startService(intent);
                    finish();
                }

                break;

        }

    }

    /**
     * Ignores anything but RESULT_OK. Request code 0 reads the URI returned in data, while code 1
     * reads the path from the cameraUri field. Both end with a preview bitmap that feeds the
     * shared thumbnail step below.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Bitmap bmp = null;

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 0:

                    if (data != null) {

                        Uri uri = data.getData();

                        // Tries three resolvers in turn. getPathFromUri is used unless it returns
                        // empty, then queryPathFromUri, then resolvePathFromUri when the path is
                        // still null.
                        String filePath1 = ImageUtils.getPathFromUri(uri);
                        if (StringUtils.isEmpty(filePath1)) {
                            imagePath = ImageUtils.queryPathFromUri(this, uri);
                        } else {
                            imagePath = filePath1;
                        }

                        if (imagePath == null) {
                            imagePath = ImageUtils.resolvePathFromUri(this, uri);
                        }

                        // This early return, like the one for non-photos, also skips the
                        // super.onActivityResult call at the end.
                        if (imagePath == null) {
                            DensityUtils.showMessage(this, "获取数据失败!");
                            return;
                        }
                        tweet.setImageFile(new File(imagePath));

                        String fileName = FileUtils.getFileFormat(imagePath);
                        String fileType = MediaTypeUtils.getMediaType(fileName);

                        // Only media typed "photo" gets a preview. A media-library thumbnail is
                        // tried first, then a 100x100 scaled decode; any other type shows a prompt
                        // and returns.
                        if ("photo".equals(fileType)) {
                            // 从媒体库获取缩略图
                            if (bmp == null && AppContext.isSdkAtLeast(7))
                                bmp = ImageUtils.loadMediaThumbnail(this, FileUtils.getFileName(imagePath), 3);

                            // 获取图片缩略图
                            if (bmp == null && !StringUtils.isEmpty(imagePath))
                                bmp = ImageUtils.decodeScaledBitmap(imagePath, 100, 100);
                        } else {
                            DensityUtils.showMessageRes(this, R.string.choose_image);
                            return;
                        }
                    }
                    break;

                case 1:

                    // The camera result ignores data and reads the file path from cameraUri.
                    imagePath = cameraUri.getPath();

                    File file = new File(imagePath);
                    tweet.setImageFile(file);

                    // 获取图片缩略图
                    if (bmp == null && !StringUtils.isEmpty(imagePath)) {
                        // The first decode only reads the image size into options (no pixels). The
                        // flag is then cleared so the second decode returns a real bitmap.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        options.inJustDecodeBounds = false;

                        int be = 1;// be=1表示不缩放
                        int w = options.outWidth;
                        int h = options.outHeight;

                        // The sample size is the longer side divided by 100. Example: 4000x3000
                        // gives 4000/100 = 40; 1080x1920 gives (int) 19.2 = 19. A square image
                        // matches neither branch and is decoded at full size (be = 1).
                        Float f = (float) 100;
                        if (w > h && w > f) {
                            be = (int) (options.outWidth / f);
                        } else if (w < h && h > f) {
                            be = (int) (options.outHeight / f);
                        }
                        // Keeps the sample size at least 1.
                        if (be <= 0) {
                            be = 1;
                        }
                        options.inSampleSize = be;// 设置缩放比例
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                        bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                    }
                    break;
            }

            // This runs only when a preview bitmap exists. Thumbnails are written under
            // velsaro/Camera/ on external storage, and the folder is created on first use.
            if (bmp != null) {

                String tempdirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/velsaro/Camera/";
                File tempdirFile = new File(tempdirPath);
                if (!tempdirFile.exists()) {
                    tempdirFile.mkdirs();
                }
                String tempfileName = FileUtils.getFileName(imagePath);
                String tempfilePath = tempdirPath + tempfileName;

                // A file that is already a thumbnail in this folder is reused as is. Example:
                // picking velsaro/Camera/thumb_a.jpg keeps that path.
                if (tempfileName.startsWith("thumb_") && new File(tempfilePath).exists()) {
                    thumbPath = tempfilePath;
                    thumbFile = new File(thumbPath);

                } else {
                    // Otherwise the name gets a thumb_ prefix. For /DCIM/a.jpg this gives
                    // velsaro/Camera/thumb_a.jpg, which is reused if present and created from the
                    // source otherwise.
                    tempfileName = "thumb_" + tempfileName;
                    thumbPath = tempdirPath + tempfileName;
                    if (new File(thumbPath).exists()) {
                        thumbFile = new File(thumbPath);
                    } else {

                        try {
                            // On IOException the stack trace is printed and thumbFile keeps its
                            // earlier value, but thumbPath is still stored below.
                            ImageUtils.createThumbnailFile(this, imagePath, thumbPath, 1024, 80);
                            thumbFile = new File(thumbPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
                AppContext appContext = (AppContext) getApplication();
                // Each result overwrites this property, so only the most recent thumbnail path is
                // kept.
                appContext.setProperty(tempImageKey, thumbPath);

                // Guards selectedIndex + 1 against the ten-element array: slot 8 reveals button 9,
                // and a result for slot 9 updates nothing.
                if (selectedIndex < 9) {
                    imageButtons[selectedIndex].setImageBitmap(bmp);
                    imageButtons[selectedIndex + 1].setVisibility(View.VISIBLE);

                }

            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Looks up the media row for the URI, loads its thumbnail by id, records the URI and fills the
     * selected slot.
     */
    private void addImage(Uri uri) {

        Bitmap thumbnail = null;
        // this is the content resolver for the uri
        ContentResolver resolver = this.getContentResolver();
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // Only the first row's first column (_id) is used. With no row, thumbnail stays null and
        // the slot gets a null bitmap.
        Cursor c = managedQuery(uri, new String[] { "_id", "_display_name" }, null, null, null);
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                int magicNumber = c.getInt(0);
                opts.inSampleSize = 1;
                // Get the thumbnail by image id
                thumbnail = ImageUtils.loadThumbnail(resolver, magicNumber, 3, opts);
            }
        }

        if (selectedIndex < 9) {
            selectedImageUris.add(uri);
            imageButtons[selectedIndex].setImageBitmap(thumbnail);
            imageButtons[selectedIndex + 1].setVisibility(View.VISIBLE);

        }
    }

    public void showImageSourceDialog() {
        menuItems = new String[2];

        menuItems[0] = this.getString(R.string.media_library);
        menuItems[1] = this.getString(R.string.camera);

        // The chosen item goes to ImageSourceDialogListener; selectedIndex was already set by
        // onClick.
        new AlertDialog.Builder(this).setItems(menuItems, new ImageSourceDialogListener(this)).show();
    }

    public boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    }

    /**
     * Lists the category names in the same order as categories, so a chosen item index maps to
     * categories.get(index).
     */
    public void showCircleDialog() {
        if (categories.size() > 0) {
            menuItems = new String[categories.size()];

            for (int i = 0; i < categories.size(); i++) {
                menuItems[i] = new String(categories.get(i).getName());
            }
            new AlertDialog.Builder(this).setItems(menuItems, new CircleDialogListener(this)).show();

        }

        else {
            DensityUtils.showTip(this, "你还没有加入任何圈子哦");
        }

    }

    public void showVisibilityDialog() {
        menuItems = new String[2];

        menuItems[0] = this.getString(R.string.visiblity_ster);
        menuItems[1] = this.getString(R.string.visiblity_all);

        new AlertDialog.Builder(this).setItems(menuItems, new VisibilityDialogListener(this)).show();
    }

    /**
     * Opened only for filled slots; the slot affected is the one in selectedIndex.
     */
    public void showDeleteDialog() {
        menuItems = new String[1];

        menuItems[0] = this.getString(R.string.delete);

        new AlertDialog.Builder(this).setItems(menuItems, new DeleteImageDialogListener(this)).show();
    }

    /**
     * 发布心情
     */
    class PostTask extends AsyncTask<Object, Void, Object> {

        /**
         * Created in onPreExecute and dismissed in showResult, so onPreExecute must run before any
         * result is shown.
         */
        ProgressDialog progressDialog;

        private PostTask() {
        }

        /**
         * Casts the varargs to Tweet[], so the task must be executed with Tweet arguments.
         */
        protected Object doInBackground(Object... params) {
            return postTweet((Tweet[]) params);
        }

        @Override
        protected void onPostExecute(Object param) {

            showResult((ApiResult) param);
            super.onPostExecute(param);
        }

        protected void showResult(ApiResult result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            DensityUtils.showMessage(PostMoment2.this, result.getMessage());

            // On success the matching feed is told to refresh. Category 142 goes to HealthMoment's
            // handler, any other category to FamilyMoment's. Each is skipped when its static
            // handler is null.
            if (result.isSuccess()) {

                if (tweet.getCategoryId() == 142) {
                    if (HealthMoment.refreshHandler != null) {
                        HealthMoment.refreshHandler.sendEmptyMessage(131081);
                    }
                } else {
                    if (FamilyMoment.refreshHandler != null) {
                        FamilyMoment.refreshHandler.sendEmptyMessage(131081);
                    }
                }

                finish();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and cancelable with PostCancelListener, but tapping
            // outside does not dismiss it.
            progressDialog = ProgressDialog.show(PostMoment2.this, null, "发布中", true, true, new PostCancelListener(this));

            progressDialog.setCanceledOnTouchOutside(false);

        }

        /**
         * Forwards when isShare is set and publishes otherwise. An ApiException is only printed,
         * and the blank ApiResult created at the start is returned.
         */
        protected ApiResult postTweet(Tweet... params) {

            ApiResult apiResult = new ApiResult();

            try {
                if (isShare) {
                    apiResult = ApiClient.forwardTweet(appContext, params[0]);
                } else {
                    apiResult = appContext.publishTweet(params[0]);
                }

            } catch (ApiException ex) {
                ex.printStackTrace();
            }

            return apiResult;

        }

    }

}
