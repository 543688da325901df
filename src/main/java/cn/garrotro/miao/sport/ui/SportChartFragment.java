/*
 * Shows one sport-history chart whose y-axis labels and step are chosen by the chart type, then
 * scrolls the chart to its far end. The presenter, date, history items and chart type are supplied
 * through setters and must be set before initView runs, since initView reads them. Tapping a dot
 * in SportChartView calls back getSelectedDot, which stores the item and asks the presenter for
 * its detail by the item's date_time.
 */
package cn.garrotro.miao.sport.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.brisavan.sport.bean.SportHistoryItem;
import cn.garrotro.miao.sport.mvp.sporthistory.SportHistoryPresenter;
import cn.garrotro.miao.sport.weight.MHScrollView;
import cn.garrotro.miao.sport.weight.SportChartView;
import cn.garrotro.miao.utils.LogUtil;

import java.util.List;

public class SportChartFragment extends MiaoFragment implements SportChartView.SelectedDotListener {
    public SportHistoryPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(SportHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    private SportHistoryPresenter presenter;
    private SportHistoryItem selectedItem; //选中条目

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String date;

    private SportChartView chartView;

    private TextView unitTextView0;
    private TextView unitTextView1;
    private TextView unitTextView2;
    private TextView unitTextView3;
    private TextView unitTextView4;
    private TextView unitTextView5;

    public List<SportHistoryItem> getHistoryItems() {
        return historyItems;
    }

    public void setHistoryItems(List<SportHistoryItem> historyItems) {
        this.historyItems = historyItems;
    }

    private List<SportHistoryItem> historyItems;

    private RelativeLayout backgroundLayout;
    private MHScrollView scrollView;
    /**
     * Chart type read in initView: 1, 2, 3 and 4 each pick a label set and a step; any other value
     * leaves the labels null and the step at 0.
     */
    private int type = 1;//类型，用于区分图表类型
    /**
     * Each label set holds the axis title first, then five tick labels; for type 1 the ticks rise
     * by 700 (1000, 1700, 2400, 3100, 3800), matching chart_unit.
     */
    private String[] units0 = {"kcal", "1000-", "1700-", "2400-", "3100-", "3800-"};//卡路里单位

    public int getChartType() {
        return type;
    }

    public void setChartType(int chartType) {
        this.type = chartType;
    }

    private String[] units1 = {"", "0-", "5000-", "10000-", "15000-", "20000-"};
    private String[] units2 = {"min", "0-", "30-", "60-", "90-", "120-"};//分钟单位
    private String[] units3 = {"", "0-", "2-", "4-", "6-", "8-"};


    @Override
    public int getContentViewName() {
        return R.layout.sport_chart_fragment;
    }
    private String label1;
    private String label2;
    private String label0;
    private String label3;
    private String label4;
    private String label5;
    /**
     * Filled in initView by copying one of the label sets element by element; it starts as six
     * nulls because the label fields are unset.
     */
    private String[] units = {label0, label1, label2, label3, label4, label5};//单位刻度
    private int chart_unit = 0;//y坐标刻度差

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {
        backgroundLayout = (RelativeLayout) baseView.findViewById(R.id.rl_bg);
        unitTextView0 = (TextView) baseView.findViewById(R.id.tv_unit);
        unitTextView1 = (TextView) baseView.findViewById(R.id.tv_unit1);
        unitTextView2 = (TextView) baseView.findViewById(R.id.tv_unit2);
        unitTextView3 = (TextView) baseView.findViewById(R.id.tv_unit3);
        unitTextView4 = (TextView) baseView.findViewById(R.id.tv_unit4);
        unitTextView5 = (TextView) baseView.findViewById(R.id.tv_unit5);
        // The step set here matches the gap between tick labels and is passed to the chart below;
        // for example, type 3 has ticks 0, 30, 60, 90, 120 and a step of 30.
        if (type == 2) {
            for (int i = 0; i < units.length; i++) {
                units[i] = units1[i];
            }
            chart_unit = 5000;
        } else if (type == 3) {
            for (int i = 0; i < units.length; i++) {
                units[i] = units2[i];
            }
            chart_unit = 30;
        } else if (type == 4) {
            for (int i = 0; i < units.length; i++) {
                units[i] = units3[i];
            }
            chart_unit = 2;
        } else if (type == 1) {
            for (int i = 0; i < units.length; i++) {
                units[i] = units0[i];
            }
            chart_unit = 700;
        }
        unitTextView0.setText(units[0]);
        unitTextView1.setText(units[1]);
        unitTextView2.setText(units[2]);
        unitTextView3.setText(units[3]);
        unitTextView4.setText(units[4]);
        unitTextView5.setText(units[5]);


        chartView = (SportChartView) baseView.findViewById(R.id.scv);
        chartView.setDotListener(this);
        LogUtil.debug("" + this + "type:" + type);
        if (chartView != null) {
            chartView.setChart_unit(chart_unit);
            // The items and type are handed to the chart before scrolling, since the scroll target
            // is computed from the chart's total length.
            chartView.setList(historyItems, type);
            // 初始化chartview
            scrollView = (MHScrollView) baseView.findViewById(R.id.hsv);
            scrollToEnd();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 滑动到底部
     */


    public void scrollToEnd() {
        // The scroll is posted rather than run at once, so it happens on a later pass of the UI
        // thread after this call returns; it targets the chart's full length and then redraws the
        // chart.
        chartView.setBackToday(true);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(chartView.getAllLenth(), 0);
                chartView.invalidate();
            }
        });
    }

    /**
     * 数据
     */
    public void loadSelectedDetail() {
        // Needs both a presenter and a selection; otherwise the request is skipped without notice.
        if( presenter != null && selectedItem != null){
            presenter.getData(context, SportConstants.SPORT_HISTORY_DETAIL, selectedItem.getDate_time());
        }
    }


    @Override
    public void getSelectedDot(SportHistoryItem historyItem) {
            // A null item or a missing presenter leaves the previous selection in place.
            if(presenter!=null && historyItem!=null){
            selectedItem = historyItem;
            loadSelectedDetail();
        }

    }
}
