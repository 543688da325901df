/*
 * Draws a two-series line chart of blood-pressure averages on a fixed 0–300 Y axis: series 0 holds
 * each record's high_avg and series 1 its low_avg. initData requests six months of history when
 * the network check passes, and otherwise draws empty axes. setHistoryList keeps the beans and
 * redraws. A tap on a point maps its index back to the stored bean and passes that bean's
 * date_time to the PositionCallBackListener.
 */
package cn.garrotro.miao.bloodpressure.vp.bphistory;

import cn.garrotro.data.entity.BpHistoryBean;
import cn.garrotro.miao.bloodglucose.customview.chart.BaseParms;
import cn.garrotro.miao.bloodglucose.customview.chart.LineChart;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.tencent.qcloud.tim.uikit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BpChartFragment extends BpHistoryFragment implements LineChart.OnChartClickListener {

    private LineChart chart;
    private PositionCallBackListener listener;
    private List<BpHistoryBean> historyBeans;
    /**
     * Six labels in steps of 60, matching the 0 and 300 passed as minimum and maximum to
     * drawChart.
     */
    private String[] yLabels = {"0", "60", "120", "180", "240", "300"};

    public interface PositionCallBackListener {
        void positionCallBack(String dateTime);
    }


    @Override
    public int getHeaderViewName() {
        return 0;
    }


    @Override
    public int getContentViewName() {
        return cn.garrotro.miao.R.layout.fragment_bp_line_layout;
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

    /**
     * Puts the Y labels, X labels and value range into a BaseParms, and the two series into a map
     * keyed 0 and 1. The parms are set on the chart before the data.
     */
    private void drawChart(String[] yLabels, ArrayList<String> xLabels, ArrayList<Float> high, ArrayList<Float> arr2, int minValue, int maxValue) {
        BaseParms parms = new BaseParms(activity.getApplicationContext());
        // 设置Y轴数据序列
        parms.setYData(Arrays.asList(yLabels));
        // 设置X轴数据
        parms.setXData(xLabels);
        parms.setYMinValue(minValue);
        parms.setYMaxValue(maxValue);

        boolean isLinearChart = false;
        HashMap<Integer, List<Float>> mDatas = new HashMap<>();
        mDatas.put(0, high);
        mDatas.put(1, arr2);

        parms.setNormalY(isLinearChart);

        chart.setParms(parms);
        chart.setmDatas(mDatas);
    }


    @Override
    public void initData() {
        super.initData();
        if (CommonNetUtil.chackNetStatus(getContext())) {
            HashMap<String, Object> params = new HashMap<String, Object>() {{
                put("period", "MONTH");
                put("period_num", 6);
            }};
            presenter.getHistoryList(params);
        } else {
            // With no network, the chart still gets its axes, with empty X labels and series.
            drawChart(yLabels, new ArrayList<String>(), new ArrayList<Float>(), new ArrayList<Float>(), 0, 300);
        }
    }


    @Override
    public void onItemClick(int newValue) {
        // newValue is used directly as an index into historyBeans, so the chart's point order must
        // match the list order. historyBeans is assigned only in setHistoryList.
        BpHistoryBean bloodGlucoseHistroyBean = historyBeans.get(newValue);
        listener.positionCallBack(bloodGlucoseHistroyBean.getDate_time());
    }

    public void setListener(PositionCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void setHistoryList(List<BpHistoryBean> historyList) {
        // The base implementation is empty. The list is kept so that tap indexes can be resolved
        // later.
        super.setHistoryList(historyList);
        historyBeans = historyList;
        ArrayList<Float> fasting = new ArrayList<>();
        ArrayList<Float> pc = new ArrayList<>();
        ArrayList<String> dates = new ArrayList<>();
        for (BpHistoryBean bloodGlucoseHistroyBean : historyList) {
            fasting.add(Float.valueOf(bloodGlucoseHistroyBean.getHigh_avg()));
            pc.add(Float.valueOf(bloodGlucoseHistroyBean.getLow_avg()));
            // Drops the first five characters, so a yyyy-MM-dd value leaves an "MM-dd" label.
            dates.add(bloodGlucoseHistroyBean.getDate_time().substring(5));
        }
        drawChart(yLabels, dates, fasting, pc, 0, 300);
    }

}
