/*
 * Shows one day's blood glucose records in a list, below a panel that switches between a chart
 * fragment and a calendar fragment. initView collects the views and shows the chart first, and
 * initData creates the presenter and asks for today's records. A point picked in the chart arrives
 * through positionCallBack, and a day picked in the calendar arrives through dateCallBack. Both
 * update the date label and request that day's records, and the presenter answers through
 * setListByDate. The two icons switch panels through showFragment, which keeps one instance of
 * each fragment and only hides and shows them.
 */
package cn.garrotro.miao.bloodglucose.vp.bloodglucosehistory;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BloodGluceseRecordByDateBean;
import cn.garrotro.data.entity.HistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class BloodGlucoseHistory extends MiaoActivity
        implements  BloodGlucoseHistoryContract.IBloodGlucoseHistoryView,CalendarFragment.DateBack,ChartFragment.PositionCallBackListener{

    /**
     * Created in initData and released in onDestroy; the date callbacks call it without a check,
     * so they assume initData has already run.
     */
    private BloodGlucoseHistoryPresenter presenter;
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;

    private CalendarFragment calendarFragment;
    private ChartFragment chartFragment;

    private TextView dateTextView;

    private View lineChartView;//折线图下划线
    private View lineDateView;//数字日期下划线
    private ImageView chartIcon;//折线图按钮
    private ImageView dateIcon;//日期按钮

    private FragmentManager fragmentManager;
    ArrayList<String> dates = new ArrayList<>();
    private View emptyView;


    @Override
    public void initView() {

        setStatusBarBackgroundColor(Color.WHITE);
        fragmentManager = getSupportFragmentManager();
        titleBarView.setDividerColor(getResources().getColor(R.color.bglu_e9e9e9));
        setHeaderTitleName("血糖历史");
        // showFragment only needs fragmentManager, which is assigned above, so it can run before
        // the icon views are looked up.
        showFragment(1);
        chartIcon = (ImageView) getViewById(R.id.iv_chart);
        dateIcon = (ImageView) getViewById(R.id.iv_date);
        lineChartView = getViewById(R.id.lineChart);
        lineDateView = getViewById(R.id.lineDate);
        dateIcon.setOnClickListener(this);
        chartIcon.setOnClickListener(this);

        dateTextView = (TextView) findViewById(R.id.tv_date_history);

        recyclerView= (RecyclerView) findViewById(R.id.history_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context.getApplication()));
        emptyView = findViewById(R.id.rl_empty);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void setHistoryList(List<HistoryBean> list) {
        CommonLog.e("jdoe","BloodGlucoseHistory出现");

    }

    @Override
    public void setPresenter(BloodGlucoseHistoryContract.IBloodGlucoseHistoryPresenter presenter) {

    }

    @Override
    public void initData() {

        // The presenter constructor calls setPresenter on this activity, which does nothing here,
        // so this field assignment is what keeps the reference.
        presenter = new BloodGlucoseHistoryPresenter(this,context);

        // The same today string feeds both the first query and the label, so the list and the
        // label start on the same day.
        presenter.getrecordListByDate(CommonTimeUtil.getTodayDate());

        dateTextView.setText(CommonTimeUtil.getTodayDate());
    }

    @Override
    public int getContentViewName() {

        return R.layout.activity_bloodglucose_history;
    }

    @Override
    public void onNoDoubleClick(View view){
        super.onNoDoubleClick(view);
        // Each branch sets both icons and both underlines so that only one tab looks selected,
        // then swaps the visible fragment.
        if(view.getId() == R.id.iv_date){
            chartIcon.setImageResource(R.drawable.bg_bt_zhexian_nor);
            lineDateView.setVisibility(View.VISIBLE);
            lineChartView.setVisibility(View.INVISIBLE);
            dateIcon.setImageResource(R.drawable.bg_bt_date_pres);
            showFragment(2);
        } else if(view.getId() == R.id.iv_chart){
            chartIcon.setImageResource(R.drawable.bg_bt_zhexian_press);
            lineDateView.setVisibility(View.INVISIBLE);
            lineChartView.setVisibility(View.VISIBLE);
            dateIcon.setImageResource(R.drawable.bg_bt_date_nor);
            showFragment(1);
        }
    }

    @Override
    public void positionCallBack(String date) {

        dateTextView.setText(date);
        presenter.getrecordListByDate(date);
    }

    @Override
    public void dateCallBack(String date) {

        dateTextView.setText(date);
        presenter.getrecordListByDate(date);
    }

    @Override
    public void setListByDate(List<BloodGluceseRecordByDateBean> recordByDateBeanList) {

        // Null and empty results are handled the same way: the empty view replaces the list.
        if(recordByDateBeanList!=null && recordByDateBeanList.size()>0){

            emptyView.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);

            // The adapter is built once, from the first non-empty result. Later results replace
            // its list and trigger a full refresh instead of creating a new adapter.
            if(adapter==null){
                adapter = new HistoryAdapter(context,recordByDateBeanList);
                recyclerView.setAdapter(adapter);
            }else{
                adapter.setList(recordByDateBeanList);
                adapter.notifyDataSetChanged();
            }

        }else{
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 shows the chart and type 2 the calendar; any other value only hides both. A fragment
     * is created and added to R.id.content on first use and only shown after that, so its state
     * survives switching. The listener is set again on every call, which also covers a newly
     * created instance.
     */
    public void showFragment(int type){
        //每次FragmentTransaction都必须重新建立，每个FragmentTransaction只执行一次commitAllowingStateLoss()或者commit()。
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (type) {
            case 1:
                if(chartFragment!=null){
                    transaction.show(chartFragment);
                }else{
                    chartFragment = new ChartFragment();
                    transaction.add(R.id.content, chartFragment);
                }

                chartFragment.setListener(this);
                break;

            case 2:
                if(calendarFragment != null){
                    transaction.show(calendarFragment);
                }else{
                    calendarFragment = new CalendarFragment();
                    transaction.add(R.id.content, calendarFragment);
                }
                calendarFragment.setDateBackListener(this);
                break;
        }
        transaction.commit();
    }

    /**
     * 隐藏所有fragment
     * @param transaction
     */
    public void hideFragments(FragmentTransaction transaction){
        if(chartFragment != null){
            transaction.hide(chartFragment);
        }
        if(calendarFragment != null){
            transaction.hide(calendarFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The tag is assigned before super.onResume(), so it is already in place when the base
        // resume code runs.
        statistisTag = "血糖–历史记录";
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returns early when there is no presenter. Otherwise it unbinds the presenter, which also
        // drops its view reference, and then clears the field.
        if(presenter==null)return;
        presenter.unBind();
        presenter =null;
    }

}
