/*
 * Shows a user's monthly history for one measurement type, with one month per pager page. onCreate
 * reads the type, user and family flag from the intent extras and builds the views for that type.
 * It then starts a worker thread that asks the shared UserInfoBean singleton for the month list,
 * and the main-thread handler turns that list into a MyPagerAdapter whose pages are created per
 * type in getItem. monthList, currentMonth, calendarShown and the pager's current item are shared
 * state that the pager listener, the calendar click, the arrow buttons and the title toggle all
 * read and rewrite. After each change, updateNavButtons or updateNavButtonsForMonth must run so
 * the arrows match that state.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.velsaro.app.adapter.FragmentViewPagerAdapter;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.CalendarView;
import net.velsaro.app.widget.CalendarView.OnItemClickListener;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.torvero.app.AppContext;

/**
 * Implements OnClickListener for the title text only, and OnHeaderViewListener so the header's
 * menu and return actions open the popup and finish the activity.
 */
public class History_Main1 extends BaseFragmentActivity implements OnClickListener, OnHeaderViewListener {
    // 历史数据类型
    public static final int TYPE_BLOOD_PRESSURE = 0;
    public static final int TYPE_BLOOD_SUGAR = 1;
    public static final int TYPE_WEIGHT = 2;
    public static final int TYPE_SPORT = 3;
    public static final int TYPE_SLEEP = 4;
    public static final int TYPE_HEALTH_INDEX = 5;
    public static final int TYPE_COMPREHENSIVE = 6;
    /**
     * Only TYPE_BLOOD_PRESSURE through TYPE_HEALTH_INDEX have cases in the switches below;
     * TYPE_COMPREHENSIVE, TYPE_OTHER and any other value get an empty action key, no title and a
     * plain empty Fragment per page.
     */
    public static final int TYPE_OTHER = 9;
    
	private static final String TAG = "History_Main";
	private static final String IMAGE_LOGO_KEY = "faceImagelogo";
	private static final int DEFAULT_SIZE = 150;
	
	// UI component
	private LinearLayout radioLayout;
	private HeaderView headerView;
	private Activity activity = this;
	
	/**
	 * Taken from the "type" extra in initData; a missing extra reads as 0, which is
	 * TYPE_BLOOD_PRESSURE.
	 */
	int historyType;
    /**
     * Pager position chosen when the month list arrives; page 0 shows the last entry of monthList
     * because MyPagerAdapter reverses the list.
     */
    int pageIndex = 0;	//页面编号-pager
    /**
     * Set only for TYPE_BLOOD_PRESSURE; it enables the calendar toggle on the title and the
     * calendar branch of the arrow buttons.
     */
    private boolean multiPage = false;	//是否多页面类型，默认单页面；
    private boolean initialized = false;
	public Handler handler;
	AppContext appContext;
	UserInfo userInfo;
	UserInfoBean dataManager;
	ProgressDialog progressDialog;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	ArrayList<String> dateList = new ArrayList<String>();
	
	SimpleDateFormat monthFormat;	//日期格式化
	CalendarView calendarView;
	FragmentCallback fragmentCallback;
	
	IWXAPI wxApi;
	ChartHelper morePopup;	//更多菜单
	MyPagerAdapter pagerAdapter;

	//项目切换组件
	RadioButton shapeShowButton;
	RadioButton listShowButton;
	/**
	 * While true, the arrows step the calendar month instead of the pager, and the pager's touch
	 * listener swallows swipes.
	 */
	boolean calendarShown = false;	//日历给控件是否显示中
	//导航按钮
	ImageButton leftButton;
	ImageButton rightButton;
	TextView titleText;
	ViewPager viewPager;
	private FragmentViewPagerAdapter fragmentAdapter;
	
	int userId;
	/**
	 * After a successful load, every entry is rewritten to its year-month followed by "-01", so
	 * string equality with currentMonth and the text range check on calendar clicks both use one
	 * form.
	 */
	String[] monthList;	//月份列表
	List<String> monthNames = new ArrayList<String>();
	/**
	 * Holds the current page's month as year-month plus "-01"; the title shows it when the
	 * calendar closes.
	 */
	String currentMonth = "";
	private boolean visible = true;
	private ArrayList<Fragment> fragmentCache = new ArrayList<Fragment>();
	private Boolean isFamily;
	public Boolean enabled;
	String healthDate;

	/**
	 * Back finishes the activity and is consumed; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Turns off automatic activity duration tracking; onPause and onResume still report page
		// events.
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.history_main1);
		
        // initData must run first because initViews switches on historyType, and initViews must
        // run before loadHistoryData because the load shows progressDialog and its handler fills
        // viewPager.
        initData();
        initViews();
        loadHistoryData();
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
	}
	
	public void initViews() {
		multiPage = false;
		// 定义进度条
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(null);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 旋转的进度条
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在努力加载请稍候...");
		// 点击外部不能取消
		progressDialog.setCanceledOnTouchOutside(false);
		
        //导航按钮
        leftButton = (ImageButton)findViewById(R.id.left);
        rightButton = (ImageButton)findViewById(R.id.right);
        leftButton.setOnClickListener(new NavClickListener());
        rightButton.setOnClickListener(new NavClickListener());
        //居中标题
        titleText= (TextView)findViewById(R.id.tt_title);
        titleText.setText(DateUtil.getDateString("now", "YY04-MM-DD"));
        
		// Header Bar
		headerView = (HeaderView) findViewById(R.id.headview);
		//绑定事件
		headerView.setHeaderViewListener(this);
		//显示更多菜单
		headerView.showMenu();
		//圆形、矩形选择项
		radioLayout = (LinearLayout)findViewById(R.id.radio_layout);
		radioLayout.setVisibility(View.GONE);
        shapeShowButton = (RadioButton)findViewById(R.id.shape_show);
        shapeShowButton.setChecked(true);
        shapeShowButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Ignored until a load has created pagerAdapter; the pressed button is made
            	// unclickable so the same mode is not requested twice, then toggleMode flips every
            	// page created so far.
            	if (pagerAdapter == null) {
            		return;
            	}
            	
            	shapeShowButton.setClickable(false);
            	listShowButton.setClickable(true);
            	pagerAdapter.toggleMode();
            }
        });
        shapeShowButton.setClickable(false);
        listShowButton = (RadioButton)findViewById(R.id.list_show);
        listShowButton.setChecked(false);
        listShowButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	if (pagerAdapter == null) {
            		return;
            	}
            	
            	listShowButton.setClickable(false);
            	shapeShowButton.setClickable(true);
            	pagerAdapter.toggleMode();
            }
        });
        
		// 初始化标题
		switch (historyType) {
		case TYPE_BLOOD_PRESSURE:	//血压
			headerView.setTitleText("血压历史记录");
			multiPage = true;
			radioLayout.setVisibility(View.VISIBLE);
			break;
		case TYPE_BLOOD_SUGAR:
			headerView.setTitleText("血糖历史数据");
			break;
		case TYPE_WEIGHT:
			headerView.setTitleText("体重历史数据");
			break;
		case TYPE_SPORT:
			headerView.setTitleText("运动历史数据");
			break;
		case TYPE_SLEEP:
			headerView.setTitleText("睡眠历史数据");
			break;
		case TYPE_HEALTH_INDEX:
			headerView.setTitleText("健康指数历史数据");
			headerView.hideMenu();	//隐藏更多
			break;
		default:
			break;
		}
		
		// The title opens the calendar only for multi-page types; for the others, tapping it does
		// nothing.
		if (multiPage) {
			titleText.setOnClickListener(this);
		}
	
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
			@Override
			public void onPageSelected(int currentPage) {
				// Titles begin with year-month, so the first seven characters plus "-01" give the
				// same form as the normalized monthList that updateNavButtons compares against.
				currentMonth = pagerAdapter.titles.get(currentPage).substring(0, 7) + "-01";
				updateNavButtons();
			}
		});
        // Until the month list loads, the pager shows this adapter over the empty fragments list;
        // the load handler replaces it with pagerAdapter.
        fragmentAdapter = new FragmentViewPagerAdapter(this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        
        //初始化日历组件
    	monthFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendarView = (CalendarView)findViewById(R.id.calendar);
    	calendarView.setSelectMore(false); // 单选
    	calendarView.setVisibility(View.GONE);
    	calendarView.setOnItemClickListener(new OnItemClickListener() {
    		@Override
    		public void OnItemClick(Date selectedStartDate,
    				Date selectedEndDate, Date downDate) {
    			
    			String currMonth = monthFormat.format(selectedStartDate);	//选择的日期
    			
    			// Accepts the picked day only when its date string lies, by text comparison,
    			// between the first-day forms of monthList's first and last entries; otherwise
    			// only a toast is shown.
    			if (  monthList != null && currMonth.compareTo(monthList[0].substring(0,7)+"-01")>=0 && currMonth.compareTo(monthList[monthList.length-1].substring(0,7)+"-01")<=0 ) {
    				
    				// Calendar index i maps to pager page i and to monthList entry length-1-i, the
    				// same reversal MyPagerAdapter uses; with three months, index 0 selects page 0
    				// and monthList[2].
    				currentMonth = monthList[monthList.length-(calendarView.getdateIndex())-1];
    				viewPager.setCurrentItem(calendarView.getdateIndex());
    				calendarShown = false;	//告诉刷新方法已隐藏日历
    				
    				//隐藏日历并刷新UI
    				calendarView.setVisibility(View.GONE);
    				calendarView.setEnabled(false);	//禁用滚动
    				titleText.setText(currentMonth);
    				updateNavButtonsForMonth();
        			// A listener that returns false lets swipes reach the pager again.
        			viewPager.setOnTouchListener(new OnTouchListener() {
        				
        				@Override
        				public boolean onTouch(View v, MotionEvent event) {
        					return false;
        				}
        			});
    			
    			} else {
    				calendarShown = false;	//告诉刷新方法已隐藏日历
    				
    				Toast.makeText(activity, "选择日期不在当前可查询范围内！", Toast.LENGTH_SHORT).show();
    				return;
    			}
    		}
    	});
        //默认加载
        //初始化辅助数据
		try {
			// The inner catch handles the checked java.text.ParseException from parse; the outer
			// one catches android.net.ParseException, a runtime exception.
			try {
				Date d = monthFormat.parse("2015-01-01");//取时间
				calendarView.setCalendarData(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}
		
        //默认当月
		String[] ym = calendarView.getYearAndmonth().split("-");
		titleText.setText(ym[0]+"-"+ym[1]);
		calendarView.setYearAndMonth(ym[0], ym[1]);
	}

	/**
	 * 更新导航按钮(日历点击后)
	 */
	public void updateNavButtonsForMonth() {
		// Both arrows start enabled; with no months loaded, both are disabled and the method
		// returns early.
		leftButton.setBackgroundResource(R.drawable.zuo_lishi);
		leftButton.setClickable(true);
		rightButton.setBackgroundResource(R.drawable.you1_lishi);
		rightButton.setClickable(true);
		if (monthList == null || (monthList != null && monthList.length == 0)) {
			leftButton.setClickable(false);
			leftButton.setBackgroundResource(R.drawable.zuo1_lishi);
			rightButton.setClickable(false);
			rightButton.setBackgroundResource(R.drawable.you_lishi);
			
			return;
		}
		
		// The calendar may give a one-digit month, so it is padded to two digits (3 becomes 03) to
		// match the year-month parts cut from monthList entries.
		String[] cm = calendarView.getYearAndmonth().split("-");
		String m = cm[1];
		if (m.length() == 1) {
			m = "0"+m;
		}
		String month = cm[0]+"-" + m;	//当前显示日历月
		String lastMonth = monthList[monthList.length-1].split("-")[0]+"-"+monthList[monthList.length-1].split("-")[1];	//最后月
		String firstMonth = monthList[0].split("-")[0]+"-"+monthList[0].split("-")[1];	//第一月
		
		titleText.setText(month);
		
		// The left arrow is disabled on the year-month of monthList's last entry and the right one
		// on its first; with a single month, both are disabled.
		if (month.equals(lastMonth)) {
			leftButton.setClickable(false);
			leftButton.setBackgroundResource(R.drawable.zuo1_lishi);
		}
		if (month.equals(firstMonth)) {
			rightButton.setClickable(false);
			rightButton.setBackgroundResource(R.drawable.you_lishi);				
		}
	}
	
	/**
	 * 更新导航按钮(主界面点击后)
	 */
	public void updateNavButtons() {
		// Uses the same edge rules as updateNavButtonsForMonth, but keyed on currentMonth, which
		// must already be in the year-month-01 form of monthList for equals to match.
		leftButton.setBackgroundResource(R.drawable.zuo_lishi);
		leftButton.setClickable(true);
		rightButton.setBackgroundResource(R.drawable.you1_lishi);
		rightButton.setClickable(true);
		if (monthList == null || (monthList != null && monthList.length == 0)) {
			leftButton.setClickable(false);
			leftButton.setBackgroundResource(R.drawable.zuo1_lishi);
			rightButton.setClickable(false);
			rightButton.setBackgroundResource(R.drawable.you_lishi);
			
			return;
		}
		
		String cm = calendarView.getYearAndmonth().split("-")[1];
		if (cm.length() == 1) {
			cm = "0"+cm;
		}
		String lastMonth = monthList[monthList.length-1];	//最后月
		String firstMonth = monthList[0];	//第一月
		
		if (currentMonth.equals(lastMonth)) {
			leftButton.setClickable(false);
			leftButton.setBackgroundResource(R.drawable.zuo1_lishi);
		}
		
		if (currentMonth.equals(firstMonth)) {
			rightButton.setClickable(false);
			rightButton.setBackgroundResource(R.drawable.you_lishi);				
		}
	}
	
	public void initData() {
		// The starting intent must carry extras, since getExtras is dereferenced directly below.
		appContext = (AppContext)getApplication();
		userInfo = appContext.getUserInfo();
		dataManager = UserInfoBean.getInstance();
        
        Bundle extras = getIntent().getExtras();
        historyType = extras.getInt("type");//获取type的值
        healthDate =extras.getString("healthdate");
        Log.d("test1","healthdate==="+ healthDate);
        
        int uuserId = extras.getInt("userid");
        // A positive "userid" extra selects that user; zero or a missing extra falls back to the
        // signed-in user's id.
        if (uuserId > 0) {
        	userId = uuserId;
        } else {
        	userId = userInfo.getUserId();
        }
        
    	// A missing "family" extra reads as false; when true, getItem hides the header's more menu
    	// for every type.
    	isFamily = extras.getBoolean("family");
    	
    	//获取显示区域大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float w = dm.widthPixels;
		float h = dm.heightPixels;
	}
	
	/**
	 * 加载历史数据
	 */
	private void loadHistoryData() {
		// Created on the calling thread, the main thread here, so handleMessage runs on the UI
		// thread even though requestListData posts from a worker.
		handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	// The dialog is dismissed for every result code before branching.
            	progressDialog.dismiss();	//隐藏进度条
            	
            	// A what above 0 means data arrived; 0 is the default left by a failed or thrown
            	// request and shows a network toast, -1 means no records, and any other value only
            	// closes the dialog.
            	if (msg.what > 0) {
            		Bundle data = msg.getData();
            		monthList = msg.getData().getStringArray("monthList");
            		int defaultIndex = data.getInt("defaultIndex", -1);
            		
            		// A missing "defaultIndex" opens the last page; a list of length 4 gives index
            		// 3.
            		if (defaultIndex < 0) {
            			defaultIndex = monthList.length - 1;	//按照时间加载
            		}

            		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), monthList);
            		viewPager.setAdapter(pagerAdapter);
            		pageIndex = defaultIndex;
            		currentMonth = monthList[pageIndex];
            		
            		for (int i = 0; i < monthList.length; i++) {
            			monthNames.add(monthList[i].substring(0, 7) + "-01");
            		}
            		
            		// Page pageIndex shows monthList[length-1-pageIndex]; with four months and
            		// index 3 that is monthList[0], cut to year-month plus "-01".
            		currentMonth = monthList[monthList.length - 1 - pageIndex].substring(0, 7) + "-01";
            		// monthList is swapped for its normalized copy so later equality and range
            		// checks use the same year-month-01 form as currentMonth.
            		if (monthNames.size() > 0) {
            			monthList = monthNames.toArray(new String[]{});
            		}
            		
            		// Buttons are updated before setCurrentItem; if the page actually changes, the
            		// page listener updates them again.
            		updateNavButtons();	//更新导航按钮
            		viewPager.setCurrentItem(defaultIndex);	//默认
            		
            	} else if (msg.what == 0) {
					Toast.makeText(activity, "获取历史数据失败，请检查网络状态！", Toast.LENGTH_SHORT).show();
				} else if (msg.what == -1) {
					Toast.makeText(activity, "您暂未测量，暂无历史数据！", Toast.LENGTH_SHORT).show();	//0条数据
				}
            };
        };
        
        progressDialog.show();
        // The list action comes from getListAction, so historyType must be set before this runs.
        requestListData(getListAction(), 0, handler, 1);
	}
	
    // 请求数据
    private void requestData(final String month, final int userId, final Handler handler, final int historyType) {
    	// Runs on a new thread, writes the user id, setWaibaoId value and type into the shared
    	// UserInfoBean singleton, then loads; the message starts as what 0, so an exception still
    	// posts a failure to handler.
    	new Thread() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(0);
				try {
					dataManager.setUserId(userId);
		    		dataManager.setWaibaoId(userInfo.getWaibaoId());
		    		dataManager.setType(getListAction());
		    		
		    		msg.what = dataManager.loadData();
		    		msg.setData(dataManager.getoutput());
				} catch (Exception e) {
				} finally {
			        handler.sendMessage(msg);
				}
			}
		}.start();
    }
    
    // 请求数据
    private void requestListData(final String listName, final int userId, final Handler handler, final int historyType) {
    	// Uses the same pattern with loadListData(listName); the finally block posts once per
    	// call, so the progress dialog is dismissed even after an exception.
    	new Thread() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(0);
				try {
					dataManager.setUserId(userId);
		    		dataManager.setWaibaoId(userInfo.getWaibaoId());
		    		msg.what = dataManager.loadListData(listName);
		    		msg.setData(dataManager.getoutput());
				} catch (Exception e) {
				} finally {
			        handler.sendMessage(msg);
				}
			}
		}.start();
    }

    public void showMorePopup(Activity context) {
    	// With pages loaded, the popup gets the current list mode and type; before that, it is
    	// built with the listener only.
    	if (pagerAdapter != null) {
    		morePopup = new ChartHelper(this, navListener, pagerAdapter.getMode(), historyType);    		
    	} else {
    		morePopup = new ChartHelper(this, navListener);
    	}
    	
    	//处理箭头位置
    	View anchorView = (View)findViewById(R.id.header_more);
    	// The popup is shifted left so its right edge sits 10 px inside the anchor's right edge; a
    	// 300 px popup over a 60 px anchor gives an offset of 250.
    	int offset = morePopup.getWidth() - anchorView.getWidth() + 10;
    	morePopup.showAsDropDown(anchorView, -offset, 0);
    }
    
    /**
     * nav_1, nav_3 and nav_5 start an activity by action string and finish this one; nav_2 does
     * nothing; nav_4 shows a toast when isWXAppInstalled is false and otherwise calls registerApp.
     */
    private OnClickListener navListener = new OnClickListener() {
    	@Override
		public void onClick(View v) {
    		switch (v.getId()) {
    		case R.id.nav_1:	//行动
    			Intent nav1Intent = new Intent("kl.torvero.nav1");
    			startActivity(nav1Intent);
    			activity.finish();
    			break;
    			
    		case R.id.nav_2:	//记录
    			break;
    			
    		case R.id.nav_3:	//设备
    			Intent nav3Intent = new Intent("kl.torvero.nav3");
    			startActivity(nav3Intent);
    			activity.finish();
    			break;
    			
    		case R.id.nav_4:	//微信分享
    	    	if (!wxApi.isWXAppInstalled()){      
    	    		Toast.makeText(activity, "您的设备尚未安装微信应用！", Toast.LENGTH_SHORT).show();
    	    	} else {
    	    		wxApi.registerApp("YOUR_WECHAT_APP_ID");
    	    	}
    			
    			break;
    			
    		case R.id.nav_5:	//关于
    			Intent nav5Intent = new Intent("kl.torvero.nav5");
    			startActivity(nav5Intent);
    			activity.finish();
    			break;
    		}
		}
	};
	
	/**
	 * Changing the type reloads the month list through loadHistoryData, which builds a new handler
	 * and, on success, a new pager adapter.
	 */
	private OnClickListener createTypeClickListener(final int type) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				historyType = type;
				loadHistoryData();
			}
		};
	}
	
	/**
	 * Types without a case, including sleep and health index, map to an empty key.
	 */
	protected String getTypeKey() {
		String key;
		
		switch (historyType) {
		case TYPE_BLOOD_PRESSURE:
			key ="xueya";
			break;
		case TYPE_BLOOD_SUGAR:
			key ="xuetang";
			break;
		case TYPE_WEIGHT:
			key ="tizhong";
			break;
		case TYPE_SPORT:
			key ="yundong";
			break;
		default:
			key ="";
			break;
		}
		
		return key;
	}

	/**
	 * This value is the list action passed to loadListData; TYPE_COMPREHENSIVE and TYPE_OTHER give
	 * an empty string.
	 */
	protected String getListAction() {
		String key;
		
		switch (historyType) {
		case TYPE_BLOOD_PRESSURE:
			key ="xueyalist";
			break;
		case TYPE_BLOOD_SUGAR:
			key ="xuetanglist";
			break;
		case TYPE_WEIGHT:
			key ="physicallist";
			break;
		case TYPE_SPORT:
			key ="sportlist";
			break;
		case TYPE_SLEEP:
			key ="sleeplist";
			break;
		case TYPE_HEALTH_INDEX:
			key ="healthcodedatamonth";
			break;
		default:
			key ="";
			break;
		}
		
		return key;
	}
	
	/**
	 * Returns an empty string for types without an endpoint.
	 */
	protected String getUrl() {
		String url;
		
		switch (historyType) {
		case TYPE_BLOOD_PRESSURE:
			url = "http://m.healthapp.example/action/json/xueya.jsp";
			break;
		case TYPE_BLOOD_SUGAR:
			url = "http://m.healthapp.example/action/json/xuetang.jsp";
			break;
		case TYPE_WEIGHT:
			url = "http://m.healthapp.example/action/json/physical.jsp";
			break;
		case TYPE_SPORT:
			url = "http://m.healthapp.example/action/json/sports.jsp";
			break;
		case TYPE_SLEEP:
			url = "http://m.healthapp.example/action/json/sleep.jsp";
			break;
		case TYPE_HEALTH_INDEX:
			url = "http://m.healthapp.example/action/json/health.jsp";
			break;
		default:
			url = "";
			break;
		}
		
		return url;
	}
	
    public void setFragmentCallback(FragmentCallback callback) {
    	this.fragmentCallback = callback;
    }

    /**
     * A fragment that does not implement FragmentCallback throws ClassCastException before the
     * assignment; the exception is swallowed, so the previous callback stays.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
    	try {
    		this.fragmentCallback = (FragmentCallback)fragment;
    	} catch (Exception e) {
    	}
    	
    	super.onAttachFragment(fragment);
    }
    
 // 适配器
	public class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Holds monthList in reverse order: for entries a, b, c, the pages read c, b, a.
		 */
		public List<String> titles = new ArrayList<String>();
		/**
		 * One slot per page, null until getItem creates that page, so toggleMode can skip pages
		 * not built yet.
		 */
		public List<Object> fragmentList = new ArrayList<Object>();
		/**
		 * Either 0 or 1; passed to each new page so pages created after a toggle start in the
		 * current mode.
		 */
		public int listMode;
		
		public MyPagerAdapter(FragmentManager fm, String[] monthList) {
			super(fm);
			
			// Date order
			for (int i = 0; i < monthList.length; i++) {
				titles.add(new String(monthList[monthList.length-i-1]));
				fragmentList.add(null);
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
		
		@Override
		public int getCount() {
			return titles.size();
		}
		
		public int getMode() {
			return listMode;
		}
		
		/**
		 * Flips listMode, leaves only the inactive mode's radio button clickable, then tells each
		 * created page to switch; each cast assumes the page class getItem builds for the current
		 * historyType, and the health-index type has no case.
		 */
		public void toggleMode() {
			if (this.listMode == 1) {
				this.listMode = 0;
				
				shapeShowButton.setClickable(false);
            	listShowButton.setClickable(true);
			} else {
				this.listMode = 1;
				
				listShowButton.setClickable(false);
            	shapeShowButton.setClickable(true);
			}

			for (Object fragment : this.fragmentList) {
				if (fragment != null) {
					switch (historyType) {
					case TYPE_BLOOD_PRESSURE:
						((History_Xueya1)fragment).switchMode();
						break;
					case TYPE_BLOOD_SUGAR:
						((History_Xuetang)fragment).toggleMode();
						break;
					case TYPE_WEIGHT:
						((History_Tizhong)fragment).toggleMode();
						break;
					case TYPE_SPORT:
						((History_YunDong)fragment).switchMode();
						break;
					case TYPE_SLEEP:
						((History_Sleep)fragment).toggleMode();
						break;
					default:
						break;
					}
				}
			}
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when it holds no fragment for the position; the
			// new page is recorded in fragmentList so toggleMode can reach it.
			Fragment fragment;
    		
			switch (historyType) {
			case TYPE_BLOOD_PRESSURE:
				if(isFamily){
					headerView.hideMenu();	//隐藏更多
				}
				fragment = History_Xueya1.newInstance(titles.get(position), userId, userInfo.getWaibaoId(), this.listMode);
				break;
			case TYPE_BLOOD_SUGAR:
				if(isFamily){
					headerView.hideMenu();	//隐藏更多
				}
				fragment = History_Xuetang.newInstance(titles.get(position), userId, userInfo.getWaibaoId(), this.listMode);
				break;
			case TYPE_WEIGHT:
				if(isFamily){
					headerView.hideMenu();	//隐藏更多
				}
				fragment = History_Tizhong.newInstance(titles.get(position), userId, userInfo.getWaibaoId(), this.listMode);
				break;
			case TYPE_SPORT:
				if(isFamily){
					headerView.hideMenu();	//隐藏更多
				}
				fragment = History_YunDong.newInstance(titles.get(position), userId, userInfo.getWaibaoId(), this.listMode);
				break;
			case TYPE_SLEEP:
				if(isFamily){
					headerView.hideMenu();	//隐藏更多
				}
				fragment = History_Sleep.newInstance(titles.get(position), userId, userInfo.getWaibaoId(), this.listMode);
				break;
			case TYPE_HEALTH_INDEX:
				if(isFamily){
					headerView.hideMenu();	//隐藏更多
				}
				if(0==userId){
					fragment = History_Myhealth.newInstance(titles.get(position), userId, userInfo.getWaibaoId());
				}else{
					fragment = History_Myhealth.newInstance(titles.get(position), userId, userInfo.getWaibaoId());
				}
				
				break;
			default:
				fragment = new Fragment();
				break;
			}
			fragmentList.set(position, fragment);
			return fragment;
		}
	}
	
	/**
	 * 导航按钮
	 */
	class NavClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// This local pageIndex shadows the field and is read from the pager on each click.
			int pageIndex = viewPager.getCurrentItem();
			
			// Left moves to the previous page and never goes below 0; right moves to the next and
			// never goes past count-1; for multi-page types with the calendar open, the arrows
			// step the calendar month instead.
			if (leftButton == v) {
				if (!multiPage) {
					if(pageIndex>0) {
						viewPager.setCurrentItem(pageIndex - 1, true);
					}
				} else {
					if (!calendarShown) {
						if(pageIndex>0) {
							viewPager.setCurrentItem(pageIndex - 1, true);
						}
						updateNavButtons();
					} else {
		        		// prevMonth returns a date string whose first two "-" parts are the year
		        		// and month used for the title and the calendar.
		        		String day = calendarView.prevMonth();
		        		String[] ym = day.split("-");
		        		titleText.setText(ym[0]+"-"+ym[1]);
		        		calendarView.setYearAndMonth(ym[0], ym[1]);
		        		
		        		updateNavButtonsForMonth();
					}
				}
			} else if (rightButton == v) {
				if (!multiPage) {
					// The pager's adapter gives the page count.
					if(pageIndex<viewPager.getAdapter().getCount()-1) {
						viewPager.setCurrentItem(pageIndex + 1, true);
					}					
				} else {
					if (!calendarShown) {
						if(pageIndex<viewPager.getAdapter().getCount()-1) {
							viewPager.setCurrentItem(pageIndex + 1, true);
						}					
						updateNavButtons();
					} else {
		        		String day = calendarView.nextMonth();
		        		String[] ym = day.split("-");
		        		titleText.setText(ym[0]+"-"+ym[1]);
		        		calendarView.setYearAndMonth(ym[0], ym[1]);
		        		
		        		updateNavButtonsForMonth();
					}
				}

			}
		}
	}
	
	/**
	 * 标题点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tt_title:
			// Opening the calendar installs a touch listener that returns true, so touches never
			// scroll the pager; closing it restores currentMonth as the title and a listener that
			// returns false.
			if (!calendarShown) {
				calendarShown = true;	//告诉刷新方法日历已显示
				calendarView.setVisibility(View.VISIBLE);
				viewPager.setOnTouchListener(new OnTouchListener() {	//禁用滚动
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				updateNavButtonsForMonth();
			} else {
				calendarShown = false;	//告诉刷新方法日历已隐藏
				calendarView.setVisibility(View.GONE);
				
				titleText.setText(currentMonth);
				updateNavButtons();
				
				viewPager.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * 刷新月份标题
	 */
	public void refreshMonthTitle() {
		// Compares only month numbers, not years: a calendar month of 5 against a month of 03 in
		// monthList[0] steps the calendar back once; parse failures are swallowed and the title
		// still becomes currentMonth.
		String[] tmpYm = calendarView.getYearAndmonth().split("-");
		String tmpMonth = tmpYm[1].length() == 1 ? "0" + tmpYm[1] : tmpYm[1];
		
		String[] tmpLY = monthList[0].split("-");//第一个
		String lastFirstMonth = tmpLY[1];
		try {
			if( Integer.parseInt(tmpMonth) > Integer.parseInt(lastFirstMonth) ) {
				String day = calendarView.prevMonth();
				String[] ym = day.split("-");
				calendarView.setYearAndMonth(ym[0], ym[1]);
			}
		} catch (Exception e) {
		}
		
		titleText.setText(currentMonth);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page tracking is paired: paused here and resumed in onResume.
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

	@Override
	public void onMenuClick() {
		showMorePopup(this);
		
	}

	@Override
	public void onReturnClick() {
		this.finish();
	}

	
	/**
	 * Fragment回调
	 */
	public interface FragmentCallback {

		/**
		 * onAttachFragment stores the most recently attached fragment that implements this
		 * interface.
		 */
		void onMonthSelected(String month);
	}
	
}
