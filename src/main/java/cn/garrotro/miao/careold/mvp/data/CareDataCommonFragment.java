/*
 * Fragment showing one line chart of a followed user's history; the caller must set type_code and
 * be_followed_user before initData runs. initData creates the presenter and asks it to load by
 * type. The presenter then calls initChart, which builds chartParams and draws empty axes, and
 * later setChartDatas, which puts in the X labels and series. setChartDatas relies on chartParams
 * from the earlier initChart call.
 */
package cn.garrotro.miao.careold.mvp.data;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.custom.chart.Params;
import cn.garrotro.miao.custom.fragment.MiaoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CareDataCommonFragment extends MiaoFragment implements CareCommonMainContract.ICareCommonMainView {
    private CareCommonMainPresenter presenter;
    protected LineChart chart;
    private long be_followed_user;
    private int type_code;
    private List<String> dateTimes;
    private Params chartParams;
    private int[] chartPopIcons = new int[]{R.drawable.old_chart_pop3, R.drawable.old_chart_pop};

    @Override
    public void createPresenter() {
        presenter = new CareCommonMainPresenter();
        presenter.attachView(this);
    }

    public void setType_code(int type_code) {
        this.type_code = type_code;
    }

    public void setBe_followed_user(long be_followed_user) {
        this.be_followed_user = be_followed_user;
    }

    public long getBe_followed_user() {
        return be_followed_user;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.fragment_care_data_common;
    }

    @Override
    public void initData() {
        // The presenter is made here, so the setters must already have been called;
        // loadChartByType reads these fields only once.
        createPresenter();
        if (presenter != null) {
            presenter.loadChartByType(be_followed_user, type_code);
        }
    }

    @Override
    public void initView() {
        chart = (LineChart) getViewById(R.id.lc_fragment_common_chart);
        chart.setOnItemClickListener(new LineChart.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    @Override
    public void showLoding(String msg) {
        showProgressBar();
    }

    @Override
    public void initChart(List yLables, float yMinValue, float yMaxValue, String leftString, String[] lineColors, String[] rightColors, String[] rightStrings) {
        if (chart != null) {
            // New parameters on each init: X labels stay empty until data comes, and the float Y
            // bounds are cut to int, so 0 and 300 stay 0 and 300.
            chartParams = new Params(context);
            chartParams.setxLables(new ArrayList<String>())
                    .setyLables(yLables)
                    .setYMinValue((int) yMinValue)
                    .setYMaxValue((int) yMaxValue)
                    .setShowTitle(true)
                    .setShowPop(true)
                    .setLineColor(lineColors);
            // The left title and the pop-up backgrounds depend on type_code, with one background
            // per series: one for weight and two for the paired series.
            if (type_code == 5) {
                chartParams.setLeftString("体重/kg").setPopBgColors(new int[]{R.drawable.chart_bg_01});
            } else if (type_code == 3) {
                chartParams.setLeftString("血压值").setPopBgColors(new int[]{R.drawable.chart_bg_01, R.drawable.chart_bg_01});
            } else if (type_code == 4) {
                chartParams.setLeftString("血糖值").setPopBgColors(new int[]{R.drawable.chart_bg_01, R.drawable.chart_bg_01});
            }
            // The legend and zero display are only set when legend colours are given; weight
            // passes null.
            if (rightColors != null) {
                chartParams.setRightColors(rightColors);
                chartParams.setRightStrings(rightStrings);
                chartParams.setZeroShow(true);
            }
            chart.setParams(chartParams);
            // An empty map (initial capacity 16) draws the axes with no lines until setChartDatas
            // replaces it.
            chart.setData(new HashMap<Integer, List<Float>>(16));
        }

    }

    @Override
    public void setChartDatas(List<String> dateTimes, List<String> shortDateTimes, Map<Integer, List<Float>> data) {
        this.dateTimes = dateTimes;
        // Only the short labels go on the X axis; the full dates are kept in dateTimes.
        chartParams.setxLables(shortDateTimes);
        chart.setParams(chartParams);
        chart.setData(data);
    }
}
