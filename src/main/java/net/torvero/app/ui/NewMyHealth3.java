/*
 * Shows the logged-in user's health summary inside a pull-to-refresh scroll view: score, status,
 * steps, sleep, weight, blood sugar, blood pressure, name and avatar. onCreate builds the refresh
 * view first, because initRefreshView creates contentView and initViews looks up every summary
 * view inside it. Data loading goes through requestData, which starts a request thread and hands
 * it a key, page, action, mode and Handler. bindHealthData copies the public String fields into
 * the views and uses a zero or "unknown" text wherever a field is null.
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
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.HealthGalleryAdapter;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.HealthData;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.util.ImageLoader2;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

public class NewMyHealth3 extends BaseActivity {

	/* 系统appcontext */
	AppContext appContext;

	private TextView scoreText;
	private TextView historyText;
	private TextView healthStatusText;
	private TextView sportText;
	private TextView sleepText;
	private TextView sportTimeText;
	private TextView sleepTimeText;
	private TextView weightText;
	private TextView weightTimeText;
	private TextView sugarText;
	private TextView sugarTimeText;
	private TextView bloodPressureText;
	private TextView bloodPressureTimeText;
	private TextView userNameText;

	public static Handler healthHandler;
	static int loadMode = 1;

	/**
	 * Each of these is read by bindHealthData, where null selects a placeholder text instead of
	 * the value.
	 */
	public String baseScore, healthStatus, sportSteps, sportTime, sleepHours,
			sleepTime, weight, weightTime, bloodSugar, bloodSugarPeriod,
			bloodSugarTime, systolicPressure, diastolicPressure,
			bloodPressureTime, userName, recordTime, recordNote;

	/**
	 * onCreate allocates five slots, and bindHealthData writes indexes 0 to 3.
	 */
	public String[] summaryValues;

	private ImageView photoView;

	private ImageLoader2 imageLoader;
	UserInfo user;
	Handler dataHandler;

	private HealthGalleryAdapter adapter;
	private HealthData healthData;

	private View contentView;

	private ImageButton backButton;

	PullToRefreshScrollView refreshView;

	private LinearLayout sportLayout;
	private LinearLayout sleepLayout;
	private LinearLayout weightLayout;
	private LinearLayout sugarLayout;
	private LinearLayout bloodPressureLayout;

	long lastUpdateTime;

	/**
	 * Formats as zero-padded month-day followed by 24-hour hour:minute, with no year.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * bindHealthData turns this into text for summaryValues[0].
	 */
	public int count = 0;

	/**
	 * These start as "0", so summaryValues slots 1 to 3 hold "0" until the fields are set.
	 */
	public String sportValue = "0", sleepValue = "0", weightValue = "0",
			sugarValue = "0", highPressureValue = "0", lowPressureValue = "0";

	/**
	 * These helpers are built with this activity during construction, before onCreate has run, so
	 * they must not touch views while being constructed.
	 */
	Runnable refreshRunnable = new MyHealth3RefreshRunnable(this);
	Handler delayedHandler = new MyHealth3DelayHandler(this);

	private Handler cacheHandler = new MyHealth3CacheHandler(this);

	/**
	 * Back is consumed here, finishing the activity; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		// Returning true after finish() stops the default back handling from also running.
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
		// The no-title feature is requested before super.onCreate and setContentView because
		// window features must be requested before any content is added.
		super.onCreate(savedInstanceState);

		// The loader is built around a bitmap decoded from a resource, and bindHealthData uses it
		// for avatars that are not the default one.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
				getResources(), R.drawable.setting_recommend));
		setContentView(R.layout.myhealth_head);
		/* 获取系统全局变量 */
		appContext = (AppContext) getApplication();

		/* 获取用户信息 */
		user = appContext.getLoginInfo();

		Intent intent = getIntent();

		// getSerializableExtra returns null when the "health" extra is absent.
		healthData = (HealthData) intent.getSerializableExtra("health");
		summaryValues = new String[5];

		/* 初始化下拉刷新控件 */
		initRefreshView();
		// This must follow initRefreshView, because every lookup in initViews except the back
		// button searches contentView.
		initViews();
		// The cache key is a fixed prefix plus the user's uid, so a logged-in user is required
		// here. The delayed runnable is posted only when cached data exists for that key.
		if (appContext.isCacheDataExist("JSON_twohealthcodedata_" + user.getUid())) {
			loadHealthData();
			delayedHandler.postDelayed(new MyHealth3CachedDataRunnable(this), 1000L);
		} else {
			loadHealthData();
		}
		loadHealthData();

	}

	/**
	 * The position argument is not read. For example, sportSteps "3200" shows "已完成3200步", and a
	 * null value shows "已完成 0 步" instead.
	 */
	final void bindHealthData(int position) {

		summaryValues[0] = String.valueOf(count);
		summaryValues[1] = sportValue;
		summaryValues[2] = sleepValue;
		summaryValues[3] = weightValue;

		if (baseScore == null) {
			scoreText.setText("0");

		} else {
			scoreText.setText(baseScore);
		}

		if (healthStatus == null) {
			healthStatusText.setText("健康状态:" + "未知");
		} else {
			healthStatusText.setText("健康状态:" + healthStatus);
		}

		if (sportSteps == null) {
			sportText.setText("已完成 0 步");
		} else {
			sportText.setText("已完成" + sportSteps + "步");
		}

		if (sleepHours == null) {
			sleepText.setText("有效睡眠 0 小时");
		} else {
			sleepText.setText("有效睡眠" + sleepHours + "小时");
		}

		sportTimeText.setText(sportTime);
		sleepTimeText.setText(sleepTime);

		if (weight == null) {
			weightText.setText("体重 0 公斤");
		} else {
			weightText.setText("体重 " + weight + " 公斤");
		}
		weightTimeText.setText(weightTime);

		if (bloodSugar == null) {
			sugarText.setText("0 mmol/L");
		} else {
			sugarText.setText(bloodSugarPeriod + " " + bloodSugar + " mmol/L");
		}

		// The zero placeholder is used only when both readings are null. For example, "120" and
		// "80" give "120/80mmHg".
		if (diastolicPressure == null && systolicPressure == null) {
			bloodPressureText.setText("0 / 0 mmHg");
		} else {
			bloodPressureText.setText(systolicPressure + "/" + diastolicPressure + "mmHg");
		}

		sugarTimeText.setText(bloodSugarTime);
		bloodPressureTimeText.setText(bloodPressureTime);

		// With no userName, the login name is trimmed and shown, so getName must not return null.
		if (userName == null) {
			userNameText.setText(user.getName().trim());
		} else {
			userNameText.setText("" + userName);
		}

		// Calling equals on the literal means a null avatar URL falls through to the loader
		// branch. The default image is rounded with a 30-pixel corner radius and set as the
		// background.
		if ("http://m.healthapp.example".equals(user.getAvatarUrl())) {
			/* 如果为默认头像,将默认头像处理为圆角 */
			Bitmap bmp = ((BitmapDrawable) (getResources()
					.getDrawable(R.drawable.logo_default1))).getBitmap();
			Bitmap circularBmp1 = getRoundedBitmap(bmp, 30);
			BitmapDrawable photoDrawable = new BitmapDrawable(circularBmp1);
			photoView.setBackgroundDrawable(photoDrawable);
		} else {
			/* 如果为用户自定义头像,加载该头像 */
			imageLoader.displayImage(user.getAvatarUrl(), photoView);
		}
	}

	/**
	 * The back button is looked up in the activity layout, and everything else in contentView.
	 * Each of the five summary rows and the history text gets its own click listener bound to this
	 * activity.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.bt_fanhui);
		backButton.setOnClickListener(createBackClickListener(backButton, 1));

		scoreText = (TextView) contentView
				.findViewById(R.id.tv_myhealth_basescore);
		healthStatusText = (TextView) contentView
				.findViewById(R.id.tv_myhealth_healthstatus);

		sportText = (TextView) contentView.findViewById(R.id.tv_health_yundong);
		sleepText = (TextView) contentView.findViewById(R.id.tv_health_shuimian);

		sportTimeText = (TextView) contentView
				.findViewById(R.id.tv_health_yundong_time);
		sleepTimeText = (TextView) contentView
				.findViewById(R.id.tv_health_shuimian_time);

		weightText = (TextView) contentView.findViewById(R.id.tv_health_shoushen);
		weightTimeText = (TextView) contentView
				.findViewById(R.id.tv_health_shoushen_time);

		sugarText = (TextView) contentView.findViewById(R.id.tv_health_xuetang);
		sugarTimeText = (TextView) contentView
				.findViewById(R.id.tv_health_xuetang_time);

		bloodPressureText = (TextView) contentView
				.findViewById(R.id.tv_health_xueya);
		bloodPressureTimeText = (TextView) contentView
				.findViewById(R.id.tv_health_xueya_time);
		userNameText = (TextView) contentView
				.findViewById(R.id.tv_myhealth_username);

		photoView = (ImageView) contentView.findViewById(R.id.iv_myhealth_photo);
		// The default logo is shown until bindHealthData replaces it.
		photoView.setImageResource(R.drawable.logo_default1);

		sportLayout = (LinearLayout) contentView.findViewById(R.id.ll_health_yundong);
		sportLayout.setOnClickListener(new MyHealth3SportClickListener(this));

		sleepLayout = (LinearLayout) contentView.findViewById(R.id.ll_health_shuimian);
		sleepLayout.setOnClickListener(new MyHealth3SleepClickListener(this));

		weightLayout = (LinearLayout) contentView.findViewById(R.id.ll_health_shoushen);
		weightLayout.setOnClickListener(new MyHealth3WeightClickListener(this));

		sugarLayout = (LinearLayout) contentView.findViewById(R.id.ll_health_xuetang);
		sugarLayout.setOnClickListener(new MyHealth3SugarClickListener(this));

		bloodPressureLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_health_xueya);
		bloodPressureLayout.setOnClickListener(new MyHealth3BloodPressureClickListener(this));

		// 历史信息
		historyText = (TextView) contentView
				.findViewById(R.id.tv_myhealth_history);
		historyText.setOnClickListener(new MyHealth3HistoryClickListener(this));
	}

	/**
	 * The corner radii are the width and height divided by pixels. For example, a 120×80 bitmap
	 * with pixels 2 gets radii 60 and 40, which gives a full ellipse.
	 */
	public static Bitmap getCircularBitmap(Bitmap bitmap, float pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// Clearing to transparent keeps the cut-away corners transparent in the output.
		canvas.drawARGB(0, 0, 0, 0);
		// 圆角半径为宽高除以 pixels
		canvas.drawRoundRect(rectF, bitmap.getWidth() / pixels,
				bitmap.getHeight() / pixels, paint);
		// With SRC_IN, the bitmap's pixels are kept only where the rounded shape was just painted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);// 绘制图像

		return output;

	}

	/**
	 * Passing the ScrollView as root attaches the inflated layout to it, and inflate then returns
	 * that root. contentView is therefore the ScrollView, and later lookups search its
	 * descendants. A ScrollView takes a single child, so newhealth2 needs one root view.
	 */
	private void initRefreshView() {
		refreshView = (PullToRefreshScrollView) findViewById(R.id.pulltorefreshview);
		getLayoutInflater();

		ScrollView sv = refreshView.getRefreshableView();

		contentView = getLayoutInflater().inflate(R.layout.newhealth2, sv);
		refreshView.setOnRefreshListener(new MyHealth3RefreshListener(this));
		adapter = new HealthGalleryAdapter(this);
		adapter.loadData();

	}

	/**
	 * Only the button id and this activity reach the listener.
	 */
	private View.OnClickListener createBackClickListener(
			final ImageButton imageButton, final int buttonID) {
		return new MyHealth3BackClickListener(this, buttonID);
	}

	/**
	 * Each call replaces dataHandler with a new handler and starts a separate request thread with
	 * key "twohealthcodedata", page 0, action 1 and mode 0.
	 */
	public void loadHealthData() {

		dataHandler = new MyHealth3DataHandler(this);

		requestData("twohealthcodedata", 0, dataHandler, 1, 0);

	}

	/**
	 * The thread's constructor takes the arguments in a different order from this method (action,
	 * mode, key, page, handler), so keep them matched when editing.
	 */
	final void requestData(final String key, final int pageIndex,
			final Handler handler, final int action, final int chooseMode) {

		new MyHealth3RequestThread(this, action, chooseMode, key, pageIndex,
				handler).start();

	}

	/**
	 * A method to create a bitmap with rounded corners from source bitmap. It
	 * is useful for setting bitmap to ImageView
	 * 
	 * @param bitmap
	 *            -- Source bitmap file
	 * @param pixels
	 *            -- Corner radius
	 * @return - A rounded bitmap
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap, int pixels) {
		Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(outputBitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectFloat = new RectF(rect);
		// One radius is used for both axes, so 30 gives 30-pixel corners at any size, unlike
		// getCircularBitmap.
		float radius = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);

		/* 背景色设置为深灰色 */
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectFloat, radius, radius, paint);

		// The gray fill only marks coverage. SRC_IN replaces it with the bitmap's pixels, kept
		// only inside the rounded rectangle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);// 绘制图像
		return outputBitmap;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics agents are paused here and resumed again in onResume.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// This runs after onCreate, so dataHandler already holds the handler made by
		// loadHealthData. Action 2 is sent here, while onCreate uses action 1.
		requestData("twohealthcodedata", 0, dataHandler, 2, 0);
		super.onResume();

		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}

	/**
	 * Shows a cancelable progress dialog, fetches health data off the main thread, then either
	 * shows the score or shows a "load failed" toast.
	 */
	class HealthLoadTask extends AsyncTask<HealthData, Object, Object> {

		ProgressDialog progressDialog;

		private HealthLoadTask() {
		}

		@Override
		protected Object doInBackground(HealthData... params) {
			return fetchHealthData(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// The background result is always a Boolean, so the cast holds.
			showResult((Boolean) result);
		}

		protected void showResult(Boolean result) {
			// onPreExecute runs before this, so progressDialog is already set.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result) {
				scoreText.setText("" + healthData.getScore());
			} else {
				DensityUtils.showToast(NewMyHealth3.this, "加载失败");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and can be cancelled with back through the listener.
			// Touches outside the dialog are ignored.
			progressDialog = ProgressDialog.show(NewMyHealth3.this, null, "加载中",
					true, true, new MyHealth3LoadCancelListener(this));
			progressDialog.setCanceledOnTouchOutside(false);
		}

		protected Boolean fetchHealthData(HealthData... params) {
			boolean result;
			try {
				// This runs on the background thread and overwrites the activity's healthData. On
				// ApiException, healthData is left unchanged and false is returned.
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
