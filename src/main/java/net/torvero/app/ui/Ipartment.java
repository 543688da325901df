/*
 * Runs a couple's shared screen inside a pull-to-refresh scroll view: two member avatars, a shared
 * photo, a day count, a distance, per-member today and overall counts, and a note. onCreate wires
 * the views and listeners, then starts a background fetch with requestInfo. updateViews redraws
 * every field from the ipartmentInfo JSON and lastUpdateSeconds: a paired layout when day_num is
 * positive, an invite layout otherwise. A new shared photo comes from the gallery (request 0) or
 * the camera (request 1) and goes through startCrop. The crop result (request 2) is scaled, saved
 * as a PNG and uploaded on its own thread.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.util.UriUtils;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

/**
 * 爱情公寓
 * 
 */
public class Ipartment extends BaseActivity implements HeaderView.OnHeaderViewListener {

	public static final String TAG = "Ipartment";
	/**
	 * Static, so other classes can post to whichever instance ran onCreate last; it is assigned
	 * only after requestInfo has started, at the very end of onCreate.
	 */
	public static Handler uiHandler;

	private static final String ipartmentKey = "ipartment";
	/**
	 * Request code 1 reads the captured image from this name at the external storage root, not
	 * from the returned intent.
	 */
	private static final String FACE_IMAGE_FILE_NAME = "faceImagelogo.jpg";

	AppContext appContext;
	UserInfo userBean;
	private HeaderView headerView;
	/**
	 * Keys read here are day_num, one_mem_headpic, two_mem_headpic, fs_headpic, oneAll, twoAll,
	 * oneToday, twoToday, totalDistance and fs_note; a day_num above zero selects the paired
	 * layout.
	 */
	JSONObject ipartmentInfo;
	private ViewGroup headGroup;
	private ImageView onePhotoView;
	private TextView oneTodayView;
	private TextView oneAllView;
	private ImageView twoPhotoView;
	private TextView twoTodayView;
	private TextView twoAllView;
	ViewGroup photosGroup;
	private ImageView photoView;
	private TextView distanceView;
	private TextView totalView;
	private TextView dayView;
	private Animation walkInAnimation;
	private ImageLoader2 headLoader;
	private ImageLoader2 photoLoader;
	private ViewGroup noteGroup;
	private ImageView editNoteButton;
	EditText noteEdit;
	private Button sendButton;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	TextView leaveView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplicationContext();
		userBean = appContext.getUserInfo();
		setContentView(R.layout.pullscrollview_frame);
		pullScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scrollview);
		// Only the downward pull-to-refresh gesture is enabled; loading more at the bottom is off.
		pullScrollView.setPullLoadEnabled(false);
		pullScrollView.setPullRefreshEnabled(true);
		pullScrollView.setOnRefreshListener(new IpartmentRefreshListener(this));
		// Inflated with no parent and then added as the scroll view's content, because a
		// ScrollView holds a single child.
		View vmiao = LayoutInflater.from(this).inflate(R.layout.ipartment, null);
		ScrollView scrollView = pullScrollView.getRefreshableView();
		scrollView.addView(vmiao);
		scrollView.setBackgroundResource(R.color.white);
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("爱情公寓");
		headerView.setHeaderViewListener(this);
		sendButton = (Button) vmiao.findViewById(R.id.ipartment_btn_send);
		sendButton.setOnClickListener(clickListener);
		leaveView = (TextView)vmiao.findViewById(R.id.ipartment_txt_leave);
		leaveView.setOnClickListener(clickListener);
		photosGroup = (ViewGroup) vmiao.findViewById(R.id.ipartment_item_photos);
		photosGroup.setOnClickListener(clickListener);
		photosGroup.setOnLongClickListener(new IpartmentLongClickListener(this));
		// Loaded once here and replayed on the photos group in every onResume.
		walkInAnimation = AnimationUtils.loadAnimation(this, R.anim.walk_in_from_left);
		onePhotoView = (ImageView) vmiao.findViewById(R.id.ipartment_img_logo1);
		onePhotoView.setOnClickListener(clickListener);
		twoPhotoView = (ImageView) vmiao.findViewById(R.id.ipartment_img_logo2);
		twoPhotoView.setOnClickListener(clickListener);
		photoView = (ImageView) vmiao.findViewById(R.id.ipartment_img_photos);
		// Each loader gets a placeholder bitmap decoded from resources: avatars use the default
		// logo, the shared photo uses its own image.
		headLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.logo_default1));
		photoLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.ipartment_06));
		dayView = (TextView) vmiao.findViewById(R.id.ipartment_txt_day);
		totalView = (TextView) vmiao.findViewById(R.id.ipartment_txt_total);
		distanceView = (TextView) vmiao.findViewById(R.id.ipartment_txt_distence);
		oneAllView = (TextView) vmiao.findViewById(R.id.ipartment_txt_one_all);
		twoAllView = (TextView) vmiao.findViewById(R.id.ipartment_txt_two_all);
		oneTodayView = (TextView) vmiao.findViewById(R.id.ipartment_txt_one_today);
		twoTodayView = (TextView) vmiao.findViewById(R.id.ipartment_txt_two_today);
		headGroup = (ViewGroup) vmiao.findViewById(R.id.ipartment_item_head);
		noteGroup = (ViewGroup) vmiao.findViewById(R.id.ipartment_item_note);
		editNoteButton = (ImageView)vmiao.findViewById(R.id.ipartment_img_edit_note);
		editNoteButton.setOnClickListener(clickListener);
     	noteEdit = (EditText)vmiao.findViewById(R.id.ipartment_edit_note);
     	// The note starts disabled and unfocusable; only the focus listener and click handling can
     	// change that.
     	noteEdit.setEnabled(false);
     	noteEdit.setFocusable(false);
     	noteEdit.setOnFocusChangeListener(new NoteFocusChangeListener(this));
		// With no info, or a day_num of zero or less, the first slot shows the signed-in user's
		// own avatar.
		if (ipartmentInfo == null || ipartmentInfo.optInt("day_num", 0) <= 0){
			headLoader.displayImage(userBean.getHeadPic(), onePhotoView);
		} 
		// Same branch as the paired layout in updateViews, except that the distance here is
		// printed unrounded.
		if (ipartmentInfo !=null&& ipartmentInfo.optInt("day_num", 0) > 0) {
			if (ipartmentInfo.optString("one_mem_headpic", "http://m.app.example") == null||ipartmentInfo.optString("one_mem_headpic", "http://m.app.example").equals("")) {
				onePhotoView.setImageResource(R.drawable.logo_default1);
			}else {
				headLoader.displayImage(ipartmentInfo.optString("one_mem_headpic", "http://m.app.example"), onePhotoView);
			}
			if (ipartmentInfo.optString("two_mem_headpic", "http://m.app.example") == null||ipartmentInfo.optString("two_mem_headpic", "http://m.app.example").equals("")) {
				twoPhotoView.setImageResource(R.drawable.logo_default1);
			}else {
				headLoader.displayImage(ipartmentInfo.optString("two_mem_headpic", "http://m.app.example"), twoPhotoView);
			}
			if (ipartmentInfo.optString("fs_headpic", "http://m.app.example") == null||ipartmentInfo.optString("fs_headpic", "http://m.app.example").equals("")) {
				photoView.setImageResource(R.drawable.ipartment_06);
			}else {
				photoLoader.displayImage(ipartmentInfo.optString("fs_headpic", "http://m.app.example"), photoView);
			}
			headGroup.setVisibility(View.VISIBLE);
			noteGroup.setVisibility(View.VISIBLE);
			leaveView.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
			sendButton.setText("牵手公益");
			dayView.setText(ipartmentInfo.optInt("day_num") + "");
			totalView.setText((ipartmentInfo.optInt("oneAll") + ipartmentInfo.optInt("twoAll")) + "");
			distanceView.setText(ipartmentInfo.optDouble("totalDistance") + "");
			oneAllView.setText(ipartmentInfo.optInt("oneAll") + "");
			twoAllView.setText(ipartmentInfo.optInt("twoAll") + "");
			oneTodayView.setText(ipartmentInfo.optInt("oneToday") + "");
			twoTodayView.setText(ipartmentInfo.optInt("twoToday") + "");
			noteEdit.setText(ipartmentInfo.optString("fs_note"));
		}
		// false is handed to RequestInfoTask as needUpdate; the fetch runs off the UI thread.
		requestInfo(false);
		uiHandler = new IpartmentHandler(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
		// Cancelled results skip all handling; the early returns in case 0 also skip the super
		// call below.
		if (resultCode != RESULT_CANCELED) {
		switch (requestCode) {
		// 本地相册
		case 0:
			if (imageReturnIntent != null){
				// 得到图片的全路径
				Uri uri = imageReturnIntent.getData();
				// The path is found by a fallback chain: getPath, then queryPath if that is empty,
				// then getDocumentPath if still null. If every step fails, a toast is shown and
				// nothing is cropped.
				String string = UriUtils.getPath(uri);
				if (StringUtils.isEmpty(string)) {
					string = UriUtils.queryPath(this, uri);
				}
				if(string == null){
					string = UriUtils.getDocumentPath(this, uri);
				}
				if(string == null){
					DensityUtils.showToast(this, "获取数据失败!");
					return;
				}
				// The resolved file path is turned back into a content Uri before it is handed to
				// the crop activity.
				Uri uriNew = UriUtils.getContentUri(this, string);
				if (uriNew == null) {
					DensityUtils.showToast(this, "获取数据失败!");
					return;
				}
				startCrop(uriNew);
			}
			break;
		// 拍照
		case 1:
			if (DensityUtils.hasExternalStorage()) {
				Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + FACE_IMAGE_FILE_NAME));
				startCrop(uri);
			} else {
				DensityUtils.showToastById(this, R.string.no_storage);
			}
			break;
		// Request code 2 is the one startCrop uses, so this case receives the cropped image.
		case 2:
			if (imageReturnIntent != null) {
				handleCropResult(imageReturnIntent);
			}
			break;
		default:
			break;
		}
		}
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
	}
	
	private void handleCropResult(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The crop intent asked for return-data, so the bitmap itself arrives in the "data"
			// extra.
			photoBitmap = extras.getParcelable("data");
			int w = photoBitmap.getWidth();
			int h = photoBitmap.getHeight();
			Matrix matrix = new Matrix();
			// Scales to exactly 256 by 256 whatever size comes back; a 512 by 384 result gets
			// factors 0.5 and about 0.667.
			float scaleWidth = 256f / w;
			float scaleHeight = 256f / h;
			matrix.postScale(scaleWidth, scaleHeight);
			photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, w, h, matrix, true);
			photoView.setImageBitmap(photoBitmap);
			// A fixed path, so each new crop overwrites the previous file.
			photoFile = new File(Environment.getExternalStorageDirectory() + "/ipartment.png");
			try {
				FileOutputStream fout = new FileOutputStream(photoFile);
				ByteArrayOutputStream byos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 80 is ignored by Bitmap.compress.
				photoBitmap.compress(Bitmap.CompressFormat.PNG, 80, byos);
				fout.write(byos.toByteArray());
				fout.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			
			// Started only after the file has been written and closed, so the task can read the
			// finished file.
			new Thread(new PhotoUploadTask(this)).start();
		}
	}
	
	/**
	 * Held so that onDestroy can recycle it.
	 */
	private Bitmap photoBitmap;
	File photoFile = null;
	
	/**
	 * 启动裁剪
	 * 
	 * @param uri
	 */
	public void startCrop(Uri uri) {
		// Asks for a square crop of 256 by 256 pixels, returned inline through return-data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 256);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * A field initializer runs at construction, before onCreate, so the listener already exists
	 * when onCreate attaches it to the views.
	 */
	private View.OnClickListener clickListener = new IpartmentClickListener(this);
	
	PullToRefreshScrollView pullScrollView;
	/**
	 * Seconds since the epoch; updateViews multiplies by 1000 to get milliseconds.
	 */
	long lastUpdateSeconds;
	
	public void requestInfo(boolean needUpdate) {
		// Every call starts a fresh thread, so repeated refreshes can run at the same time.
		new Thread(new RequestInfoTask(this, needUpdate)).start();
	}

	public void updateViews() {
		// For example, 90 seconds becomes 90000 milliseconds, formatted as month-day hour:minute.
		pullScrollView.setLastUpdatedLabel(dateFormat.format(new Date(lastUpdateSeconds * 1000)));
		if (ipartmentInfo != null && ipartmentInfo.optInt("day_num") > 0) {
			String url = ipartmentInfo.optString("one_mem_headpic", "http://m.app.example");
			if (url == null||url.equals("")) {
				onePhotoView.setImageResource(R.drawable.logo_default1);
			}else {
				headLoader.displayImage(url,onePhotoView);
			}
			String url2 = ipartmentInfo.optString("two_mem_headpic", "http://m.app.example");
			if (url2 == null||url2.equals("")) {
				twoPhotoView.setImageResource(R.drawable.logo_default1);
			}else {
				headLoader.displayImage(url2,twoPhotoView);
			}
			String url3 = ipartmentInfo.optString("fs_headpic", "http://m.app.example");
			if (url3 == null||url3.equals("")) {
				photoView.setImageResource(R.drawable.ipartment_06);
			}else {
				photoLoader.displayImage(url3,photoView);
			}
			headGroup.setVisibility(View.VISIBLE);
			noteGroup.setVisibility(View.VISIBLE);
			leaveView.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
			dayView.setText(ipartmentInfo.optInt("day_num", 1) + "");
			totalView.setText((ipartmentInfo.optInt("oneAll") + ipartmentInfo.optInt("twoAll")) + "");
			// Rounds to one decimal in the default locale, so 3.14159 shows as 3.1; a missing key
			// gives NaN from optDouble.
			distanceView.setText(String.format("%.1f", ipartmentInfo.optDouble("totalDistance")) + "");
			oneAllView.setText(ipartmentInfo.optInt("oneAll") + "");
			twoAllView.setText(ipartmentInfo.optInt("twoAll") + "");
			oneTodayView.setText(ipartmentInfo.optInt("oneToday") + "");
			twoTodayView.setText(ipartmentInfo.optInt("twoToday") + "");
			noteEdit.setText(ipartmentInfo.optString("fs_note"));
		} else {
			// Invite layout: the user's own avatar, an add-heart placeholder, the default photo,
			// every count reset to zero and the send button visible.
			headLoader.displayImage(userBean.getHeadPic(), onePhotoView);
			twoPhotoView.setImageResource(R.drawable.img_heart_add);
			photoView.setImageResource(R.drawable.ipartment_06);
			headGroup.setVisibility(View.INVISIBLE);
			noteGroup.setVisibility(View.GONE);
			leaveView.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			sendButton.setText("发出邀请");
			dayView.setText("0");
			totalView.setText("0");
			distanceView.setText("0");
			oneAllView.setText("0");
			twoAllView.setText("0");
			oneTodayView.setText("0");
			twoTodayView.setText("0");
			noteEdit.setText("");
		}
		
	}
	
	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		// The header's back action simply closes this activity.
		finish();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Both analytics agents get paired pause and resume calls so that page time is measured.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		// The walk-in animation replays each time the screen comes back into view.
		photosGroup.startAnimation(walkInAnimation);
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		// Recycled only once; nulling the field stops a second recycle.
		if (photoBitmap != null && ! photoBitmap.isRecycled()) {
			photoBitmap.recycle();
			photoBitmap = null;
		}
		// Requests a collection after the bitmap is freed; the runtime may ignore it.
		System.gc();
		super.onDestroy();
	}
}
