/*
 * Shows the user's trend page: a ViewPager of charts above a block of statistics with animated
 * counters and progress bars. onViewCreated runs initView, which binds the views, attaches the
 * chart pager adapter and fixes the progress maxima, and then initData, which clears the point
 * lists and fires two separate requests. The statistics response animates two counters up from 0
 * and fills four labels and progress bars. The trend response sets the page count, appends each
 * point's value and formatted date, jumps to the last page and passes both lists to the adapter.
 * The two responses write to different views, so neither depends on the other.
 */
package cn.garrotro.miao.todaypage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.mission.MStatisticsData;
import cn.garrotro.data.entity.mission.TrendData;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.mission.MTendChartVPAdapter;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.module_home.widget.mission.Progress;

import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MTrendChartFragment extends Fragment {

    private ViewPager viewPager;
    private AppContext  appContext;
    private MTendChartVPAdapter chartAdapter;
    private TextView highestDayText;
    private TextView totalText;
    private TextView monthAllText;
    private TextView weekAvgText;
    private TextView monthAvgText;
    private TextView weekAllText;
    private Progress monthAllProgress;
    private Progress monthAvgProgress;
    private Progress weekAllProgress;
    private Progress weekAvgProgress;
    /**
     * values and dates are parallel lists, emptied when the data is loaded again. Each trend response adds its
     * points after those already present.
     */
    ArrayList<Double> values=new ArrayList<>();
    ArrayList<String>   dates=new ArrayList<>();
    private LinearLayout spaceLayout;

    /**
     * 绑定布局资源
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.m_trend_chart_act,container,false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * 请求折线Chart数据
     */
    private void loadTrendChart() {
        AppNetModel.getInstance().getMChartData("1", "7", new ProgressSuscriber<TrendData>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
            }

            @Override
            public void onNext(TrendData dataEntities) {
                super.onNext(dataEntities);
                if(dataEntities==null){
                    return;
                }
                // The page count is set before refreshData, so the setCurrentItem call there reads
                // the new count. For example, 3 pages jumps to index 2.
                chartAdapter.setChartCount(dataEntities.getTotal_pages());
                List<TrendData.DataEntity> data = dataEntities.getData();
                if (data != null) {
                    refreshData(data);
                }
            }
        });
    }

    /**
     * 请求statistics数据
     */
    private void loadStatistics() {
        AppNetModel.getInstance().getUserStatistics(new ProgressSuscriber<MStatisticsData>() {

            @Override
            public void onNext(MStatisticsData mStatisticsData) {
                super.onNext(mStatisticsData);
                if(mStatisticsData==null){
                    return;
                }
                bindStatistics(mStatisticsData);
            }
        });
    }

    /**
     * 设置每一个viewPager的Item的布局数据
     */
    private void refreshData(List<TrendData.DataEntity> list){
        // Points are appended in response order, keeping values[i] and dates[i] for the same
        // entry.
        for(int i=0;i<list.size();i++) {
            TrendData.DataEntity dataEntity=list.get(i);
            values.add(Double.valueOf(dataEntity.getM_value()));
            String time = MTendChartVPAdapter.getTime(dataEntity.getStatistics_date());
            dates.add(time);
        }
        // Jumps straight to the last page, without animation, before the lists are handed to the
        // adapter.
        viewPager.setCurrentItem(chartAdapter.getChartCount()-1,false);//首先进入最后一页
        chartAdapter.setChartData(values,dates);

    }
    public void initData(){
        //进行进入的数据初始化
        values.clear();
        dates.clear();
        loadStatistics();
        loadTrendChart();
    }

    /**
     * 初始化布局和ViewPager的adapter
     */
    public void initView(View view ){
        appContext= (AppContext) BaseApplication.getApplication();
        viewPager=view.findViewById(R.id.vp_content);
        chartAdapter= new MTendChartVPAdapter(appContext,viewPager);
        viewPager.setAdapter(chartAdapter);
        highestDayText=view.findViewById(R.id.day_heightes);
        totalText=view.findViewById(R.id.total_m);
        monthAllText=view.findViewById(R.id.month_all);
        weekAllText=view.findViewById(R.id.week_all);
        weekAvgText=view.findViewById(R.id.week_avg);
        monthAvgText=view.findViewById(R.id.month_avg);
        monthAllProgress=view.findViewById(R.id.pr_month_all);
        monthAvgProgress=view.findViewById(R.id.pr_month_avg);
        weekAllProgress =view.findViewById(R.id.pr_week_all);
        weekAvgProgress=view.findViewById(R.id.pr_week_avg);
        spaceLayout=view.findViewById(R.id.ll_space);
        // The maxima are fixed before any statistics response can call setValue: 120 for both
        // averages, 840 (7 × 120) for the week total and 3720 (31 × 120) for the month total.
        monthAvgProgress.setMaxValue(120);
        weekAvgProgress.setMaxValue(120);
        weekAllProgress.setMaxValue(840);
        monthAllProgress.setMaxValue(3720);
    }

    /**
     * 一些数值的渐变动画
     */
    public void textAnimation(final TextView text, int n, int m){
        // Counts linearly from n to m over 2000 ms, writing the current integer on each frame. For
        // example, 0 to 350 shows about 175 at one second.
        ValueAnimator gradualNumAnima = ValueAnimator
                .ofInt(n, m);
        gradualNumAnima.setInterpolator(new LinearInterpolator());
        gradualNumAnima.setDuration(2000);
        gradualNumAnima.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        text.setText("" + (int) animation.getAnimatedValue());
                    }
                });
        gradualNumAnima.start();

    }

    /**
     * 绑定一些统计数据
     * @param mStatisticsData 是pojo
     */
    private void bindStatistics(MStatisticsData mStatisticsData){
        // Only these two counters animate. The week and month figures are set at once, with totals
        // on RIGHT_LEFT progress bars and averages on LEFT_RIGHT ones.
        textAnimation(highestDayText,0,mStatisticsData.getHighest_single_day());
        textAnimation(totalText,0,mStatisticsData.getTotal());
        monthAllText.setText("累计"+mStatisticsData.getCumulative_month());
        weekAvgText.setText("平均"+mStatisticsData.getAvg_week());
        monthAvgText.setText("平均"+mStatisticsData.getAvg_month());
        weekAllText.setText("累计"+mStatisticsData.getCumulative_week());
        monthAllProgress.setValue(Progress.RIGHT_LEFT,mStatisticsData.getCumulative_month());
        weekAllProgress.setValue(Progress.RIGHT_LEFT,mStatisticsData.getCumulative_week());
        monthAvgProgress.setValue(Progress.LEFT_RIGHT,mStatisticsData.getAvg_month());
        weekAvgProgress.setValue(Progress.LEFT_RIGHT, mStatisticsData.getAvg_week());
    }
    /**
     * 监听是否用户看到的界面是否得到改变
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Forwards each resume to the analytics helper.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
