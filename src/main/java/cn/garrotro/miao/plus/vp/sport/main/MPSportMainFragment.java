/*
 * Hosts the sport main screen with two modes, chart and calendar, switched by two buttons. It
 * creates the presenter and hands it to a chart helper and a calendar helper. Presenter results go
 * to the chart helper as a bean and to the calendar helper as a list. Taps on a chart dot or a
 * calendar date refresh the history fragment set from outside, but only while the matching mode's
 * underline is visible. The presenter is detached and dropped in onDestroy.
 */
package cn.garrotro.miao.plus.vp.sport.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garrotro.data.entity.MPSportHistoryBean;
import cn.garrotro.data.entity.MPSportHistoryItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.calendar.CustomCalenderView;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.plus.vp.common.fragment.MPCommonMainInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MPSportMainFragment extends MiaoFragment implements MPCommonMainInterface, MPSportMainContract.IMPSportMainView, View.OnClickListener, MPSportCalenderClass.OnCalenderClickListener
        , MPSportChartClass.OnChartDotClickListener {

    protected CustomCalenderView calendarView;
    protected ImageView chartButton;
    protected ImageView dateButton;
    protected View chartLine;
    protected View dateLine;
    private MPSportHistoryPresenter presenter;
    private ViewGroup chartContainer;
    private MPSportChartClass chartHelper;
    private MPSportCalenderClass calendarHelper;
    /**
     * Must be set through setHistoryFragment before any dot or date tap, since both handlers call
     * refresh on it without a null check.
     */
    private HistoryFragment historyFragment;

    @Override
    public void hideLoding() {
        postHideAll();
    }

    @Override
    public void showLoding(String txt) {
        postDataHook();
    }

    @Override
    public void initView() {
        // The presenter is created first so initData can pass it to both helpers.
        createPresenter();

        chartHelper = new MPSportChartClass();
        chartHelper.initView(this);
        chartHelper.setOnChartDotClickListener(this);

        calendarHelper = new MPSportCalenderClass();
        calendarHelper.setOnCalenderClickListener(this);
        calendarHelper.initView(this);

        calendarView = (CustomCalenderView) getViewById(R.id.ccv_fragment_sport_main);
        chartButton = (ImageView) getViewById(R.id.iv_chart);
        dateButton = (ImageView) getViewById(R.id.iv_date);

        dateLine = getViewById(R.id.lineDate);
        chartLine = getViewById(R.id.lineChart);

        chartContainer = (ViewGroup) getViewById(R.id.chart_fragment_sport_main);

        chartButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Relies on initView having run, because both helpers are created there.
        chartHelper.initData(presenter);
        calendarHelper.initData(presenter);
        if (presenter != null) {
            // This first load supplies the chart helper through the bean callback.
            presenter.loadHistory();
        }
    }

    @Override
    public void createPresenter() {
        presenter = new MPSportHistoryPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSportHistoryDataCallback(ArrayList<MPSportHistoryItem> data) {
        if (calendarHelper != null) {
            calendarHelper.onSportHistoryDataCallback(data);
        }

    }

    @Override
    public void onSportHistoryDataCallback(MPSportHistoryBean data) {
        if (chartHelper != null) {
            chartHelper.onSportHistoryDataCallback(data);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Entering chart mode disables the chart button so a second tap does not reload. It
        // reloads history each time chart mode is entered.
        if (view.getId() == R.id.iv_chart) {
            chartButton.setImageResource(R.drawable.mp_sport_bt_zhexian_press);
            dateButton.setImageResource(R.drawable.mp_sport_bt_date_nor);
            chartLine.setVisibility(View.VISIBLE);
            dateLine.setVisibility(View.INVISIBLE);
            chartButton.setClickable(false);
            dateButton.setClickable(true);
            calendarView.setVisibility(View.GONE);
            chartContainer.setVisibility(View.VISIBLE);
            if (presenter != null) {
                presenter.loadHistory();
            }
        } else if (view.getId() == R.id.iv_date) {
            chartButton.setImageResource(R.drawable.mp_sport_bt_zhexian_nor);
            dateButton.setImageResource(R.drawable.mp_sport_bt_date_pres);
            chartLine.setVisibility(View.INVISIBLE);
            dateLine.setVisibility(View.VISIBLE);
            chartButton.setClickable(true);
            dateButton.setClickable(false);
            // The calendar is reset to today before it is shown and the helper refreshes.
            calendarView.backToday();
            calendarView.setVisibility(View.VISIBLE);
            chartContainer.setVisibility(View.GONE);
            calendarHelper.refresh();
        }
        // Tracking runs for every click, including views matched by neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDotClick(String date) {
        // Dot taps are forwarded only in chart mode, judged by the chart underline.
        if (chartLine.getVisibility() == View.VISIBLE) {
            historyFragment.refresh(date);
        }

    }

    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.loadHistory();
        }
    }

    public HistoryFragment getHistoryFragment() {
        return historyFragment;
    }

    public MPSportMainFragment setHistoryFragment(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
        return this;
    }


    @Override
    public void onClick(String date) {
        // This calendar date callback overloads onClick(View). It forwards only in calendar mode,
        // judged by the date underline.
        if (dateLine.getVisibility() == View.VISIBLE) {
            historyFragment.refresh(date);
        }
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.mp_fragment_mpsport_main;
    }
}
