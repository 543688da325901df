/*
 * Shows one day's behavior summary for a family member and, per category, that day's rest records.
 * loadIntentData fills the summary rows and the gallery durations from the "mWorkReset" extra,
 * then starts a background summary load. parseRestData sorts records by rest_type into five lists
 * in restDataByType, and showCategoryList puts the chosen list into the ListView. Category taps
 * pass through selectCategory, which refreshes the list, moves the gallery and slides the rows
 * through togglePanel and animateList. A calendar panel opens from the header menu; while it is
 * open, a category tap or a list touch only closes it. onCreate runs initViews before
 * loadIntentData because showSummary writes to the views and the adapter that initViews creates.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import cn.garrotro.miao.R;
import net.velsaro.app.adapter.RestRecordAdapter;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.ActivityScaleView;
import net.velsaro.app.widget.CalendarView;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;
import net.torvero.util.TimeFormatter;
import net.torvero.util.ViewSlideUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns off lint's API-level check for the whole class; the setBackground(Drawable) calls below
 * need API 16.
 */
@SuppressLint("NewApi")
public class FamilyBehaviorDataActivity extends Activity implements View.OnClickListener, View.OnTouchListener, HeaderView.OnBackTodayListener, HeaderView.OnHeaderViewListener {
	//显示进度Dialog
	ProgressDialog progressDialog;
	HeaderView headerView;
	TextView dateTitle;
	private RestRecordAdapter listAdapter;
	ListView listView;
	AppContext appContext;
	private Animation expandAnimation;
	private Animation collapseAnimation;
	private Animation shrinkAnimation;
	private Animation growAnimation;
	private Animation fadeAnimation;
	private DisplayMetrics displayMetrics;
	Gallery scaleGallery;
	String privateId;
	String currentId;
	private RelativeLayout calendarLayout;
	CalendarView calendarView;
	private ImageButton leftButton, rightButton;
	SimpleDateFormat dateFormat;
	RelativeLayout lightweightLayout;
	private RelativeLayout fittingLayout, sittingLayout, nightLayout,freeLayout;
	private LinearLayout lightweightImage,fittingImage,nightImage,sittingImage,freeImage;
	private ImageView lightweightIcon,fittingIcon,nightIcon,sittingIcon,freeIcon;
	private ImageView lightweightOn,fittingOn,nightOn,sittingOn,freeOn;
	private TextView lightweightTimeView, lightweightStepView, lightweightDistanceView, lightweightEnergyView, 
		sportTimeView, sportHeatView,sportStepView,sportDistanceView,
		sleepTimeView,middayRestView,wakeUpCountView, 
		staticSitCountView, staticSitTimeView, staticStandTimeView, 
		totalChargeView, totalNoAdornView;
	private boolean dataLoaded = false;
	/**
	 * One expanded flag per category index: 0 lightweight, 1 fitting, 2 night, 3 sitting, 4 free.
	 * Only togglePanel flips an entry, and only the entry of the tapped index, so each category
	 * keeps its own state.
	 */
	boolean[] panelExpanded = {false,false,false,false,false};
	/**
	 * animateList posts msgExpand and msgCollapse to uiHandler; reloadData passes the literal 114
	 * (msgReloadDaily), and loadIntentData passes msgLoadRest to the summary loader.
	 */
	private final int msgExpand = 111,msgCollapse=112,
			msgRefresh=113,msgReloadDaily=114,msgLoadRest=115;
	/**
	 * loadIntentData sets both fields to yesterday's date, so "today" here means the default day
	 * on screen.
	 */
	private String todayDate, yesterdayDate;
	/**
	 * Last tapped category index (0 to 4); parseRestData uses it so a reload shows the same
	 * category again.
	 */
	int selectedIndex = 0;
	/**
	 * Five durations in seconds, as strings, in category-index order. ScaleAdapter holds this same
	 * list object, so showSummary can clear and refill it and then just notify the adapter.
	 */
	private ArrayList<String> timeValues = new ArrayList<String>();
	private JSONArray restArray = new JSONArray();
	/**
	 * Holds the five category lists under layout-name keys, plus an empty-string key that
	 * parseRestData sets for single night or fitting records.
	 */
	private HashMap<String, Object> restDataByType = new HashMap<String, Object>();
	private ArrayList<HashMap<String, String>> currentItems;
	/**
	 * ScaleAdapter.getCount uses this array's length, so the gallery always has five cells,
	 * whatever timeValues holds.
	 */
	private static int[] iconResIds = {R.drawable.lightweight_movement_purple, 
		R.drawable.fitting_exercise_puple,R.drawable.night_puple, 
		R.drawable.night_puple,R.drawable.night_puple};
	private ScaleAdapter scaleAdapter;
	JSONObject workResetJson, restJson;
	/**
	 * True while calendarLayout is visible; onClick and onTouch check it to close the calendar
	 * first.
	 */
	private boolean calendarVisible = false;
	String selectedDate;
	/**
	 * The handler gets this activity and receives the expand and collapse messages that
	 * animateList posts.
	 */
	Handler uiHandler = new ListAnimHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_behavior_layout);
		// Views and the gallery adapter must exist before loadIntentData, which may call
		// showSummary at once.
		initViews();
		loadIntentData();
	}
	
	public void initViews(){
		appContext = (AppContext) getApplication();
		progressDialog = ProgressDialogFactory.create(this);
		headerView = (HeaderView)findViewById(R.id.headview);
		headerView.setTitleText("昨日作息");
		headerView.setMiddleText("回昨天");
		headerView.setHeaderViewListener(this);
		headerView.showMenu();
		headerView.setMenuIcon(this, R.drawable.location_date_icon);
		headerView.setBackTodayListener(this);
		listView = (ListView)findViewById(R.id.listview);
		listView.setOnTouchListener(this);
		scaleAdapter = new ScaleAdapter(this, timeValues);
		scaleGallery = (Gallery)findViewById(R.id.gallery);
		scaleGallery.setAdapter(scaleAdapter);
		// The gallery starts at cell 0, which matches the default selectedIndex of 0.
		scaleGallery.setOnItemSelectedListener(new GalleryItemSelectListener(this));
		scaleGallery.setSelection(0);
		lightweightLayout = (RelativeLayout)findViewById(R.id.lightweight_movement);
		fittingLayout = (RelativeLayout)findViewById(R.id.fitting_exercise);
		sittingLayout = (RelativeLayout)findViewById(R.id.sitting_layout);
		nightLayout = (RelativeLayout)findViewById(R.id.night_layout);
		freeLayout = (RelativeLayout)findViewById(R.id.free_layout);
		lightweightImage = (LinearLayout)findViewById(R.id.lightweight_movement_image);
		fittingImage = (LinearLayout)findViewById(R.id.fitting_exercise_image);
		nightImage = (LinearLayout)findViewById(R.id.night_image);
		sittingImage = (LinearLayout)findViewById(R.id.sitting_image);
		freeImage = (LinearLayout)findViewById(R.id.free_image);
		lightweightIcon = (ImageView)findViewById(R.id.lightweight_movement_icon);
		fittingIcon = (ImageView)findViewById(R.id.fitting_exercise_icon);
		nightIcon = (ImageView)findViewById(R.id.night_icon);
		sittingIcon = (ImageView)findViewById(R.id.sitting_icon);
		freeIcon = (ImageView)findViewById(R.id.free_icon);
		lightweightLayout.setOnClickListener(this);
		fittingLayout.setOnClickListener(this);
		nightLayout.setOnClickListener(this);
		sittingLayout.setOnClickListener(this);
		freeLayout.setOnClickListener(this);
	
		lightweightOn = (ImageView)findViewById(R.id.lightweight_on);
		fittingOn = (ImageView)findViewById(R.id.fitting_exercise_on);
		nightOn = (ImageView)findViewById(R.id.night_on);
		sittingOn = (ImageView)findViewById(R.id.sitting_on);
		freeOn = (ImageView)findViewById(R.id.free_on);
		
		initTextViews();
		
		// Screen metrics are read once here and later handed to ViewSlideUtil for the rows below
		// the tapped one.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		dateTitle = (TextView) findViewById(R.id.tt_title);
		// At the end of this method the title is replaced by the calendar's year-month.
		dateTitle.setText(DateUtil.formatDate("now","YY04-MM-DD"));
		calendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout);
		leftButton = (ImageButton) findViewById(R.id.left);
		rightButton = (ImageButton) findViewById(R.id.right);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// 日历控件的使用
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		calendarView = (CalendarView) findViewById(R.id.calendar);
		// 设置相关属性
		calendarView.setSelectMore(false);
		calendarView.setAllCanSelect(true);
		// The calendar is single-select, and every day except today can be chosen.
		calendarView.setIsTodayCanSelect(false);
		calendarView.setOnItemClickListener(new CalendarItemClickListener(this));
		// getYearAndmonth is split on "-": part 0 is the year and part 1 is the month, so the
		// string needs at least one dash.
		String[] tempYearAndMonth = calendarView.getYearAndmonth().split("-");
		dateTitle.setText(tempYearAndMonth[0]+"-"+tempYearAndMonth[1]);
		calendarView.setYearAndMonth(tempYearAndMonth[0], tempYearAndMonth[1]);
	}
	
	public void initTextViews() {
		lightweightTimeView = (TextView)findViewById(R.id.lightweight_movement_time);
		lightweightStepView = (TextView)findViewById(R.id.lightweight_movement_step);
		lightweightDistanceView = (TextView)findViewById(R.id.lightweight_movement_distance);
		lightweightEnergyView = (TextView)findViewById(R.id.lightweight_movement_energy);
		sportTimeView = (TextView)findViewById(R.id.sport_time);
		sportHeatView = (TextView)findViewById(R.id.sport_heat);
		sportStepView = (TextView)findViewById(R.id.sport_step);
		sportDistanceView = (TextView)findViewById(R.id.sport_distance);
		sleepTimeView = (TextView)findViewById(R.id.sleep_time);
		middayRestView = (TextView)findViewById(R.id.midday_rest);
		wakeUpCountView = (TextView)findViewById(R.id.wake_up_count);
		staticSitCountView = (TextView)findViewById(R.id.static_sit_count);
		staticSitTimeView = (TextView)findViewById(R.id.static_sit_time);
		staticStandTimeView = (TextView)findViewById(R.id.static_stand_time);
		totalChargeView = (TextView)findViewById(R.id.total_charge);
		totalNoAdornView = (TextView)findViewById(R.id.total_no_adorn);
	}
	
	public void loadIntentData() {
		// Reads the three extras; a missing extra gives null.
		appContext = (AppContext) getApplicationContext();
		Intent intent = getIntent();
		privateId = intent.getStringExtra("privateId");
		currentId = intent.getStringExtra("currentId");
		String summaryStr = intent.getStringExtra("mWorkReset");
		
		Date date = new Date();
		// Subtracts one day in milliseconds (24*3600*1000 = 86,400,000, which fits in an int) and
		// formats the result as yyyy-MM-dd.
		date.setTime(date.getTime() - 24 * 3600 * 1000);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = dateFormat.format(date);
		yesterdayDate = dateStr;
		// The default day, the "today" reference and the selected day all start as yesterday.
		todayDate = yesterdayDate;
		selectedDate = todayDate;
		Log.i("test", "workReset===" + summaryStr);
		// With no extra, the summary views keep their layout text. A parse failure is only logged,
		// and loading goes on.
		if (summaryStr != null) {
			try {
				workResetJson = new JSONObject(summaryStr);
				showSummary(workResetJson);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// When offline the activity only shows a toast: no dialog and no fetch, so the rest list
		// stays empty.
		if (!appContext.isNetworkConnected()) {
			Toast.makeText(this, "无法连接网络！", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
			fetchSummaryAsync(true, msgLoadRest);
		}
	}
	
	public void showSummary(JSONObject summaryJson) {
		if (summaryJson != null) {
			// Each duration comes in minutes; optInt gives 0 for a missing key. The minutes are
			// multiplied by 60 and passed to TimeFormatter as a seconds string, so activity_time
			// 90 becomes "5400".
			lightweightTimeView.setText(TimeFormatter.formatDuration((summaryJson.optInt("activity_time")*60) +""));
			lightweightStepView.setText(summaryJson.optInt("activity_step")+"步");
			lightweightDistanceView.setText(summaryJson.optInt("activity_distance")+"米");
			lightweightEnergyView.setText(summaryJson.optInt("activity_heat")+"千卡");
			
			sportTimeView.setText(TimeFormatter.formatDuration((summaryJson.optInt("sport_time")*60) +""));
			sportStepView.setText(summaryJson.optInt("sport_step")+"步");
			sportHeatView.setText(summaryJson.optInt("sport_heat")+"千卡");
			sportDistanceView.setText(summaryJson.optInt("sport_distance")+"米");
			
			middayRestView.setText(TimeFormatter.formatDuration((summaryJson.optInt("midday_rest")*60) +""));
			sleepTimeView.setText(TimeFormatter.formatDuration((summaryJson.optInt("sleep_time")*60) +""));
			wakeUpCountView.setText(summaryJson.optInt("wake_up_count")+"次");
			staticSitCountView.setText(summaryJson.optInt("static_sit_count")+"次");
			staticSitTimeView.setText(TimeFormatter.formatDuration((summaryJson.optInt("static_sit_time")*60) + ""));
			staticStandTimeView.setText(TimeFormatter.formatDuration((summaryJson.optInt("static_stand_time")*60) + ""));
			totalChargeView.setText("设备充电"+TimeFormatter.formatDuration((summaryJson.optInt("total_charge")*60) + ""));
			totalNoAdornView.setText("设备闲置"+TimeFormatter.formatDuration((summaryJson.optInt("total_no_adorn")*60) + ""));
			
			// The gallery values follow category-index order. Example: static_sit_time 30 and
			// static_stand_time 10 give 1800+600, so "2400". The int sum happens before the string
			// join, because + is evaluated left to right.
			timeValues.clear();
			timeValues.add(summaryJson.optInt("activity_time")*60 + "");
			timeValues.add(summaryJson.optInt("sport_time")*60 + "");
			timeValues.add(summaryJson.optInt("sleep_time")*60 + "");
			timeValues.add(
					summaryJson.optInt("static_sit_time")*60 + 
					summaryJson.optInt("static_stand_time")*60 + "");
			// The free slot adds charge and idle minutes before scaling: 20 and 40 give (20+40)*60
			// = "3600".
			timeValues.add((summaryJson.optInt("total_charge")+
					summaryJson.optInt("total_no_adorn"))*60+"");
			scaleAdapter.notifyDataSetChanged();
		}
	}
	
    public void parseRestData(JSONObject json) {
    	if (json != null) {
    		// This local shadows the field of the same name. If "restData" is missing it is null,
    		// the loop runs zero times, and five empty lists are still stored.
    		JSONArray restArray = json.optJSONArray("restData");
    		// Clearing first drops the previous day's lists, including the empty-string entry.
    		restDataByType.clear();
    		ArrayList<HashMap<String, String>> freeList = new ArrayList<HashMap<String, String>>();
    		ArrayList<HashMap<String, String>> nightList = new ArrayList<HashMap<String, String>>();
    		ArrayList<HashMap<String, String>> sittingList = new ArrayList<HashMap<String, String>>();
    		ArrayList<HashMap<String, String>> lightweightList = new ArrayList<HashMap<String, String>>();
    		ArrayList<HashMap<String, String>> fittingList = new ArrayList<HashMap<String, String>>();
    		for (int i = 0; restArray != null && i < restArray.length(); i++) {
    			HashMap<String, String> item = new HashMap<String, String>();
    			JSONObject restItem = restArray.optJSONObject(i);
    			item.put("start_time", restItem.optString("start_time"));
    			item.put("end_time", restItem.optString("end_time"));
    			item.put("statedetail", restItem.optString("statedetail"));
    			// 按作息类型分组
    			switch (restItem.optInt("rest_type")) {
    			case 0:
    				freeList.add(item);
    				break;
    			case 1:
    				nightList.add(item);
    				// Each put replaces the last one, so the empty-string key keeps only the most
    				// recent night or fitting record.
    				restDataByType.put("", item);
    				break;
    			case 3:
    				sittingList.add(item);
    				break;
    			case 4:
    				lightweightList.add(item);
    				break;
    			case 5:
    				fittingList.add(item);
    				restDataByType.put("", item);
    				break;
    			case 6:
    				freeList.add(item);
    				break;
    			default:
    				break;
    			}
    		}
    		// All five keys are stored even when their lists are empty. This keeps the size check
    		// in showCategoryList satisfied.
    		restDataByType.put("lightweight_movement", lightweightList);
    		restDataByType.put("fitting_exercise", fittingList);
    		restDataByType.put("sitting_layout", sittingList);
    		restDataByType.put("night_layout", nightList);
    		restDataByType.put("free_layout", freeList);
    		// Redraws the list for the category the user last chose.
    		showCategoryList(selectedIndex);
		}
    }
    
    public void showCategoryList(int index) {
    	// The map has at least five entries only after parseRestData has run, so before any load a
    	// call here does nothing.
    	if (restDataByType.size() >= 5) {
			switch (index) {
			case 0:
				currentItems = (ArrayList<HashMap<String, String>>) restDataByType.get("lightweight_movement");
				break;
			case 1:
				currentItems = (ArrayList<HashMap<String, String>>) restDataByType.get("fitting_exercise");
				break;
			case 2:
				currentItems = (ArrayList<HashMap<String, String>>) restDataByType.get("night_layout");
				break;
			case 3:
				currentItems = (ArrayList<HashMap<String, String>>) restDataByType.get("sitting_layout");
				break;
			case 4:
				currentItems = (ArrayList<HashMap<String, String>>) restDataByType.get("free_layout");
				break;
			// For an index outside 0 to 4, currentItems keeps its previous list.
			default:
				break;
			}
			// A fresh adapter is built on every call. It must be set before setListViewHeight,
			// which measures the adapter's rows.
			listAdapter = new RestRecordAdapter(this, currentItems);
			listView.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			setListViewHeight(listView);
		}
    }
    
    /**
     * Every row first gets the unselected look (white background, qinghui strip, purple icon), and
     * then the row at index gets di2, deep_purple and a white icon. An index outside 0 to 4 leaves
     * all five unselected. The free icon is charge_white in both states.
     */
    public void highlightCategory(int index) {
    	lightweightLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	fittingLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	nightLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	sittingLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	freeLayout.setBackgroundColor(getResources().getColor(R.color.white));

    	lightweightImage.setBackgroundColor(getResources().getColor(R.color.qinghui));
    	fittingImage.setBackgroundColor(getResources().getColor(R.color.qinghui));
    	nightImage.setBackgroundColor(getResources().getColor(R.color.qinghui));
    	sittingImage.setBackgroundColor(getResources().getColor(R.color.qinghui));
    	freeImage.setBackgroundColor(getResources().getColor(R.color.qinghui));
    	
    	lightweightIcon.setBackground(getResources().getDrawable(R.drawable.lightweight_movement_purple));
    	fittingIcon.setBackground(getResources().getDrawable(R.drawable.fitting_exercise_puple));
    	nightIcon.setBackground(getResources().getDrawable(R.drawable.night_puple));
    	sittingIcon.setBackground(getResources().getDrawable(R.drawable.sit_quietly_purple));
    	freeIcon.setBackground(getResources().getDrawable(R.drawable.charge_white));
    	
    	switch (index) {
    	case 0:
    		lightweightLayout.setBackground(getResources().getDrawable(R.drawable.di2));
    		lightweightImage.setBackgroundColor(getResources().getColor(R.color.deep_purple));
    		lightweightIcon.setBackground(getResources().getDrawable(R.drawable.lightweight_movement_white));
    		break;
    	case 1:
    		fittingLayout.setBackground(getResources().getDrawable(R.drawable.di2));
    		fittingImage.setBackgroundColor(getResources().getColor(R.color.deep_purple));
    		fittingIcon.setBackground(getResources().getDrawable(R.drawable.fitting_exercise_white));
    		break;
    	case 2:
    		nightLayout.setBackground(getResources().getDrawable(R.drawable.di2));
    		nightImage.setBackgroundColor(getResources().getColor(R.color.deep_purple));
    		nightIcon.setBackground(getResources().getDrawable(R.drawable.night_white));
    		break;
    	case 3:
    		sittingLayout.setBackground(getResources().getDrawable(R.drawable.di2));
    		sittingImage.setBackgroundColor(getResources().getColor(R.color.deep_purple));

    		sittingIcon.setBackground(getResources().getDrawable(R.drawable.sit_quietly_white));
    		break;
    	case 4:
    		freeLayout.setBackground(getResources().getDrawable(R.drawable.di2));
    		freeImage.setBackgroundColor(getResources().getColor(R.color.deep_purple));

    		freeIcon.setBackground(getResources().getDrawable(R.drawable.charge_white));
    		break;
    	default:
    		break;
    	}
    }
    
    public void toggleCalendar() {
    	// Opening the calendar shows selectedDate in the title through updateCalendarTitle(1).
    	// Closing it leaves the title as it is.
    	if (!calendarVisible) {
    		calendarLayout.setVisibility(View.VISIBLE);
    		calendarVisible = true;
    		updateCalendarTitle(1);
    	} else {
    		calendarLayout.setVisibility(View.GONE);
    		calendarVisible = false;
    	}
    }
    
    public void updateCalendarTitle(int type) {
		// Both arrows are re-enabled first, so that moving back from the current month undoes the
		// disabled right arrow.
		leftButton.setBackgroundResource(R.drawable.zuo_lishi);
		leftButton.setClickable(true);
		rightButton.setBackgroundResource(R.drawable.you1_lishi);
		rightButton.setClickable(true);
		
		String calendarTitle = calendarView.getYearAndmonth();
		String[] tt = calendarTitle.split("-");
		
		String mon = "";
		if(tt[1].length() == 1)
			mon = "0" + tt[1];
		
		// Only yyyy-MM-dd style dates give the two parts that the month comparison needs.
		if (todayDate != null) {
			String[] dd = todayDate.split("-");
			if (dd.length >= 2) {
				// 已到当前月份时不能再往后翻
				if (Integer.parseInt(tt[0]) == Integer.parseInt(dd[0]) && Integer.parseInt(tt[1]) == Integer.parseInt(dd[1])) {
					rightButton.setClickable(false);
					rightButton.setBackgroundResource(R.drawable.you_lishi);
				}
				// Type 1 shows the selected day (from toggleCalendar), and type 2 shows the
				// calendar's year-month (from the arrow buttons).
				switch (type) {
				case 1:
					dateTitle.setText(selectedDate);
					break;
				case 2:
					dateTitle.setText(calendarTitle);
					break;
				default:
					break;
				}
			}
		}
	}
    
	public void reloadData() {
		if(appContext.isNetworkConnected()){
			progressDialog.show();
			// Rest data is fetched with code 114, which is msgReloadDaily; when offline only a
			// toast is shown.
			fetchRestDataAsync(true, 114);
		}else{
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onMenuClick() {
		toggleCalendar();
	}
	
	@Override
	public void onReturnClick() {
		finish();
	}
	
	/**
	 * Order: list content first, then the gallery cell, then the row slide and list animation for
	 * that index.
	 */
	public void selectCategory(int index) {
		showCategoryList(index);
		scaleGallery.setSelection(index);
		togglePanel(index);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lightweight_movement:
			// While the calendar is open, a row tap only closes it. The break skips the category
			// change.
			if (calendarVisible) {
				toggleCalendar();
				break;
			}
			selectedIndex = 0;
			selectCategory(selectedIndex);
			break;
		case R.id.fitting_exercise:
			if (calendarVisible) {
				toggleCalendar();
				break;
			}
			selectedIndex = 1;
			selectCategory(selectedIndex);
			break;
		case R.id.night_layout:
			if (calendarVisible) {
				toggleCalendar();
				break;
			}
			selectedIndex = 2;
			selectCategory(selectedIndex);
			break;
		case R.id.sitting_layout:
			if (calendarVisible) {
				toggleCalendar();
				break;
			}
			selectedIndex = 3;
			selectCategory(selectedIndex);
			break;
		case R.id.free_layout:
			if (calendarVisible) {
				toggleCalendar();
				break;
			}
			selectedIndex = 4;
			selectCategory(selectedIndex);
			break;
		case R.id.left:
			// prevMonth and nextMonth return a year-month string that is split the same way as in
			// initViews. updateCalendarTitle(2) then sets the title again and updates the right
			// arrow.
			String[] tt = calendarView.prevMonth().split("-");
			dateTitle.setText(tt[0]+"-"+tt[1]);
			calendarView.setYearAndMonth(tt[0], tt[1]);
			updateCalendarTitle(2);
			break;
		case R.id.right:
			String[] uu = calendarView.nextMonth().split("-");
			dateTitle.setText(uu[0]+"-"+uu[1]);
			calendarView.setYearAndMonth(uu[0], uu[1]);
			updateCalendarTitle(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the collapsed arrow (xia) on all five rows.
	 */
	public void resetOnIcons(){
		lightweightOn.setBackground(getResources().getDrawable(R.drawable.xia));
		fittingOn.setBackground(getResources().getDrawable(R.drawable.xia));
		nightOn.setBackground(getResources().getDrawable(R.drawable.xia));
		sittingOn.setBackground(getResources().getDrawable(R.drawable.xia));
		freeOn.setBackground(getResources().getDrawable(R.drawable.xia));
	}
	
	/**
	 * Rows from the top down to the tapped one get ViewSlideUtil's int overload, with index passed
	 * in; the rows below get the DisplayMetrics overload. In case 0 the tapped row itself is not
	 * moved. The tapped row's arrow becomes shang when expanding and xia when collapsing. Its flag
	 * is flipped afterwards, so tapping sitting twice expands and then collapses it.
	 */
	public void togglePanel(int index) {
		switch (index) {
		case 0:
			if(panelExpanded[0]){
				//收缩
				ViewSlideUtil.collapse(fittingLayout, displayMetrics);
				ViewSlideUtil.collapse(nightLayout, displayMetrics);
				ViewSlideUtil.collapse(sittingLayout, displayMetrics);
				ViewSlideUtil.collapse(freeLayout, displayMetrics);
				lightweightOn.setBackground(getResources().getDrawable(R.drawable.xia));

				animateList(false, index);
			}else{
				//展开
				ViewSlideUtil.expand(fittingLayout, displayMetrics);
				ViewSlideUtil.expand(nightLayout, displayMetrics);
				ViewSlideUtil.expand(sittingLayout, displayMetrics);
				ViewSlideUtil.expand(freeLayout, displayMetrics);
				lightweightOn.setBackground(getResources().getDrawable(R.drawable.shang));
				
				animateList(true, index);
			}
			panelExpanded[0] = !panelExpanded[0];
			break;
		case 1:
			if(panelExpanded[1]){
				//收缩
				ViewSlideUtil.collapse(lightweightLayout, index);
				ViewSlideUtil.collapse(fittingLayout, index);
				ViewSlideUtil.collapse(nightLayout, displayMetrics);
				ViewSlideUtil.collapse(sittingLayout, displayMetrics);
				ViewSlideUtil.collapse(freeLayout, displayMetrics);
				fittingOn.setBackground(getResources().getDrawable(R.drawable.xia));
				animateList(false, index);
			}else{
				//展开
				ViewSlideUtil.expand(lightweightLayout, index);
				ViewSlideUtil.expand(fittingLayout, index);
				ViewSlideUtil.expand(nightLayout, displayMetrics);
				ViewSlideUtil.expand(sittingLayout, displayMetrics);
				ViewSlideUtil.expand(freeLayout, displayMetrics);
				fittingOn.setBackground(getResources().getDrawable(R.drawable.shang));
				animateList(true, index);
			}
			panelExpanded[1] = !panelExpanded[1];
			break;
		case 2:
			if(panelExpanded[index]){
				//收缩
				ViewSlideUtil.collapse(lightweightLayout, index);
				ViewSlideUtil.collapse(fittingLayout, index);
				ViewSlideUtil.collapse(nightLayout, index);
				ViewSlideUtil.collapse(sittingLayout, displayMetrics);
				ViewSlideUtil.collapse(freeLayout, displayMetrics);
				nightOn.setBackground(getResources().getDrawable(R.drawable.xia));

				animateList(false, index);
			}else{
				//展开
				ViewSlideUtil.expand(lightweightLayout, index);
				ViewSlideUtil.expand(fittingLayout, index);
				ViewSlideUtil.expand(nightLayout, index);
				ViewSlideUtil.expand(sittingLayout, displayMetrics);
				ViewSlideUtil.expand(freeLayout, displayMetrics);
				nightOn.setBackground(getResources().getDrawable(R.drawable.shang));

				animateList(true, index);
			}
			panelExpanded[index] = !panelExpanded[index];
			break;
		case 3:
			if(panelExpanded[index]){
				//收缩
				ViewSlideUtil.collapse(lightweightLayout, index);
				ViewSlideUtil.collapse(fittingLayout, index);
				ViewSlideUtil.collapse(nightLayout, index);
				ViewSlideUtil.collapse(sittingLayout, index);
				ViewSlideUtil.collapse(freeLayout, displayMetrics);
				sittingOn.setBackground(getResources().getDrawable(R.drawable.xia));

				animateList(false, index);
			}else{
				//展开
				ViewSlideUtil.expand(lightweightLayout, index);
				ViewSlideUtil.expand(fittingLayout, index);
				ViewSlideUtil.expand(nightLayout, index);
				ViewSlideUtil.expand(sittingLayout, index);
				ViewSlideUtil.expand(freeLayout, displayMetrics);

				sittingOn.setBackground(getResources().getDrawable(R.drawable.shang));
				animateList(true, index);
			}
			panelExpanded[index] = !panelExpanded[index];
			break;
		case 4:
			if(panelExpanded[index]){
				//收缩
				ViewSlideUtil.collapse(lightweightLayout, index);
				ViewSlideUtil.collapse(fittingLayout, index);
				ViewSlideUtil.collapse(nightLayout, index);
				ViewSlideUtil.collapse(sittingLayout, index);
				ViewSlideUtil.collapse(freeLayout, index);
				freeOn.setBackground(getResources().getDrawable(R.drawable.xia));

				animateList(false, index);
			}else{
				//展开
				ViewSlideUtil.expand(lightweightLayout, index);
				ViewSlideUtil.expand(fittingLayout, index);
				ViewSlideUtil.expand(nightLayout, index);
				ViewSlideUtil.expand(sittingLayout, index);
				ViewSlideUtil.expand(freeLayout, index);

				freeOn.setBackground(getResources().getDrawable(R.drawable.shang));
				animateList(true, index);
			}

			panelExpanded[index] = !panelExpanded[index];
			break;
		default:
			break;
		}
	}

	/**
	 * The showProgress flag is not passed on here; the loader gets only the activity and the
	 * message code.
	 */
	private void fetchRestDataAsync(final boolean showProgress, final int msg){
		new Thread(
				new RestDataLoader(this, msg)
				).start();
	}
	
	/**
	 * Starts a SummaryDataLoader on a new thread with this activity, the progress flag and the
	 * message code. The caller shows the dialog beforehand.
	 */
	final void fetchSummaryAsync(final boolean showProgress, final int msg){
		new Thread(
				new SummaryDataLoader(this, showProgress, msg)
				).start();
	}
	
	final void animateList(boolean slideOut, int index) {
		// The top margin is written into the list's existing params object; no setLayoutParams
		// call follows here.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		params.topMargin = (int) getResources().getDimension(R.dimen.every_item_height);
		if (slideOut) {
			// Cancels any pending collapse, then posts the expand message after 500 - index*70 ms:
			// 500 ms for index 0 and 220 ms for index 4. Gallery selection callbacks during a
			// fling stay off while expanded.
			uiHandler.removeMessages(msgCollapse);
			uiHandler.sendEmptyMessageDelayed(msgExpand, 500 - index*70);
			scaleGallery.setCallbackDuringFling(false);
		} else {
			// Collapsing cancels a pending expand and posts collapse at once, so a quick double
			// tap never leaves a late expand pending.
			uiHandler.removeMessages(msgExpand);
			uiHandler.sendEmptyMessage(msgCollapse);
			scaleGallery.setCallbackDuringFling(true);
		}
	}
	
	public static void setListViewHeight(ListView listView) {
		if (listView == null) 
			return;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) 
			return;
		
		// Each row is inflated and measured with spec 0 (UNSPECIFIED) in both directions, and its
		// natural height is added up.
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listViewItem = listAdapter.getView(i, null, listView);
			listViewItem.measure(0, 0);
			totalHeight += listViewItem.getMeasuredHeight();
		}
		// 条目少于5条时使用固定高度
		if (listAdapter.getCount() < 5)
			totalHeight = 500;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}
	
	@Override
	public void onBackToday() {
		headerView.hideMiddleText();
		dateTitle.setText(todayDate);
		headerView.setTitleText("昨日作息");
		// Goes back to the default day (yesterday), moves the calendar to it, and reloads. A parse
		// failure is only printed, and the reload still runs.
		selectedDate = todayDate;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try
        {
			Log.i("test", "selectDate====" + selectedDate);
            Date createDate = dateFormat.parse(selectedDate);
            Log.i("test", "createDate====" + createDate);
            System.out.println(createDate.toString());
            calendarView.setCalendarData(createDate);
        }
        catch (Exception ef)
        {
            System.out.println(ef.getMessage());
        }
		reloadData();
	}

	/**
	 * Gallery adapter with exactly iconResIds.length (five) cells. Each cell's scale view gets its
	 * position and the whole shared timeValues list.
	 */
	private class ScaleAdapter extends BaseAdapter {
		
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<String> items;

		public ScaleAdapter(Context context, ArrayList<String> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return iconResIds.length;
		}

		@Override
		public Object getItem(int arg0) {
			// Items are not looked up by position: getItem returns null and every id is 0.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ScaleViewHolder holder;
			// Recycled cells reuse the scale view stored in their tag, so only new cells are
			// inflated.
			if (convertView == null) {
				holder = new ScaleViewHolder();
				convertView = inflater.inflate(R.layout.scale_layout, null);
				holder.scaleView = (ActivityScaleView)convertView.findViewById(R.id.activity_scale);
				convertView.setTag(holder);
			} else {
				holder = (ScaleViewHolder) convertView.getTag();
			}
			
			holder.scaleView.updateBehavior(position, items);
			return convertView;
		}

		private class ScaleViewHolder {
			ActivityScaleView scaleView;
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the list closes an open calendar. Returning false lets the list handle the
		// touch as usual.
		if (calendarVisible != false) {
			toggleCalendar();
		}
		return false;
	}
	
	/**
	 * Each view it makes is a bare 200x200 px ImageView that uses the context given at
	 * construction.
	 */
	private class ScaleViewFactory implements ViewSwitcher.ViewFactory {

		private Context context;
		public ScaleViewFactory(Context context) {
			this.context = context;
		}
		
		@Override
		public View makeView() {
			ImageView imageView = new ImageView(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 200);
			imageView.setLayoutParams(params);
			return imageView;
		}
	}
}
