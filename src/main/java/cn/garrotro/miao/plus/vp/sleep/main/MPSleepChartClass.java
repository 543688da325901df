/*
 * Wraps the sleep home line chart: it sets the chart's y-axis labels, asks the presenter for chart
 * data, and applies each response as new chart parameters. Clicks on chart items record the chosen
 * date and are forwarded to an optional listener. initView must run before onChartDataBack,
 * because that callback uses the chart view and context that initView stores.
 */
package cn.garrotro.miao.plus.vp.sleep.main;

import android.content.Context;

import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.custom.sleepchart.BaseParms;
import cn.garrotro.miao.custom.sleepchart.LineChart;
import cn.garrotro.miao.custom.sleepchart.SleepChartBean;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.tencent.qcloud.tim.uikit.R;

import java.util.Arrays;

/**
 * 睡眠首页折线图封装类
 */
public class MPSleepChartClass implements LineChart.OnChartClickListener {


    /**
     * Starts as today's date and is replaced by the date of each clicked chart item.
     */
    private String currentDate = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");
    private LineChart lineChart;
    private Context context;
    private MPSleepMainPresenter presenter;
    private OnSleepChartClickListener onSleepChartClickListener;

    String[] yArray = {"", "2h-", "4h-", "6h-", "8h-", "10h-", "12h-"};
    Float[] yValues = {2f, 2f, 3f, 3f, 4f, 4f, 5f, 5f, 6f};


    @Override
    public void onItemClick(String bean) {
        currentDate = bean;//选中item日期
        if (onSleepChartClickListener != null) {
            onSleepChartClickListener.onChartClick(bean);
        }
    }


    public OnSleepChartClickListener getSleepChartClickListener() {
        return onSleepChartClickListener;
    }


    public void initData(MPSleepMainPresenter presenter) {
        this.presenter = presenter;
        presenter.loadChartData(1, 300);
    }


    public void initView(MiaoFragment fragment, Context context) {
        this.context = context;
        //折线图初始化
        BaseParms baseParms = new BaseParms(this.context);
        // The first setParms with default parameters is replaced right after by one carrying the
        // y-axis labels, which run from an empty label up to 12h in steps of 2h.
        lineChart = (LineChart) fragment.getViewById(R.id.chart);
        lineChart.setParms(baseParms);
        lineChart.setListener(this);
        BaseParms baseParms2 = new BaseParms(this.context);
        baseParms2.setYData(Arrays.asList(yArray));
        lineChart.setParms(baseParms2);
    }


    /**
     * 请求折线图数据回调，进行扩展
     */
    public void onChartDataBack(SleepChartBean data) {
        if (data == null) {
            return;
        }
        // A new BaseParms is built for each response, so axis data, y range, line colors and the
        // default click flag must all be set here; the data set is applied only after the
        // parameters.
        BaseParms baseParms1 = new BaseParms(context);

        baseParms1.setYData(data.getmYValues());
        baseParms1.setXData(data.getmXValues());
        baseParms1.setYMinValue(data.getMinValue());
        baseParms1.setYMaxValue(data.getMaxValue());

        String[] colors = {"#12b9f6", "#987de6"};
        baseParms1.setHasDefaultClick(true);
        baseParms1.setLineColor(colors);

        lineChart.setParms(baseParms1);
        lineChart.setmDatas(data.getmDatas());

    }


    public void setSleepChartClickListener(OnSleepChartClickListener onSleepChartClickListener) {
        this.onSleepChartClickListener = onSleepChartClickListener;
    }


    /**
     * 折线图单条点击监听
     */
    public interface OnSleepChartClickListener {
        void onChartClick(String position);
    }


}
