/*
 * An activity that hosts the chart and calendar fragments in R.id.content, switched by two
 * buttons, with a list of one day's records below them. Both fragments report a chosen day through
 * callbacks. The activity then shows that day and asks its own presenter for its records, which
 * come back through setListByDate to fill the RecyclerView or show the empty view. initData loads
 * today's records first. The activity's presenter is a separate instance from each fragment's
 * presenter.
 */
package cn.garrotro.miao.bloodpressure.vp.bphistory;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BpHistoryBean;
import cn.garrotro.data.entity.BpRecordByDateBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压历史记录
 */
public class BpHistory extends MiaoActivity implements BpHistoryContract.IBpHistoryView, BpCalendarFragment.DateBack, BpChartFragment.PositionCallBackListener {
    private ImageView chartButton, dateButton;
    private View chartView, dateView;
    private BpChartFragment chartFragment;
    private BpCalendarFragment calendarFragment;
    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private BpHistoryPresenter presenter;
    private BpHistoryAdapter adapter;
    private TextView dateTextView;
    private View emptyView;
    ArrayList<String> dates = new ArrayList<>();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null == presenter) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_bp_history;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        fragmentManager = getSupportFragmentManager();
        titleBarView.setDividerColor(getResources().getColor(R.color.bglu_e9e9e9));
        setHeaderTitleName("血压历史");
        // Runs before the buttons are found but after fragmentManager is set, which showFragment
        // needs. The chart is the default view.
        showFragment(1);
        chartButton = (ImageView) getViewById(R.id.iv_chart);
        dateButton = (ImageView) getViewById(R.id.iv_date);
        chartView = getViewById(R.id.lineChart);
        dateView = getViewById(R.id.lineDate);
        dateButton.setOnClickListener(this);
        chartButton.setOnClickListener(this);
        dateTextView = (TextView) findViewById(R.id.tv_date_history);
        recyclerView = (RecyclerView) findViewById(R.id.history_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context.getApplication()));
        emptyView = findViewById(R.id.rl_empty);
    }


    /**
     * Hides whichever fragments exist, then shows the requested one or creates it on first use.
     * Each fragment is created once and kept, and its listener is set again on every call. A sign
     * other than 1 or 2 commits a transaction that only hides.
     */
    public void showFragment(int sign) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (sign) {
            case 1:
                //折线图
                if (null != chartFragment) {
                    transaction.show(chartFragment);
                } else {
                    chartFragment = new BpChartFragment();
                    transaction.add(R.id.content, chartFragment);
                }
                chartFragment.setListener(this);
                break;
            case 2:
                //日历
                if (null != calendarFragment) {
                    transaction.show(calendarFragment);
                } else {
                    calendarFragment = new BpCalendarFragment();
                    transaction.add(R.id.content, calendarFragment);
                }
                calendarFragment.setDateBackListener(this);
                break;
        }
        transaction.commit();
    }

    public void hideFragments(FragmentTransaction transaction) {
        if (null != chartFragment) {
            transaction.hide(chartFragment);
        }
        if (null != calendarFragment) {
            transaction.hide(calendarFragment);
        }
    }


    @Override
    protected void onResume() {
        statistisTag = "血压--历史记录";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void positionCallBack(String dateTime) {
        dateTextView.setText(dateTime);
        presenter.getRecordListByDate(dateTime);
    }

    @Override
    public void dateCallBack(String month) {
        dateTextView.setText(month);
        presenter.getRecordListByDate(month);
    }

    @Override
    public void initData() {
        // The presenter is created here, so the date callbacks depend on initData having run.
        // dateTextView comes from initView, which must run earlier.
        presenter = new BpHistoryPresenter(this, context);
        presenter.getRecordListByDate(CommonTimeUtil.getTodayDate());
        dateTextView.setText(CommonTimeUtil.getTodayDate());

    }

    @Override
    public void setPresenter(BpHistoryContract.IBpHistoryPresenter presenter) {

    }

    @Override
    public void setHistoryList(List<BpHistoryBean> historyList) {
        CommonLog.e("huang", "BloodGlucoseHistory出现");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void setListByDate(List<BpRecordByDateBean> beans) {
        if (beans != null && beans.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new BpHistoryAdapter(context, beans);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setList(beans);
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if (v.getId() == R.id.iv_date) {
            chartButton.setImageResource(R.drawable.bp_bt_zhexian_nor);
            dateView.setVisibility(View.VISIBLE);
            chartView.setVisibility(View.INVISIBLE);
            dateButton.setImageResource(R.drawable.bp_bt_date_pres);
            showFragment(2);
        } else if (v.getId() == R.id.iv_chart) {
            chartButton.setImageResource(R.drawable.bp_bt_zhexian_press);
            dateView.setVisibility(View.INVISIBLE);
            chartView.setVisibility(View.VISIBLE);
            dateButton.setImageResource(R.drawable.bp_bt_date_nor);
            showFragment(1);

        }
    }
}
