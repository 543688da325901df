/*
 * Shows the latest body-weight and body-fat readings with their measurement time, and a line-chart
 * trend for each, on the home screen. onViewCreated binds the views, hides the units, sets click
 * routes and gives both charts a fixed Y range with no points. The host then pushes data through
 * the four public setters; each one returns early if the fragment is detached or the bean equals
 * the one it last applied. Otherwise it updates text or chart and caches the bean. The setters use
 * views and chart Params created in onViewCreated, so they must run after it.
 */
package cn.garrotro.miao.module_home.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.FatHeadDBBean;
import cn.garrotro.data.entity.FatHistoryBean;
import cn.garrotro.data.entity.WeightHeadDBBean;
import cn.garrotro.data.entity.WeightHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.custom.chart.Params;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 减重统计首页fragment.
 */

public class SlimHeadFragment extends Fragment {

    /**
     * Weight header views (label, value, unit, measurement time, record button), bound in
     * onViewCreated and read by setWeightHeadDBBean.
     */
    private TextView weightLabel;
    private TextView weightValueText;
    private TextView weightUnitText;
    private TextView weightTimeText;
    private TextView weightRecordButton;

    /**
     * Fat header views with the same roles as the weight ones, updated by setFatHeadDBBean.
     */
    private TextView fatLabel;
    private TextView fatValueText;
    private TextView fatUnitText;
    private TextView fatTimeText;
    private TextView fatRecordButton;

    /**
     * Trend title, clickable chart frame and chart for weight; setWeightHistoryBean shows them
     * when history has entries and hides them when it is empty.
     */
    private TextView weightTrendView;
    private FrameLayout weightTrendLayout;
    private LineChart weightChart;

    private TextView fatTrendView;
    private FrameLayout fatTrendLayout;
    private LineChart fatChart;
    /**
     * Y-axis label text for the weight chart, matching the 30 and 110 bounds passed to
     * setYMinValue and setYMaxValue.
     */
    private String[] weightYLabels = {"30", "110"};
    /**
     * One colour, because every chart here draws a single series stored under key 0.
     */
    private String[] lineColors = {"#987de6"};
    /**
     * Fat chart labels, matching its 18 to 30 bounds.
     */
    private String[] fatYLabels = {"18", "30"};


    /**
     * Last beans applied by each setter; incoming beans are compared with these via equals, so
     * pushing equal data again leaves the views untouched.
     */
    private WeightHistoryBean weightHistory;
    private WeightHeadDBBean weightHeadData;
    private FatHistoryBean fatHistory;
    private FatHeadDBBean fatHeadData;
    /**
     * Handed to the charts in onViewCreated and reused by the history setters to swap x labels;
     * they stay null if the matching chart view is absent from the layout.
     */
    private Params weightChartParams;
    private Params fatChartParams;


    public static SlimHeadFragment newInstance() {
        SlimHeadFragment fragment = new SlimHeadFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.home_fragment_slim, container, false);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weightLabel = view.findViewById(R.id.tv11);
        weightValueText = view.findViewById(R.id.tv12);
        weightUnitText = view.findViewById(R.id.tv13);
        weightTimeText = view.findViewById(R.id.tv14);
        weightRecordButton = view.findViewById(R.id.tv_record1);

        fatLabel = view.findViewById(R.id.tv21);
        fatValueText = view.findViewById(R.id.tv22);
        fatUnitText = view.findViewById(R.id.tv23);
        fatTimeText = view.findViewById(R.id.tv24);
        fatRecordButton = view.findViewById(R.id.tv_record2);

        weightTrendView = view.findViewById(R.id.tv_trend1);
        weightTrendLayout = view.findViewById(R.id.fr_trend1);
        weightChart = view.findViewById(R.id.lc_tizhong_chart_fragment);

        fatTrendView = view.findViewById(R.id.tv_trend2);
        fatTrendLayout = view.findViewById(R.id.fr_trend2);
        fatChart = view.findViewById(R.id.lc_tizhi_chart_fragment);

        // The cached head beans are cleared along with the time text, so on a recreated view the
        // next setter call redraws even a bean equal to one shown before.
        weightTimeText.setText("");
        fatTimeText.setText("");
        weightHeadData = null;
        fatHeadData = null;
        // Units stay hidden until a head bean arrives; the head setters make them visible.
        weightUnitText.setVisibility(View.GONE);
        fatUnitText.setVisibility(View.GONE);

        CommonUtils.settingCommonNumberFonts(getActivity(), weightValueText);
        CommonUtils.settingCommonNumberFonts(getActivity(), fatValueText);

        // Both record buttons open the same weight route, then report the click to analytics.
        weightRecordButton.setOnClickListener(view1 -> {
            ModuleJumpUtil_New.toJump(getContext(), "mjk://mp_weight");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        fatRecordButton.setOnClickListener(view1 -> {
            ModuleJumpUtil_New.toJump(getContext(), "mjk://mp_weight");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        // Every weight header view and the trend frame share this listener, so a tap anywhere in
        // that block opens the history route.
        View.OnClickListener weightClickListener = view1 -> {
            ModuleJumpUtil_New.toJump(getContext(), "mjk://mp_weight_history");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        };

        weightTrendLayout.setOnClickListener(weightClickListener);
        weightLabel.setOnClickListener(weightClickListener);
        weightValueText.setOnClickListener(weightClickListener);
        weightUnitText.setOnClickListener(weightClickListener);
        weightTimeText.setOnClickListener(weightClickListener);

        // The fat block opens the same history route as the weight block.
        View.OnClickListener fatClickListener = view1 -> {
            ModuleJumpUtil_New.toJump(getContext(), "mjk://mp_weight_history");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        };

        fatTrendLayout.setOnClickListener(fatClickListener);
        fatLabel.setOnClickListener(fatClickListener);
        fatValueText.setOnClickListener(fatClickListener);
        fatUnitText.setOnClickListener(fatClickListener);
        fatTimeText.setOnClickListener(fatClickListener);

        // The Y range is fixed here; the empty x labels and empty map leave the chart blank until
        // history data arrives.
        if (weightChart != null) {
            weightChartParams = new Params(getContext());
            //设置x轴坐标
            weightChartParams.setxLables(new ArrayList<>())
                    //设置Y轴坐标
                    .setyLables(Arrays.asList(weightYLabels))
                    .setYMinValue(30)
                    .setYMaxValue(110)
                    .setLeftString("")
                    .setShowTitle(false)
                    .setShowBgLine(false)
                    .setHasClickAnim(false)
                    .setYValueColor("#80383838")
                    .setHasDefaultClick(false)
                    .setZeroShow(true)
                    .setLineColor(lineColors);
            weightChart.setParams(weightChartParams);
            //设置数据
            weightChart.setData(new HashMap<Integer, List<Float>>(16));
        }
        // Same setup as the weight chart, with a 18 to 30 range for fat values.
        if (fatChart != null) {
            fatChartParams = new Params(getContext());
            //设置x轴坐标
            fatChartParams.setxLables(new ArrayList<>())
                    //设置Y轴坐标
                    .setyLables(Arrays.asList(fatYLabels))
                    .setYMinValue(18)
                    .setYMaxValue(30)
                    .setLeftString("")
                    .setShowBgLine(false)
                    .setHasClickAnim(false)
                    .setYValueColor("#80383838")
                    .setHasDefaultClick(false)
                    .setShowTitle(false)
                    .setZeroShow(true)
                    .setLineColor(lineColors);
            fatChart.setParams(fatChartParams);
            //设置数据
            fatChart.setData(new HashMap<Integer, List<Float>>(16));
        }
        // Analytics hook runs after all views and listeners are ready.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Caller must pass a non-null bean, because equals is called on it; isDetached only covers the
     * fragment having left its host.
     */
    public void setFatHeadDBBean(FatHeadDBBean fatHeadDBBean) {
        if (isDetached() || fatHeadDBBean.equals(fatHeadData)) {
            return;
        }
        // Shows one decimal in the default locale. The unit is made visible even for a zero value,
        // whose text is then replaced by "--" below.
        fatValueText.setText(String.format("%.1f", fatHeadDBBean.getValue()));
        fatUnitText.setVisibility(View.VISIBLE);
        if (fatHeadDBBean.getValue() != 0) {
            // The measure time is turned into a string by concatenation, then formatted as
            // yyyy/MM/dd to compare with today and again for display.
            String fatTime = "" + fatHeadDBBean.getMeasure_time();

            String target = CommonTimeUtil.getTime2(fatTime, "yyyy/MM/dd");
            String source = CommonTimeUtil.getCurrentTime("yyyy/MM/dd");

            // Three cases: the same date shows 今天 plus HH:mm; the same year (first four characters
            // equal) shows month/day only; any other year shows the full date.
            if (target.equals(source)) {
                String timeDetail = CommonTimeUtil.getTime2(fatTime, "HH:mm");
                fatTimeText.setText("今天" + timeDetail);
            } else if (target.substring(0, 4).equals(source.substring(0, 4))) {
                String timeDetail = CommonTimeUtil.getTime2(fatTime, "MM/dd ");
                fatTimeText.setText(timeDetail);
            } else {
                String timeDetail = CommonTimeUtil.getTime2(fatTime, "yyyy/MM/dd ");
                fatTimeText.setText(timeDetail);
            }
        } else {
            // A zero value counts as no reading: the value shows "--" and the time shows today's
            // date.
            fatValueText.setText("--");
            fatTimeText.setText(CommonTimeUtil.getCurrentTime("yyyy/MM/dd"));
        }
        // Cached only after the views are updated, so an early return never records a bean that
        // was not drawn.
        fatHeadData = fatHeadDBBean;
    }

    /**
     * Each entry adds one point (fat_ratio cast to float) and one x label; the points become
     * series 0 of the chart.
     */
    public void setFatHistoryBean(FatHistoryBean fatHistoryBean) {
        if (isDetached() || fatHistoryBean.equals(fatHistory)) {
            return;
        }
        List<FatHistoryBean.ListBean> fatHistoryList = fatHistoryBean.getData();
        // A null or empty list hides both the trend title and the chart frame.
        if (fatHistoryList != null && fatHistoryList.size() > 0) {
            fatTrendView.setVisibility(View.VISIBLE);
            fatTrendLayout.setVisibility(View.VISIBLE);
            Map<Integer, List<Float>> fatValues = new HashMap<>();
            List<Float> fatRatios = new ArrayList<>();
            List<String> fatDateTimeList = new ArrayList<>();
            List<String> fatxList = new ArrayList<>();
            List<String> fatFatList = new ArrayList<>();
            for (FatHistoryBean.ListBean listBean : fatHistoryList) {
                fatRatios.add((float) listBean.getFat_ratio());
                String dateTime = listBean.getDate_time();
                fatDateTimeList.add(dateTime);
                fatFatList.add(dateTime);

                // Drops the first five characters of date_time for the x label; on a string
                // shorter than five characters substring throws.
                String monthDay = dateTime.substring(5);
                fatxList.add(monthDay);
            }
            fatValues.put(0, fatRatios);
            // New x labels go into the Params instance given to the chart in onViewCreated, before
            // setData redraws.
            fatChartParams.setxLables(fatxList);
            fatChart.setData(fatValues);
        } else {
            fatTrendView.setVisibility(View.GONE);
            fatTrendLayout.setVisibility(View.GONE);
        }
        // Cached in both branches, so an equal empty history is skipped on the next call.
        fatHistory = fatHistoryBean;
    }


    /**
     * Mirrors setFatHeadDBBean, with the same non-null precondition and zero handling.
     */
    public void setWeightHeadDBBean(WeightHeadDBBean weightHeadDBBean) {
        if (isDetached() || weightHeadDBBean.equals(weightHeadData)) {
            return;
        }
        weightValueText.setText(String.format("%.1f", weightHeadDBBean.getValue()));
        weightUnitText.setVisibility(View.VISIBLE);
        if (weightHeadDBBean.getValue() != 0) {
            String weightTime = "" + weightHeadDBBean.getMeasure_time();

            String target = CommonTimeUtil.getTime2(weightTime, "yyyy/MM/dd");
            String source = CommonTimeUtil.getCurrentTime("yyyy/MM/dd");

            if (target.equals(source)) {
                String timeDetail = CommonTimeUtil.getTime2(weightTime, "HH:mm");
                weightTimeText.setText("今天" + timeDetail);
            } else if (target.substring(0, 4).equals(source.substring(0, 4))) {
                // Unlike the fat setter, a same-year reading here also shows the clock time.
                String timeDetail = CommonTimeUtil.getTime2(weightTime, "MM/dd HH:mm");
                weightTimeText.setText(timeDetail);
            } else {
                String timeDetail = CommonTimeUtil.getTime2(weightTime, "yyyy/MM/dd ");
                weightTimeText.setText(timeDetail);
            }
        } else {
            weightValueText.setText("--");
            weightTimeText.setText(CommonTimeUtil.getCurrentTime("yyyy/MM/dd"));
        }
        weightHeadData = weightHeadDBBean;
    }

    /**
     * weightHistory is cached only when the list has entries, so an equal empty history is
     * processed again on every call.
     */
    public void setWeightHistoryBean(WeightHistoryBean weightHistoryBean) {
        if (isDetached() || weightHistoryBean.equals(weightHistory)) {
            return;
        }
        List<WeightHistoryBean.ListBean> todayTrends = weightHistoryBean.getData();
        if (todayTrends != null && todayTrends.size() != 0) {
            weightTrendView.setVisibility(View.VISIBLE);
            weightTrendLayout.setVisibility(View.VISIBLE);
            Map<Integer, List<Float>> weightValues = new HashMap<>();
            List<Float> weightRatios = new ArrayList<>();
            List<String> weightDateTimeList = new ArrayList<>();
            List<String> weightxList = new ArrayList<>();
            List<String> weightWeightList = new ArrayList<>();
            for (WeightHistoryBean.ListBean listBean : todayTrends) {
                weightRatios.add((float) listBean.getWeight());
                String dateTime = listBean.getDate_time();
                weightDateTimeList.add(dateTime);
                weightWeightList.add(dateTime);

                String monthDay = dateTime.substring(5);
                weightxList.add(monthDay);
            }
            weightValues.put(0, weightRatios);
            weightChartParams.setxLables(weightxList);
            weightChart.setData(weightValues);
            weightHistory = weightHistoryBean;
        } else {
            weightTrendView.setVisibility(View.GONE);
            weightTrendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the hidden-state change to analytics after the framework handles it.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    /**
     * Track Fragment 中的生命周期方法
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
}
