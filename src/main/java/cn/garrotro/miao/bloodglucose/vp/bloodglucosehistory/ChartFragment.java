/*
 * Plots six months of before-meal and after-meal averages as a line chart and reports the date of
 * a clicked point to a PositionCallBackListener. initData requests the history. setHistoryList
 * turns each entry into one x label and two y values and draws them, while onError draws the same
 * axes with no points. A clicked position indexes the last list received.
 */
package cn.garrotro.miao.bloodglucose.vp.bloodglucosehistory;

import cn.garrotro.data.entity.HistoryBean;
import cn.garrotro.miao.bloodglucose.customview.chart.BaseParms;
import cn.garrotro.miao.bloodglucose.customview.chart.LineChart;

import com.tencent.qcloud.tim.uikit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ChartFragment extends HistoryFragment implements LineChart.OnChartClickListener{

    private LineChart chart;
    private List<HistoryBean> historyList;
    private PositionCallBackListener listener;


    private void drawChart(String[] yLabels, ArrayList<String> xLabels,
                           ArrayList<Float> breaklineYData, ArrayList<Float> brokenYData,
                           int minY, int maxY) {

        BaseParms parms = new BaseParms(activity.getApplicationContext());
        parms.setYData(Arrays.asList(yLabels));
        parms.setXData(xLabels);
        parms.setYMinValue(minY);
        parms.setYMaxValue(maxY);

        //添加虚线数据
        HashMap<Integer, List<Float>> dashYData = new HashMap<>();
        dashYData.put(0, breaklineYData);
        dashYData.put(1, brokenYData);

        parms.setNormalY(false);//开启异型(折线图)
        chart.setParms(parms);
        chart.setmDatas(dashYData);

    }

    /**
     * Six y-axis labels running from 0.0 to 25.0, matching the 0 and 25 bounds that are passed to
     * drawChart.
     */
    private String yAxisLabels [] = {"0.0","3.9","6.1","7.8","11.1","25.0"};

    @Override
    public int getContentViewName() {

        return cn.garrotro.miao.R.layout.fragment_broken_line_layout;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getNoNetErrViewName() {
        return 0;
    }

    @Override
    public void initView() {

        super.initView();

        chart = (LineChart) baseView.findViewById(R.id.chart);

        chart.setListener(this);
    }

    @Override
    public void initData() {

        super.initData();
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put("period","MONTH");
                put("period_num",6);
            }
        };
        presenter.getHistoryList(params);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        super.onError(errorCode, errorMsg);

        ArrayList<String> xData = new ArrayList<>();

        ArrayList<Float> dottedYData = new ArrayList<>();

        ArrayList<Float> dashedYData = new ArrayList<>();

        drawChart(yAxisLabels, xData, dottedYData, dashedYData, 0, 25);

    }

    @Override
    public void onItemClick(int position) {

        // The position is used directly as an index into historyList, so this relies on the
        // chart's points following the list order.
        HistoryBean historyBean = historyList.get(position);

        listener.positionCallBack(historyBean.getDate_time());
    }

    @Override
    public void setHistoryList(List<HistoryBean> list) {
        super.setHistoryList(list);
        historyList =  list;
        ArrayList<Float> yData1 =  new ArrayList<>();
        ArrayList<Float> yData2 =  new ArrayList<>();

        ArrayList<String> xData = new ArrayList<>();

        // Each entry adds one x label and one value to each series, so all three lists stay the
        // same length, and the list must not be null. substring(5) drops the first five
        // characters, turning a YYYY-MM-DD value into MM-DD.
        for(HistoryBean bean:list){
            yData1.add(Float.valueOf(bean.getAfter_avg()));
            yData2.add(Float.valueOf(bean.getBefore_avg()));
            xData.add(bean.getDate_time().substring(5));
        }

        drawChart(yAxisLabels,xData,yData1,yData2,0,25);

    }

    public interface PositionCallBackListener{
        void positionCallBack(String date);
    }

    public void setListener(PositionCallBackListener listener){
        this.listener = listener;
    }

}
