/*
 * Shows the user's health summary with an image gallery inside a pull-to-refresh view. initGallery
 * inflates the content, sets the adapter and places the gallery's selection in the middle of a
 * very large index range. initViews then finds the text views inside that content. Loading goes
 * through requestData with the key "healthcodedata", and bindHealthData copies the score, status,
 * date, name and avatar into the views.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.HealthGalleryAdapter;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.HealthData;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.PullToRefreshView2;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

public class NewMyhealth extends BaseActivity {

	/* 系统appcontext */
	AppContext appContext;

	private ImageButton backButton;
	private TextView scoreText;
	TextView sportText;
	private TextView dateText;
	private TextView historyText;
	private TextView statusText;
	public static Handler healthHandler;
	/**
	 * bindHealthData writes this into summaryValues[0] as text.
	 */
	public int baseScore = 0;

	/**
	 * score, healthStatus and date start as null. The other fields start as "0", which is what
	 * summaryValues receives until they are set.
	 */
	public String score, healthStatus, sportSteps = "0", sportTime = "0", sleepHours = "0",
			sleepTime = "0", weight = "0", weightTime = "0", date;
	public String[] summaryValues;

	private ImageView photoView;
	private TextView userNameText;

	private ImageLoader2 imageLoader;
	UserInfo user;
	Handler dataHandler;

	private HealthData healthData;

	/** 图像滑动控件 */
	MyhealthGalleryView galleryView;
	HealthGalleryAdapter adapter;
	private View contentView;
	private boolean scrollEnabled = true;
	private int itemCount = 0;
	/**
	 * Integer.MAX_VALUE / 2 is 1073741823. Starting near it leaves room to scroll a long way in
	 * both directions.
	 */
	private int midIndex = Integer.MAX_VALUE / 2;
	PullToRefreshView2 refreshView;
	static int loadMode = 1;

	private View extraView;

	Runnable refreshRunnable = new MyhealthRefreshRunnable(this);
	Handler delayedHandler = new MyhealthDelayHandler(this);
	private Handler cacheHandler = new MyhealthCacheHandler(this);


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, evt);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/* 去掉窗体标题 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The loader is built around a bitmap decoded from a resource, and bindHealthData loads
		// every avatar through it.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
				getResources(), R.drawable.setting_recommend));
		setContentView(R.layout.myhealth_head);
		/* 获取系统全局变量 */
		appContext = (AppContext) getApplication();

		/* 获取用户信息 */
		user = appContext.getLoginInfo();

		Intent intent = getIntent();

		healthData = (HealthData) intent.getSerializableExtra("health");
		summaryValues = new String[5];

		/* 初始化图像滑动控件 */
		initGallery();
		// Runs after initGallery, because the lookups search the contentView it creates.
		initViews();
		// The cache key combines the uid and the member id with "_", so it differs for each member
		// of one account.
		if (appContext.isCacheDataExist("JSON_healthcodedata_" + user.getUid() + "_"
				+ user.getMemberId())) {
			loadHealthData();
			delayedHandler.postDelayed(new MyhealthCachedDataRunnable(this), 1000L);
		} else {
			loadHealthData();
		}
		loadHealthData();

	}

	final void bindHealthData(int position) {

		// Slot 0 holds the score, 1 the steps, 2 the sport time and 3 the sleep hours.
		summaryValues[0] = String.valueOf(baseScore);
		summaryValues[1] = sportSteps;
		summaryValues[2] = sportTime;
		summaryValues[3] = sleepHours;
		scoreText.setText(score);
		statusText.setText("现状:" + healthStatus);
		dateText.setText("" + date);
		// A name that is empty after trimming falls back to the account, so getName must not
		// return null.
		if ("".equals(user.getName().trim())) {
			userNameText.setText("" + user.getAccount());
		} else {
			userNameText.setText("" + user.getName());
		}
		// There is no default-URL check here, so every avatar goes through the loader.
		imageLoader.displayImage(user.getAvatarUrl(), photoView);
	}

	private void initViews() {

		backButton = (ImageButton) findViewById(R.id.bt_fanhui);
		backButton.setOnClickListener(createBackClickListener(backButton, 1));

		/* 展示的数据 */
		scoreText = (TextView) contentView
				.findViewById(R.id.tv_myhealth_basescore);
		statusText = (TextView) contentView
				.findViewById(R.id.tv_myhealth_healthstatus);
		dateText = (TextView) contentView.findViewById(R.id.tv_myhealth_date);
		userNameText = (TextView) contentView
				.findViewById(R.id.tv_myhealth_username);
		sportText = (TextView) contentView.findViewById(R.id.tv_myhealth_sport);
		sleepText = (TextView) contentView
				.findViewById(R.id.tv_myhealth_shuimian);
		bloodPressureText = (TextView) contentView
				.findViewById(R.id.tv_myhealth_bpsbp);

		sleepLabel = (TextView) contentView
				.findViewById(R.id.tv_myhealth_shuimian_lable);
		sportLabel = (TextView) contentView
				.findViewById(R.id.tv_myhealth_sport_lable);
		bloodPressureLabel = (TextView) contentView
				.findViewById(R.id.tv_myhealth_xueya_lable);

		photoView = (ImageView) contentView.findViewById(R.id.iv_myhealth_photo);

		/* 默认显示头像 */
		photoView.setImageResource(R.drawable.setting_recommend);

		// 历史信息
		historyText = (TextView) contentView
				.findViewById(R.id.tv_myhealth_history);
		historyText.setOnClickListener(new MyhealthHistoryClickListener(this));

	}

	/**
	 * The radii are the width and height divided by pixels, so pixels 4 on a 100×100 bitmap gives
	 * 25-pixel corners.
	 */
	public static Bitmap getCircularBitmap(Bitmap bitmap, float pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// 圆角半径为宽高除以 pixels
		canvas.drawRoundRect(rectF, bitmap.getWidth() / pixels,
				bitmap.getHeight() / pixels, paint);
		// SRC_IN keeps the bitmap only inside the shape just painted, and the transparent clear
		// leaves the corners empty.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);// 绘制图像

		return output;

	}

	/**
	 * 初始化下拉刷新和图像滑动控件
	 */
	private void initGallery() {

		refreshView = (PullToRefreshView2) findViewById(R.id.pulltorefreshview);
		getLayoutInflater();
		// contentView is whatever the refresh view returns after inflating the layout, and both
		// the gallery and initViews search it.
		contentView = refreshView.inflateContent(R.layout.myhealth_new_layout);
		refreshView.setOnRefreshListener(new MyhealthRefreshListener(this));
		galleryView = (MyhealthGalleryView) contentView
				.findViewById(R.id.mygallery);
		galleryView.setOnItemClickListener(new MyhealthGalleryClickListener(this));

		adapter = new HealthGalleryAdapter(this);
		adapter.loadData();
		// The adapter gets its data before it is set, so itemCount below reads the count after
		// loading.
		galleryView.setAdapter(adapter);
		// midIndex - 1 is 1073741822, so the gallery opens far from both ends.
		galleryView.setSelection(midIndex - 1);
		galleryView.setOnItemSelectedListener(new MyhealthGallerySelectedListener(this));
		itemCount = adapter.getCount();

	}

	private View.OnClickListener createBackClickListener(
			final ImageButton imageButton, final int buttonID) {
		return new MyhealthBackClickListener(this, buttonID);
	}

	public void loadHealthData() {
		dataHandler = new MyhealthDataHandler(this);
		// Each call replaces dataHandler and starts a new request with action 1 and mode 0.
		requestData("healthcodedata", 0, dataHandler, 1, 0);
	}

	/**
	 * The loadMode parameter hides the static field of the same name, so inside this method the
	 * argument is what reaches the thread.
	 */
	final void requestData(final String code, final int pageIndex,
			final Handler handler, final int action, final int loadMode) {

		new MyhealthRequestThread(this, action, loadMode, code, pageIndex,
				handler).start();
	}

	/**
	 * These are declared here but assigned in initViews. They are null until it runs.
	 */
	TextView sleepText;
	TextView bloodPressureText;
	TextView sleepLabel;
	TextView sportLabel;
	TextView bloodPressureLabel;


	@Override
	protected void onPause() {
		super.onPause();
		// Only the Baidu statistics agent is paused here, and it is resumed in onResume.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}

	/**
	 * Shows a progress dialog, fetches health data in the background, then shows the score on
	 * success or a "load failed" toast on failure.
	 */
	class HealthLoadTask extends
			AsyncTask<HealthData, Object, Object> {

		ProgressDialog progressDialog;

		private HealthLoadTask() {
		}

		@Override
		protected Object doInBackground(HealthData... params) {
			return fetchHealthData(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((Boolean) result);
		}

		protected void showResult(Boolean result) {
			// onPreExecute runs first, so progressDialog is set by this point.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result) {
				scoreText.setText("" + healthData.getScore());
			} else {
				DensityUtils.showToast(NewMyhealth.this, "加载失败");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is cancelable through the listener, but onPreExecute turns off cancelling
			// by an outside touch.
			progressDialog = ProgressDialog.show(NewMyhealth.this, null, "加载中",
					true, true, new MyhealthLoadCancelListener(this));
			progressDialog.setCanceledOnTouchOutside(false);
		}

		protected Boolean fetchHealthData(HealthData... params) {
			boolean result;
			try {
				// On ApiException, healthData keeps its previous value and false is returned.
				healthData = ApiClient.getHealthData(appContext,
						appContext.getAccessToken(), params[0], 1);
				result = true;
			} catch (ApiException e) {
				e.printStackTrace();
				result = false;
			}
			return result;
		}
	}

}
