/*
 * Shows a day's exercise summary on the home screen: calories, steps, active time and distance. It
 * also holds a calorie line chart whose Y range adapts to the data. onResume triggers a step-data
 * upload, and onViewCreated binds views, hides the calorie hint and graph, and wires the course
 * and record taps. The host pushes summaries through refreshData, which skips beans equal to the
 * last one rendered. The view references set in onViewCreated must exist before any render method
 * runs.
 */
package cn.garrotro.miao.module_home.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.garrotro.data.entity.SportDeviceCountBean;
import cn.garrotro.data.entity.SportHeadDataBean;
import cn.garrotro.data.entity.SportHistoryBean;
import cn.garrotro.data.entity.SportHistoryItem;
import cn.garrotro.data.entity.SportUserBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.custom.chart.Params;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.sport.train.SelectedCoursesActivity;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 运动统计首页fragment.
 */

public class SportHeadFragment extends Fragment implements MiaoPermissionRequestListener {

    private SportUserBean userInfo;
    private SportHistoryBean sportHistory;
    /**
     * Caches compared with equals by renderHistory and renderHeadData to skip redrawing unchanged
     * data.
     */
    private SportHeadDataBean headData;
    private SportDeviceCountBean deviceCount;
    private View sportCourseLabel;
    private TextView caloriesText;
    private View caloriesHint;
    private TextView signText;
    private TextView recordButton;
    private LinearLayout dataLayout;
    private TextView stepsText;
    private TextView timeText;
    private TextView distanceText;
    private TextView trendText;
    private View graphLayout;
    private LineChart sportChart;
    /**
     * Two-slot array filled with the computed Y minimum and maximum on each chart render.
     */
    private String[] yLabels;
    private String[] defaultYLabels = {"1000-", "3800-"};

    public SportHeadFragment() {
        yLabels = new String[2];
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.home_fragment_sport_head, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Each resume starts a step upload with the "phone" source before the analytics call.
        UploadeUtil.uploadeStepData(getActivity(), "phone");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cache is cleared so a recreated view renders the next bean even if it equals the
        // last one.
        headData = null;

        sportCourseLabel = view.findViewById(R.id.tv1);
        caloriesText = view.findViewById(R.id.tv2);
        caloriesHint = view.findViewById(R.id.tv3);
        signText = view.findViewById(R.id.tv_sig);
        recordButton = view.findViewById(R.id.tv_record);
        dataLayout = view.findViewById(R.id.ll_data);
        stepsText = view.findViewById(R.id.tv_step);
        // Time and distance IDs come from the mlib R class, not this module's R.
        timeText = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        distanceText = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_distance);
        trendText = view.findViewById(R.id.tv_trend);
        graphLayout = view.findViewById(R.id.fr_graph);
        sportChart = view.findViewById(R.id.lc_sport_chart_fragment);
        CommonUtils.settingCommonNumberFonts(getActivity(), caloriesText);
        CommonUtils.settingCommonNumberFonts(getActivity(), stepsText);
        CommonUtils.settingCommonNumberFonts(getActivity(), timeText);
        CommonUtils.settingCommonNumberFonts(getActivity(), distanceText);
        // The calorie hint, trend text and graph stay hidden until data shows them.
        caloriesHint.setVisibility(View.GONE);
        graphLayout.setOnClickListener(view1 -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        trendText.setVisibility(View.GONE);
        graphLayout.setVisibility(View.GONE);
        recordButton.setOnClickListener(view1 -> {
            ArrayList<MiaoPermissionBean> list = new ArrayList<>();
            list.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE());
            FragmentActivity activity = getActivity();
            if (activity instanceof MiaoActivity) {

                ((MiaoActivity) activity).requesetPermissions(list, false, false);
                MiaoPermissionsManager.requestPermissions(activity, list, this, null, null);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        //去掉单独读取手机权限的过程
        recordButton.setOnClickListener(view1 -> {
            // Opens the sport route through the BrisaVanManager singleton.
            BrisaVanManager.getInstance().jumpTo("mjk://mp_sport");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        // The course label and the calorie figure both open the course list screen.
        View.OnClickListener listener = view1 -> {
            startActivity(new Intent(getContext(), SelectedCoursesActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        };
        sportCourseLabel.setOnClickListener(listener);
        caloriesText.setOnClickListener(listener);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void permissionGranted(int requestCode) {
        // Only the storage-permission request code opens the motion-record route.
        if (requestCode == MiaoPermissionBean.READ_EXTERNAL_STORAGE().getPermissionCode()) {
            ModuleJumpUtil_New.toJump(getContext(), "mjk://motionRecord");
        }
    }

    @Override
    public void permissionDenied(int requestCode) {

    }

    @Override
    public void permissionRationale(int requestCode) {

    }


    /**
     * Nothing changes while detached or when headDataBean is null.
     */
    public void refreshData(SportHistoryBean historyBean, SportHeadDataBean headDataBean) {
        if (isDetached()) {
            return;
        }
        if (headDataBean == null) {
            return;
        }
        renderHeadData(headDataBean);
    }

    /**
     * 数据设备情况
     */
    public void setSportDeviceCountBean(SportDeviceCountBean deviceCountBean) {
        deviceCount = deviceCountBean;
    }

    public void setUserInfo(SportUserBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 曲线图
     */
    private void renderHistory(SportHistoryBean historyBean) {
        // Skips rendering when the bean equals the cached history.
        if (historyBean.equals(sportHistory)) {
            return;
        }
        if (historyBean != null) {
            Params params = new Params(getActivity());
            List<String> xLables = new ArrayList<>();
            Map<Integer, List<Float>> values = new HashMap<>();
            List<Float> nums = new ArrayList<>();
            List<SportHistoryItem> items = historyBean.getData();
            //是否有数据，决定下面界面的隐藏和显示
            if (items != null) {
                // An empty list hides the graph and trend and returns without caching; a null list
                // hides them and caches the bean.
                if (items.size() == 0) {
                    graphLayout.setVisibility(View.GONE);
                    trendText.setVisibility(View.GONE);
                    return;
                } else {
                    graphLayout.setVisibility(View.VISIBLE);
                    trendText.setVisibility(View.VISIBLE);
                }
            } else {
                graphLayout.setVisibility(View.GONE);
                trendText.setVisibility(View.GONE);
                sportHistory = historyBean;
                return;
            }
            // Starting yMin at 3800 caps the minimum there. For example, a single value of 5000
            // gives a 3800 to 5000 axis.
            int yMax = 0;
            int yMin = 3800;
            for (int i = 0; i < items.size(); i++) {
                SportHistoryItem item = items.get(i);
                String xLable = item.getDate_time().substring(5);
                xLables.add(xLable);
                double sum = item.getTotal_calories();
                nums.add((float) sum);
                if (sum < yMin) {
                    yMin = (int) sum;
                }
                if (sum > yMax) {
                    yMax = (int) sum;
                }
            }
            //处理坐标范围
            if ((yMax - yMin) < 100) {
                // Spreads under 100 are widened. For example, 20 and 60 become 0 to 100, and 420
                // and 450 become 370 to 500.
                if (yMax < 100) {
                    yMin = 0;
                    yMax = 100;
                } else {
                    yMax += 50;
                    yMin -= 50;
                }
            }
            // Arrays.asList wraps yLabels itself, so this list reflects later writes to the array.
            yLabels[0] = String.valueOf(yMin);
            yLabels[1] = String.valueOf(yMax);
            List<String> labels = Arrays.asList(yLabels);

            values.put(0, nums);
            params.setxLables(xLables)
                    .setyLables(labels)
                    .setYMinValue(yMin)
                    .setYMaxValue(yMax)
                    .setShowTitle(false)
                    .setShowBgLine(false)
                    .setHasClickAnim(false)
                    .setYValueColor("#80383838")
                    .setHasDefaultClick(false)
                    .setLineColor(new String[]{"#987de6"});

            // A fresh Params is built on every render rather than reused.
            sportChart.setParams(params);
            sportChart.setData(values);
        } else {
            graphLayout.setVisibility(View.GONE);
            trendText.setVisibility(View.GONE);
        }
        sportHistory = historyBean;
    }

    /**
     * 处理外面一栏数据展示等
     */
    private void renderHeadData(SportHeadDataBean headDataBean) {
        // Caches only after every field is written; zero-valued fields show "--".
        if (headDataBean.equals(headData)) {
            return;
        }
        int steps = headDataBean.getTotal_steps();
        stepsText.setText(steps == 0 ? "--" : "" + steps);
        long time = headDataBean.getTotal_time();
        // Integer division by 60 truncates, e.g. 150 shows as "2".
        timeText.setText(time == 0 ? "--" : "" + time / 60);
        double consume = headDataBean.getTotal_calories();
        // The calorie hint appears only when calories are non-zero.
        caloriesText.setText(consume == 0 ? "--" : "" + FourToFive(consume));
        caloriesHint.setVisibility(consume == 0 ? View.GONE : View.VISIBLE);
        double distance = headDataBean.getTotal_distance();
        // Divides by 1000 and shows one decimal, e.g. 2340 gives "2.3".
        distanceText.setText(distance == 0 ? "--" : String.format("%.1f", headDataBean.getTotal_distance() / 1000d));

        // The detail row is hidden only when steps, time and distance are all zero; calories are
        // not considered.
        if (steps == 0 && time == 0 && distance == 0) {
            dataLayout.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
        }
        headData = headDataBean;
    }

    /**
     * 小数四舍五入，保留整数
     */
    public static BigDecimal FourToFive(double d) {
        // new BigDecimal(double) keeps the exact binary value before rounding half up to a whole
        // number, e.g. 12.5 becomes 13 and 12.49 becomes 12.
        BigDecimal bigDecimal = new BigDecimal(d);
        return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Forwards the visibility hint to analytics after the base class records it.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }
}
