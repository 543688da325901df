/*
 * Shows a personal-center screen: the user's account counts and a set of health readings (base
 * score, steps, sleep, weight, blood sugar, blood pressure) inside a pull-to-refresh scroll view.
 * onCreate builds the views, then loadAll starts background threads (LoadRunnable,
 * UserInfoRunnable) that are handed this activity. The public and package-visible fields are where
 * those helpers and the handler classes store results, and updateTextViews copies those fields
 * into the text views. Clicks open other screens when a user is logged in; otherwise they open the
 * login screen.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

import net.velsaro.app.adapter.HealthDataAdapter;
import net.velsaro.app.bean.HealthInfo;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;
import net.torvero.util.ImageHelper;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class NewMyHealth2 extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {

	/**
	 * Account counters shown on the page. score is an int and is stored as text in
	 * healthValues[0]; the others start as the string "0".
	 */
	public int score = 0;
	public String credits = "0";
	public String level = "0";
	public String coupons = "0";
	public String orders = "0";
	public String registrations = "0";
	public String consultations = "0";

	
	/**
	 * Health readings stay null until other code sets them. updateTextViews shows most of them as
	 * zero while they are null or empty.
	 */
	public String baseScore;
	public String exerciseDate;
	public String steps;
	public String exerciseTime;
	public String sleepHours;
	public String sleepDate;
	public String sleepTime;
	public String weightDate;
	public String weight;
	public String weightTime;
	public String bloodSugar;
	public String bloodSugarDate;
	public String bloodSugarTime;
	public String bloodPressureDate;
	public String systolic;
	public String diastolic;
	public String bloodPressureTime;
	public String extraDate;
	/**
	 * Sized to 5 in onCreate. updateTextViews writes indices 0 to 3.
	 */
	public String[] healthValues;
	/**
	 * Pattern month-day hour:minute, e.g. "03-07 14:05".
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private LinearLayout exerciseLayout;
	private LinearLayout sleepLayout;
	private LinearLayout weightLayout;
	private LinearLayout bloodSugarLayout;
	private LinearLayout bloodPressureLayout;
	private LinearLayout historyLayout;

	Button signInButton;

	private TextView baseScoreText;
	private TextView exerciseText;
	private TextView exerciseTimeText;
	private TextView sleepText;
	private TextView sleepTimeText;
	private TextView weightText;
	private TextView weightTimeText;
	private TextView bloodSugarText;
	private TextView bloodSugarTimeText;
	private TextView bloodPressureText;
	private TextView bloodPressureTimeText;

	TextView levelText;
	TextView creditsText;
	private TextView couponText;
	TextView usernameText;
	private TextView orderText;
	private TextView registrationText;
	private TextView consultText;
	
	ImageView photoView;
	ImageLoader2 defaultAvatar;

	private HeaderView headerView;
	private HealthInfo healthBean;
	private Handler pendingHandler;
	public static Handler sharedHandler;
	private HealthDataAdapter adapter;
	JSONObject healthJson;
	JSONObject extraJson;
	UserInfo user;
	private ImageHelper imageHelper;
	AppContext appContext;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes Back, so super.onKeyDown never sees it.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Static fields are shared by every instance of this activity and keep their values while the
	 * process lives.
	 */
	static int pageIndex = 1;
	public static boolean isRefreshing = false;
	PullToRefreshScrollView pullRefreshView;
	long lastRefreshTime;
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Wraps the decoded default logo so ImageLoader2 has a placeholder bitmap.
		defaultAvatar = new ImageLoader2(BitmapFactory.decodeResource(getResources(),cn.garrotro.miao.R.drawable.logo_default1));
		// requestWindowFeature must run before setContentView, otherwise the framework refuses the
		// no-title request.
		setContentView(cn.garrotro.miao.R.layout.myhealth_head);

		appContext = (AppContext) getApplication();
		user = appContext.getLoginUser();
		// This is null when the launching intent has no "health" extra.
		healthBean = (HealthInfo) getIntent().getSerializableExtra("health");
		healthValues = new String[5];
		// initRefresh must come first: it sets rootView, and initViews looks up most views through
		// rootView.
		initRefresh();
		initViews();
		loadAll();
		
	}
	
	/**
	 * Starts the two loader threads together, so there is no ordering between their results.
	 */
	public void loadAll(){
		loadRemote(true);
		loadUserInfo();
	}

	private void loadRemote(boolean refresh) {
		new Thread(new LoadRunnable(this,refresh)).start();
	}
	
	final void loadUserInfo(){
	
		new Thread(new UserInfoRunnable(this)).start();
	}


	private void initRefresh(){
		// The pull-to-refresh container comes from myhealth_head, which setContentView has already
		// attached.
		pullRefreshView = ((PullToRefreshScrollView)findViewById(cn.garrotro.miao.R.id.pulltorefreshview));

		getLayoutInflater();

		ScrollView listRefreshView = (ScrollView) pullRefreshView.getRefreshableView();

		// inflate with a non-null root attaches newhealth2 to the scroll view and returns that
		// root. rootView is therefore the ScrollView, and lookups through it search the inflated
		// content.
		rootView = getLayoutInflater().inflate(cn.garrotro.miao.R.layout.newhealth2, listRefreshView);

		// The refresh listener and adapter get this activity so they can reach its fields and
		// loaders.
		pullRefreshView.setOnRefreshListener(new RefreshListener(this));
		adapter = new HealthDataAdapter(this);
		adapter.init();
	}
	
	void updateTextViews(int page) {
		// Mirrors four counters into healthValues as strings. For example, score 12 becomes "12".
		healthValues[0] = String.valueOf(score);
		healthValues[1] = credits;
		healthValues[2] = level;
		healthValues[3] = coupons;
		
		// Each reading below uses the same rule: null or "" shows a zero label, otherwise the
		// value is wrapped in text. For example, steps "8000" gives "已完成8000步", and null gives
		// "已完成 0 步".
		if (baseScore != null && !"".equals(baseScore))
			baseScoreText.setText(baseScore);
		else
			baseScoreText.setText("0");
		if (steps != null && !"".equals(steps))
			exerciseText.setText("已完成" + steps + "步");
		else
			exerciseText.setText("已完成 0 步");
		if (sleepHours != null && !"".equals(sleepHours))
			sleepText.setText("有效睡眠" + sleepHours + "小时");
		else
			sleepText.setText("有效睡眠 0 小时");
		// 同步时间的显示
		exerciseTimeText.setText(exerciseTime);
		// Sync times are set without a null check, unlike the values above.
		sleepTimeText.setText(sleepTime);

		if (weight != null && !"".equals(weight))
			weightText.setText("体重 " + weight + " 公斤");
		else
			weightText.setText("体重 0 公斤");

		weightTimeText.setText(weightTime);

		// The value is prefixed with its date. For example, date "03-07" and value "5.6" give
		// "03-07 5.6 mmol/L".
		if (bloodSugar != null && !"".equals(bloodSugar))
			bloodSugarText.setText(bloodSugarDate + " " + bloodSugar + " mmol/L");
		else
			bloodSugarText.setText("0 mmol/L");

		// The zero label needs both parts null or both empty. Otherwise the text is joined with no
		// spaces, e.g. "120" and "80" give "120/80mmHg".
		if((systolic == null && diastolic == null) || ("".equals(systolic) && "".equals(diastolic))){
			bloodPressureText.setText("0 / 0 mmHg");
		}else{
			bloodPressureText.setText(systolic+"/"+diastolic+"mmHg");
		}

		bloodSugarTimeText.setText(bloodSugarTime);
		bloodPressureTimeText.setText(bloodPressureTime);
	}

	private void loadHealthInfo(boolean isBackground, int pageIndex, String actionType) {
		// The page, action type and background flag go to HealthLoadTask, which runs on its own
		// thread.
		new Thread(new HealthLoadTask(this, pageIndex, actionType,isBackground)).start();
	}

	/**
	 * These are built during construction, before onCreate, and each keeps a reference to this
	 * activity.
	 */
	Handler uiHandler = new MyHealthUiHandler(this);
	private Handler healthHandler = new MyHealthHandler(this);
	
	private void initViews() {
		// The sign-in button and header come from the activity layout; the fields below come from
		// the inflated content under rootView.
		signInButton = (Button) findViewById(cn.garrotro.miao.R.id.tv_signin);
		// 设置顶部标题为个人中心
		headerView = (HeaderView) findViewById(cn.garrotro.miao.R.id.headview);
		headerView.setTitleText("个人中心");
		headerView.setHeaderViewListener(this);
		// The return button is hidden and the menu icon is shown. Tapping the menu calls
		// onMenuClick.
		headerView.hideReturnButton();
		// 设置菜单按钮
		headerView.showMenu();
		headerView.setMenuIcon(this, cn.garrotro.miao.R.drawable.task_setting);

		baseScoreText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_myhealth_basescore);
		levelText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_myhealth_Level);
		creditsText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tvCredits);
		exerciseText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_health_yundong);
		sleepText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_health_shuimian);
		exerciseTimeText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_health_yundong_time);
		sleepTimeText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_health_shuimian_time);
		weightText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_health_shoushen);
		weightTimeText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_health_shoushen_time);
		bloodSugarText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_health_xuetang);
		bloodSugarTimeText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_health_xuetang_time);
		bloodPressureText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_health_xueya);
		bloodPressureTimeText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_health_xueya_time);
		usernameText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.tv_myhealth_username);
		photoView = (ImageView) rootView.findViewById(cn.garrotro.miao.R.id.iv_myhealth_photo);
		// 便民服务模块
		// 运动
		exerciseLayout = (LinearLayout) rootView.findViewById(cn.garrotro.miao.R.id.ll_health_yundong);
		couponText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.my_daijinquan);
		orderText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.my_dingdan);
		registrationText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.my_guahao);
		consultText = (TextView) rootView.findViewById(cn.garrotro.miao.R.id.my_zixun);
		// Each section layout gets its own listener object, which receives the activity.
		exerciseLayout.setOnClickListener(new ExerciseClickListener(this));

		// 睡眠
		sleepLayout = (LinearLayout) rootView.findViewById(cn.garrotro.miao.R.id.ll_health_shuimian);
		sleepLayout.setOnClickListener(new SleepClickListener(this));

		// 体重
		weightLayout = (LinearLayout) rootView.findViewById(cn.garrotro.miao.R.id.ll_health_shoushen);
		weightLayout.setOnClickListener(new WeightClickListener(this));

		// 血糖
		bloodSugarLayout = (LinearLayout) rootView.findViewById(cn.garrotro.miao.R.id.ll_health_xuetang);
		bloodSugarLayout.setOnClickListener(new BloodSugarClickListener(this));

		// 血压
		bloodPressureLayout = (LinearLayout) rootView.findViewById(cn.garrotro.miao.R.id.ll_health_xueya);
		bloodPressureLayout.setOnClickListener(new BloodPressureClickListener(this));

		// 健康档案
		historyLayout = (LinearLayout) rootView.findViewById(cn.garrotro.miao.R.id.ll_myhealth_history);
		historyLayout.setOnClickListener(new HistoryClickListener(this));

		Bitmap src = ((BitmapDrawable)getResources().getDrawable(cn.garrotro.miao.R.drawable.logo_default1)).getBitmap();
		// Uses a fixed 300-pixel corner radius whatever the logo's size.
		BitmapDrawable personDrawale = new BitmapDrawable(roundCornersByRadius(src, 300));
		
		// The rounded logo is set as the view's background, not its image content.
		photoView.setBackgroundDrawable(personDrawale);

		// All views registered here go to the onClick switch below.
		photoView.setOnClickListener(this);
		usernameText.setOnClickListener(this);
		creditsText.setOnClickListener(this);
		levelText.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		couponText.setOnClickListener(this);
		registrationText.setOnClickListener(this);
		orderText.setOnClickListener(this);
		consultText.setOnClickListener(this);
	}
	
	/**
	 * 照片圆角显示
	 * 
	 * @param bitmap
	 *            源图片
	 * @param ratio
	 *            比例
	 * @return 圆角图片
	 */
	public static Bitmap roundCornersByRatio(Bitmap bitmap, float ratio) {
		// Corner radii scale with the image. For example, a 200x100 image with ratio 4 gives radii
		// 50 and 25. With ratio 2 the radii reach half of each side, so the mask becomes an
		// ellipse.
		final Paint paint = new Paint();
		// 实例化一个跟原图一样大小(wh)的图片
		Bitmap roundPhoto = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// 实例化一个画布，在roundPhoto上画
		Canvas canvas = new Canvas(roundPhoto);
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true); // 设置抗锯齿
		// The canvas is cleared to fully transparent so areas outside the mask keep zero alpha.
		canvas.drawARGB(0, 0, 0, 0); // 背景画笔颜色透明
		// The default paint color is opaque black; only the alpha of this mask matters.
		canvas.drawRoundRect(rectF, bitmap.getWidth() / ratio, bitmap.getHeight() / ratio, paint);
		// The transfer mode is set after the mask is drawn. SRC_IN then keeps source pixels only
		// where the mask is opaque; setting it earlier would apply it to the mask itself.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Source and destination rects are the same, so the bitmap is copied at 1:1 scale.
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundPhoto;
	}
	
	public static Bitmap roundCornersByRadius(Bitmap bitmap, int radius) {
		// SRC_IN replaces this color's RGB, so only its full alpha affects the result.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		// 实例化一个跟原图一样大小(wh)的图片
		Bitmap roundPhoto = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// 实例化一个画布，在roundPhoto上画
		Canvas canvas = new Canvas(roundPhoto);
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = radius;
		paint.setAntiAlias(true); // 设置抗锯齿
		canvas.drawARGB(0, 0, 0, 0); // 背景画笔颜色透明
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundPhoto;
	}
 
	@Override
	protected void onPause() {
		super.onPause();
		// These analytics pauses pair with the resume calls in onResume.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume. On first launch onResume follows onCreate, so each loader
		// thread also starts twice.
		loadRemote(true);
		loadUserInfo();
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Notifies TestinAgent after the activity stops.
		TestinAgent.onStop(this);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Every case follows the same pattern: open the target screen when logged in, otherwise
		// open UserLogin. Ids without a case do nothing.
		switch (v.getId()) {
		case cn.garrotro.miao.R.id.iv_myhealth_photo: // 头像
		case cn.garrotro.miao.R.id.tv_myhealth_username: // 昵称
			if (appContext.isLogin()) {
				i = new Intent(this, EditMyProfile.class);
				startActivity(i);
			} else {
				i = new Intent(this, UserLogin.class);
				startActivity(i);
			}
			break;
		case cn.garrotro.miao.R.id.tv_myhealth_Level: // 经验
			if (appContext.isLogin()) {
				i = new Intent(this, MyCredits.class);
				// Experience and coins share MyCredits; pageType 0 or 1 picks the page.
				i.putExtra("pageType", 0);
				startActivity(i);// 调转到我的经验、金币页面
			} else {
				i = new Intent(this, UserLogin.class);
				startActivity(i);
			}
			break;
		case cn.garrotro.miao.R.id.tvCredits: // 金币
			if (appContext.isLogin()) {
				i = new Intent(this, MyCredits.class);
				i.putExtra("pageType", 1);
				startActivity(i);// 调转到我的经验、金币页面
			} else {
				i = new Intent(this, UserLogin.class);
				startActivity(i);
			}
			break;
		case cn.garrotro.miao.R.id.tv_signin: // 签到
			if (appContext.isLogin()) {
				// Sign-in runs off the UI thread. The analytics events record the logged-in user's
				// id.
				new Thread(new SignInRunnable(this)).start();
				MobclickAgent.onEvent(NewMyHealth2.this, "personal_center_sign", appContext.getLoginUser().getUserId() + "");
				StatService.onEvent(this, "personal_center_sign", appContext.getLoginUser().getUserId() + "", 1);
			} else {
				i = new Intent(this, UserLogin.class);
				startActivity(i);
				// Guests are logged under the label "游客".
				MobclickAgent.onEvent(NewMyHealth2.this, "personal_center_sign", "游客");
				StatService.onEvent(this, "personal_center_sign", "游客", 1);
			}
			break;
		case cn.garrotro.miao.R.id.my_dingdan: // 订单列表
			if (appContext.isLogin()) {
				Intent intent = new Intent(this, MyOrderFormActivity.class);
				startActivity(intent);
			} else {
				i = new Intent(this, UserLogin.class);
				startActivity(i);
			}
			break;
		case cn.garrotro.miao.R.id.my_guahao:
			if (appContext.isLogin()) {
				Intent intent = new Intent(this, MyRegistering.class);
				startActivity(intent);
			} else {
				i = new Intent(this, UserLogin.class);
				startActivity(i);
			}
			break;
		case cn.garrotro.miao.R.id.my_zixun:
			if (appContext.isLogin()) {
				Intent intent = new Intent(this, MyDoctorPageActivity.class);
				startActivity(intent);
			} else {
				i = new Intent(this, UserLogin.class);
				startActivity(i);
			}
			break;
		case cn.garrotro.miao.R.id.my_daijinquan:
			if (appContext.isLogin()) {
				Intent intent = new Intent(this, MyVoucher.class);
				startActivity(intent);
			} else {
				i = new Intent(this, UserLogin.class);
				startActivity(i);
			}
			break;
		}
	}

	@Override
	public void onMenuClick() {
		// Reached through the header's menu icon set up in initViews.
		Intent intent = new Intent(this, SettingsMessage.class);
		startActivity(intent);

	}

	@Override
	public void onReturnClick() {
		// The same as Back: it closes this screen.
		finish();
	}
	
}
