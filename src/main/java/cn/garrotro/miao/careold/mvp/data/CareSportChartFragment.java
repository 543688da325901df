/*
 * One page of the sport chart. The type, which defaults to 1 (1 energy, 2 steps, 3 duration, 4
 * distance), chooses the y-axis labels, unit and value range. initView turns historyList into date
 * labels and a single data series for the LineChart. setType and setList must be called before
 * initView runs, because it reads both there, and chart taps are forwarded to the listener given
 * through setOnItemClickListener.
 */
package cn.garrotro.miao.careold.mvp.data;

import cn.garrotro.data.entity.data.CareSportHistoryItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.custom.chart.Params;
import cn.garrotro.miao.custom.fragment.MiaoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CareSportChartFragment extends MiaoFragment {

    private int type = 1;
    private String tabName;
    protected LineChart chart;
    private Params params;
    private String[] caloriesLabels = new String[]{"1000-", "1700-", "2400-", "3100-", "3800-"};
    private String[] stepsLabels = new String[]{"0-", "5000-", "10000-", "15000-", "20000-"};
    private String[] timeLabels = new String[]{"0-", "30-", "60-", "90-", "120-"};
    private String[] distanceLabels = new String[]{"0-", "2-", "4-", "6-", "8-"};
    /**
     * initView fills all five slots from the label array for the current type; a type outside 1 to
     * 4 leaves them null and the range at 0 to 0.
     */
    private String[] yLabels = new String[5];
    private String unit;
    private int yMinValue;
    private int yMaxValue;
    private List<CareSportHistoryItem> historyList;
    private LineChart.OnItemClickListener itemClickListener;
    @Override
    public int getContentViewName() {
        return R.layout.mp_sport_chart_fragment;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {

        if(type == 1){
            for(int i=0;i<yLabels.length;i++){
                yLabels[i] = caloriesLabels[i];
            }
            unit = "kcal";
            // The range bounds match the first and last label values (1000 and 3800), and the
            // other types follow the same rule.
            yMinValue = 1000;
            yMaxValue = 3800;
        }else if(type == 2){
            for(int i=0;i<yLabels.length;i++){
                yLabels[i] = stepsLabels[i];
            }
            unit = "步数";
            yMinValue = 0;
            yMaxValue = 20000;
        }else if(type == 3){
            for(int i=0;i<yLabels.length;i++){
                yLabels[i] = timeLabels[i];
            }
            unit = "min";
            yMinValue = 0;
            yMaxValue = 120;
        }else if(type == 4){
            for(int i=0;i<yLabels.length;i++){
                yLabels[i] = distanceLabels[i];
            }
            unit = "公里";
            yMinValue = 0;
            yMaxValue = 8;
        }
        chart = (LineChart) getViewById(R.id.lc_sport_chart_fragment);
        params = new Params(context);
        // 1 能量 2 步数 3 时长 4 距离
        List<String> list = Arrays.asList(yLabels);
        ArrayList<String> xLables = new ArrayList<>();
        HashMap<Integer, List<Float>> hashMap = new HashMap<>();
        ArrayList<Float> datas = new ArrayList<>();
        if(historyList != null) {
            for (int j = 0; j < historyList.size(); j++) {
                CareSportHistoryItem item = historyList.get(j);
                // Needs date_time to be at least 10 characters, or substring throws
                // StringIndexOutOfBoundsException; with a yyyy-MM-dd prefix this gives MM-dd.
                xLables.add(item.getDate_time().substring(5, 10));
                if (type == 1) {
                    datas.add((float) item.getTotal_calories());
                } else if (type == 2) {
                    datas.add((float) item.getTotal_steps());
                } else if (type == 3) {
                    // The cast applies before the division, so this is float division: 5400
                    // becomes 90.0 and 90 becomes 1.5.
                    datas.add((float) item.getTotal_time() / 60);
                } else if (type == 4) {
                    // Divides by 1000.0, so 3500 becomes 3.5, plotted against the 0 to 8 distance
                    // scale.
                    datas.add((float) (item.getTotal_distance() / 1000.0));
                }
            }
        }
        // A single series under key 0, matching the single line color given below.
        hashMap.put(0, datas);
        params.setxLables(xLables)
                    .setyLables(list)
                    .setYMinValue(yMinValue)
                    .setYMaxValue(yMaxValue)
                    .setLeftString(unit)
                    .setShowTitle(true).setShowPop(true).setPopBgColors(new int[]{R.drawable.old_chart_pop})
                    .setLineColor(new String[]{"#987de6"});
        chart.setParams(params);
        chart.setData(hashMap);
        // The wrapper reads itemClickListener when a tap happens, so a listener set after initView
        // still receives clicks.
        chart.setOnItemClickListener(new LineChart.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setList(List<CareSportHistoryItem> list){
        this.historyList = list;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void initData() {

    }

    public void setOnItemClickListener(LineChart.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
