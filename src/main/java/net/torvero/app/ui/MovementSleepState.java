/*
 * Fragment that shows one day's sleep summary: a ring chart of effective sleep against total
 * sleep, text fields for both totals and a quality label. onCreateView keeps the arguments, reads
 * them, creates the SleepHandler, inflates the pager layout, binds views (which draws the chart
 * once from the current fields) and then calls loadData, whose SleepListThread reports back
 * through that handler. The order matters: loadArguments needs the arguments kept first, and
 * bindViews needs rootView and context set before updateChart reads them. effectiveSleep,
 * totalSleep and qualityLevel are the state that updateChart renders.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.common.DateUtil;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.widget.LoadingDialog;
import net.velsaro.app.widget.PullToRefreshView2;
import net.torvero.app.AppContext;

public class MovementSleepState
		extends Fragment {
	int loadCount = 0;
	int refreshCount = 0;
	String sleepDate = "";
	public String uploadTime = "";
	public TextView qualityText;
	public TextView totalText;
	public TextView titleText;
	/**
	 * Cleared when the fragment becomes visible; nothing in this class sets it to true.
	 */
	public boolean pendingLoad = false;
	public DrawChart chart;
	public LinearLayout qualityLayout;
	private Bundle arguments;
	/**
	 * Parsed from the "isrefresh" argument; the value 1 makes loadData request type 2, any other
	 * value type 1.
	 */
	private int refreshFlag = 0;
	private UserInfoBean sleepInfo;
	private UserInfo dataInfo;
	private TextView effectiveSleepText;
	private TextView totalSleepText;
	private View rootView;
	PullToRefreshView2 refreshView;
	private View contentView;
	/**
	 * Hours of effective and total sleep; both start at zero, so the chart drawn during bindViews
	 * shows 0.0% until something assigns them.
	 */
	double effectiveSleep = 0.0d;
	double totalSleep = 0.0d;
	String sleepTag = "";
	String sleepNote = "";
	/**
	 * Label shown in qualityText when logged in; this literal stays until something assigns the
	 * field.
	 */
	String qualityLevel = "良好";
    private LayoutInflater inflater;
	Handler handler;
	AppContext appContext;
	Context context;
	int pageIndex;
	private LoadingDialog dialog;

	public void onDestroyView() {
		super.onDestroyView();
	}
	
	public void onDestroy() {
		super.onDestroy();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		if ((isVisibleToUser) && (this.pendingLoad)) {
			this.pendingLoad = false;
		}

		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are kept only when present; loadArguments then reads this.arguments directly.
		Bundle args = getArguments();
		if (args != null) {
			this.arguments = args;
		}
		loadArguments();
		initHandler();
		this.inflater = inflater;
		this.rootView = inflater.inflate(R.layout.viewpager_state, null);
		// Context is taken from the container, so a non-null parent view group is expected here.
		this.context = container.getContext();
		this.appContext = ((AppContext) this.context.getApplicationContext());
		bindViews();
		loadData();

		return this.rootView;
	}
	
	public void loadArguments() {
	    // 0 is passed to DateUtil.toInt as the fallback value for the "isrefresh" string.
	    this.refreshFlag = DateUtil.toInt(this.arguments.getString("isrefresh"), 0);
	    this.sleepInfo = UserInfoBean.getInstance();
	    this.uploadTime = this.arguments.getString("uploadtime");
	}
	
	public void bindViews() {
		this.refreshView = ((PullToRefreshView2) this.rootView.findViewById(R.id.viewPullToRefresh));
		// The sleep item layout is placed inside the pull-to-refresh view, so every later lookup
		// searches contentView, not rootView.
		this.contentView = this.refreshView.addContentLayout(R.layout.movement_state_sleep_item);
		this.refreshView.setOnRefreshListener(new SleepRefreshListener(this));
		this.chart = ((DrawChart) this.contentView.findViewById(R.id.drawChart1));
		this.titleText = (TextView) this.contentView.findViewById(R.id.tt_title);
		this.qualityText = ((TextView) this.contentView.findViewById(R.id.tt_sm_zhiliang));
		this.totalText = ((TextView) this.contentView.findViewById(R.id.tt_sm_zong));
		this.qualityLayout = ((LinearLayout) this.contentView.findViewById(R.id.ll_zhiliang));
		this.effectiveSleepText = ((TextView) this.contentView.findViewById(R.id.tv_youxiaoshuimian));
		this.totalSleepText = ((TextView) this.contentView.findViewById(R.id.tv_zongshuimian));
		// Draws the chart right away from the current field values, before any request result
		// arrives.
		updateChart();
	}
	
	public void loadData() {
		// Nothing is requested while no user is logged in; the chart keeps the values already
		// drawn.
		if (this.appContext.isLogin()) {
			if (this.refreshFlag == 1) {
				requestSleepList("daysleeplist", 0, this.handler, 2, 0);
			} else {
				requestSleepList("daysleeplist", 0, this.handler, 1, 0);
			}
		}
	}
	
	public void updateChart() {
		this.chart.setBkgndArcColor(this.context.getResources().getColor(R.color.qingzhise));
		this.chart.setProgressColor(this.context.getResources().getColor(R.color.miao3_theme_purple));
		this.chart.setTextColor(this.context.getResources().getColor(R.color.miao3_theme_purple));
		this.chart.setTextTColor(this.context.getResources().getColor(R.color.wenzi_huise));
		this.chart.setTextBColor(this.context.getResources().getColor(R.color.miao3_theme_purple));
		// A zero total is checked first so the percentage never divides by zero; e.g. 6 of 8 hours
		// gives 75.0%.
		if (this.totalSleep == 0.0D) {
			this.chart.setUpperText(
					String.format("占总睡眠%1.1f%s", new Object[] { Double.valueOf(0.0D), "%" }), false);
		} else {
			this.chart.setUpperText(
					String.format("占总睡眠%1.1f%s", new Object[] { Double.valueOf(100.0D*this.effectiveSleep / this.totalSleep), "%" })
					, false);
		}
		this.chart.setMainText(""+effectiveSleep, false);
		this.chart.setMiddleText("小时", true);
		this.chart.setLowerText("有效睡眠", true);
		// Sweep angle in degrees is 360 × effective / (total + 0.001); the 0.001 keeps the divisor
		// non-zero, so a zero total yields 0, and 6 of 8 hours gives (int) 269.97 = 269.
		this.chart.setPos((int) (360.0D * (this.effectiveSleep / (this.totalSleep + 0.001D))));
		this.chart.startAnimation(800L);
		// Text fields are filled only when logged in; otherwise they keep whatever the layout
		// shows.
		if (this.appContext.isLogin()) {
			this.effectiveSleepText.setText(this.effectiveSleep + " 小时");
			this.totalSleepText.setText(this.totalSleep + " 小时");
			this.qualityText.setText(this.qualityLevel);
			this.totalText.setText("" + this.totalSleep);
		}
	}
	
	public void initHandler() {
		this.handler = new SleepHandler(this);
	}
	
	public void reload() {
	}
	
	/**
	 * Starts a new SleepListThread on every call; results go to the handler passed in, which
	 * loadData sets to this.handler.
	 */
	final void requestSleepList(String action, int offset,
			Handler handler, int type, int dayType) {
		new SleepListThread(this, type, dayType, action, offset,
				handler).start();
	}
	
	/**
	 * Page end here pairs with the page start in onResume for analytics page tracking.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MovementSleepState");
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MovementSleepState");
	}
	

}
