/*
 * Shows one metric's history either as a line chart or as a calendar, with an injected
 * HistoryFragment that lists records for a chosen date. setType_code must run before initData,
 * because chart loads and jumpToDetail read type_code. initData creates and attaches the presenter
 * and requests chart data; the presenter is expected to call initChart before setChartDatas, since
 * setChartDatas reuses the Params built there. Chart point clicks, calendar day clicks and month
 * switches each become a millisecond timestamp passed to historyFragment.refresh.
 */
package cn.garrotro.miao.plus.vp.common.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.calendar.CustomCalenderView;
import cn.garrotro.miao.custom.calendar.DrawCalendar;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.custom.chart.Params;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.plus.vp.bloodglucose.detail.MPBGDetailActivity;
import cn.garrotro.miao.plus.vp.bloodpressure.detail.MPBPDetailActivity;
import cn.garrotro.miao.plus.vp.fat.detail.MPFatDetailActivity;
import cn.garrotro.miao.plus.vp.heart.detail.MPHeartDetailActivity;
import cn.garrotro.miao.plus.vp.temperature.MPTemperatureDetailActivity;
import cn.garrotro.miao.plus.vp.weight.detail.MPWeightDetailActivity;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPCommonMainFragment extends MiaoFragment implements MPCommonMainInterface, View.OnClickListener,
        MPCommonMainContract.IMPCommonMainView, DrawCalendar.OnItemClickListener, CustomCalenderView.CalenderMonthSwitchListener {
    protected LinearLayout headerLayout;
    protected RelativeLayout contentLayout;
    protected ImageView chartSwitchIcon;
    protected ImageView dateSwitchIcon;
    protected LineChart chartView;
    protected View lineChartLayout;
    protected View lineDateLayout;
    protected CustomCalenderView calendarView;

    /**
     * yyyy-MM-dd formatter created in initView and shared by the calendar click and month-switch
     * handlers.
     */
    private SimpleDateFormat dateSdf;
    /**
     * Null until initChart runs; setChartDatas changes its x labels in place on the same object
     * the chart holds.
     */
    private Params params;
    private String selectDate;
    private String type_code;   //类型code: bp, bg, weight, fat, heart, temperature
    private HistoryFragment historyFragment;
    /**
     * Dates from the last setChartDatas call, looked up by chart point position in the click
     * handler.
     */
    private List<String> fxdatas;
    private MPCommonMainPresenter mpCommonMainPresenter;
    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.mp_fragment_common_main;
    }

    @Override
    public void initView() {
        dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        chartView = (LineChart) getViewById(R.id.lc_fragment_common_chart);
        calendarView = (CustomCalenderView) getViewById(R.id.ccv_fragment_common_main);

        contentLayout = (RelativeLayout) getViewById(R.id.rl_content);
        chartSwitchIcon = (ImageView) getViewById(R.id.iv_chart);
        chartSwitchIcon.setOnClickListener(this);
        lineChartLayout = getViewById(R.id.lineChart);
        lineDateLayout = getViewById(R.id.lineDate);
        dateSwitchIcon = (ImageView) getViewById(R.id.iv_date);
        dateSwitchIcon.setOnClickListener(this);
        headerLayout = (LinearLayout) getViewById(R.id.ll_heder);
        // Clicking a chart point refreshes the history list for that point's date.
        chartView.setOnItemClickListener(new LineChart.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {

                if (fxdatas == null || fxdatas.size() == 0) {
                    return;
                }

                // Falls back to the current time if the date string fails to parse, so the history
                // still refreshes.
                long date = System.currentTimeMillis();

                String dateStr = fxdatas.get(postion);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    date = format.parse(dateStr).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The history is refreshed only while the chart tab is showing.
                if (lineChartLayout.getVisibility() == View.VISIBLE) {
                    if (historyFragment != null)
                        historyFragment.refresh(date);
                }
            }
        });
        calendarView.setOnItemClickListener(this);
        calendarView.setCalenderMonthSwitchListener(this);
    }

    @Override
    protected void postShowNoNet() {

    }

    @Override
    public void createPresenter() {
        mpCommonMainPresenter = new MPCommonMainPresenter();
        mpCommonMainPresenter.attachView(this);
    }

    @Override
    public void initData() {
        // The presenter is created here and attached to this view before the first load, so its
        // callbacks reach this fragment.
        createPresenter();
        if (mpCommonMainPresenter != null) {
            mpCommonMainPresenter.loadChartData(type_code);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each tab swaps the icon images, shows its own layout and disables its own icon, so
        // tapping the active tab again does nothing; both tabs then reload chart data for
        // type_code.
        if (v.getId() == R.id.iv_chart) {
            chartSwitchIcon.setImageResource(R.drawable.mp_sport_bt_zhexian_press);
            dateSwitchIcon.setImageResource(R.drawable.mp_sport_bt_date_nor);
            lineChartLayout.setVisibility(View.VISIBLE);
            lineDateLayout.setVisibility(View.INVISIBLE);
            chartSwitchIcon.setClickable(false);
            dateSwitchIcon.setClickable(true);
            calendarView.setVisibility(View.GONE);
            chartView.setVisibility(View.VISIBLE);

            if (mpCommonMainPresenter != null) {
                mpCommonMainPresenter.loadChartData(type_code);
            }

        } else if (v.getId() == R.id.iv_date) {
            chartSwitchIcon.setImageResource(R.drawable.mp_sport_bt_zhexian_nor);
            dateSwitchIcon.setImageResource(R.drawable.mp_sport_bt_date_pres);
            lineChartLayout.setVisibility(View.INVISIBLE);
            lineDateLayout.setVisibility(View.VISIBLE);
            chartSwitchIcon.setClickable(true);
            dateSwitchIcon.setClickable(false);
            calendarView.setVisibility(View.VISIBLE);
            // Switching to the calendar always moves it back to the current month.
            calendarView.backToday();
            chartView.setVisibility(View.GONE);

            if (mpCommonMainPresenter != null) {
                mpCommonMainPresenter.loadChartData(type_code);
            }
        }
        // Records the click through the Sensors Data SDK for any view id, including ids handled by
        // neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void OnItemClick(Date startDate, Date endDate, Date clickDate) {
        selectDate = dateSdf.format(clickDate);
        // A positive gap means the tapped day starts after now: the next day gives a positive gap
        // and a toast, while today, at midnight, gives a negative gap and refreshes the history.
        long timeGap = clickDate.getTime() - System.currentTimeMillis();
        if (timeGap > 0) {
            MToast.showToast("亲你太超前了");
        } else if (historyFragment != null) {
            historyFragment.refresh(clickDate.getTime());
        }
    }

    @Override
    public void OnItemClick(Date day1, Date day2, Date date, boolean currentMonth) {

    }

    @Override
    public void refresh() {
        if (mpCommonMainPresenter != null)
            mpCommonMainPresenter.loadChartData(type_code);
    }

    @Override
    public void showLoding(String loadMessage) {
        // The loading message is ignored; loading and hiding map onto MiaoFragment's postDataHook
        // and postHideAll.
        postDataHook();
    }

    @Override
    public void hideLoding() {
        postHideAll();
    }

    @Override
    public void initChart(List yLables, float am, float bm, String leftString, String[] leftColors, String[] rightColors, String[] rightStrings) {
        if (chartView != null) {
            // Each call builds fresh Params from the host activity with empty x labels and an
            // empty data map, so the chart has no data until setChartDatas. The float bounds are
            // cast to int, so 35.9 becomes 35.
            params = new Params(activity);
            params.setxLables(new ArrayList<String>())
                    .setyLables(yLables)
                    .setYMinValue((int) am)
                    .setYMaxValue((int) bm)
                    .setLeftString(leftString)
                    .setShowTitle(true)
                    .setHasDefaultClick(true)
                    .setLineColor(leftColors);
            // Right-side colors, right strings and zero display are set only when rightColors is
            // non-null; rightStrings is not checked on its own.
            if (rightColors != null) {
                params.setRightColors(rightColors);
                params.setRightStrings(rightStrings);
                params.setZeroShow(true);
            }
            chartView.setParams(params);
            chartView.setData(new HashMap<Integer, List<Float>>(16));
        }
    }

    @Override
    public void setChartDatas(List<String> fxdatas, List<String> xLabels, Map<Integer, List<Float>> chartDatas) {
        // Stores the per-point dates for click lookup, then updates the x labels before handing
        // the chart its data.
        this.fxdatas = fxdatas;
        params.setxLables(xLabels);
        chartView.setData(chartDatas);
    }

    /**
     * The injected HistoryFragment receives every date refresh; while it is null, clicks and month
     * switches refresh nothing.
     */
    public void setHistoryFragment(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public HistoryFragment getHistoryFragment() {
        return historyFragment;
    }

    @Override
    public void calenderMonthSwitch(String date) {
        // The incoming date argument is replaced: the month comes from the calendar's year-month,
        // zero-padded by makeDate2 so it can be compared with today's year-month.
        String month = makeDate2(calendarView.getYearAndmonth());
        // The first seven characters of today's date give the year-month compared with the padded
        // calendar month.
        String today = CommonTimeUtil.getTodayDate().substring(0, 7);
        if (month.equals(today)) {
            date = CommonTimeUtil.getTodayDate();
        } else {
            // For any month other than the current one, the history jumps to that month's last
            // day; the current month uses today.
            date = CustomCalenderView.getLastDayOfMonth(month.split("-")[0], month.split("-")[1]);
        }
        if (historyFragment != null) {
            try {
                // A date that cannot be parsed is only logged, and the history is not refreshed.
                historyFragment.refresh(dateSdf.parse(date).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCalenderDatasCallback(ArrayList<String> dateLists) {
        if (calendarView != null) {
            // Passes the presenter's date list to the calendar.
            calendarView.setClalendarData(dateLists);
        }
    }

    /**
     * Picks the detail activity matching type_code and sends the timestamp as the long extra
     * "date".
     */
    public void jumpToDetail(long date) {
        Intent intent = new Intent();
        if (type_code.equals("bp")) {
            intent.setClass(getActivity(), MPBPDetailActivity.class);
        } else if (type_code.equals("bg")) {
            intent.setClass(getActivity(), MPBGDetailActivity.class);

        } else if (type_code.equals("weight")) {
            intent.setClass(getActivity(), MPWeightDetailActivity.class);
        } else if (type_code.equals("fat")) {
            intent.setClass(getActivity(), MPFatDetailActivity.class);
        } else if (type_code.equals("heart")) {
            intent.setClass(getActivity(), MPHeartDetailActivity.class);
        } else if (type_code.equals("temperature")) {
            intent.setClass(getActivity(), MPTemperatureDetailActivity.class);
        }
        intent.putExtra("date", date);
        startActivity(intent);
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    /**
     * Splits on '-' and zero-pads a one-digit month, so year-3 becomes year-03; any day part is
     * dropped, and the input must contain at least one '-'.
     */
    public String makeDate2(String date) {
        String[] ss = date.split("-");

        if (ss[1].length() == 1) {
            ss[1] = "0" + ss[1];
        }
        return ss[0] + "-" + ss[1];
    }

}
