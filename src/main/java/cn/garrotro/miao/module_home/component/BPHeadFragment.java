/*
 * Renders the header of the blood-pressure home screen and routes its taps to other screens. The
 * host pushes data in through the set* methods; most of them compare the new value with the one
 * they cached and redraw only on a change. The redrawn parts are the latest reading, the
 * monitoring-plan row, the trend chart, the last drug record and the drug plan. The two checkboxes
 * send plan on/off switches through the fragment-scoped BPViewModule, which also loads the
 * monitoring plan and uploads a chart snapshot. Sending to a doctor runs the snapshot upload, then
 * startConsultation, then submitConsultation or the patient picker, and finally
 * openConsultationDetail, using the problemId and validity bean the host supplied earlier.
 */
package cn.garrotro.miao.module_home.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.garrotro.miao.module_home.bean.BGHeadBean;
import cn.garrotro.data.entity.BPHeadBean;
import cn.garrotro.data.entity.BPHistory;
import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.ConsultationHistory;
import cn.garrotro.data.entity.DrugHist;
import cn.garrotro.data.entity.DrugPlanBean;
import cn.garrotro.data.entity.InterrogationPeople;
import cn.garrotro.data.entity.SubmitQuestionParameterBean;
import cn.garrotro.data.entity.SubmitQuestionResultBean;
import cn.garrotro.data.entity.ValidityDateBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.ClickUtil;
import cn.garrotro.miao.bloodpress.BPViewModule;
import cn.garrotro.miao.bloodpressure.vp.mediacal.BpAddDrugRemindActivity;
import cn.garrotro.miao.bloodpressure.vp.mediacal.BpMedicalRecordsActivity;
import cn.garrotro.miao.bloodpressure.vp.remindmain.BpDrugRemindActivity;
import cn.garrotro.miao.bloodpressure.vp.selectbpplan.BpMyPlanActivity;
import cn.garrotro.miao.bloodpressure.vp.selectbpplan.SelectBpPlanActivity;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.custom.chart.Params;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.doctor.mvp.doctorquestiondetail.DoctorQuestionDetailActivity;
import cn.garrotro.miao.doctor.mvp.selectinterrogationpeople.SelectInterrogationPeopleActivity;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * des:血压首页头部Fragment
 **/
public class BPHeadFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private TextView firstValueView;
    private TextView valueView;
    private View valueContainerView;
    private TextView timeView;
    private TextView recordView;
    private TextView trendView;
    private TextView sendDocView;
    private FrameLayout trendContainer;
    private LineChart sportChart;
    private TextView customPlanView;
    private LinearLayout monitorLayout;
    private TextView monitorNameView;
    private CheckBox monitorAlarmCheck;
    private TextView unnamedView;
    private ImageView addDrugIcon;
    private TextView addPlanView;
    private LinearLayout drugPlanLayout;
    private TextView planNameView;
    private TextView planDescView;
    private CheckBox drugAlarmCheck;
    private TextView lookupAllView;
    private TextView drugDateView;
    private TextView drugNameView;
    private TextView drugTimeView;
    private View cytxView;
    private MLoading loadingDialog;

    private Params chartParams;
    /**
     * Last values drawn by the matching setters. Each setter compares its argument with these
     * through equals and returns early on a match, so repeating the same data causes no redraw.
     */
    private BGHeadBean bgHeadBean;
    private BPHeadBean bpHeadBean;
    private BPViewModule viewModule;
    private List<BPHistory> bpHistoryList;
    private List<DrugPlanBean> drugPlanList;
    private List<DrugHist> drugHistList;
    /**
     * The plan currently shown in the drug-plan row, which is the last entry of the plan list. The
     * drug-alarm checkbox switches this plan; when it is null, toggling that checkbox sends
     * nothing.
     */
    private DrugPlanBean currentDrugPlan;
    /**
     * Id of an open consultation that can be reused. It is filled by setConsultationHostory or by
     * the createProblemID response, and it decides whether submitConsultation creates a new
     * problem or opens the existing one.
     */
    private String problemId;

    /**
     * The two labels match the chart's fixed y range of 0 to 300 set below.
     */
    private String[] yLabels = {"0", "300"};
    /**
     * Colours are indexed like the chart data map: index 0 draws the high averages and index 1 the
     * low averages, as built in setBpHistoryList.
     */
    private String[] lineColors = {"#987de6", "#d0b2fe"};
    /**
     * Supplied by the host through setValidityDateBean. startConsultation refuses to continue
     * while it is still null.
     */
    private ValidityDateBean validityDateBean;

    public static BPHeadFragment newInstance() {
        return new BPHeadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_bphead, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingDialog = new MLoading(getContext());
        firstValueView = view.findViewById(R.id.tv1);
        valueView = view.findViewById(R.id.tv2);
        valueContainerView = view.findViewById(R.id.tv3);
        timeView = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        recordView = view.findViewById(R.id.tv_record);
        trendView = view.findViewById(R.id.tv_trend);
        sendDocView = view.findViewById(R.id.tv_send_doc);
        trendContainer = view.findViewById(R.id.fr_trend);
        sportChart = view.findViewById(R.id.lc_sport_chart_fragment);
        customPlanView = view.findViewById(R.id.tv_cutom_plan);
        monitorLayout = view.findViewById(R.id.ll_bp_moni);
        monitorNameView = view.findViewById(R.id.tv_mon_name);
        monitorAlarmCheck = view.findViewById(R.id.ck_mon_alarm);
        unnamedView = view.findViewById(R.id.tv_unnamed);
        addDrugIcon = view.findViewById(R.id.tv_add_drug);
        addPlanView = view.findViewById(R.id.tv_add_plan);
        drugPlanLayout = view.findViewById(R.id.ll_drug_plan);
        planNameView = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_plan_name);
        planDescView = view.findViewById(R.id.tv_plan_desc);
        drugAlarmCheck = view.findViewById(R.id.ck_drug_alarm);
        lookupAllView = view.findViewById(R.id.tv_lookup_all);
        drugDateView = view.findViewById(R.id.tv_drug_date);
        drugNameView = view.findViewById(R.id.tv_drug_name);
        drugTimeView = view.findViewById(R.id.tv_drug_time);
        cytxView = view.findViewById(R.id.tv_cytx);

        timeView.setText("");
        // The reading container stays hidden until setBgHeadBean receives a non-empty value.
        valueContainerView.setVisibility(View.GONE);
        CommonUtils.settingCommonNumberFonts(getActivity(), valueView);

        recordView.setOnClickListener(v -> {
            ModuleJumpUtil_New.toJump(getContext(), "mjk://mp_bp");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The chart is configured only when the layout contains it. It starts with empty x labels
        // and empty data, and setBpHistoryList fills both later.
        if (sportChart != null) {
            chartParams = new Params(getContext());
            chartParams.setxLables(new ArrayList<>())
                    .setyLables(Arrays.asList(yLabels))
                    .setYMinValue(0)
                    .setYMaxValue(300)
                    .setLeftString("")
                    .setShowBgLine(false)
                    .setHasClickAnim(false)
                    .setYValueColor("#80383838")
                    .setShowTitle(false)
                    .setHasDefaultClick(false)
                    .setLineColor(lineColors);
            sportChart.setParams(chartParams);

            sportChart.setData(new HashMap<>(16));
        }

        // The ViewModel is scoped to this fragment rather than its view, so it and its LiveData
        // survive when the view is destroyed and recreated.
        viewModule = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(BPViewModule.class);
        // The listeners are registered here, so later programmatic setChecked calls in
        // setBpHeadBean and setDrugPlanBeanList also reach onCheckedChanged whenever the checked
        // state actually changes.
        monitorAlarmCheck.setOnCheckedChangeListener(this);
        drugAlarmCheck.setOnCheckedChangeListener(this);

        monitorNameView.setOnClickListener(v -> {
            // The dialog is hidden again by the plan observer near the end of this method once
            // getMonPlan delivers a value.
            loadingDialog.show();
            viewModule.getMonPlan();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        customPlanView.setOnClickListener(v -> {
            // 添加监测方案
            startActivity(new Intent(getActivity(), SelectBpPlanActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View.OnClickListener checkDrugPlanListener = v -> {
            // 查看药物计划列表
            startActivity(new Intent(getActivity(), BpDrugRemindActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        lookupAllView.setOnClickListener(checkDrugPlanListener);
        addPlanView.setOnClickListener(v -> {
            // 去添加药物提醒
            startActivity(new Intent(getActivity(), BpAddDrugRemindActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        planNameView.setOnClickListener(checkDrugPlanListener);
        cytxView.setOnClickListener(checkDrugPlanListener);

        addDrugIcon.setOnClickListener(v -> {
            // 添加药物记录
            startActivity(new Intent(getActivity(), BpMedicalRecordsActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View.OnClickListener viewBpHistoryTrendListener = v -> {
            // 查看血压变化趋势
            ModuleJumpUtil_New.toJump(getContext(), "mjk://mp_bp_history");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        trendContainer.setOnClickListener(viewBpHistoryTrendListener);
        firstValueView.setOnClickListener(viewBpHistoryTrendListener);
        valueView.setOnClickListener(viewBpHistoryTrendListener);
        timeView.setOnClickListener(viewBpHistoryTrendListener);

        sendDocView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A repeated tap is still tracked but returns before any snapshot or upload is
                // started.
                if (ClickUtil.isDoubleClick(v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 截取趋势图后上传，再发起问诊
                trendContainer.setDrawingCacheEnabled(true);
                Bitmap bitmap = trendContainer.getDrawingCache();
                LiveData<String> liveData = viewModule.getStringLiveData();
                // A value already stored is delivered during observe() and belongs to an earlier
                // upload, so it is skipped until registration has returned.
                final boolean[] ready = {false};
                // The observer is attached before the upload starts, so the result cannot arrive
                // unobserved. It removes itself on the first new value, so repeated taps do not
                // stack observers.
                liveData.observe(BPHeadFragment.this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        if (!ready[0]) {
                            return;
                        }
                        liveData.removeObserver(this);
                        // A result beginning with "http" is treated as the uploaded image address.
                        // Any other value, including null, is taken as an error text and shown as
                        // a toast.
                        if (s != null && s.startsWith("http")) {
                            startConsultation(s);
                        } else {
                            // 上传图片失败
                            MToast.showToast(s);
                        }
                    }
                });
                // Set only after observe() has returned, so a value delivered during registration
                // is ignored and only the result of the upload below is acted on.
                ready[0] = true;
                viewModule.uploadViewShot(bitmap, getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A plan already stored when this view was created is not opened again.
        Object[] stalePlan = {viewModule.getPlanLivedata().getValue()};
        // Observed with the view lifecycle, so the observer is dropped with the view and a
        // recreated view registers a fresh one.
        viewModule.getPlanLivedata().observe(getViewLifecycleOwner(), new Observer<BloodSugarPlanBean>() {
            @Override
            public void onChanged(@Nullable BloodSugarPlanBean bloodSugarPlanBean) {
                // A null plan only closes the loading dialog. A new non-null plan opens the plan
                // screen.
                if (bloodSugarPlanBean != null && bloodSugarPlanBean != stalePlan[0]) {
                    setUserPlan(bloodSugarPlanBean);
                }
                // Cleared after the first delivery, so from then on any non-null plan opens the
                // plan screen, even the same object posted again.
                stalePlan[0] = null;
                loadingDialog.hide();
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        if (viewId == R.id.ck_drug_alarm) {
            if (currentDrugPlan != null) {
                if (isChecked) {
                    // The plan id is sent as a string built from getId().
                    viewModule.swichDrugPlan(currentDrugPlan.getId() + "", 1);
                } else {
                    viewModule.swichDrugPlan(currentDrugPlan.getId() + "", 2);
                }
            }
        } else if (viewId == R.id.ck_mon_alarm) {
            if (isChecked) {
                viewModule.swichMonitPlan(1);
            } else {
                viewModule.swichMonitPlan(2);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Shows the latest reading and a compact time label. bg must not be null, because equals is
     * called on it before anything else.
     */
    public void setBgHeadBean(BGHeadBean bg) {
        if (bg.equals(bgHeadBean)) {
            return;
        }

        String value = bg.getValue();
        if (!TextUtils.isEmpty(value)) {
            valueContainerView.setVisibility(View.VISIBLE);
            valueView.setText(value + "");
            String time = bg.getMeasure_time() + "";
            String showTime = CommonTimeUtil.getTime2(time, "yyyy/MM/dd");
            String currShowTime = CommonTimeUtil.getCurrentTime("yyyy/MM/dd");
            // Picks the time label: same calendar day gives "今天" plus HH:mm, the same year gives
            // MM/dd HH:mm, and an older year gives the full yyyy/MM/dd HH:mm. The year check
            // compares the first four characters of both yyyy/MM/dd strings.
            if (showTime.equals(currShowTime)) {
                String subTime = CommonTimeUtil.getTime2(time, "HH:mm");
                timeView.setText("今天" + subTime);
            } else {
                String yearDate = showTime.substring(0, 4);
                String yearDate1 = currShowTime.substring(0, 4);
                if (yearDate.equals(yearDate1)) {
                    String subTime = CommonTimeUtil.getTime2(time, "MM/dd HH:mm");
                    timeView.setText(subTime);
                } else {
                    String subTime = CommonTimeUtil.getTime2(time, "yyyy/MM/dd HH:mm");
                    timeView.setText(subTime);
                }
            }
        } else {
            valueView.setText("--");
            timeView.setText(CommonTimeUtil.getCurrentTime("yyyy/MM/dd"));
        }
        bgHeadBean = bg;
    }

    /**
     * Toggles between the configured-plan row and the add-plan entry. A status of 1 means a plan
     * exists, and the alarm checkbox is ticked only when the display flag is 1.
     */
    public void setBpHeadBean(BPHeadBean bp) {
        if (bp.equals(bpHeadBean)) {
            return;
        }

        int status = bp.getMonitor_plan_status();
        if (status == 1) {
            monitorLayout.setVisibility(View.VISIBLE);
            customPlanView.setVisibility(View.GONE);
            monitorNameView.setVisibility(View.VISIBLE);
            cytxView.setVisibility(View.VISIBLE);
            monitorAlarmCheck.setVisibility(View.VISIBLE);

            int display = bp.getMonitor_plan_display();
            // If this changes the checked state, onCheckedChanged runs and sends a monitoring-plan
            // switch with the same flag.
            monitorAlarmCheck.setChecked(display == 1);
            // Falls back to a default title when the server sends an empty plan name.
            String name = "我的监测方案";
            if (!TextUtils.isEmpty(bp.getMonitor_plan_name())) {
                name = bp.getMonitor_plan_name();
            }
            monitorNameView.setText(name);
        } else {
            monitorLayout.setVisibility(View.GONE);
            customPlanView.setVisibility(View.VISIBLE);
            cytxView.setVisibility(View.GONE);
            monitorAlarmCheck.setVisibility(View.GONE);
            monitorNameView.setVisibility(View.GONE);
        }
        bpHeadBean = bp;
    }

    /**
     * Converts the history into two chart series, with key 0 for the high averages and key 1 for
     * the low averages, and one x label per entry in list order. list must not be null.
     */
    public void setBpHistoryList(List<BPHistory> list) {
        if (list.equals(bpHistoryList)) {
            return;
        }
        HashMap<Integer, List<Float>> map = new HashMap<>();
        List<Float> vlist1 = new ArrayList<>();
        List<Float> vlist2 = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        List<String> xdates = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (BPHistory bs : list) {
            vlist1.add(Float.valueOf(bs.getHigh_avg()));
            vlist2.add(Float.valueOf(bs.getLow_avg()));
            String time = bs.getDate_time();
            dates.add(time);
            times.add(time);
            // The x label drops the first five characters of the date text, so for a 10-character
            // value only the last 5 characters remain on the axis.
            xdates.add(time.substring(5));
        }
        map.put(0, vlist1);
        map.put(1, vlist2);
        // Labels are set on the shared Params object before setData, so the redraw uses the new
        // labels.
        chartParams.setxLables(xdates);
        sportChart.setData(map);
        // The trend title, chart and send-to-doctor button become visible only once some history
        // has been delivered.
        trendView.setVisibility(View.VISIBLE);
        trendContainer.setVisibility(View.VISIBLE);
        sendDocView.setVisibility(View.VISIBLE);
        bpHistoryList = list;
    }

    /**
     * Records which consultation can be reused. A null history, a missing list or an empty list
     * all clear problemId, so a new problem will be created on the next send.
     */
    public void setConsultationHostory(ConsultationHistory history) {
        if (history == null) {
            problemId = null;
            return;
        }

        List<ConsultationHistory.DataArrEntity> data = history.getDataArr();
        if (data == null || data.isEmpty()) {
            problemId = null;
            return;
        }

        problemId = null;
        for (int i = 0; i < data.size(); i++) {
            ConsultationHistory.DataArrEntity entity = data.get(i);
            int status = entity.getProblem_status();
            // The first entry with status 1, 2 or 3 supplies the reused problemId. If no entry
            // matches, problemId stays cleared.
            if (1 == status || 2 == status || 3 == status) {
                problemId = entity.getProblem_id();
                break;
            }
        }
    }

    /**
     * Shows the last record of the first group in list. The cache is updated only when that group
     * has records, so an empty list or an empty group is processed again on the next call.
     */
    public void setDrugHistList(List<DrugHist> list) {
        if (list.equals(drugHistList)) {
            return;
        }

        if (list.size() > 0) {
            DrugHist history = list.get(0);
            List<DrugHist.ListBean> beans = history.getList();
            if (beans != null && beans.size() > 0) {
                drugDateView.setText(history.getTime());
                DrugHist.ListBean bean = beans.get(beans.size() - 1);
                long time = bean.getUse_time();
                String sTime = CommonTimeUtil.getFormatTimeFromTimestamp(time, "HH:mm");
                drugTimeView.setText(sTime);
                // The name, then three spaces, then the dose directly followed by its unit. For
                // example, a dose of "5" with unit "mg" ends in "   5mg".
                String string = bean.getDrug_name() + "   " + bean.getDrug_dose() + bean.getDrug_unit();
                drugNameView.setText(string);
                drugHistList = list;
            }
        }
    }

    /**
     * Shows the last plan in the list and offers "view all" only when there is more than one plan.
     * An empty list shows the add-plan entry instead.
     */
    public void setDrugPlanBeanList(List<DrugPlanBean> list) {
        if (list.equals(drugPlanList)) {
            return;
        }

        if (list.size() > 0) {
            DrugPlanBean bean = list.get(list.size() - 1);
            // Assigned before setChecked below, so an alarm switch triggered by that call is sent
            // for this plan and not the one shown before.
            currentDrugPlan = bean;
            if (bean != null) {
                addPlanView.setVisibility(View.GONE);
                drugPlanLayout.setVisibility(View.VISIBLE);
                String name = bean.getDrug_name() + " " + bean.getDrug_spec();
                planNameView.setText(name);
                StringBuilder sb = new StringBuilder();
                List<DrugPlanBean.PlanBean> plans = bean.getPlan();
                for (int i = 0; i < plans.size(); i++) {
                    DrugPlanBean.PlanBean plan = plans.get(i);
                    // Each start time is followed by a space, then the period word is appended.
                    // For example, start times 08:00 and 20:00 with period 1 give "08:00 20:00
                    // 每天", and any other period gives "隔天".
                    sb.append(plan.getStart_time() + " ");
                }
                sb.append(bean.getPeriod() == 1 ? "每天" : "隔天");
                planDescView.setText(sb);
                drugAlarmCheck.setChecked(bean.getDisplay() == 1);
            }

            if (list.size() > 1) {
                lookupAllView.setVisibility(View.VISIBLE);
            } else {
                lookupAllView.setVisibility(View.GONE);
            }
        } else {
            lookupAllView.setVisibility(View.GONE);
            drugPlanLayout.setVisibility(View.GONE);
            addPlanView.setVisibility(View.VISIBLE);
        }
        drugPlanList = list;
    }

    /**
     * Builds per-weekday lists and a part-of-day to start-time map, then opens the plan screen. A
     * plan with no entries opens nothing. bpHeadBean must already be set, since its display flag
     * is read.
     */
    public void setUserPlan(BloodSugarPlanBean bloodSugarPlanBean) {
        HashMap<Integer, List<BloodSugarPlanBean.PlanBean>> dataMap = new HashMap<>();
        HashMap<Integer, String> timeMap = new HashMap<>();

        List<BloodSugarPlanBean.PlanBean> planBeans = bloodSugarPlanBean.getPlan();
        List<BloodSugarPlanBean.PlanBean> pl = new ArrayList<>();
        if (planBeans == null || planBeans.size() < 1) {
            return;
        }
        // Marks every entry for reminding and records its start time per part of day, so a later
        // entry with the same part of day replaces the earlier time.
        for (BloodSugarPlanBean.PlanBean bean : planBeans) {
            int week = bean.getWeek();
            int part_of_day = bean.getPart_of_day();
            String start_time = bean.getStart_time();
            bean.setRemind(1);
            pl = new ArrayList<>();
            pl.add(bean);
            dataMap.put(week, pl);
            timeMap.put(part_of_day, start_time);
        }
        // Rebuilds the lists for weekdays 1 to 7 from every entry whose week matches. For example,
        // two entries with week 3 both land in the list for key 3. Keys outside 1 to 7 keep the
        // one-entry list from the first loop.
        for (int i = 1; i < 8; i++) {
            pl = new ArrayList<>();
            for (BloodSugarPlanBean.PlanBean bean : planBeans) {
                if (i == bean.getWeek() && 1 == bean.getRemind())
                    pl.add(bean);
            }
            dataMap.put(i, pl);
        }
        Intent intent = new Intent(getActivity(), BpMyPlanActivity.class);
        // Both maps are HashMaps and therefore Serializable, which lets them go into the intent as
        // extras.
        intent.putExtra("dataMap", dataMap);
        intent.putExtra("timeMap", timeMap);
        intent.putExtra("sugar_status", bpHeadBean.getMonitor_plan_display());
        // Passes the title as currently displayed, which may be the default name set in
        // setBpHeadBean.
        intent.putExtra("plan_name", monitorNameView.getText().toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void setValidityDateBean(ValidityDateBean bean) {
        validityDateBean = bean;
    }

    /**
     * 选择就诊人
     **/
    private void navigateToSelectPeople(String content, String imageUrl) {
        SubmitQuestionParameterBean parameterBean = new SubmitQuestionParameterBean();
        parameterBean.setContent(content);
        parameterBean.setImage_url(imageUrl);

        Intent intent = new Intent(getContext(), SelectInterrogationPeopleActivity.class);
        intent.putExtra("parameterBean", parameterBean);
        startActivity(intent);
    }

    /**
     * 提交给医生
     **/
    private void submitConsultation(String url, InterrogationPeople people) {
        // With no reusable problemId, a patient whose sex is 1 or 2 gets a new problem created
        // from their details. Any other sex value sends the user to the patient picker. With a
        // problemId, the existing consultation is opened directly.
        if (people == null || TextUtils.isEmpty(problemId)) {
            if (people.getSex() == 1 || people.getSex() == 2) {
                HashMap<String, String> map = new HashMap<>();
                map.put("content", "您好，这是我近7天的血压数据，您看有没有什么问题？");
                map.put("image_url", url);
                map.put("age", people.getAge() + "");
                map.put("gender", people.getSex() + "");
                map.put("name", people.getName());
                map.put("type", "0");
                map.put("patient_id", String.valueOf(people.getPatient_id()));
                map.put("old", people.getOld());

                viewModule.createProblemID(map, new ProgressSuscriber<SubmitQuestionResultBean>() {
                    @Override
                    protected void onErro(int code, String message) {
                        MToast.showToast("获取信息失败,稍后再试~");
                    }

                    @Override
                    public void onNext(SubmitQuestionResultBean bean) {
                        // The new id is kept in the field, so later sends reuse this consultation
                        // instead of creating another.
                        problemId = bean.getProblem_id();
                        if (!TextUtils.isEmpty(problemId)) {
                            openConsultationDetail(true, url);
                        } else {
                            MToast.showToast("获取信息失败,稍后再试~");
                        }
                    }
                });


            } else {
                navigateToSelectPeople("您好，这是我近7天的血压数据，您看有没有什么问题？", url);
            }
        } else {
            openConsultationDetail(false, url);
        }
    }

    /**
     * 开始网络问诊
     **/
    private void startConsultation(String url) {
        if (validityDateBean != null) {
            if (1 == validityDateBean.getOnline_is_valid()) {
                viewModule.queryProblemList(new ProgressSuscriber<List<InterrogationPeople>>() {
                    @Override
                    protected void onErro(int code, String message) {
                        super.onErro(code, message);
                        MToast.showToast("获取信息失败,稍后再试~");
                    }

                    @Override
                    public void onNext(List<InterrogationPeople> list) {
                        super.onNext(list);
                        if (list == null || list.isEmpty()) {
                            navigateToSelectPeople("您好，这是我近7天的血压数据，您看有没有什么问题？", url);
                        } else {
                            InterrogationPeople people = list.get(0);
                            submitConsultation(url, people);
                        }
                    }
                });
            } else {
                // 网络问诊不可用，跳转在线问诊页
                ModuleJumpUtil_New.toJump(getContext(), "mjk://onlineConsult");
            }
        } else {
            MToast.showToast("获取信息失败,稍后再试~");
        }
    }

    /**
     * Opens the consultation screen for problemId. When the problem was just created, its text and
     * image were already sent with createProblemID, so they are attached here only for a reused
     * problem.
     */
    private void openConsultationDetail(boolean isCreate, String url) {
        Intent intent1 = new Intent(getContext(), DoctorQuestionDetailActivity.class);
        intent1.putExtra("problem_id", problemId);
        intent1.putExtra("type", 0);
        intent1.putExtra("name", "自己");
        if (!isCreate) {
            intent1.putExtra("content", "您好，这是我近7天的血压数据，您看有没有什么问题？");
            intent1.putExtra("image_url", url);
        }
        startActivity(intent1);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reports the resume to the analytics helper. The hidden-state and visibility-hint
        // overrides below do the same for their events.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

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
}
