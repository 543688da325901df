/*
 * Composes a new topic for the target passed as JSON in the "ster" extra: a title, a body, tags
 * picked from a grid, and up to ten photo slots filled from the gallery or the camera. onCreate
 * prepares a Tweet with the target id and the user id. The photo slots open showPhotoChooser or
 * showDeleteDialog, and the chooser's results come back through onActivityResult, which decodes a
 * preview, makes a thumb_ copy on storage and shows the preview in the selected slot. The right
 * header text checks the input, hands the Tweet to AppService and closes the screen.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.TagAdapter;
import net.velsaro.app.bean.Tweet;
import net.velsaro.app.util.FileTypeUtils;
import net.velsaro.app.util.FileUtils;
import net.velsaro.app.util.ImageUtils;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;
import net.torvero.app.AppService;

import org.json.JSONException;
import org.json.JSONObject;

public class Post extends BaseActivity implements HeaderView.OnRightTextClickListener, HeaderView.OnHeaderViewListener {

	GridView tagGrid;
	LinearLayout photoLayout;
	/**
	 * photoButtons holds the ten photo slots in order. A shown slot whose next slot is hidden acts
	 * as the add button, and any other shown slot holds a photo.
	 */
	ImageButton labelButton, photoButton, photoButtons[];
	/**
	 * Index of the photo slot last clicked; onActivityResult and the delete dialog act on it.
	 */
	int selectedIndex = 0;
	private TagAdapter tagAdapter;
	/**
	 * File URI handed to the camera; saved in the instance state so the camera result can still be
	 * read.
	 */
	Uri cameraUri;
	private EditText titleEdit, contentEdit;
	private String imagePath, thumbPath;
	private String[] dialogItems;
	private static final String FACE_IMAGE_FILE = "faceImagelogo.jpg";
	/**
	 * Property key under which the latest thumbnail path is stored on the application object.
	 */
	private String tempImageKey = "temp_tweet_image";
	private JSONObject sterInfo;
	private AppContext appContext;
	private HeaderView headerView;
	Tweet tweet;
	private InputMethodManager inputMethodManager;
	private File thumbFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		// The activity can be recreated while the camera app is in front; restoring cameraUri here
		// lets request 1 in onActivityResult find the photo.
		if (savedInstanceState != null)
			cameraUri = savedInstanceState.getParcelable("cameraUri");

		setContentView(R.layout.post);
		photoButtons = new ImageButton[10];
		photoButtons[0] = (ImageButton) findViewById(R.id.post_ib_one);
		photoButtons[1] = (ImageButton) findViewById(R.id.post_ib_two);
		photoButtons[2] = (ImageButton) findViewById(R.id.post_ib_three);
		photoButtons[3] = (ImageButton) findViewById(R.id.post_ib_four);
		photoButtons[4] = (ImageButton) findViewById(R.id.post_ib_five);
		photoButtons[5] = (ImageButton) findViewById(R.id.post_ib_six);
		photoButtons[6] = (ImageButton) findViewById(R.id.post_ib_seven);
		photoButtons[7] = (ImageButton) findViewById(R.id.post_ib_eight);
		photoButtons[8] = (ImageButton) findViewById(R.id.post_ib_nine);
		photoButtons[9] = (ImageButton) findViewById(R.id.post_ib_ten);
		labelButton = (ImageButton) findViewById(R.id.post_ib_label);
		photoButton = (ImageButton) findViewById(R.id.post_ib_photo);
		tagGrid = (GridView) findViewById(R.id.post_gridview);
		photoLayout = (LinearLayout) findViewById(R.id.post_ll_photo);
		titleEdit = (EditText) findViewById(R.id.post_et_title);
		contentEdit = (EditText) findViewById(R.id.post_et_content);
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("发表话题");
		headerView.setHeaderViewListener(this);
		headerView.setHeaderRightTextListener(this);
		headerView.hideMenu();
		headerView.showRightText();
		headerView.setRightText("提交");

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// The target's JSON supplies the tag list from "fs_tag" and the name shown on screen,
			// with a default when "fs_name" is missing.
			sterInfo = new JSONObject(getIntent().getStringExtra("ster"));
			tagAdapter = new TagAdapter(this, sterInfo.optJSONArray("fs_tag"));
			tagGrid.setAdapter(tagAdapter);
			TextView sterView = (TextView) findViewById(R.id.post_tv_ster);
			sterView.setText("发帖到：" + sterInfo.optString("fs_name", "妙圈"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The draft starts not anonymous, with authority 0 and not hidden, owned by the signed-in
		// user; title, body, tags and image are filled in later.
		tweet = new Tweet();
		tweet.setSterId(sterInfo.optInt("fs_id"));
		tweet.setAnonymous(0);
		tweet.setAuthority(0);
		tweet.setHidden(0);
		tweet.setUserId(appContext.getUserId());

		// Focus on the title or body goes through onClick, which closes the tag grid and the photo
		// panel.
		OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					onClick(v);
				}
			}
		};
		titleEdit.setOnFocusChangeListener(onFocusChangeListener);
		contentEdit.setOnFocusChangeListener(onFocusChangeListener);
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Tapping either text field closes both panels and clears both toggle buttons.
		case R.id.post_et_title:
			labelButton.setSelected(false);
			photoButton.setSelected(false);
			photoLayout.setVisibility(View.GONE);
			tagGrid.setVisibility(View.GONE);
			break;
		case R.id.post_et_content:
			labelButton.setSelected(false);
			photoButton.setSelected(false);
			photoLayout.setVisibility(View.GONE);
			tagGrid.setVisibility(View.GONE);
			break;
		case R.id.post_ib_label:
			// The label and photo buttons are toggles: opening one panel hides the keyboard and
			// closes the other panel, and closing it shows the keyboard again for the focused
			// view.
			if (labelButton.isSelected()) {
				tagGrid.setVisibility(View.GONE);
				labelButton.setSelected(false);
				inputMethodManager.showSoftInput(getCurrentFocus(), 0);
			} else {
				tagGrid.setVisibility(View.VISIBLE);
				labelButton.setSelected(true);
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				if (photoButton.isSelected()) {
					photoButton.setSelected(false);
					photoLayout.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.post_ib_photo:
			if (photoButton.isSelected()) {
				photoLayout.setVisibility(View.GONE);
				photoButton.setSelected(false);
				inputMethodManager.showSoftInput(getCurrentFocus(), 0);
			} else {
				photoButton.setSelected(true);
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				if (labelButton.isSelected()) {
					labelButton.setSelected(false);
					tagGrid.setVisibility(View.GONE);
				}
				if (photoButton.isSelected()) {
					photoLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.post_ib_one:
			selectedIndex = 0;
			// Each slot checks whether the next slot is shown: if not, it is the add slot and
			// opens the chooser, otherwise it holds a photo and offers deletion. Example: with
			// photos in slots 0 and 1 and slot 2 shown empty, slot 2 opens the chooser and slot 1
			// the delete dialog.
			if (!photoButtons[1].isShown()) {
				showPhotoChooser();
			} else {
				showDeleteDialog();
			}
			break;
		case R.id.post_ib_two:
			selectedIndex = 1;
			if (!photoButtons[2].isShown()) {
				showPhotoChooser();
			} else {
				showDeleteDialog();
			}
			break;
		case R.id.post_ib_three:
			selectedIndex = 2;
			if (!photoButtons[3].isShown()) {
				showPhotoChooser();
			} else {
				showDeleteDialog();
			}
			break;
		case R.id.post_ib_four:
			selectedIndex = 3;
			if (!photoButtons[4].isShown()) {
				showPhotoChooser();
			} else {
				showDeleteDialog();
			}
			break;
		case R.id.post_ib_five:
			selectedIndex = 4;
			if (!photoButtons[5].isShown()) {
				showPhotoChooser();
			} else {
				showDeleteDialog();
			}
			break;
		case R.id.post_ib_six:
			selectedIndex = 5;
			if (!photoButtons[6].isShown()) {
				showPhotoChooser();
			} else {
				showDeleteDialog();
			}
			break;
		case R.id.post_ib_seven:
			selectedIndex = 6;
			if (!photoButtons[7].isShown()) {
				showPhotoChooser();
			} else {
				showDeleteDialog();
			}
			break;
		case R.id.post_ib_eight:
			selectedIndex = 7;
			if (!photoButtons[8].isShown()) {
				showPhotoChooser();
			} else {
				showDeleteDialog();
			}
			break;
		case R.id.post_ib_nine:
			selectedIndex = 8;
			if (!photoButtons[9].isShown()) {
				showPhotoChooser();
			} else {
				showDeleteDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		// A cancelled or failed pick leaves the slots unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request 0 is the gallery pick started by showPhotoChooser.
			case 0:
				if (data != null) {
					Uri selectedImage = data.getData();
					// The path is looked up in up to three ways, each tried only when the earlier
					// result is missing; with no path at all a toast is shown and nothing changes.
					imagePath = ImageUtils.getPathFromUri(selectedImage);
					if (StringUtils.isEmpty(imagePath)) {
						imagePath = ImageUtils.queryImagePath(this, selectedImage);
					}
					if (imagePath == null) {
						imagePath = ImageUtils.resolveImagePath(this, selectedImage);
					}
					if (imagePath == null) {
						DensityUtils.showToast(this, "获取数据失败!");
						return;
					}
					// Only files whose extension maps to the "photo" type are accepted.
					String imgType = FileTypeUtils.getFileType(FileUtils.getFileExtension(imagePath));
					if (!"photo".equals(imgType)) {
						DensityUtils.showToast(this, R.string.choose_image);
						return;
					}
					// The tweet is given the newly chosen file on each pick, before the preview is
					// made.
					tweet.setImageFile(new File(imagePath));
					// From API level 7 a stored thumbnail is tried first, and when that yields
					// nothing the file itself is decoded with decodeScaledBitmap.
					if (AppContext.isApiLevelAtLeast(7))
						bitmap = ImageUtils.loadThumbnail(this, FileUtils.getFileName(imagePath), 3);
					if (bitmap == null && !StringUtils.isEmpty(imagePath)) {
						bitmap = ImageUtils.decodeScaledBitmap(imagePath, 100, 100);
					}
				}
				break;
			// Request 1 is the camera, which wrote its photo to cameraUri, so the path comes from
			// there.
			case 1:
				imagePath = cameraUri.getPath();
				File fileFrom = new File(imagePath);
				tweet.setImageFile(fileFrom);
				if (bitmap == null && !StringUtils.isEmpty(imagePath)) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The first decode reads only the dimensions, without pixel memory, so the
					// sample size can be chosen before the real decode.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(fileFrom.getAbsolutePath(), opts);
					opts.inJustDecodeBounds = false;
					int defaultSize = 100;
					int height = opts.outHeight;
					int width = opts.outWidth;
					int scale = 1;
					// Example: 3000 by 2000 gives scale 30 from the longer side. A square picture
					// is scaled by its height.
					if (width > height && width > defaultSize)
						scale = (int) (opts.outWidth / ((float) defaultSize));
					else if (width <= height && height > defaultSize)
						scale = (int) (opts.outHeight / ((float) defaultSize));
					opts.inSampleSize = scale <= 0 ? 1 : scale;
					opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
					opts.inPurgeable = true;
					opts.inInputShareable = true;
					bitmap = BitmapFactory.decodeFile(fileFrom.getAbsolutePath(), opts);
				}
				break;
			default:
				break;
			}

			// A preview bitmap marks an accepted photo; the thumbnail and slot update run only
			// then.
			if (bitmap != null) {
				String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/velsaro/Camera/";
				File originalPath = new File(savePath);
				if (!originalPath.exists())
					originalPath.mkdirs();
				String originalFileName = FileUtils.getFileName(imagePath);
				String originalPathName = savePath + originalFileName;
				// A picked file that is itself a thumb_ file already in the save folder is used as
				// its own thumbnail; otherwise thumb_ plus the name in that folder is reused if
				// present or created. Example: picking a.jpg gives velsaro/Camera/thumb_a.jpg on
				// external storage.
				if (originalFileName.startsWith("thumb_") && new File(originalPathName).exists()) {
					thumbPath = originalPathName;
					thumbFile = new File(thumbPath);
				} else {
					String fileName = "thumb_" + originalFileName;
					thumbPath = savePath + fileName;
					
					if (new File(thumbPath).exists()) {
						thumbFile = new File(thumbPath);
					} else {
						try {
							ImageUtils.createThumbnail(this, imagePath, thumbPath, 1024, 80);
							thumbFile = new File(thumbPath);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
				}
				AppContext ac = (AppContext) getApplication();
				// Stores the thumbnail path under tempImageKey on the application object.
				ac.setProperty(tempImageKey, thumbPath);
				// The preview goes into the selected slot and the next slot is shown as the new
				// add slot; the bound keeps selectedIndex + 1 inside the ten slots.
				if (selectedIndex < 9) {
					photoButtons[selectedIndex].setImageBitmap(bitmap);
					photoButtons[selectedIndex + 1].setVisibility(View.VISIBLE);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showPhotoChooser() {
		dialogItems = new String[] {
				getString(R.string.media_library),
				getString(R.string.camera)
		};
		new AlertDialog.Builder(this).setItems(dialogItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				Intent intent;
				switch (item) {
				case 0:
					// Item 0 picks from the media store with request 0; item 1 captures with the
					// camera with request 1.
					intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(intent, 0);
					break;
				case 1:
					try {
						// Camera photos go to velsaro/Camera on external storage when it is
						// mounted, otherwise to a Camera folder in app-private storage, named by
						// the current time in milliseconds so each capture gets a new file.
						String savePath = isSdCardMounted() ? Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/velsaro/Camera/" : getFilesDir().getAbsolutePath() + "/Camera/";
						if (!new File(savePath).exists())
							new File(savePath).mkdirs();
						intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						cameraUri = Uri.fromFile(new File(savePath, System.currentTimeMillis() + ".jpg"));
						intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
						startActivityForResult(intent, 1);
					} catch (ActivityNotFoundException e) {
						DensityUtils.showToast(Post.this, "您的设备没有相机");
					}
					break;

				default:
					break;
				}
			}
		}).show();
	}

	public void showDeleteDialog() {
		dialogItems = new String[] { getString(R.string.delete) };
		new AlertDialog.Builder(this).setItems(dialogItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// shift the following pictures one slot to the left and hide the last shown slot
				int i = selectedIndex;
				// Example: photos in slots 0 to 2 and slot 3 shown empty; deleting slot 1 copies
				// slot 2 into 1 and slot 3's empty image into 2, stops because slot 4 is hidden,
				// and hides slot 3, leaving slot 2 as the add slot. The i < 9 bound keeps i + 1
				// inside the array.
				while (i < 9 && photoButtons[i + 1].isShown()) {
					photoButtons[i].setImageDrawable(photoButtons[i + 1].getDrawable());
					i++;
				}
				photoButtons[i].setVisibility(View.GONE);
			}
		}).show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera target so onCreate can restore it.
		outState.putParcelable("cameraUri", cameraUri);
	}

	public boolean isSdCardMounted() {
		// True only when external storage is mounted with read and write access.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports pause and resume to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onRightTextClick() {
		// The checks run in order: signed in, non-empty title, non-empty body after trimming; the
		// first failure shows its toast and keeps the screen open.
		String title = titleEdit.getText().toString().trim();
		if (appContext.isLogin()) {
			if (!StringUtils.isEmpty(title)) {
				tweet.setTitle(title);
				String content = contentEdit.getText().toString().trim();
				if (!StringUtils.isEmpty(content)) {
					tweet.setBody(content);
					// The selected tags come from the adapter as one string; the tweet goes to
					// AppService as an extra with shareTo 0, and the screen finishes right after
					// starting it.
					String tag = tagAdapter.getSelectedTags();
					tweet.setTags(tag);
					Intent it = new Intent(this, AppService.class);
					it.putExtra("tweet", tweet);
					it.putExtra("shareTo", 0);
					startService(it);
					finish();
				} else {
					DensityUtils.showToast(this, "写点什么吧");
				}
			} else {
				DensityUtils.showToast(this, "要加标题哦");
			}
		} else {
			Toast.makeText(appContext, "请登录后发布", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		// Leaves without sending the draft.
		finish();
	}
}
