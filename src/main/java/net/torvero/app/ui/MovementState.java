/*
 * Fragment that shows one day's step count as a ring chart plus step, distance and calorie text,
 * with a picker for the daily step target. onCreateView builds content only when
 * setUserVisibleHint(true) ran before it: it reads arguments, binds views, then either starts a
 * day-list request thread (a past day or a handwritten entry) or, for today, reads the local
 * StepCounter and registers a receiver for live step broadcasts. The static calorieValue and
 * distanceValue strings are shared by every instance and are rewritten by updateStepViews. The
 * receiver registered in onCreateView is unregistered in onDestroyView.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.PullToRefreshView2;
import net.torvero.app.AppContext;

import stepsensor.ServiceUtils;
import stepsensor.StepCounter;
import stepsensor.StepCounterCallback;
import stepsensor.StepInfo;
import stepsensor.StepService;

public class MovementState 
		extends Fragment {
    public final String className = MovementState.class.getSimpleName();
    /**
     * Chart display modes; showStepCount compares displayMode with MODE_STEPS, MODE_CALORIE and
     * the literal 2 for distance.
     */
    public static final int MODE_STEPS = 0;
    public static final int MODE_CALORIE = 1;
    public static final int MODE_HOUR = 5;
    public static int stepSource = MODE_STEPS;
    int stepBase = 0;
    
    /**
     * Static, so shared across instances; updateStepViews overwrites them and updateTexts and
     * showStepCount display them.
     */
    public static String calorieValue = "0";
    public static String distanceValue = "0";
    public static boolean stepsLoaded = false;
    
    public DrawChart stepChart;
    public TextView tipText;
    int displayMode = MODE_STEPS;
    public TextView stepTitleText;
    
    private Bundle arguments;
    public String uploadDate = "";
    private int refreshMode = 0;
    String moveModeValue="0";
    
    /**
     * Set from setUserVisibleHint; onCreateView builds content only when this is already true.
     */
    private boolean visibleToUser;
    

	/**
	 * Daily step target; drives the chart percentage and angle and the picker's initial position.
	 */
	int targetSteps = 10000;
	private int lastSteps = 0;
	
	PullToRefreshView2 refreshView;
	private View contentView;
	private View rootView;
	private Context context;
	Handler refreshHandler = new StepHandler(this);
	Handler updateHandler = new StepUpdateHandler(this);
	
	int shouxieSteps;
	/**
	 * Read from the preference "shouxie_" + uploadDate; when true, updateStepViews takes values
	 * from stepManager instead of deriving them from the step count.
	 */
	boolean useManualInput = false;
	
	private TextView stepCountText;
	private TextView distanceText;
	private TextView calorieText;
	private StepBroadcastReceiver stepReceiver;
	AppContext appContext;
	
	TextView targetSummaryText;
	LinearLayout setTargetButton;
	private boolean fromHandwrite;
	StepInfo stepManager;
	
	/**
	 * Fourteen picker labels at indexes 0 to 13, matching setMaxValue(13) in showTargetPicker.
	 */
	String[] targetOptions = new String[] { "1000", "2000", "3000", "4000", "5000", "6000", "7000", "8000", "9000", "10000", "12000", "15000" , "18000", "20000" };
	
	public void onDestroyView() {
		super.onDestroyView();
		// The receiver is registered only on the today path, so it may be null here; setting it to
		// null afterwards stops a second unregister.
		if (this.stepReceiver != null) {
			appContext.unregisterReceiver(this.stepReceiver);
			this.stepReceiver = null;
		}
	}
	
	public void onDestroy() {
		super.onDestroy();

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		this.visibleToUser = isVisibleToUser;
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Context is taken from the container, so a non-null parent view group is expected.
		this.context = container.getContext();
		this.rootView = inflater.inflate(R.layout.viewpager_state, null);
		appContext = (AppContext) context.getApplicationContext();
		if (this.visibleToUser) {
			if (args != null) {
				this.arguments = args;
			}
			loadArguments();
			bindViews();
			// Past days and handwritten entries load from the day list; only today without the
			// handwrite flag reads the local StepCounter.
			if (!isToday()) {
				loadData();
			} else if (fromHandwrite) {
				loadData();
			} else {
				StepCounter stepCounter = StepCounter.getInstance(new StepCounterCallback(context));
				Log.e("cjy_step", "getuid = " + appContext.getLoginUid());
				int step = stepCounter.getSteps(appContext.getLoginUid(), DateUtil.getDate("now", "YY04-MM-DD"), 25);

                // Zero and negative counts are both drawn as 0.
                if(step > 0) {

                } else {
                    step = 0;
                }

				refreshChart(step);
				updateStepViews(step);
				// Listens for two actions; only the step action updates the views, the hour action
				// is ignored in onReceive.
				this.stepReceiver = new StepBroadcastReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.cuijingyi.mystep.action");
				filter.addAction("com.cuijingyi.mystep.hour.action");
				appContext.registerReceiver(this.stepReceiver, filter);
			}
	        
		}
		return this.rootView;
	}
	
	
	 /**
	  * Runs StepSyncThread on a new thread with the mode, date and UI flag passed through.
	  */
	 private void startSyncThread(boolean isUiModify, int mode, String date) {  
		    Thread dataThread = new Thread(new StepSyncThread(this, mode, date, isUiModify));  
		    dataThread.start();  //线程启动  
	 }    

	    public void loadArguments() {
		    this.refreshMode = DateUtil.toInt(arguments.getString("isrefresh"), 0);
		    this.uploadDate = arguments.getString("uploadtime");
		    fromHandwrite = arguments.getBoolean("from_shouxie");
		    // fromHandwrite ends up with the value from the "yundong_shouxie" preferences, default
		    // false, because this line replaces the argument read just above.
		    fromHandwrite = context.getSharedPreferences("yundong_shouxie", Context.MODE_PRIVATE).getBoolean("from_shouxie", false);
		    this.shouxieSteps = arguments.getInt("shouxie_steps");
		    // Manual input is stored per date, so the flag applies only to the day in uploadDate.
		    useManualInput = context.getSharedPreferences("yundong_shouxie", Context.MODE_PRIVATE).getBoolean("shouxie_" + this.uploadDate, false);
		    if (fromHandwrite) {
		    	
		    }
		}

	public void bindViews() {
		this.refreshView = ((PullToRefreshView2) this.rootView.findViewById(R.id.viewPullToRefresh));
		// The step item layout is placed inside the pull-to-refresh view, so later lookups search
		// contentView.
		this.contentView = this.refreshView.addContentLayout(R.layout.movement_state_item);
		this.refreshView.setOnRefreshListener(new StepRefreshListener(this));
		this.stepChart = (DrawChart) this.contentView.findViewById(R.id.drawChart1);
		this.stepCountText = (TextView) this.contentView.findViewById(R.id.tv_step);
		this.distanceText = (TextView) this.contentView.findViewById(R.id.tv_distance);
		this.calorieText = (TextView) this.contentView.findViewById(R.id.tv_caloire);
		this.stepTitleText = (TextView) this.contentView.findViewById(R.id.tt_m_bushu);
		this.setTargetButton = ((LinearLayout) this.contentView.findViewById(R.id.btnSetTarget) );
		setTargetButton.setOnClickListener(new SetTargetClickListener(this));
		// StepDataThread starts as soon as views are bound, before onCreateView chooses how to
		// load the day.
		startLoadingThread();
	}

	public void loadData() {
		if (appContext.isLogin()) {
			// An "isrefresh" value of 1 requests type 2, anything else type 1; nothing is
			// requested while logged out.
			if (this.refreshMode == 1) {
				requestDayList("daysportlist", 0, this.refreshHandler, 2, 0);
			} else {
				requestDayList("daysportlist", 0, this.refreshHandler, 1, 0);
			}
		}
	}
	
	
	public void startLoadingThread() {
		Thread thread = new Thread(new StepDataThread(this));
		thread.start();

	}
	
	public void loadTodaySummary() {
		new TodaySummaryThread(this).start();
	}

	final boolean isToday() {
		// Plain string comparison with today's date in the same format, so uploadtime must use
		// exactly that format.
		return this.uploadDate.equals(DateUtil.getDate("now", "YY04-MM-DD"));
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Only request code 3 with RESULT_OK reloads the day list, with type 1.
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 3)) {
			requestDayList("daysportlist", 0, this.refreshHandler, 1, 0);
		}
	}
	
	@SuppressLint(value = { "NewApi" })
	public void showTargetPicker() {
		NumberPicker numberPicker = new NumberPicker(this.context);
		numberPicker.setFormatter(new TargetFormatter(this));
		numberPicker.setWrapSelectorWheel(false);
		numberPicker.setMinValue(0);
		numberPicker.setMaxValue(13);
		numberPicker.setDisplayedValues(targetOptions);
		numberPicker.setFocusable(false);
		// A target of 0 selects index 7, the "8000" option.
		if (this.targetSteps == 0) {
			numberPicker.setValue(7);
		} else {
			// Up to 10000 the index is target / 1000 - 1, e.g. 7000 gives 6; below 1000 it is
			// negative and NumberPicker clamps it to 0 since wrapping is off. Above 10000 each
			// range takes the next option up, e.g. 13000 gives 11 ("15000"); above 20000 no value
			// is set.
			if (this.targetSteps <= 10000) {
				numberPicker.setValue(this.targetSteps / 1000 - 1);
			} else if (this.targetSteps <= 12000) {
				numberPicker.setValue(10);
			} else if (this.targetSteps <= 15000) {
				numberPicker.setValue(11);
			}else if (this.targetSteps <= 18000) {
				numberPicker.setValue(12);
			}else if (this.targetSteps <= 20000) {
				numberPicker.setValue(13);
			}
		}
		numberPicker.setOnValueChangedListener(new TargetValueListener(this));
		// The dialog has a single negative button handled by TargetCancelListener; wheel changes
		// go to TargetValueListener.
		new AlertDialog.Builder(context).setTitle("运动目标").setView(numberPicker)
				.setNegativeButton("确定", new TargetCancelListener(this)).create().show();
	}

	final void uploadTarget() {
		new TargetUploadThread(this).start();
	}
	
	public void showStepCount(int step) {
		Log.v("jibu", "bushu = " + step);
		this.stepChart.setBkgndArcColor(this.context.getResources().getColor(R.color.qingzhise));
		this.stepChart.setProgressColor(this.context.getResources().getColor(R.color.miao3_theme_purple));
		this.stepChart.setTextColor(this.context.getResources().getColor(R.color.miao3_theme_purple));
		this.stepChart.setTextTColor(this.context.getResources().getColor(R.color.wenzi_huise));
		this.stepChart.setTextBColor(this.context.getResources().getColor(R.color.miao3_theme_purple));
		if (this.appContext.isLogin()) {
			this.stepTitleText.setText(String.valueOf(this.targetSteps) );
			// Zero or negative steps show only the 0% text, so the main text and position keep
			// their earlier values.
			if (step <= 0) {
				this.stepChart.setUpperText( "已完成0%", false);
			} else {
				this.stepChart.setUpperText( 
						String.format("已完成%1.1f%s", new Object[] { Double.valueOf(100.0D * step / targetSteps), "%" }), false);
				Log.e("cjy", "showview_default bushu = " + step + " and target = " + targetSteps);
				if (displayMode == MODE_STEPS) {
					this.stepChart.setMainText(String.valueOf(step), false);
					this.stepChart.setMiddleText("步", true);
				}
				// The calorie and distance branches set a position from the parsed text, but the
				// final position always comes from the step angle set after these branches.
				if (displayMode == MODE_CALORIE) {
					this.stepChart.setPos(DateUtil.toInt(calorieValue, 0));
					this.stepChart.setMainText(calorieValue, false);
					this.stepChart.setMiddleText("Kcal", true);
				}
				if (displayMode == 2) {
					this.stepChart.setPos(DateUtil.toInt(distanceValue, 0));
					this.stepChart.setMainText(this.distanceValue, false);
					this.stepChart.setMiddleText("m", true);
				}
				// Angle is 360 × step / (target + 0.001); 2500 of 10000 gives (int) 89.99 = 89.
				this.stepChart.setPos( (int) (360.0D * (step / (targetSteps + 0.001D))));
				this.stepChart.startAnimation(800L);
				updateTexts(step);
			}
		} else {
			this.stepTitleText.setText("--");
			this.stepChart.setUpperText("已完成--%", false);
			this.stepChart.setMainText("--", false);
		}
	}
	
	private void updateTexts(int steps) {
		if (stepCountText != null) {
			stepCountText.setText("" + steps);
		}
		if (distanceText != null) {
			distanceText.setText(distanceValue);
		}
		if (calorieText != null) {
			calorieText.setText(calorieValue);
		}
	}
	
	final void updateStepViews(int steps) {
		// Manual entries take steps, distance and calorie from stepManager when it exists; without
		// it the passed count is shown and the static strings keep their last values.
		if (useManualInput) {
			if (stepManager != null) {
				steps = stepManager.getSteps();
				distanceValue = stepManager.getDistance();
				calorieValue = stepManager.getCalorie();
			}
			if (this.stepCountText != null) {
				this.stepCountText.setText("" + steps);
			}
			if (this.distanceText != null) {
				this.distanceText.setText(distanceValue);
			}
			if (this.calorieText != null) {
				this.calorieText.setText(calorieValue);
			}
		} else {
			if (this.stepCountText != null) {
				this.stepCountText.setText("" + steps);
			}
			// Derived with integer arithmetic: distance = steps × 3 / 5 and calorie = steps / 22,
			// e.g. 5000 steps gives 3000 and 227.
			distanceValue = String.valueOf(steps * 3 / 5);
			if (this.distanceText != null) {
				this.distanceText.setText(distanceValue);
			}
			calorieValue = String.valueOf(steps / 22);
			if (this.calorieText != null) {
				this.calorieText.setText(calorieValue);
			}
			// stepTitleText is used without a null check, so bindViews must have run before this.
			stepTitleText.setText(""+targetSteps);
		}
	}

	final void refreshChart(int step) {
		// Unlike showStepCount, this draws whether or not a user is logged in and starts no
		// animation.
		this.stepChart.setPos((int) (360.0D * (step / (targetSteps + 0.001D))));
		Log.e("cjy", "setpos bushu = " + step);
		Log.e("cjy", "setpos target = " + targetSteps);
		Log.e("cjy", "setpos = " + (int)(360.0D * (step / (targetSteps + 0.001D))) );
		this.stepChart.setUpperText(
				String.format("已完成%1.1f%s", new Object[] { Double.valueOf(100.0D * step / targetSteps), "%" }), false);
		Log.e("cjy", "refreshPieChart2 steps = " + step + " and target = " + targetSteps);
		this.stepChart.setMainText(String.valueOf(step), false);
		this.stepChart.setMiddleText("步", true);
	}

	/**
	 * Non-static inner class, so onReceive calls the fragment's refreshChart and updateStepViews
	 * directly.
	 */
	private class StepBroadcastReceiver
			extends BroadcastReceiver {
		private StepBroadcastReceiver() {
		}

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.cuijingyi.mystep.action")) {
				// A step broadcast without a "steps" extra is drawn as 1000.
				int step = intent.getIntExtra("steps", 1000);
				refreshChart(step);
				updateStepViews(step);
			} else if (action.equals("com.cuijingyi.mystep.hour.action")) {
			}
		}
	}
	
	private void startRequest() {
		new Thread(new StepLoadThread(this)).start();
	}
	
	/**
	 * The handler parameter is not passed on; DayListThread gets the fragment and the request
	 * values only.
	 */
	final void requestDayList(String action, int offset, Handler handler, int type, int dayType) {
		new DayListThread(this, type, dayType, action, offset).start();
	}

	public void prepareData() {
	}
	
	public int getMoveMode() {
		// The mode is stored as a string and parsed, so a non-numeric stored value throws
		// NumberFormatException; getActivity must be non-null.
		return Integer.parseInt( this.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).getString("move_mode", "0" ) );
	}
	
	public void setMoveMode(int mode) {
		SharedPreferences.Editor preferencesEditor = this.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		preferencesEditor.putString("move_mode", "" + mode);
		// commit writes synchronously, so the mode is stored before this method returns.
		preferencesEditor.commit();
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MovementState");
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MovementState");
		// Starts StepService on every resume unless ServiceUtils reports it already running.
		if (ServiceUtils.isStepServiceRunning(context)) {
		} else {
			Log.e("jibu", "StepService start");
			context.startService(new Intent(context, StepService.class));
		}
	}


}
