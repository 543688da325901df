/*
 * Shows the user's M-value trend as a paged line chart in a ViewPager, with totals, averages and
 * four progress bars. initView looks up the views and builds the chart adapter. initData then
 * fires two independent requests. The chart answer sets the page count and fills parallel value
 * and label lists that are handed to the adapter, while the statistics answer animates two
 * counters and sets the bars. On each window focus change a spacer is sized to the status bar plus
 * the title bar, so the content starts below the transparent title bar.
 */
package cn.garrotro.miao.ui.mission;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.mission.MStatisticsData;
import cn.garrotro.data.entity.mission.TrendData;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.mission.MTendChartVPAdapter;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.module_home.widget.mission.Progress;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * M值趋势图
 */

public class MTrendChartAct extends CustomStatusBarActivity {

    /**
     * 变量
     */
    //数据
    ArrayList<Double> chartValues = new ArrayList<>();
    /**
     * Parallel to chartValues by index: label i is the formatted date of value i.
     */
    ArrayList<String> chartLabels = new ArrayList<>();
    private ViewPager viewPager;
    private AppContext appContext;
    private MTendChartVPAdapter chartAdapter;

    private Progress monthAllProgress, monthAvgProgress, weekAllProgress, weekAvgProgress;
    private TextView monthAllText, weekAvgText, monthAvgText, weekAllText, highestDayText, totalText;

    private LinearLayout spaceLayout;

    @Override
    public int getContentViewName() {
        return R.layout.m_trend_chart_act;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    /**
     * 请求折线图数据
     */
    private void requestChartData() {
        // Both string arguments are passed unchanged to the request; onErro only defers to the
        // base subscriber.
        AppNetModel.getInstance().getMChartData("1", "7",
                new ProgressSuscriber<TrendData>() {
                    @Override
                    protected void onErro(int code, String msg) {
                        super.onErro(code, msg);
                    }

                    @Override
                    public void onNext(TrendData trendData) {
                        super.onNext(trendData);
                        if (trendData == null) return;
                        // The page count is set before showChartData because that method selects
                        // page count − 1.
                        chartAdapter.setChartCount(trendData.getTotal_pages());
                        List<TrendData.DataEntity> list = trendData.getData();
                        // A null data list leaves the chart as it was.
                        if (list != null) {
                            showChartData(list);
                        }
                    }
                });
    }

    /**
     * 获取其他数据
     */
    private void requestStatistics() {
        AppNetModel.getInstance().getUserStatistics(new ProgressSuscriber<MStatisticsData>() {
            @Override
            public void onNext(MStatisticsData statisticsData) {
                super.onNext(statisticsData);
                // A null answer shows nothing.
                if (statisticsData == null) return;
                showStatistics(statisticsData);
            }
        });
    }

    //初始化标题
    private void setupTitleBar() {
        // The title is white on a transparent bar with a white back icon and no divider.
        setHeaderTitleName("M值趋势", getResources().getColor(R.color.white));
        titleBarView.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);
    }

    @Override
    public void backClick(View v) {
        // The event is reported before the base back handling runs.
        StatisticsUtil.statisticsOnEvent(this, "31-08-001", "趋势图页面－返回按钮");
        super.backClick(v);
    }

    @Override
    public void initData() {
        //获取其他数据
        requestStatistics();
        //获取折线图数据
        requestChartData();
    }

    @Override
    public void initView() {
        appContext = (AppContext) getApplication();
        setupTitleBar();
        //绑定Viewpager
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        // The adapter is given the pager itself along with the application context.
        chartAdapter = new MTendChartVPAdapter(appContext, viewPager);
        //给Viewpager设置适配器
        viewPager.setAdapter(chartAdapter);

        //获取控件
        highestDayText = getViewById(R.id.day_heightes);
        totalText = getViewById(R.id.total_m);
        monthAllText = getViewById(R.id.month_all);
        weekAllText = getViewById(R.id.week_all);
        weekAvgText = getViewById(R.id.week_avg);
        monthAvgText = getViewById(R.id.month_avg);
        monthAllProgress = getViewById(R.id.pr_month_all);
        monthAvgProgress = getViewById(R.id.pr_month_avg);
        weekAllProgress = getViewById(R.id.pr_week_all);
        weekAvgProgress = getViewById(R.id.pr_week_avg);
        //占位布局
        spaceLayout = getViewById(R.id.ll_space);


        //进度条的最大值
        monthAvgProgress.setMaxValue(120);
        weekAvgProgress.setMaxValue(120);
        weekAllProgress.setMaxValue(840);
        monthAllProgress.setMaxValue(3720);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The tag is assigned before super.onResume() runs, so it is in place for anything that
        // call does.
        statistisTag = "M值趋势";
        super.onResume();
        // When offline only a toast is shown; the method ends there either way.
        boolean isConnect = CommonNetUtil.chackNetStatus(appContext);
        if (!isConnect) {
            MToast.showToast("网络连接异常");
            return;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (titleBarView == null) return;
        // View heights are 0 before layout, so the spacer is recomputed on every focus change, by
        // which point the title bar has been measured.
        int titleHeight = getStatusHeight(context) + titleBarView.getHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceLayout.getLayoutParams();
        params.height = titleHeight;
        // -1 is MATCH_PARENT, so the spacer spans the full width.
        params.width = -1;
        spaceLayout.setLayoutParams(params);
    }


    public void textAnimation(final TextView view, int min, int value) {
        // Counts from min to value linearly over 2000 ms, casting each frame to int; e.g. 0 to 500
        // shows about 250 after one second.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(min, value);
        valueAnimator.setInterpolator(new LinearInterpolator());//不停顿

        valueAnimator.setDuration(2000);//时间

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int v = (int) animation.getAnimatedValue();
                view.setText(v + "");
            }
        });
        valueAnimator.start();
    }


    /**
     * 更新图表
     * 从网络获取的DataEntity列表里得到Mvalue值和对应日期，存到两个list里，
     * 调用adapter的更新函数更新图表
     */
    private void showChartData(List<TrendData.DataEntity> list) {
        // Values and labels are appended in the same order, keeping the two lists aligned.
        for (int i = 0; i < list.size(); i++) {
            TrendData.DataEntity entity = list.get(i);
            chartValues.add(entity.getM_value());
            String time = MTendChartVPAdapter.getTime(entity.getStatistics_date());
            chartLabels.add(time);
        }
        //设置当前界面为最后一个
        viewPager.setCurrentItem(chartAdapter.getChartCount() - 1, false);
        chartAdapter.setChartData(chartValues, chartLabels);
    }

    private void showStatistics(MStatisticsData data) {
        //形参是from num,to num
        textAnimation(highestDayText, 0, data.getHighest_single_day());
        textAnimation(totalText, 0, data.getTotal());
        monthAllText.setText("累计" + data.getCumulative_month());
        weekAvgText.setText("平均" + data.getAvg_week());
        monthAvgText.setText("平均" + data.getAvg_month());
        weekAllText.setText("累计" + data.getCumulative_week());
        // Cumulative bars fill RIGHT_LEFT and average bars LEFT_RIGHT, against the maxima set in
        // initView.
        monthAllProgress.setValue(Progress.RIGHT_LEFT, data.getCumulative_month());
        weekAllProgress.setValue(Progress.RIGHT_LEFT, data.getCumulative_week());
        monthAvgProgress.setValue(Progress.LEFT_RIGHT, data.getAvg_month());
        weekAvgProgress.setValue(Progress.LEFT_RIGHT, data.getAvg_week());
    }
}
