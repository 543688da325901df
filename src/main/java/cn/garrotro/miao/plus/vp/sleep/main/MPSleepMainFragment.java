/*
 * The sleep main screen switches between a chart mode and a calendar mode. createPresenter makes
 * an MPSleepMainPresenter attached to this fragment and hands it to the MPSleepChartClass and
 * MPSleepCalenderClass helpers. The helpers report a tapped day back through onChartClick or
 * onCalenderClick, which pass {"day": day} to the HistoryFragment given to setHistoryFragment.
 * Presenter results come back through the contract callbacks and are passed to the helpers; a
 * day's list opens a report or detail screen. initData uses the helpers created in initView, so
 * initView must run first, and setHistoryFragment must be called before any day is tapped.
 */
package cn.garrotro.miao.plus.vp.sleep.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garrotro.data.entity.MPSleepHaveBean;
import cn.garrotro.data.entity.SleepDetailListBean;
import cn.garrotro.data.entity.SleepHomeBean;
import cn.garrotro.miao.custom.calendar.CustomCalenderView;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.custom.sleepchart.LineChart;
import cn.garrotro.miao.custom.sleepchart.SleepChartBean;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.plus.vp.common.fragment.MPCommonMainInterface;
import cn.garrotro.miao.plus.vp.sleep.detail.MPSleepDetailActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.uikit.R;

import java.util.HashMap;
import java.util.Map;

public class MPSleepMainFragment extends MiaoFragment implements MPCommonMainInterface,
		MPSleepMainContract.IMPSleepMainView,
		View.OnClickListener,
		MPSleepChartClass.OnSleepChartClickListener,
		MPSleepCalenderClass.OnSleepCalenderClickListener{

	private MPSleepMainPresenter presenter;

	private MPSleepChartClass sleepChartClass;//曲线容器

	private MPSleepCalenderClass sleepCalenderClass;//日历容器

	/**
	 * view
	 */
	protected ImageView chartIcon, dateIcon;
	protected View chartView, dateView;
	protected RelativeLayout contentLayout;
	protected LinearLayout headerLayout;
	private ViewGroup fragmentContainer;
	private HistoryFragment historyFragment;
	protected LineChart chart;
	protected CustomCalenderView calenderView;


	@Override
	public int getHeaderViewName() {
		return 0;
	}

	@Override
	public int getContentViewName() {
		return cn.garrotro.miao.R.layout.mp_fragment_sleep_main;
	}

	@Override
	public void createPresenter() {

		presenter = new MPSleepMainPresenter();
		// Attaching makes this fragment the target of the presenter's callbacks below.
		presenter.attachView(this);

	}

	public HistoryFragment getHistoryFragment() {
		return historyFragment;
	}

	@Override
	public void hideLoding() {
		hideProgressDialog();
	}

	@Override
	public void initData() {
		// The presenter is created here, right before the helpers receive it.
		createPresenter();

		//初始化曲线容器
		sleepChartClass.initData(presenter);
		//初始化日历容器
		sleepCalenderClass.initData(presenter);
	}

	@Override
	public void initView() {

		// R.id.chart resolves through the imported R class, while the other views use
		// cn.garrotro.miao.R.
		chart = (LineChart) getViewById(R.id.chart);
		calenderView = (CustomCalenderView) getViewById(cn.garrotro.miao.R.id.ccv_fragment_sleep_main);
		contentLayout = (RelativeLayout) getViewById(cn.garrotro.miao.R.id.rl_content);
		chartIcon = (ImageView) getViewById(cn.garrotro.miao.R.id.iv_chart);
		chartView = (View) getViewById(cn.garrotro.miao.R.id.lineChart);
		chartIcon.setOnClickListener(this);
		dateIcon = (ImageView) getViewById(cn.garrotro.miao.R.id.iv_date);
		dateView = (View) getViewById(cn.garrotro.miao.R.id.lineDate);
		dateIcon.setOnClickListener(this);
		headerLayout = (LinearLayout) getViewById(cn.garrotro.miao.R.id.ll_heder);
		fragmentContainer = (ViewGroup)getViewById(cn.garrotro.miao.R.id.chart_fragment_sleep_main);

		//初始化曲线容器
		sleepChartClass = new MPSleepChartClass();
		sleepChartClass.initView(this,context);
		sleepChartClass.setSleepChartClickListener(this);

		//初始化日历容器
		sleepCalenderClass = new MPSleepCalenderClass();
		sleepCalenderClass.initView(this);
		sleepCalenderClass.setSleepCalenderClickListener(this);
	}

	@Override
	public void onCalenderClick(String day) {
		// A calendar tap is forwarded only while the calendar tab's underline is visible, meaning
		// calendar mode is active.
		if (dateView.getVisibility() == View.VISIBLE) {

			Map map = new HashMap();
			map.put("day",day);
			historyFragment.refresh(map);
		}
	}

	@Override
	public void onChartClick(String day) {
		//曲线界面同步到历史界面
		if (chartView.getVisibility() == View.VISIBLE) {
			// Chart taps are forwarded only in chart mode, so the history list follows the mode
			// being shown.
			Map map = new HashMap();
			map.put("day",day);
			historyFragment.refresh(map);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// The chart tab swaps the icons and underlines and makes its own icon unclickable so it
		// can't be tapped again. It hides the calendar, shows the chart container, and reloads the
		// chart with the same arguments as refresh().
		if (view.getId() == cn.garrotro.miao.R.id.iv_chart) {
			chartIcon.setImageResource(cn.garrotro.miao.R.drawable.mp_sport_bt_zhexian_press);
			dateIcon.setImageResource(cn.garrotro.miao.R.drawable.mp_sport_bt_date_nor);

			chartView.setVisibility(View.VISIBLE);
			dateView.setVisibility(View.INVISIBLE);

			chartIcon.setClickable(false);
			dateIcon.setClickable(true);

			calenderView.setVisibility(View.GONE);
			fragmentContainer.setVisibility(View.VISIBLE);

			if (presenter != null) {
				presenter.loadChartData(1, 100);
			}


		} else if (view.getId() == cn.garrotro.miao.R.id.iv_date) {
			// The calendar tab does the opposite: it shows the calendar, moves it back to today,
			// hides the chart container and has the calendar helper reload.
			chartIcon.setImageResource(cn.garrotro.miao.R.drawable.mp_sport_bt_zhexian_nor);
			dateIcon.setImageResource(cn.garrotro.miao.R.drawable.mp_sport_bt_date_pres);
			chartView.setVisibility(View.INVISIBLE);
			dateView.setVisibility(View.VISIBLE);
			chartIcon.setClickable(true);
			dateIcon.setClickable(false);

			calenderView.setVisibility(View.VISIBLE);
			calenderView.backToday();

			fragmentContainer.setVisibility(View.GONE);

			sleepCalenderClass.refresh();

		}
		// Every click, on either tab or any other view, is reported to the Sensors tracker.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);

	}

	@Override
	public void onSleepChartBeanCallback(SleepChartBean chartBean) {
		// Results that arrive before initView has created the helpers are ignored.
		if(sleepChartClass != null){
			sleepChartClass.onChartDataBack(chartBean);
		}
	}

	@Override
	public void onSleepHaveDatesCallback(MPSleepHaveBean sportHaveBean) {
		if(sleepCalenderClass != null){
			sleepCalenderClass.onSportHistoryDataCallback(sportHaveBean);
		}
	}

	@Override
	public void onSleepDateListCallback(SleepDetailListBean listBean) {
		hideLoding();
		// Exactly one record opens the sleep report route through ModuleJumpUtil_New with that
		// record's id. Any other case, including a null result, opens MPSleepDetailActivity with
		// listBean as the "datas" extra.
		if(listBean != null && listBean.getList() != null && listBean.getList().size() == 1){
			Intent intent = new Intent();
			intent.putExtra("id",((SleepHomeBean) listBean.getList().get(0)).getId());
			ModuleJumpUtil_New.toJump(context,"mjk://sleep_report", intent, true);
		}else{
			Intent intent = new Intent(getActivity(), MPSleepDetailActivity.class);
			intent.putExtra("datas", listBean);
			startActivity(intent);
		}
	}

	@Override
	public void refresh() {
		// Only the chart data is reloaded; the calendar is left as it is.
		if (presenter != null) {
			presenter.loadChartData(1, 100);
		}
	}

	public MPSleepMainFragment setHistoryFragment(HistoryFragment historyFragment) {
		// Returns this so the call can be chained right after the fragment is constructed.
		this.historyFragment = historyFragment;
		return this;
	}

	@Override
	public void showLoding(String msg) {
		// The message is ignored; only the default progress dialog is shown.
		showProgressDialog();
	}
}
