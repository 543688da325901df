/*
 * Shows one day of movement data in a two-page ViewPager, with a layout that depends on login
 * state and a drop-down menu under the header. onCreate runs initData, initViews and
 * loadMovementData in that order. initData reads the launch extra and builds the popup, initViews
 * binds the views and the pager adapter, and loadMovementData creates the handlers and starts the
 * first FetchDayDataThread. Background threads are given this activity and a Handler, and results
 * come back through resultHandler and refreshHandler. A successful result from a started activity
 * reloads the date held in the shared TaskBeanData, and a first-run wizard overlay is shown once
 * per app version.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.adapter.FragmentViewPagerAdapter;
import net.velsaro.app.bean.TaskBeanData;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class MovementMain extends BaseFragmentActivity implements
		HeaderView.OnHeaderViewListener {
	/**
	 * Only one of loginLayout and loggedInLayout is visible at a time. initViews,
	 * onResumeFragments and result code 3 in onActivityResult switch between them.
	 */
	private LinearLayout loginLayout;
	private LinearLayout loggedInLayout;
    AppContext appContext;
	UserInfoBean currentUser;

    /**
     * These flags are static, so every instance of this activity shares them, and other classes
     * can reach them without a reference.
     */
    public static boolean enabledFlag = true;
	public static boolean pendingRefresh = false;

	private String pendingTitle = "";

	String sleepClickEvent = "sleep_button_onclick";

	Bitmap cachedBitmap;

	private static final int maxImageSize = 150;

	TextView titleView, backToTodayView;
	private TextView mainTitleView;
	private ImageButton leftArrow;
	ImageButton rightArrow;
	SportPopupWindow popupMenu;

	public Boolean sportFlag;
	boolean sleepFlag = false;
	public Button sportButton;
	public Button sleepButton;
	LinearLayout goNowLayout;
	ViewPager viewPager;

	private static final String faceImageLogoKey = "faceImagelogo";

	String[] sampleDates = { "2014-06-01", "2014-06-02" };

	/**
	 * currentPage starts at index 1, which is the last of the pageCount 2 pages.
	 */
	int pageCount = 2;

	int currentPage = 1;

	private String launchTarget;

	FragmentViewPagerAdapter pagerAdapter;
	/**
	 * The same list object is handed to pagerAdapter in initViews and is indexed by currentPage in
	 * onActivityResult.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	AlertDialog alertDialog;

	IWXAPI wxApi;

	/**
	 * resultHandler is assigned in loadMovementData just before the first FetchDayDataThread
	 * receives it. onActivityResult passes it to later fetches.
	 */
	public Handler resultHandler;
	public Handler refreshHandler;

	private HeaderView headerView;

    private HeaderView sideHeaderView;

    /**
     * This handler is built with this activity while the activity is being constructed, before
     * onCreate runs.
     */
    Handler updateHandler = new MainUpdateHandler(this);



	/**
	 * Back finishes the activity and consumes the key; every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The cached bitmap is recycled only if one exists and is not already recycled. The reference
	 * is then dropped, and System.gc is only a request made before the superclass tears down.
	 */
	@Override
	public void onDestroy() {
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		System.gc();
		super.onDestroy();
	}


	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobclickAgent.openActivityDurationTrack(false);//友盟统计相关

		setContentView(R.layout.movement_main);

		// The order matters: initViews reads appContext and loadMovementData reads launchTarget,
		// and initData sets both.
		initData();
		initViews();
		loadMovementData();

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

		//第一次进入显示向导页
		SharedPreferences prefs = getSharedPreferences("share",       Context.MODE_PRIVATE);

		// The key embeds versionName, so each new version shows the wizard once more. For
		// versionName 2.0 the key is 2.0_wizarddata, and a missing key reads as true.
		String wizardKey = getAppVersion() + "_" + "wizarddata";
		Boolean datafirst = prefs.getBoolean(wizardKey, true);
		if (datafirst)
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(wizardKey, false);
			// commit writes synchronously, so the flag is stored before the overlay is shown.
			editor.commit();
			wizardView = (RelativeLayout)findViewById(R.id.layoutWizard);
			wizardView.setBackgroundResource(R.drawable.wizard_data);
			// The listener returns true for every touch, so the overlay swallows input meant for
			// the screen beneath. It hides itself when a finger lifts (ACTION_UP).
			wizardView.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View view, MotionEvent motion) {
					switch (motion.getAction()) {
						case MotionEvent.ACTION_UP:
							wizardView.setVisibility(View.GONE);
					}
					return true;
				}
			});

		}

	}



	/**
	 * Returns the installed versionName, or 1.0.0 when the package lookup throws.
	 */
	private String getAppVersion()
	{ //客户端版本信息
		String ClientVersion = "1.0.0";
		try
		{
			ClientVersion = this.getPackageManager().getPackageInfo(this.getPackageName(),       0).versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return ClientVersion;
	}

    /**
     * 数据初始化
     */
	private void initData()
	{

		appContext = (AppContext) getApplication();

		// launchTarget is either the literal movementmain, meaning today, or a date string for
		// FetchDayDataThread. loadMovementData calls equals on it, so the extra must be present.
		launchTarget = getIntent().getStringExtra("movementmain");

		currentUser = UserInfoBean.getInstance();

		popupMenu = new SportPopupWindow(MovementMain.this, dropdownClickListener);
		// Resets the stored move mode to 0 every time this activity is created.
		saveMoveMode(0);
	}
    /**
     * 控件初始化
     */
	@SuppressLint("NewApi")
	private void initViews()
	{

		titleView = (TextView) findViewById(R.id.tt_title);
		mainTitleView = (TextView) findViewById(R.id.tt_main_title);
		backToTodayView = (TextView) findViewById(R.id.tv_backtoday);
		titleView.setText(DateUtil.formatDate("now", "YY04-MM-DD"));
		leftArrow = (ImageButton) findViewById(R.id.left1);
		rightArrow = (ImageButton) findViewById(R.id.right1);
		rightArrow.setImageResource(R.drawable.you1);
		// currentPage starts on the last page, so there is no page to the right at start.
		rightArrow.setClickable(false);
		leftArrow.setOnClickListener(new MainArrowClickListener());
		rightArrow.setOnClickListener(new MainArrowClickListener());
		sportButton = (Button) findViewById(R.id.yundongzhuangtai);
		sleepButton = (Button) findViewById(R.id.shuimianzhuangtai);
		loggedInLayout = (LinearLayout) findViewById(R.id.ll_movement_logined);
		loginLayout = (LinearLayout) findViewById(R.id.ll_movement_login);
		loginLayout.setOnClickListener(new LoginClickListener(MovementMain.this));
		goNowLayout = (LinearLayout) findViewById(R.id.ll_go_now);
		goNowLayout.setOnClickListener(new GoNowClickListener(MovementMain.this));



		if (!appContext.isLogin())
		{
			loginLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
		} else
		{
			loginLayout.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
		}

		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("运动与睡眠");
		headerView.setHeaderViewListener(this);
		headerView.showMenu();
		headerView.setMenuIcon(MovementMain.this, R.drawable.more);
		// The sport tab is the current screen, so its button is disabled. Only the sleep button
		// gets a TabClickListener, created with id 3.
		sportButton.setEnabled(false);
		sleepButton.setOnClickListener(createTabClickListener(3));
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// A limit of 1 keeps one page on each side of the current page alive, so with two pages
		// both stay created.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(new PageChangeListener(MovementMain.this));
		pagerAdapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

	}

	boolean fromHandwriting = false;
	int handwritingSteps = 0, handwritingTime = 0;
	Bundle extras = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, including a cancel, empties the shared TaskBeanData and skips the
		// reload.
		if (resultCode != RESULT_OK)
		{
			TaskBeanData.getInstance().clear();
			return;
		}
		String targetDate;
		switch (requestCode)
		{
			case 2:
				break;
			case 1:
				fromHandwriting = data.getBooleanExtra("from_shouxie", false);
				fromHandwriting = getSharedPreferences("yundong_shouxie", MODE_PRIVATE).getBoolean("from_shouxie", false);
				// These values come from the returned intent. onResume runs after this method and
				// replaces fromHandwriting and handwritingSteps with the values stored under
				// yundong_shouxie.
				handwritingSteps = data.getIntExtra("shouxie_steps", 0);
				handwritingTime = data.getIntExtra("time", 0);
				extras = data.getExtras();
				// The date must be read before clear() empties TaskBeanData. It then drives both a
				// FetchDayDataThread with defaultView 2 and a MovementDataLoadThread.
				targetDate = TaskBeanData.getInstance().getDate(3);
				fetchDayDataAsync(targetDate, 0, resultHandler, 2);
				TaskBeanData.getInstance().clear();
				loadDataAsync(targetDate);// 重新加载数据
				break;
			case 3://显示已登录布局
				loginLayout.setVisibility(View.GONE);
				loggedInLayout.setVisibility(View.VISIBLE);
				// The login result is passed on to the fragment on the current page, so fragments
				// must already hold an entry at currentPage.
				fragments.get(currentPage).onActivityResult(requestCode, resultCode, data);
				break;

			default:
				break;
		}
	}


	/**
	 * 加载数据
	 */
	final void loadMovementData()
	{
		// Both handlers are created before any fetch starts, so resultHandler is set when it is
		// handed to the thread.
		refreshHandler = new MainRefreshHandler(this);
		resultHandler = new MainResultHandler(this);

		// The value movementmain loads today through the date now; any other value is passed on as
		// the date to load.
		if (launchTarget.equals("movementmain")){
			fetchDayDataAsync("now", 0, resultHandler, 1);}
		else{
			fetchDayDataAsync(launchTarget, 0, resultHandler, 1);}
	}


	final void loadRecordsAsync(int index, Handler handler)
	{
		// Each call starts a new LoadRecordsThread; nothing here waits for or stops an earlier
		// one.
		new LoadRecordsThread(MovementMain.this,index, handler).start();
	}


	final void fetchDayDataAsync(String date, int actionType, Handler handler,
								 int defaultView)
	{
		// Each call starts its own FetchDayDataThread with the date, the defaultView and the
		// handler.
		new FetchDayDataThread(MovementMain.this, date, defaultView, handler)
				.start();
	}



	public void showHeaderMenu(Activity mActivity)
	{
		//侧边控键
		View headerMoreView = findViewById(R.id.header_more);
		// gap places the popup so its right edge sits 10 pixels left of the anchor's right edge.
		// With a 300-wide popup and a 60-wide anchor, gap is 250, so the popup spans from
		// anchor.left - 250 to anchor.right - 10.
		int gap = popupMenu.getWidth() - headerMoreView.getWidth() + 10;
		popupMenu.showAsDropDown(headerMoreView, -gap, 0);
	}


	/**
	 * Field initialisers run when the activity is constructed, before onCreate, so this listener
	 * already exists when initData passes it to SportPopupWindow.
	 */
	private View.OnClickListener dropdownClickListener = new DropdownClickListener(MovementMain.this);


	private View.OnClickListener createTabClickListener(final int id)
	{
		return new TabClickListener(MovementMain.this, id);
	}

	/**
	 * Background loading of the movement data
	 *
	 * @param date
	 *            the movement date
	 */
	public void loadDataAsync(String date)
	{
		// Every call starts a separate MovementDataLoadThread for the given date.
		new MovementDataLoadThread(MovementMain.this,date).start();
	}



	@Override
	protected void onPause()
	{
		super.onPause();
		// Both analytics agents are paused here and resumed in onResume, in matching lifecycle
		// calls.
		StatService.onPause(this);
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// These are read again on every resume. A missing flag reads as false and a missing step
		// count as 1000.
		fromHandwriting = getSharedPreferences("yundong_shouxie", MODE_PRIVATE).getBoolean("from_shouxie", false);
		handwritingSteps = getSharedPreferences("yundong_shouxie", MODE_PRIVATE).getInt("shouxie_steps", 1000);
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	/**
	 * 测试相关
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		TestinAgent.onStop(this);
	}

	/**
	 * 根据登录状态显示布局
	 */
	@Override
	protected void onResumeFragments()
	{
		// This runs again each time the fragments resume, so returning from a login screen shows
		// the right layout before super.onResumeFragments.
		if (!appContext.isLogin())
		{
			loginLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
		} else
		{
			loginLayout.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
		}
		super.onResumeFragments();
	}


	public void insertSortedByMonth(List<CommentItem> list, CommentItem item,
									String key, String defaultValue, boolean increase)
	{
		// Inserts item so that a list ordered from the latest month to the earliest stays that
		// way. Months are compared as numbers with the dashes removed. With 201407 and 201405 in
		// the list, an item of 201406 passes the first entry and goes in at index 1. An equal
		// month returns without adding anything, and an item older than all entries, or any item
		// for an empty list, is appended.
		int itemValue = DateUtil.toInt(item.getValue("month").replaceAll(
				"\\-", ""), 0);
		for (int i = 0; i < list.size(); i++)
		{
			int v = DateUtil.toInt(list.get(i).getValue("month").replaceAll("\\-", ""), 0);
			if (itemValue > v)
			{
				list.add(i, item);
				return;
			} else if (itemValue == v)
			{
				return;
			}
		}
		list.add(item);
	}


	public void saveMoveMode(int i)
	{
		// The mode is stored as text, so 0 is saved as the string 0 under move_mode in the data
		// preferences. commit writes it before returning.
		SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("move_mode", i + "");
		editor.commit();
	}

	/**
	 * headerView Click接口实现
	 */
	@Override
	public void onMenuClick()
	{
		showHeaderMenu(MovementMain.this);
	}

	@Override
	public void onReturnClick()
	{
		finish();
	}

	View wizardView;

    private void startBackgroundSync(boolean recoverCurrentState, final int index, String date)
	{
		// Runs a SyncThread on a plain new Thread, with the page index, the date and the
		// recoverCurrentState flag.
		new Thread(new SyncThread(MovementMain.this, index, date, recoverCurrentState)).start();
	}

	private void refreshInBackground()
	{
		// Runs a RefreshThread on its own new Thread.
		new Thread(new RefreshThread(MovementMain.this)).start();
	}

	class MainArrowClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// Moves stay inside pages 0 to pageCount - 1. With pageCount 2 and currentPage 1, the
			// left arrow goes to page 0 and the right arrow does nothing.
			if (leftArrow == view)
			{
				if (currentPage > 0)
				{
					viewPager.setCurrentItem(currentPage - 1, true);
				}
			} else if (rightArrow == view)
			{
				if (currentPage < pageCount - 1)
				{
					viewPager.setCurrentItem(currentPage + 1, true);
				}
			}
		}
	}
}
