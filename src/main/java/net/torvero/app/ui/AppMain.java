/*
 * Runs the app's home screen: it starts background services, builds a draggable grid of entries
 * whose order is saved to SharedPreferences, runs an auto-advancing ad carousel with dot
 * indicators, and draws a grade progress track. Background threads hand results to three
 * main-thread Handlers. taskHandler sets up the carousel and task state, uiHandler saves grid
 * items and the latest version, and delayHandler redraws the grade track. The static flags
 * skipRefresh, isResumed, hasTaskChecked and popupWindow are shared state that other code can read
 * or set. onCreate must call setContentView, then initViews, then initGridAndAd, because the
 * grid's delete listener posts to the uiHandler that initViews creates.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.tellatra.util.DensityUtils;
import net.tellatra.viewpager.AdItem;
import net.tellatra.viewpager.ViewPagerAdapter;
import net.velsaro.app.bean.TaskBeanData;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.common.BackHandler;
import net.velsaro.app.widget.LevelDialog;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;
import net.torvero.util.GradeLayout;
import net.torvero.util.PointLocation;
import net.torvero.util.TaskBean;
import net.torvero.util.task.TaskData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import stepsensor.StepService;

public class AppMain extends BaseActivity implements OnClickListener,
		OnItemClickListener {
	private LinearLayout extraLayout;
	private LinearLayout extraLayoutTwo;
	private TaskBean taskAdapter;
	LevelDialog taskAlertDialog;
	private ImageView thirdCloseIcon;
	private GradeLayout gradeLayout;
	RelativeLayout animationLayout;
	RelativeLayout gradeContainer;
	private LinearLayout gradeIconLayout;
	TextView gradeText;
	private ImageView logoImage;
	private RelativeLayout backgroundLayout;
	private ImageButton messageButton;
	ImageView taskGetImage;
	private TextView gradeTextOne;
	private TextView gradeTextTen;
	private TextView gradeTextFifteen;
	private TextView gradeTextThirty;
	private View gradePointOne;
	private View gradePointTwo;
	private View gradePointThree;
	private View gradePointFour;
	private View gradePointFive;
	private View gradePointSix;
	private View gradePointSeven;
	private View gradePointEight;
	private View gradePointNine;
	private View gradePointTen;
	private View gradePointEleven;
	private View gradePointTwelve;
	private View gradePointThirteen;
	private View gradePointFourteen;
	private View gradePointFifteen;
	/**
	 * Built when the activity is constructed, while every gradePointX field is still null, so each
	 * slot stays null until updateGradePoints looks up the view for that index. Slots filled by an
	 * earlier call with a higher level keep their views.
	 */
	private View[] gradePoints = { gradePointOne, gradePointTwo,
			gradePointThree, gradePointFour, gradePointFive, gradePointSix,
			gradePointSeven, gradePointEight, gradePointNine, gradePointTen,
			gradePointEleven, gradePointTwelve, gradePointThirteen,
			gradePointFourteen, gradePointFifteen };
	/**
	 * View ids for grade-track indices 0 to 13. updateGradePoints indexes this array, so the level
	 * passed to it must not exceed 13.
	 */
	private int[] gradePointIds = { R.id.iv_test1, R.id.iv_test2,
			R.id.iv_test3, R.id.iv_test4, R.id.iv_test5, R.id.iv_test6,
			R.id.iv_test7, R.id.iv_test8, R.id.iv_test9, R.id.iv_test10,
			R.id.iv_test11, R.id.iv_test12, R.id.iv_test13, R.id.iv_test14 };

	ViewPagerAdapter viewPagerAdapter;

	MyGridView gridView;

	private static final String moreImageName = "syberix.jpg";

	private List<MemberInfo> indexItems;

	AppContext appContext;
	private IWXAPI wxApi;
	private UserInfoBean userInfoBean;
	private TaskBeanData taskBean;

	Handler taskHandler;
	ViewGroup viewGroup;

	ImageView adImageView;

	/**
	 * When true, startWorkerThread returns without redrawing the grade track. onResume and
	 * TaskHandler message 4 reset it to false.
	 */
	public static boolean skipRefresh = false;
	public static boolean hasAlertShown = false;
	/**
	 * Set in onResume and cleared in onPause.
	 */
	public static boolean isResumed = false;
	private ImageView setButton;

	TextView notificationText;
	private LinearLayout elderCareLayout;
	private LinearLayout childCareLayout;

	/**
	 * Grid entry codes. Only codeJiankang's value is compared against, in the grid's
	 * KONGBAIListener.
	 */
	String codeYisheng = "shouye_yisheng_zixun";
	String codeJiankang = "shouye_jiankang_pinggu";
	String codeYongyao = "shouye_yongyao_chaxun";
	String codeGuahao = "shouye_guahao_fuwu";
	String codeHealthSleep = "shouye_helath_and_sleep";

	String codeXueya = "shouye_xue_ya";
	String codeXuetang = "shouye_xue_tang";
	String codeMore = "shouye_more";
	String codeGuanaiLaoren = "shouye_guanai_laoren";
	String codeGuanzhuErtong = "shouye_guanzhu_ertong";
	private String codeJiuyuanBaoxian = "shouye_jiuyuan_baoxian";

	/**
	 * Output buffer reused by addPointLocation for getLocationOnScreen.
	 */
	int[] screenLocation = new int[2];

	/**
	 * The activity as a Context, used for analytics events from inside anonymous listeners, where
	 * 'this' would be the listener.
	 */
	Context appContextRef = this;

	/**
	 * Shared click handler for the items of the menu popup built in showMenuPopup; each button id
	 * opens a different screen with its own extras.
	 */
	private OnClickListener menuClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = null;
			String title = null;
			String url = UrlManage.gradeResult;
			switch (v.getId()) {
			case R.id.btn_jiashu_gl:
				intent = new Intent(AppMain.this, MainHost.class);
				intent.putExtra("extra_load_url", url);
				intent.putExtra("gradeLevel", gradeStep);
				intent.putExtra("title", "家庭管理");
				startActivity(intent);
				break;
			case R.id.btn_comment:
				intent = new Intent(AppMain.this, ShareOrContact.class);
				title = getString(R.string.app_index_more_suggestion);
				intent.putExtra("title", title);
				intent.putExtra("suggest", true);
				AppMain.this.startActivity(intent);
				break;
			case R.id.btn_contact:
				intent = new Intent(AppMain.this, ShareOrContact.class);
				title = getString(R.string.app_index_more_contact);
				intent.putExtra("title", title);
				intent.putExtra("contact", true);
				AppMain.this.startActivity(intent);
				break;
			case R.id.btn_share:
				intent = new Intent(AppMain.this, ShareOrContact.class);
				title = getString(R.string.app_index_more_share);
				intent.putExtra("title", title);
				intent.putExtra("share", true);
				AppMain.this.startActivity(intent);
				break;
			// Started with request code 1, so when that screen returns, onActivityResult schedules
			// one extra carousel step.
			case R.id.btn_launch:
				intent = new Intent(AppMain.this, MainHost.class);
				intent.putExtra("shouhuan", true);
				AppMain.this.startActivityForResult(intent, 1);
				break;
			// Logs an analytics event, opens the same screen without waiting for a result, and
			// closes the menu if it is open.
			case R.id.btn_launch_right:
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("app", "garrotro_remind_on");
				MobclickAgent.onEvent(appContextRef, "garrotro_remind_1", params);
				intent = new Intent(AppMain.this, MainHost.class);
				intent.putExtra("shouhuan", true);
				AppMain.this.startActivity(intent);
				if (shareMenu != null) {
					shareMenu.dismiss();
				}
				break;
			case R.id.btn_weixin:
				intent = new Intent(AppMain.this, ShouhuanWebview.class);
				title = getString(R.string.app_index_more_wx);
				intent.putExtra("title", title);
				intent.putExtra(ShouhuanWebview.TAG_WEIXIN, true);
				AppMain.this.startActivity(intent);
				break;
			case R.id.btn_sale:
				intent = new Intent(AppMain.this, ShouhuanWebview.class);
				title = getString(R.string.app_index_more_sale_service);
				intent.putExtra("title", title);
				intent.putExtra(ShouhuanWebview.TAG_SALE, true);
				AppMain.this.startActivity(intent);
				break;
			case R.id.btn_about:
				intent = new Intent(AppMain.this, About.class);
				intent.putExtra("title",
						getString(R.string.app_index_more_about));
				AppMain.this.startActivity(intent);
				break;
			}
		}
	};

	/** slide show(test ad) **/
	AdItem currentAdItem = new AdItem();
	List<AdItem> adItems = new ArrayList<AdItem>();
	ArrayList<AdItem> adItemsList = new ArrayList<AdItem>();
	// 轮播广告组件
	ViewPager viewPager = null;
	// 轮播的布局容器
	FrameLayout adLayout = null;
	// 自动轮播的变量
	Handler refreshHandler = null;
	/**
	 * Daemon timer that ticks the carousel every 5 s; onDestroy cancels it.
	 */
	private Timer refreshTimer = null;
	// 给一个当前的打点位置 用于实现轮播图的点
	int currentPage = 0;

	/**
	 * Assigned only in refreshTaskState, before startTaskProgress runs. startWorkerThread reads
	 * it, so it must be set before any worker thread starts.
	 */
	private PowerManager powerManager;

	/**
	 * Compared against GradeLayout.SBP_GRADE to decide whether the health-rating entry passes
	 * gradeLevel and whether the elder-care entry opens at all.
	 */
	int gradeStep = 0;

	ImageView[] dotViews;

	int gradeIndex = 0;

	private View popupView;

	private TextView popupText;

	private TextView knowButton;
	private ImageView closeButton;

	// 旋转动画
	private RotateAnimation rotateAnimation;

	/**
	 * Static so that onPause can dismiss whichever popup showTaskPopup built last; each call to
	 * showTaskPopup replaces it.
	 */
	public static PopupWindow popupWindow;

	private int gradeLevel = 0;

	private boolean gradeShown;

	/**
	 * While false, every onResume calls refreshTaskState again.
	 */
	public static boolean hasTaskChecked = false;

	// 任务是否完成
	private boolean isTaskFinished = false;

	/**
	 * When true, each onResume shows the task dialog again.
	 */
	boolean isTaskPending = false;

	private boolean isTaskReceived = false;

	Handler uiHandler = null;

	/**
	 * show() runs before the window attributes are changed and before the buttons are looked up.
	 * The size is then forced to 300 x 300 dp, and outside touches no longer cancel the dialog.
	 * The close and "know" listeners are attached again on every call, and both only dismiss the
	 * dialog.
	 */
	protected void showTaskDialog() {
		taskAlertDialog.show();
		Window view = taskAlertDialog.getWindow();
		LayoutParams lp = view.getAttributes();
		lp.width = dpToPx(300);
		lp.height = dpToPx(300);
		taskAlertDialog.setCanceledOnTouchOutside(false);
		view.setAttributes(lp);
		view.setWindowAnimations(R.style.task_animation);
		closeButton = (ImageView) taskAlertDialog
				.findViewById(R.id.iv_close);
		knowButton = (TextView) taskAlertDialog
				.findViewById(R.id.tv_know);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				taskAlertDialog.dismiss();
			}
		});
		knowButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				taskAlertDialog.dismiss();
			}
		});
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, density 1.5 and 7
	 * dp give 10.5 + 0.5 = 11 px, and density 2.0 and 300 dp give 600 px.
	 */
	public int dpToPx(float dp) {
		return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * Creation order matters. The services start first and the stale step data is cleared. Then
	 * the layout is inflated so that initViews and initGridAndAd can find their views. Finally the
	 * singletons are linked and the dialog receiver is registered.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		appContext = (AppContext) getApplication();
		Intent i_service = new Intent(this, StepService.class);
		i_service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startService(i_service);

		SharedPreferences xiaofei = appContext.getSharedPreferences(
				"yundong_shouxie", Context.MODE_PRIVATE);
		// An empty stored date means nothing has been saved, so the data is kept. Any other date
		// that differs from today's formatted date clears the whole preference file, so its
		// contents last at most one day.
		String shouxieDateString = xiaofei.getString("shouxie_date", "");
		if (!TextUtils.isEmpty(shouxieDateString)
				&& !shouxieDateString.equals(DateUtil.format("now", "YY04-MM-DD"))) {
			xiaofei.edit().clear().commit();
		}

		setContentView(R.layout.miao_new);

		Intent intent = getIntent();
		Bundle extras = getIntent().getExtras();

		// 通过AppId将SDK注入微信平台
		wxApi = WXAPIFactory.createWXAPI(AppMain.this, "YOUR_WECHAT_APP_ID",
				false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		this.initViews();

		initGridAndAd();
		// The user and task singletons receive the application context and references to each
		// other, so each can reach the other's data.
		userInfoBean = UserInfoBean.getInstance();
		taskBean = TaskBeanData.getInstance();
		userInfoBean.appContext = appContext;
		taskBean.appContext = appContext;
		userInfoBean.taskBeanData = taskBean;
		taskBean.userInfoBean = userInfoBean;
		startTaskService();
		// Registers dialogReceiver before taskAlertDialog is created. Registered receivers run on
		// the main thread after onCreate returns, so the dialog exists before showTaskDialog can
		// run.
		showTaskAlert();
		taskAlertDialog = new LevelDialog(this, R.layout.task_alert_dialog);
	}

	private void startTaskService() {
		Intent intent = new Intent(this, TaskService.class);
		startService(intent);
	}

	/**
	 * True only when the birthday is set, the user name is non-empty, the gender is 1 or 2, and
	 * both height and weight are non-zero.
	 */
	private boolean isUserInfoComplete() {
		UserInfo userInfo = appContext.getUserInfo();
		return !(userInfo.getBirthday() == null || userInfo.getUserName().isEmpty()
				|| (userInfo.getGender() != 2 && userInfo.getGender() != 1)
				|| userInfo.getHeight() == 0 || userInfo.getWeight() == 0);
	}

	public void initViews() {

		// Receiver for "ACTION_SYSMSG"; onDestroy unregisters it, so the two calls must stay
		// paired.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_SYSMSG");
		registerReceiver(syncReceiver, intentFilter);
		// setButton and messageButton (below) are the same view, found by R.id.set. This listener
		// only shows a toast.
		setButton = (ImageView) findViewById(R.id.set);
		setButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 提示功能未开放
				Toast.makeText(AppMain.this, "功能未开放", Toast.LENGTH_SHORT).show();
			}
		});
		// slide show(test ad)
		refreshHandler = new Handler() {
			// Shows currentPage and then increments it, so each tick moves one page forward. Past
			// count*500 it wraps to 1. With 4 ads, after page 2000 is shown currentPage becomes
			// 2001, which is greater than 2000, so it resets to 1. It does nothing until
			// TaskHandler has built the adapter.
			public void handleMessage(Message msg) {
				if (viewPagerAdapter == null) {
					return;
				}
				viewPager.setCurrentItem(currentPage++);
				if (currentPage > viewPagerAdapter.getCount() * 500) {
					currentPage = 1;
				}
			}
		};
		// TimerTask runs on the timer's background thread, so it only posts a message, and
		// refreshHandler moves the ViewPager on the main thread.
		TimerTask refreshTask = new TimerTask() {
			@Override
			public void run() {
				refreshHandler.sendMessage(refreshHandler.obtainMessage());
			}
		};
		refreshTimer = new Timer(true);
		refreshTimer.schedule(refreshTask, 5000, 5000);

		uiHandler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Saves the grid order after a delete. Item i is stored as "code_i" and "img_i",
				// and the count is stored as "size"; loadCustomIndexItems and
				// reloadCustomIndexItems read the same keys back.
				case 0:
					ArrayList<HashMap<String, Object>> values = (ArrayList<HashMap<String, Object>>) msg.obj;
					SharedPreferences settings = getSharedPreferences("IndexPageCoutom", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					for (int i = 0; i < values.size(); i++) {
						editor.putString("code_" + i,
								values.get(i).get("code").toString());
						editor.putString("img_" + i,
								values.get(i).get("img").toString());
					}
					editor.putInt("size", values.size());
					editor.commit();
					break;

				// Stores the version string through startSaveThread so the property write happens
				// off the main thread.
				case 1:
					String value = (String) msg.obj;
					startSaveThread(value);
					break;
				}

			}
		};
		animationLayout = (RelativeLayout) findViewById(R.id.rlt_animation_layout);
		gradeContainer = (RelativeLayout) findViewById(R.id.ll_grade_view);
		gradeIconLayout = (LinearLayout) findViewById(R.id.ll_grade_icon);
		gradeText = (TextView) findViewById(R.id.tv_grade);
		logoImage = (ImageView) findViewById(R.id.iv_icon);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_bg);
		messageButton = (ImageButton) findViewById(R.id.set);
		taskGetImage = (ImageView) findViewById(R.id.rl_get_task);
		// AppContext.isTaskMode chooses between two sets of logo, background and message icons.
		logoImage.setImageResource(AppContext.isTaskMode ? R.drawable.home_logo_wite
				: R.drawable.home_logo_purple);
		backgroundLayout
				.setBackgroundResource(AppContext.isTaskMode ? R.drawable.rb_new_bg_select
						: R.color.white);
		messageButton
				.setImageResource(AppContext.isTaskMode ? R.drawable.message_icon2
						: R.drawable.message_icon);
		gradeTextOne = (TextView) findViewById(R.id.tv_graded1);
		gradeTextTen = (TextView) findViewById(R.id.tv_graded10);
		gradeTextFifteen = (TextView) findViewById(R.id.tv_graded15);
		gradeTextThirty = (TextView) findViewById(R.id.tv_graded30);
		// Tapping the get-task image opens the task list only in task mode; otherwise the tap does
		// nothing.
		taskGetImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.isTaskMode) {
					Intent intent = new Intent(AppMain.this, MainHost.class);
					intent.putExtra("0010", true);
					intent.putExtra("from", "fromTaskList");
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Wires the grid and its listeners, sizes the ad frame, attaches the pager's dot listener, and
	 * then starts three independent loader threads whose messages can reach taskHandler in any
	 * order.
	 */
	private void initGridAndAd() {

		gridView = (MyGridView) findViewById(R.id.mygridview);

		gridView.setDragType(1);
		loadCustomIndexItems();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		adLayout = (FrameLayout) findViewById(R.id.layoutAd);
		ViewGroup.LayoutParams params1 = adLayout.getLayoutParams();
		params1.width = width;
		// The ad frame is 3/10 of the screen width tall. For example, 1080 px wide gives 324 px,
		// and 720 px gives 216 px.
		double widthTemp = ((double) width) / 10 * 3;
		int heightTemp = (int) widthTemp;
		params1.height = heightTemp;
		adLayout.setLayoutParams(params1);

		gridView.setOnMyItemPosChangedListener(new MyGridView.OnMyItemPosChangedListener() {
					public void onMyItemPosChanged(int[] item, int position) {
					}
				});

		// The grid reports its new item list from a listener, and the list is passed to uiHandler
		// as message 0 to be saved.
		gridView.setOnMyItemDeleteListener(new MyGridView.OnMyItemDeleteListener() {
					public void onMyItemDelete(ArrayList<HashMap<String, Object>> listItem) {
						Message msg = uiHandler.obtainMessage();
						msg.what = 0;
						msg.obj = listItem;
						uiHandler.sendMessage(msg);
					}
				});

		gridView.setOnMyItemZHENGCHANGClickListener(new MyGridView.OnMyItemZHENGCHANGClickListener() {
					public void onMyItemZHENGCHANGClick() {
						Log.i("MainActivity",
								"OnMyItemZHENGCHANGClickListener()");
					}
				});
		// Reacts only to the code equal to codeJiankang. It logs an analytics event, then opens
		// the health-rating page only for a logged-in user, adding gradeLevel only when gradeStep
		// has reached SBP_GRADE.
		gridView.setKONGBAIListener(new MyGridView.KONGBAIListener() {
			public void KONGBAIListener(String s) {
				if (s.equals("shouye_jiankang_pinggu")) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("text", "choose");
					MobclickAgent.onEvent(appContextRef,
							"index_health_rating", params);
					if (appContext.isLogin()) {
						Intent intent = new Intent(AppMain.this, MainHost.class);
						intent.putExtra(MainHost.EXTRA_LOAD_URL,
								UrlManage.healthRating);
						intent.putExtra("title", "健康评估");
						if (gradeStep >= GradeLayout.SBP_GRADE) {
							intent.putExtra("gradeLevel", gradeStep);
						}
						startActivity(intent);
					}
				}
			}
		});

		elderCareLayout = (LinearLayout) findViewById(R.id.guanzhulaoren);
		elderCareLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Below SBP_GRADE, a tap on the elder-care entry does nothing; the child-care
				// entry below has no such check.
				if (gradeStep >= GradeLayout.SBP_GRADE) {
					Intent intent = new Intent(AppMain.this, MainHost.class);
					intent.putExtra(MainHost.EXTRA_LOAD_URL,
							UrlManage.elderlyCare);
					intent.putExtra("title", "我的老人");
					startActivity(intent);
				}
			}
		});

		childCareLayout = (LinearLayout) findViewById(
				R.id.guanzhuertong);
		childCareLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
					Intent intent = new Intent(AppMain.this, MainHost.class);
					intent.putExtra(MainHost.EXTRA_LOAD_URL,
							UrlManage.childCare);
					intent.putExtra("title", "我的孩子");
					startActivity(intent);
			}
		});

		notificationText = (TextView) findViewById(R.id.notification);

		// pager
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(new DotPageChangeListener());
		viewGroup = (ViewGroup) findViewById(R.id.viewGroup);

		taskHandler = new TaskHandler(AppMain.this);

		// A non-zero delay makes the thread poll for the stored latest version.
		startDelayThread(taskHandler, 1);
		startLoadThread(taskHandler);
		startSyncThread(taskHandler);
	}

	/**
	 * The click rules depend on taskDayStatus. "0" shows the over-one-day toast. "1" either shows
	 * the finished toast or opens the task list, depending on isTaskFinished. Any other value, or
	 * task mode being off, ignores the tap. The method then builds the popup, which also creates
	 * rotateAnimation, and queues a grade redraw.
	 */
	private void startTaskProgress() {
		animationLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.isTaskMode && !TextUtils.isEmpty(taskDayStatus)) {
					if (taskDayStatus.equals("0")) {
						appContext
								.toastMsg(R.string.app_index_task_blood_over_one_day);
					} else if (taskDayStatus.equals("1")) {
						if (isTaskFinished) {
							appContext
									.toastMsg(R.string.app_index_task_blood_had_finished);
						} else {
							Intent intent = new Intent(AppMain.this, MainHost.class);
							intent.putExtra("0010", true);
							intent.putExtra("from", "fromTaskList");
							AppMain.this.startActivity(intent);
						}
					}
				}
			}
		});
		showTaskPopup();
		startWorkerThread(1);
	}

	/**
	 * Looks up the views for indices 0 to level and records their positions, then replaces the
	 * GradeLayout drawn through those points. Indices 4, 9 and 13 are checkpoints: any checkpoint
	 * view already looked up first gets the small grey style, and is then enlarged and highlighted
	 * once level reaches it. Index 0 always gets the highlighted style. level must be between 0
	 * and 13.
	 */
	private void updateGradePoints(int level) {
		ArrayList<PointLocation> pointLocations = new ArrayList<PointLocation>();
		for (int i = 0; i <= level; i++) {
			gradePoints[i] = (View) findViewById(gradePointIds[i]);
			addPointLocation(gradePoints[i], pointLocations);
		}
		// Removes the previous GradeLayout before the field is replaced; once the field changes,
		// the old layout can no longer be removed.
		animationLayout.removeView(gradeLayout);
		gradeLayout = new GradeLayout(this, pointLocations);
		gradeLayout.setXyChange(new GradeLayout.XyChange() {
			public void XyChange(float x, float y) {
			}
		});

		if (gradePoints[4] != null) {
			gradePoints[4].setBackgroundResource(R.drawable.grade_point_2);
			gradeTextTen.setTextColor(0xFF595757);
			gradeTextTen.setTextSize(10);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradePoints[4]
					.getLayoutParams();
			layoutParams.height = dpToPx(7.0f);
			layoutParams.width = dpToPx(7.0f);
			gradePoints[4].setLayoutParams(layoutParams);
		}
		if (gradePoints[9] != null) {
			gradePoints[9].setBackgroundResource(R.drawable.grade_point_2);
			gradeTextFifteen.setTextColor(0xFF595757);
			gradeTextFifteen.setTextSize(10);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradePoints[9]
					.getLayoutParams();
			layoutParams.height = dpToPx(7.0f);
			layoutParams.width = dpToPx(7.0f);
			gradePoints[9].setLayoutParams(layoutParams);
		}
		if (gradePoints[13] != null) {
			gradePoints[13].setBackgroundResource(R.drawable.grade_point_2);
			gradeTextThirty.setTextColor(0xFF595757);
			gradeTextThirty.setTextSize(10);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradePoints[13]
					.getLayoutParams();
			layoutParams.height = dpToPx(7.0f);
			layoutParams.width = dpToPx(7.0f);
			gradePoints[13].setLayoutParams(layoutParams);
		}

		gradePoints[0].setBackgroundResource(R.drawable.grade_point_1);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradePoints[0]
				.getLayoutParams();
		layoutParams.height = dpToPx(10.0f);
		layoutParams.width = dpToPx(10.0f);
		gradePoints[0].setLayoutParams(layoutParams);
		gradeTextOne.setTextColor(0xFFFFC000);
		gradeTextOne.setTextSize(13);
		if (level >= 4) {
			gradePoints[4].setBackgroundResource(R.drawable.grade_point_1);
			gradeTextTen.setTextColor(0xFFFFC000);
			gradeTextTen.setTextSize(13);
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) gradePoints[4]
					.getLayoutParams();
			layoutParams1.height = dpToPx(10.0f);
			layoutParams1.width = dpToPx(10.0f);
			gradePoints[4].setLayoutParams(layoutParams1);
		}
		if (level >= 9) {
			gradePoints[9].setBackgroundResource(R.drawable.grade_point_1);
			gradeTextFifteen.setTextColor(0xFFFFC000);
			gradeTextFifteen.setTextSize(13);
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) gradePoints[9]
					.getLayoutParams();
			layoutParams1.height = dpToPx(10.0f);
			layoutParams1.width = dpToPx(10.0f);
			gradePoints[9].setLayoutParams(layoutParams1);
		}
		if (level >= 13) {
			gradePoints[13].setBackgroundResource(R.drawable.grade_point_1);
			gradeTextThirty.setTextColor(0xFFFFC000);
			gradeTextThirty.setTextSize(13);
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) gradePoints[13]
					.getLayoutParams();
			layoutParams1.height = dpToPx(10.0f);
			layoutParams1.width = dpToPx(10.0f);
			gradePoints[13].setLayoutParams(layoutParams1);
		}
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gradeLayout.setLayoutParams(layoutParams2);
		animationLayout.removeView(gradeLayout);
		animationLayout.addView(gradeLayout);
	}

	/**
	 * Maps a numeric level string to a track index. "0" or "1" gives 1, 2 to 7 give 2, 8 or 9 give
	 * 3, 10 gives 4, then 11 to 15 give 5 to 9. 16 to 19 give 10, 20 to 25 give 11, 26 or 27 give
	 * 12, 28 or 29 give 0, and 30 or more give 13. For example, "18" falls into the 16 to 19
	 * branch and gives 10. Text that is not a number makes parseInt throw. The icon animation runs
	 * only for indices above 1.
	 */
	private void setGradeLevel(int enter, String level) {
		if (enter == 0) {
			gradeShown = true;
		}
		// 根据等级计算进度点索引
		int temp = 2;
		int leve = Integer.parseInt(level);
		if (leve <= 1) {
			temp = 1;
		} else if (leve > 7) {
			if (leve <= 9) {
				temp = 3;
			} else if (leve == 10) {
				temp = 4;
			} else if (leve <= 11) {
				temp = 5;
			} else if (leve <= 12) {
				temp = 6;
			} else if (leve <= 13) {
				temp = 7;
			} else if (leve <= 14) {
				temp = 8;
			} else if (leve <= 15) {
				temp = 9;
			} else if (leve <= 19) {
				temp = 10;
			} else if (leve <= 25) {
				temp = 11;
			} else if (leve <= 27) {
				temp = 12;
			} else if (leve >= 30) {
				temp = 13;
			} else {
				temp = 0;
			}
		}
		updateGradePoints(temp);
		if(temp>1){
			gradeLayout.startIconAnimation(gradeIconLayout, rotateAnimation);
		}
	}

	/**
	 * getX and getY are relative to the parent and only reflect positions after layout, which is
	 * why the track is drawn from onWindowFocusChanged.
	 */
	private void addPointLocation(View view, List<PointLocation> points) {
		view.getLocationOnScreen(screenLocation);
		PointLocation point = new PointLocation(view.getX(), view.getY());
		Log.e("AppMainLog", "pointView.X:" + view.getX() + "pointView.Y:"
				+ view.getY());
		points.add(point);
	}

	/**
	 * Returns 0 when the package lookup fails.
	 */
	public int getVersionCode() {
		int versionCode = 0;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			String versionName = pi.versionName;
			versionCode = pi.versionCode;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * With a non-zero delay, checks the "appLatestVersion" property up to 5 times, sleeping 2 s
	 * after each empty read. On the first non-empty value it sends message 0, which sets up the
	 * carousel. With delay 0 the thread ends immediately.
	 */
	private void startDelayThread(final Handler handler, final int delay) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (delay != 0) {
					for (int i = 0; i < 5; i++) {
						String appLatestVersionString = ((AppContext) getApplication())
								.getProperty("appLatestVersion");
						if (!TextUtils.isEmpty(appLatestVersionString)) {
							handler.sendEmptyMessage(0);
							break;
						}

						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Sends the version name as message 1. TaskHandler handles message 1 by calling
	 * refreshTaskState and does not read obj.
	 */
	private void startLoadThread(final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = Message.obtain();
				message.what = 1;
				message.obj = getAppVersionName();
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Acts only when "sync_flag" is set and not "false", and "sync_flag_time" is missing or "end".
	 * It then forwards the stored index JSON as message 2 and resets both flags so the sync is
	 * sent once.
	 */
	private void startSyncThread(final Handler handler) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (appContext.getProperty("sync_flag") == null
						|| appContext.getProperty("sync_flag").equals("false")) {
					return;
				}
				if (appContext.getProperty("sync_flag_time") == null
						|| appContext.getProperty("sync_flag_time")
								.equals("end")) {
					String syncIndexJson = appContext
							.getProperty("SmartBand.IndexPageCoutom");
					if (syncIndexJson != null) {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						msg.obj = syncIndexJson;
						handler.sendMessage(msg);
						appContext.setProperty("sync_flag", "false");
						appContext.setProperty("sync_flag_time", "end");
					}
				}
			}
		}).start();
	}

	/**
	 * Shifts the menu left by (menu width - anchor width + 10). If the menu is 400 px wide and the
	 * anchor is 60 px, the offset is -350, so the menu's right edge sits 10 px inside the anchor's
	 * right edge.
	 */
	public void showMenuPopup(Activity context) {

		shareMenu = new MenuPopupWindow(this, menuClickListener);
		shareMenu.setGradeStep(gradeStep);
		View view = findViewById(R.id.set);
		int xOp = shareMenu.getWidth() - view.getWidth() + 10;
		shareMenu.showAsDropDown(view, -xOp, 0);
	}

	MenuPopupWindow shareMenu;

	/**
	 * The back key is passed to BackHandler and always consumed; other keys keep their default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BackHandler.onBackKey((Context) this);
		} else {
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

	/**
	 * Dismisses the static task popup so it does not stay on screen while the activity is paused.
	 */
	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		isResumed = false;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.e("AppMainLogNN", "onAttachedToWindow()");
	}

	/**
	 * skipRefresh is cleared here so worker threads may redraw again. The task state is refreshed
	 * only until hasTaskChecked is set.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		JPushInterface.onResume(this);
		skipRefresh = false;
		if (!hasTaskChecked) {
			refreshTaskState();
		}
		if (this.isTaskPending) {
			showTaskDialog();
		}
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	/**
	 * Any "messageInt" extra hides the notification text, whatever its value.
	 */
	private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {

				Object bj = bundle.get("messageInt");

				if (bj != null) {
					notificationText.setVisibility(View.GONE);
				}

			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}

	/**
	 * Unregisters both receivers registered during onCreate and stops the carousel timer so it no
	 * longer ticks.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(syncReceiver);
		unregisterReceiver(dialogReceiver);
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/** 设置统计渠道ID **/
	private void initStatService() {
		// The channel id is the first <entry> text in the assets file wf_config.xml, or "" if
		// reading fails.
		StatService.setAppChannel(this,
				readAssetXmlEntry("wf_config.xml"), true);
		StatService.setDebugOn(true);
	}

	public String readAssetXmlEntry(String xmlFileName) {
		String rtn = "";
		try {
			InputStream is = getResources().getAssets().open(xmlFileName);
			rtn = parseEntryFromXml(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * Returns the text of the first child node of the first <entry> element anywhere under the
	 * root. Returns "" when there is no such element or when parsing or reading fails.
	 */
	public static String parseEntryFromXml(InputStream is) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(is);
			Element root = dom.getDocumentElement();
			NodeList items = root.getElementsByTagName("entry");
			if (0 < items.getLength()) {
				Element item = (Element) items.item(0);
				return item.getFirstChild().getNodeValue();
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return "";
	}

	/**
	 * Rebuilds the grid from the saved "size", "code_i" and "img_i" keys. str1 holds the code, and
	 * str2 to str4 hold a single space. An empty store gives an empty grid.
	 */
	private void loadCustomIndexItems() {
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

		SharedPreferences settings = getSharedPreferences("IndexPageCoutom", MODE_PRIVATE);
		int size = settings.getInt("size", 0);

		for (int i = 0; i < size; i++) {
			HashMap<String, String> item = new HashMap<String, String>();

			String buttonCodeString = settings.getString("code_" + i, "");
			item.put("str1", buttonCodeString);
			item.put("str2", " ");
			item.put("str3", " ");
			item.put("str4", " ");
			item.put("code", buttonCodeString);
			item.put("img", settings.getString("img_" + i, ""));
			items.add(item);
		}

		gridView.setItemText(items);

	}

	/**
	 * Falls back to "1.0.0" when the package lookup fails.
	 */
	private String getAppVersionName() {
		String versionName = "1.0.0";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Request code 1 comes from the menu's btn_launch. On return, a one-shot daemon timer moves
	 * the carousel one step after 500 ms.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			DensityUtils.log("onActivityResult", "onActivityResult");
			TimerTask refreshTask = new TimerTask() {
				@Override
				public void run() {
					refreshHandler.sendMessage(refreshHandler.obtainMessage());
				}
			};
			Timer timer = new Timer(true);
			timer.schedule(refreshTask, 500);
			break;
		default:
			break;
		}
	}

	/* 处理UI刷新的handler */
	private final static class TaskHandler extends Handler {
		 /**
		  * Static nested handler holding the activity it was created with; every case works
		  * through this reference.
		  */
		 AppMain activity;

		public TaskHandler(AppMain activity) {
			this.activity = activity;
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Without a network it only shows a toast. With ads present, it builds a new adapter
			// and one dot per ad, starts in the middle of the count*500 range, and then calls
			// startDelayThread with 0, which returns at once. With 4 ads it starts at page 1000.
			case 0:
				if (!activity.appContext.isNetworkConnected()) {
					Toast.makeText(activity, "当前无网络", Toast.LENGTH_SHORT)
							.show();
				} else {
					ArrayList<AdItem> temp = activity.adItemsList;
					// 取广告信息
					if (temp != null && temp.size() != 0) {
						activity.viewPagerAdapter = new ViewPagerAdapter(activity,
								temp);
						activity.viewPager.setAdapter(activity.viewPagerAdapter);

						activity.viewPager.setEnabled(true);
						activity.viewGroup.removeAllViews();
						activity.dotViews = new ImageView[activity.viewPagerAdapter.getCount()];
						for (int ai = 0; ai < activity.viewPagerAdapter.getCount(); ai++) {
							ImageView imageView = new ImageView(activity);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							layoutParams.leftMargin = 2;
							layoutParams.rightMargin = 2;
							activity.viewGroup.addView(imageView, layoutParams);
							activity.dotViews[ai] = imageView;
							activity.dotViews[ai].setBackgroundResource(R.drawable.dot_normal);
						}
						activity.viewPager
								.setCurrentItem((activity.viewPagerAdapter.getCount() * 500) / 2);
						activity.viewPagerAdapter.notifyDataSetChanged();
						activity.startDelayThread(activity.taskHandler, 0);
					}
				}
				break;
			case 1:
				activity.refreshTaskState();
				break;
			// Clears skipRefresh and queues another grade redraw.
			case 4:
				skipRefresh = false;
				activity.startWorkerThread(1);
				break;
			}
		}
	}

	/**
	 * Same keys as loadCustomIndexItems, but it fills only str1, code and img.
	 */
	final void reloadCustomIndexItems() {
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

		SharedPreferences settings = getSharedPreferences("IndexPageCoutom", MODE_PRIVATE);
		int size = settings.getInt("size", 0);

		for (int i = 0; i < size; i++) {
			HashMap<String, String> item = new HashMap<String, String>();

			String buttonCodeString = settings.getString("code_" + i, "");
			String codeString = settings.getString("code_" + i, "");
			item.put("str1", buttonCodeString);
			item.put("code", codeString);
			item.put("img", settings.getString("img_" + i, ""));
			items.add(item);
		}
		gridView.setItemText(items);

	}

	/**
	 * An empty value leaves the stored version unchanged.
	 */
	private void startSaveThread(final String value) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(value)) {
					appContext.setProperty("appLatestVersion", value);
				}
			}
		}).start();
	}

	/**
	 * Shows the task progress area only when the per-user "isReceive" flag for the current login
	 * uid is true and the user is logged in. Otherwise the get-task image is shown and the
	 * progress area is made INVISIBLE, which keeps its space in the layout.
	 */
	final void refreshTaskState() {
		if (getSharedPreferences("Task", MODE_PRIVATE).getBoolean(
				"isReceive" + appContext.getLoginUid(), false)
				&& appContext.isLogin()) {
			taskGetImage.setVisibility(View.GONE);
			animationLayout.setVisibility(View.VISIBLE);
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			startTaskProgress();
		} else {
			animationLayout.setVisibility(View.INVISIBLE);
			taskGetImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Four task codes open fixed task screens. Any other code opens the detail screen with the
	 * TaskData passed as a Serializable, so each adapter item must be a TaskData.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		TaskData data = (TaskData) adapter.getItemAtPosition(position);
		if (data.getCode().equals("jy5-1-1")) {
			Intent intent = new Intent(AppMain.this, MainHost.class);
			intent.putExtra("from", "fromPerfect");
			startActivity(intent);
		} else if (data.getCode().equals("jy5-2-9")) {
			Intent intent = new Intent(AppMain.this, MainHost.class);
			intent.putExtra("from", "fromTaskList");
			startActivity(intent);
		} else if (data.getCode().equals("jy5-2-10")) {
			Intent intent = new Intent(AppMain.this, MainHost.class);
			intent.putExtra("from", "fromTaskList");
			startActivity(intent);
		} else if (data.getCode().equals("jy5-2-11")) {
			Intent intent = new Intent(AppMain.this, MainHost.class);
			intent.putExtra("0010", true);
			intent.putExtra("from", "fromTaskList");
			startActivity(intent);
		} else {
			Intent intent = new Intent(AppMain.this, TaskDetailNew.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("TaskData", data);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_know:
			taskAlertDialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void showTaskAlert() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ShowDialogBroadcast");
		registerReceiver(dialogReceiver, filter);
	}

	private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ShowDialogBroadcast")) {
				showTaskDialog();
			}
		}
	};

	/**
	 * Each call inflates a new popup and replaces the static popupWindow. The rotation (0 to 350
	 * degrees about the centre, 10 ms, repeated once, keeping its end state) is created only once
	 * and is reused by setGradeLevel.
	 */
	private void showTaskPopup() {
		popupView = this.getLayoutInflater().inflate(R.layout.task_pop_item,
				null, false);
		popupText = (TextView) popupView.findViewById(R.id.tv_pop_content);
		popupText.setText(ApiSigner.getPopupContent());
		popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				false);
		if (this.rotateAnimation == null) {
			this.rotateAnimation = new RotateAnimation(0f, 350f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		}
		rotateAnimation.setDuration(10);
		rotateAnimation.setFillAfter(true);
		popupText.setAnimation(rotateAnimation);
		rotateAnimation.setRepeatCount(1);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.start();
	}

	/**
	 * Returns an oval shape painted in the platform's transparent color.
	 */
	private Drawable createOvalDrawable() {
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setColor(
				getResources().getColor(android.R.color.transparent));
		return drawable;
	}

	class DotPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Highlights the dot whose index equals the page position and resets the others. It does
		 * nothing until TaskHandler has created dotViews.
		 */
		@Override
		public void onPageSelected(int position) {
			if (dotViews == null) {
				return;
			}
			for (int ai = 0; ai < dotViews.length; ai++) {
				dotViews[ai]
						.setBackgroundResource((position == ai ? R.drawable.dot_focused
								: R.drawable.dot_normal));
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Runs on every focus change. Until gradeShown is set, it redraws the track from
	 * taskDayStatus; by this point the views have been laid out, so their positions are valid.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!gradeShown) {
			setGradeLevel(1, taskDayStatus);
		}
	}

	/**
	 * Checks the screen state on a new thread and posts a redraw request only when the screen is
	 * on and skipRefresh is false. powerManager must already be set.
	 */
	private void startWorkerThread(final int priority) {
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				if ((!powerManager.isScreenOn() || skipRefresh)) {
					return;
				}
				Message message = delayHandler.obtainMessage();
				message.what = 1;
				message.arg2 = priority;
				delayHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Used both as the level string parsed by setGradeLevel and as the day status ("0" or "1")
	 * checked in startTaskProgress.
	 */
	String taskDayStatus = "0";

	Handler delayHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows the updating text, redraws, then hides it again. removeMessages drops any
			// queued duplicate requests, so a burst of worker threads causes only one redraw.
			case 1:
				gradeText.setText("正在更新分数");
				gradeText.setTextColor(Color.WHITE);
				logoImage.setVisibility(View.INVISIBLE);
				setGradeLevel(msg.arg2, taskDayStatus);
				gradeText.setVisibility(View.GONE);
				logoImage.setVisibility(View.VISIBLE);
				removeMessages(1);
				break;
			default:
				break;
			}
		}
	};

}
