/*
 * Drives the sleep chart shown in a fragment of the My page. initView binds the LineChart view,
 * registers this object as its click listener and sets the yData axis labels, and initData stores
 * the presenter. The presenter's results come back through onChartDataBack, which builds a fresh
 * ChartConfig from the returned bean and hands the data points to the chart. A click arrives in
 * onItemClick, which records the chosen day and asks the presenter for that day's sleep data.
 * initView must run before onChartDataBack, because that method uses mContext and mChart.
 */
package cn.garrotro.miao.careold.bean.data;

import android.content.Context;

import cn.garrotro.miao.careold.ResIds;
import cn.garrotro.miao.careold.mvp.data.SleepChartPresenter;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.custom.sleepchart.ChartConfig;
import cn.garrotro.miao.custom.sleepchart.LineChart;
import cn.garrotro.miao.custom.sleepchart.SleepChartBean;
import cn.garrotro.miao.utils.DateUtil;

import java.util.Arrays;

/**
 * 老人界面的我的界面采用fragment，实例化一个当前类，通过调用该类来实例化和控制fragment中的自定义数据变动图表。
 */

public class MPSleepChartClass implements LineChart.OnChartClickListener {

    private Context mContext;
    private LineChart mChart;//chart图表，是一个自定义的view
    private SleepChartPresenter mPresnet;
    /**
     * Starts as today's date in yyyy-MM-dd form and is replaced by each clicked day.
     */
    private String mCurrentDay = DateUtil.getCurrentDate("yyyy-MM-dd");

    //chart数据（用于展示图表Y轴坐标，x轴坐标。包括图标数据点在y轴中的位置，方便动态控制图表）
    String[] yData = {"", "2h-", "4h-", "6h-", "8h-", "10h-", "12h-"};// 图表Y轴坐标显示数据
    //图表数据点在y轴中的值,经过计算之后得到数据点在Y轴中应该处在的坐标位置。
    Float[] values = {2f, 2f, 3f, 3f, 4f, 4f, 5f, 5f, 6f};


    public void initView(MiaoFragment mFragment, Context c) {
        mContext = c;
        mChart = (LineChart) mFragment.getViewById(ResIds.IdRes2.chart);
        ChartConfig chartConfig = new ChartConfig(mContext);
        mChart.setParms(chartConfig);
        mChart.setListener(this);
        ChartConfig ch = new ChartConfig(mContext);
        ch.setYValues(Arrays.asList(yData));
        mChart.setParms(ch);
    }

    public void initData(SleepChartPresenter presnet) {
        mPresnet = presnet;
    }



    public void onChartDataBack(SleepChartBean  bean) {

        // A null result returns early, so the chart keeps whatever it was showing before.
        if (bean == null) {
            return;
        }

        ChartConfig ch = new ChartConfig(mContext);
        ch.setYValues(bean.getmYValues());
        ch.setXValues(bean.getmXValues());
        ch.setMinValue(bean.getMinValue());
        ch.setMaxValue(bean.getMaxValue());
        ch.setColors(new String[]{"#12b9f6", "#987de6"});
        mChart.setParms(ch);
        mChart.setmDatas(bean.getmDatas());
    }

    @Override
    public void onItemClick (String dete){
        mCurrentDay = dete;
        // If initData was never called, a click still updates mCurrentDay but requests nothing.
        if (mPresnet != null) {
            mPresnet.requestSleepData(mContext, mCurrentDay);
        }
    }

}
