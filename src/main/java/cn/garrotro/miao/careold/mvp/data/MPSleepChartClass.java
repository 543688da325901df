/*
 * Drives the sleep LineChart. initView binds the chart from the host view, registers this class as
 * its click listener and installs the default y labels. onChartDataBack swaps in axes, range,
 * colors and data taken from a SleepChartBean. Tapping a point passes the point's date to
 * presenter.jumpToDetail. initData supplies the presenter and initView supplies the context, and
 * onItemClick uses both, while onChartDataBack needs initView to have bound the chart first.
 */
package cn.garrotro.miao.careold.mvp.data;

import android.content.Context;

import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.custom.sleepchart.BaseParms;
import cn.garrotro.miao.custom.sleepchart.LineChart;
import cn.garrotro.miao.custom.sleepchart.SleepChartBean;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.tencent.qcloud.tim.uikit.R;

import java.util.Arrays;
import java.util.List;

public class MPSleepChartClass implements LineChart.OnChartClickListener {


    // 折线图
    private LineChart chart;
    private String currentDate = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");

    private CareDataSleepChartPresenter presenter;
    private Context context;

    /**
     * Seven labels whose first entry is empty, so the lowest y-axis row carries no text.
     */
    String[] yLabels = new String[]{"","2h-", "4h-", "6h-", "8h-", "10h-", "12h-"};
    Float[] hourValueList = new Float[]{2f,2f,3f,3f,4f,4f,5f,5f,6f};

    public void initData(CareDataSleepChartPresenter presenter){
        this.presenter = presenter;
    }

    public void initView(MiaoFragment hostF, Context context){

        this.context = context;
        chart = (LineChart) hostF.getViewById(R.id.chart);
        BaseParms params = new BaseParms(this.context);
        chart.setParms(params);
        chart.setListener(this);
        List<String> list = Arrays.asList(yLabels);
        BaseParms baseParms = new BaseParms(this.context);
        baseParms.setYData(list);
        chart.setParms(baseParms);

    }

    public void onChartDataBack(SleepChartBean bean){
        if(bean == null){
            return;
        }
        // 折线图数据
        BaseParms params = new BaseParms(context);
        params.setYData(bean.getmYValues());
        params.setXData(bean.getmXValues());
        params.setYMinValue(bean.getMinValue());
        params.setYMaxValue(bean.getMaxValue());
        params.setLineColor(new String[]{"#12b9f6","#987de6"});
        chart.setParms(params);
        chart.setmDatas(bean.getmDatas());
    }


    /**
     * currentDate is updated even when no presenter is set, but navigation only happens once
     * initData has supplied one.
     */
    @Override
    public void onItemClick(String date) {
        currentDate = date;
        if(presenter != null) {
            presenter.jumpToDetail(context,currentDate);
        }
    }



}
