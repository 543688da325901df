/*
 * Shows a line chart of daily sport history for one measure picked by type: 1 calories, 2 steps, 3
 * time, 4 distance. The caller sets the type, history list, tab name and click listener before the
 * view is built. initView then chooses five fixed y tick labels, a unit and a y range for that
 * type, and turns each history item into an x label and a value. It hands both to the chart. Taps
 * on chart items go to the outside listener when one is set.
 */
package cn.garrotro.miao.plus.vp.sport.main;

import cn.garrotro.data.entity.MPSportHistoryItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.custom.chart.Params;
import cn.garrotro.miao.custom.fragment.MiaoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPSportChartFragment extends MiaoFragment {
    protected LineChart chart;
    private String unit;
    private List<MPSportHistoryItem> historyItems;
    private LineChart.OnItemClickListener itemClickListener;
    private int minValue, maxValue;
    private Params params;
    /**
     * Defaults to 1, so calories are shown if setType is never called. A value other than 1 to 4
     * matches no branch in initView, so the ticks, unit and range keep their earlier values (null
     * and 0 at first) and no points are added.
     */
    private int type = 1;
    private String tabName;
    private String[] calorieTicks = new String[]{"1000-", "1700-", "2400-", "3100-", "3800-"};
    private String[] stepTicks = new String[]{"0-", "5000-", "10000-", "15000-", "20000-"};
    private String[] timeTicks = new String[]{"0-", "30-", "60-", "90-", "120-"};
    private String[] distanceTicks = new String[]{"0-", "2-", "4-", "6-", "8-"};
    /**
     * Filled in place from one of the four five-entry tick arrays. Its length sets how many
     * entries are copied.
     */
    private String tickLabels[] = new String[5];

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.mp_sport_chart_fragment_1;
    }

    public String getTabName() {
        return tabName;
    }

    public int getType() {
        return type;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Each range runs from the first tick to the last. For example, calories go from 1000 to
        // 3800 in four steps of 700, matching calorieTicks.
        if (type == 1) {
            for (int i = 0; i < tickLabels.length; i++) {
                tickLabels[i] = calorieTicks[i];
            }
            unit = "kcal";
            minValue = 1000;
            maxValue = 3800;
        } else if (type == 2) {
            for (int i = 0; i < tickLabels.length; i++) {
                tickLabels[i] = stepTicks[i];
            }
            unit = "步数";
            minValue = 0;
            maxValue = 20000;
        } else if (type == 3) {
            for (int i = 0; i < tickLabels.length; i++) {
                tickLabels[i] = timeTicks[i];
            }
            unit = "min";
            minValue = 0;
            maxValue = 120;
        } else if (type == 4) {
            for (int i = 0; i < tickLabels.length; i++) {
                tickLabels[i] = distanceTicks[i];
            }
            unit = "公里";
            minValue = 0;
            maxValue = 8;
        }

        chart = (LineChart) getViewById(R.id.lc_sport_chart_fragment);
        // The field is read at tap time, so a listener set after initView still receives taps.
        chart.setOnItemClickListener(new LineChart.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            }
        });
        params = new Params(activity);
        List<String> ylabels = Arrays.asList(tickLabels);

        List<String> xlabels = new ArrayList<>();

        Map<Integer, List<Float>> data = new HashMap<>();
        List<Float> values = new ArrayList<>();

        if (historyItems != null) {
            for (int i = 0; i < historyItems.size(); i++) {
                MPSportHistoryItem item = historyItems.get(i);
                // Keeps characters 5 to 9, such as the month and day of a year-month-day string. A
                // string shorter than 10 characters throws StringIndexOutOfBoundsException.
                xlabels.add(item.getDate_time().substring(5, 10));
                if (type == 1) {
                    values.add((float) item.getTotal_calories());
                } else if (type == 2) {
                    values.add((float) item.getTotal_steps());
                } else if (type == 3) {
                    // Division by 60 turns the stored total time into the "min" unit. For example,
                    // 5400 becomes 90, on the "90-" tick.
                    values.add(item.getTotal_time() / 60f);
                } else if (type == 4) {
                    // Division by 1000 gives the "公里" unit. For example, 6500 becomes 6.5, between
                    // the "6-" and "8-" ticks.
                    values.add((float) (item.getTotal_distance() / 1000.0));
                }
            }
        }

        // One series under key 0. With no history list it is empty and the chart has no points.
        data.put(0, values);
        params.setxLables(xlabels)
                .setyLables(ylabels)
                .setYMinValue(minValue)
                .setYMaxValue(maxValue)
                .setLeftString(unit)
                .setHasDefaultClick(true)
                .setShowTitle(true)
                .setLineColor(new String[]{"#987de6"});
        chart.setParams(params);
        chart.setData(data);
    }

    /**
     * The list is read only in initView, so it must be set before the view is built. Later calls
     * do not redraw the chart.
     */
    public void setList(List<MPSportHistoryItem> list) {
        historyItems = list;
    }

    public void setOnItemClickListener(LineChart.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setType(int type) {
        this.type = type;
    }


}
