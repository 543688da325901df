/*
 * Displays the home blood glucose card: the latest reading, a trend chart, the monitoring plan,
 * the latest medication taken and the current drug plan, plus a flow that sends the chart to a
 * doctor. The host pushes data through the public setters, which run only after onViewCreated has
 * found the views. Each setter compares its input with the last value it applied and redraws only
 * when they differ. The two reminder checkboxes and the plan name send requests through
 * BGViewModule. Tapping the send button snapshots the trend area, uploads it, then picks or
 * creates a consultation using the state set earlier by setValidityDateBean and
 * setConsultationHostory.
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
import cn.garrotro.miao.module_home.bean.BGHistoryBean;
import cn.garrotro.data.entity.BGHomeData;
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
import cn.garrotro.miao.bloodglucose.vp.adddrugremind.AddDrugRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.drugremind.DrugRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.medicalrecords.MedicalRecordsActivity;
import cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan.BloodGlucoseRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan.SelectBloodGlucosePlanActivity;
import cn.garrotro.miao.bloodgluse.BGViewModule;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 血糖Fragment
 */

public class BGFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Views from here down are looked up in onViewCreated, and every public setter writes to them,
     * so no setter may run before the view exists.
     */
    private TextView titleView;
    private LinearLayout historyContainer;
    private TextView valueText;
    private View valueView;
    private TextView eatTimeView;
    private TextView timeView;
    private TextView trendView;
    private TextView recordView;
    private TextView sendDocView;

    private FrameLayout trendContainer; //趋势图的父布局
    private LineChart trendChart;      //趋势图
    /**
     * One chart configuration, built in onViewCreated; setBgHistoryList later puts new x labels on
     * this same object before it redraws.
     */
    private Params chartParams;

    private TextView customPlanView; //没有监测方案
    private TextView monitorNameView;
    private CheckBox monitorAlarmCheckBox;
    private TextView lookupAllView; //查看全部
    private TextView monitorHintView;
    private View reminderView;
    //取药计划
    private ImageView imageView;
    private TextView labelView;
    private TextView drugDateView;
    private ImageView addDrugButton;
    private TextView drugNameView;
    private TextView drugTimeView;
    private LinearLayout drugPlanLayout;

    private TextView addPlanView;
    private TextView planNameView;
    private TextView planDescView;
    private CheckBox drugAlarmCheckBox;


    private LinearLayout monitorLayout; //血糖监测
    /**
     * The last values each setter applied. They start null, so a setter's first call always draws;
     * later calls with equal data do no view work.
     */
    private BGHeadBean headBean;
    private List<BGHistoryBean> historyList;
    private List<DrugHist> drugHistList;
    private List<DrugPlanBean> drugPlanList;
    private BGHomeData homeData;
    /**
     * The drug plan now on screen, which is the last entry of the latest plan list. The drug
     * reminder switch toggles this plan by its id and sends nothing while it is null.
     */
    private DrugPlanBean currentDrugPlan;
    /**
     * Set from outside by setValidityDateBean. checkConsultAndSend reads its online flag and stops
     * with an error toast while it is null.
     */
    private ValidityDateBean validityDate;
    private MLoading loadingDialog;
    private BGViewModule viewModel;
    /**
     * Id of an open consultation, taken from setConsultationHostory or from a newly created
     * problem. When it is non-empty, sending opens that consultation instead of creating a new
     * one.
     */
    private String problemId;
    /**
     * The two y labels match the 0 to 25 range set with setYMinValue and setYMaxValue in
     * onViewCreated.
     */
    private String[] yLabels = {"0", "25"};  //Y轴下标
    /**
     * A single color, for the single series that setBgHistoryList stores under key 0.
     */
    private String[] lineColors = {"#987de6"}; //默认绘制折线的颜色


    public static BGFragment newInstance() {
        return new BGFragment();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both reminder checkboxes share this listener and are told apart by view id. The view
        // model gets 1 for on and 2 for off. The listener also fires when setBgHomeData or
        // setDrugPlanBeanList call setChecked with a changed state, not only when the user taps.
        int i = compoundButton.getId();
        if (i == R.id.ck_drug_alarm) {//取药提醒
            // The drug switch needs a plan id, so with no plan shown the change is not sent.
            if (currentDrugPlan != null) {
                if (isChecked) {
                    viewModel.swichDrugPlan(currentDrugPlan.getId() + "", 1);
                } else {
                    viewModel.swichDrugPlan(currentDrugPlan.getId() + "", 2);
                }
            }

        } else if (i == R.id.ck_mon_alarm) {//血糖监测提醒
            if (isChecked) {
                viewModel.swichMonitPlan(1);
            } else {
                viewModel.swichMonitPlan(2);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_bg, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown when the plan name is tapped, and hidden by the plan observer registered at the
        // end of this method.
        loadingDialog = new MLoading(getContext());
        titleView = view.findViewById(R.id.tv1);
        historyContainer = view.findViewById(R.id.ll2);
        valueText = view.findViewById(R.id.tv2);
        valueView = view.findViewById(R.id.tv3);
        eatTimeView = view.findViewById(R.id.tv_eat_time);
        // This id and the plan name id come from the library module's R class, not from this
        // module's.
        timeView = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        recordView = view.findViewById(R.id.tv_record);
        trendView = view.findViewById(R.id.tv_trend);  //血糖趋势
        sendDocView = view.findViewById(R.id.tv_send_doc);

        trendContainer = view.findViewById(R.id.fr_trend);
        trendChart = view.findViewById(R.id.lc_sport_chart_fragment);

        customPlanView = view.findViewById(R.id.tv_cutom_plan);
        monitorLayout = view.findViewById(R.id.ll_bp_moni);
        monitorNameView = view.findViewById(R.id.tv_mon_name);
        monitorAlarmCheckBox = view.findViewById(R.id.ck_mon_alarm);


        imageView = view.findViewById(R.id.im);
        labelView = view.findViewById(R.id.tv_label);
        drugDateView = view.findViewById(R.id.tv_drug_date);
        addDrugButton = view.findViewById(R.id.tv_add_drug);
        drugNameView = view.findViewById(R.id.tv_drug_name);
        drugTimeView = view.findViewById(R.id.tv_drug_time);

        addPlanView = view.findViewById(R.id.tv_add_plan);
        drugPlanLayout = view.findViewById(R.id.ll_drug_plan);
        planNameView = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_plan_name);
        planDescView = view.findViewById(R.id.tv_plan_desc);
        drugAlarmCheckBox = view.findViewById(R.id.ck_drug_alarm);
        lookupAllView = view.findViewById(R.id.tv_lookup_all);
        monitorHintView = view.findViewById(R.id.tv_cytx);
        reminderView = view.findViewById(R.id.tv_yytx);

        // Starting state before any setter runs: empty time, the default fasting label, and the
        // unit view hidden until a reading arrives.
        timeView.setText("");
        eatTimeView.setText("空腹");
        CommonUtils.settingCommonNumberFonts(getActivity(), valueText);
        valueView.setVisibility(View.GONE);

        recordView.setOnClickListener(v -> {
            ModuleJumpUtil_New.toJump(getContext(), "mjk://mp_bg");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The chart starts with no x labels and an empty data map, a fixed y range, and its title,
        // background lines and click handling turned off. setBgHistoryList supplies the labels and
        // the series later.
        if (trendChart != null) {
            chartParams = new Params(getContext());
            chartParams.setxLables(new ArrayList<>()).setyLables(Arrays.asList(yLabels))
                    .setYMinValue(0).setYMaxValue(25).setLeftString("").setShowBgLine(false)
                    .setHasClickAnim(false).setYValueColor("#80383838")
                    .setShowTitle(false).setHasDefaultClick(false).setLineColor(lineColors);
            trendChart.setParams(chartParams);
            trendChart.setData(new HashMap<>(16));
        }

        // The view model is scoped to this fragment and created through the application factory.
        // The click handlers and observers below all talk to this one instance.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(BGViewModule.class);

        drugAlarmCheckBox.setOnCheckedChangeListener(this);
        monitorAlarmCheckBox.setOnCheckedChangeListener(this);
        // The plan comes back asynchronously through getPlanLivedata. The observer at the end of
        // this method hides the dialog and may open the reminder screen.
        monitorNameView.setOnClickListener(v -> {
            loadingDialog.show();
            viewModel.getMonPlan();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        customPlanView.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SelectBloodGlucosePlanActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // One listener, shared by the see-all link, the plan name and the reminder label, opens
        // the drug reminder list.
        View.OnClickListener listener = v -> {
            startActivity(new Intent(getActivity(), DrugRemindActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        lookupAllView.setOnClickListener(listener);
        addPlanView.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), AddDrugRemindActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        planNameView.setOnClickListener(listener);
        reminderView.setOnClickListener(listener);

        addDrugButton.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MedicalRecordsActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The trend area, title, history row and time label all open the same glucose history
        // route.
        View.OnClickListener bgClickListener = v -> {
            ModuleJumpUtil_New.toJump(getContext(), "mjk://mp_bg_history");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        trendContainer.setOnClickListener(bgClickListener);
        titleView.setOnClickListener(bgClickListener);
        historyContainer.setOnClickListener(bgClickListener);
        timeView.setOnClickListener(bgClickListener);

        sendDocView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A repeated tap on the same view is dropped before any snapshot or upload starts.
                // It is still reported to analytics.
                if (ClickUtil.isDoubleClick(v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The drawing cache has to be enabled before getDrawingCache. The bitmap taken
                // here is the image that gets uploaded.
                trendContainer.setDrawingCacheEnabled(true);
                Bitmap drawingCache = trendContainer.getDrawingCache();

                LiveData stringLiveData = viewModel.getStringLiveData();
                // A value already stored is delivered during observe() and belongs to an earlier
                // upload, so it is skipped until registration has returned.
                final boolean[] ready = {false};
                // The observer is tied to the fragment's lifecycle, not the view's. It stays
                // registered until it handles a result or the fragment is destroyed.
                stringLiveData.observe(BGFragment.this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        if (!ready[0]) {
                            return;
                        }
                        // The observer removes itself on the first real result, so each tap
                        // handles one upload response and the next tap registers a fresh observer.
                        stringLiveData.removeObserver(this);
                        // A result starting with http is taken as the uploaded image address and
                        // goes on to the consultation flow. Any other value, including null, is
                        // shown as a toast.
                        if (s != null && s.startsWith("http")) {
                            checkConsultAndSend(s);
                        } else {
                            MToast.showToast(s);
                        }
                    }
                });
                // Set before the upload starts, so a result that arrives right away, even
                // synchronously inside uploadViewShot, is handled.
                ready[0] = true;
                viewModel.uploadViewShot(drawingCache, getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The loading dialog shown when the plan name is tapped is hidden for any value, including
        // null. The reminder screen opens only for a non-null plan that was not already stored
        // when this view was created.
        Object[] stalePlan = {viewModel.getPlanLivedata().getValue()};
        // Bound to the view lifecycle, so the observer goes away with the view. A recreated view
        // takes a new snapshot of the stored plan.
        viewModel.getPlanLivedata().observe(getViewLifecycleOwner(), userDataBean -> {
            if (userDataBean != null && userDataBean != stalePlan[0])
                setUserPlan(userDataBean);
            // Cleared after the first delivery, so later values, even the same object posted
            // again, open the reminder screen.
            stalePlan[0] = null;
            loadingDialog.hide();
        });

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);

    }

    /**
     * The time label depends on the measure time. A reading from today shows the today prefix and
     * HH:mm. One from earlier this year shows MM/dd HH:mm, and one from another year shows the
     * full date. The part of day code picks the meal label. Without a value, the view shows a
     * placeholder, today's date and the fasting label. bean must not be null, since equals is
     * called on it.
     */
    public void setBgHeadBean(BGHeadBean bean, boolean model) {
        if (!bean.equals(headBean)) {

            String value = bean.getValue();
            if (!TextUtils.isEmpty(value)) {
                valueText.setText(value);
                valueView.setVisibility(View.VISIBLE);

                // The measure time is turned into a string before CommonTimeUtil.getTime2 formats
                // it, so all three formats come from the same source value.
                String server_date = bean.getMeasure_time() + "";
                String formatTime = CommonTimeUtil.getTime2(server_date, "yyyy/MM/dd");
                String currentTime = CommonTimeUtil.getCurrentTime("yyyy/MM/dd");
                if (formatTime.equals(currentTime)) {
                    String format = CommonTimeUtil.getTime2(server_date, "HH:mm");
                    timeView.setText("今天" + format);
                } else {
                    // In yyyy/MM/dd the first four characters are the year, so comparing them
                    // tells a same-year reading apart from an older one.
                    String format_s = formatTime.substring(0, 4);
                    String format_c = currentTime.substring(0, 4);
                    if (format_s.equals(format_c)) {
                        String format = CommonTimeUtil.getTime2(server_date, "MM/dd HH:mm");
                        timeView.setText(format);
                    } else {
                        String format = CommonTimeUtil.getTime2(server_date, "yyyy/MM/dd HH:mm");
                        timeView.setText(format);
                    }
                }
                int eatType = bean.getPart_of_day();
                eatTimeView.setText(getPartOfDayLabel(eatType));
            } else {
                valueText.setText("--");
                timeView.setText(CommonTimeUtil.getCurrentTime("yyyy/MM/dd"));
                eatTimeView.setText("空腹");
            }
            // The cache is updated only after drawing, so the equality check at the top compares
            // against what is actually on screen.
            headBean = bean;
        }


    }

    /**
     * Each bean becomes one point, in list order. The y value is getAfter_avg cast to float. The x
     * label is date_time with its first five characters dropped, so a value shaped yyyy-MM-dd
     * becomes MM-dd. A date_time shorter than five characters throws
     * StringIndexOutOfBoundsException. An empty list still draws an empty series and shows the
     * trend section.
     */
    public void setBgHistoryList(List<BGHistoryBean> list) {
        if (!list.equals(historyList)) {

            HashMap<Integer, List<Float>> map = new HashMap<>();
            List<Float> yList = new ArrayList<>();
            List<String> anylist = new ArrayList<>();
            List<String> xlist = new ArrayList<>();
            List<String> listAlls = new ArrayList<>();
            for (BGHistoryBean bean : list) {
                yList.add((float) bean.getAfter_avg());
                String start_time = bean.getDate_time();
                anylist.add(start_time);
                listAlls.add(start_time);
                xlist.add(start_time.substring(5));
            }

            // Key 0 pairs this series with the single entry in lineColors.
            map.put(0, yList);
            // The labels are set on the params object given to setParams in onViewCreated before
            // setData redraws, so the axis and the points change together.
            chartParams.setxLables(xlist);
            trendChart.setData(map);

            // The trend title, the chart and the send button appear once any history has been
            // applied.
            trendView.setVisibility(View.VISIBLE);
            trendContainer.setVisibility(View.VISIBLE);
            sendDocView.setVisibility(View.VISIBLE);
            historyList = list;
        }
    }

    /**
     * Monitor plan status 1 means a plan exists. The plan name, hint and switch are then shown,
     * the switch is on when the display flag is 1, and an empty name falls back to a default. Any
     * other status shows only the entry for creating a custom plan. homeData is also read by
     * setUserPlan, so this setter must run first.
     */
    public void setBgHomeData(BGHomeData bean) {
        if (!bean.equals(homeData)) {
            if (1 == bean.getMonitor_plan_status()) {
                monitorLayout.setVisibility(View.VISIBLE);
                customPlanView.setVisibility(View.GONE);
                monitorNameView.setVisibility(View.VISIBLE);
                monitorHintView.setVisibility(View.VISIBLE);
                monitorAlarmCheckBox.setVisibility(View.VISIBLE);
                int display = bean.getMonitor_plan_display();
                monitorAlarmCheckBox.setChecked(1 == display);
                monitorNameView.setText(TextUtils.isEmpty(bean.getMonitor_plan_name()) ? "我的监测方案" : bean.getMonitor_plan_name());
            } else {
                monitorLayout.setVisibility(View.GONE);
                customPlanView.setVisibility(View.VISIBLE);
                monitorHintView.setVisibility(View.GONE);
                monitorAlarmCheckBox.setVisibility(View.GONE);
                monitorNameView.setVisibility(View.GONE);
            }
            homeData = bean;
        }
    }

    /**
     * A null bean or an empty list clears problemId, so the next send creates a consultation
     * instead of reusing an old one.
     */
    public void setConsultationHostory(ConsultationHistory bean) {
        if (bean == null) {
            problemId = null;
            return;
        }
        List<ConsultationHistory.DataArrEntity> data = bean.getDataArr();
        if (data == null || data.isEmpty()) {
            problemId = null;
            return;
        }
        // Takes the first consultation whose status is 1, 2 or 3. If no entry matches, problemId
        // stays cleared.
        problemId = null;
        // Entries are scanned in list order, and the first one with status 1, 2 or 3 wins.
        for (int i = 0; i < data.size(); i++) {
            ConsultationHistory.DataArrEntity entity = data.get(i);
            int status = entity.getProblem_status();
            if (1 == status || 2 == status || 3 == status) {
                problemId = entity.getProblem_id();
                return;
            }
        }

    }

    /**
     * Shows the last drug entry of the first day group, with that group's time as the date. The
     * cache is updated only when that group has entries, so an empty list, or an empty first
     * group, leaves the old text in place and is checked again on the next call.
     */
    public void setDrugHistList(List<DrugHist> list) {
        if (!list.equals(drugHistList)) {
            if (list.size() > 0) {
                DrugHist bean = list.get(0);
                List<DrugHist.ListBean> drugs = bean.getList();
                if (drugs != null && drugs.size() > 0) {
                    String getTime = bean.getTime();
                    drugDateView.setText((getTime));
                    // The last item of the group is shown. Its use time is formatted as HH:mm, and
                    // the name is followed by spaces and then the dose with its unit.
                    DrugHist.ListBean consideration = drugs.get(drugs.size() - 1);
                    String forma = CommonTimeUtil.getFormatTimeFromTimestamp(consideration.getUse_time(), "HH:mm");
                    drugTimeView.setText(forma);
                    drugNameView.setText(consideration.getDrug_name() + "   " + consideration.getDrug_dose() + consideration.getDrug_unit());
                    drugHistList = list;
                }
            }
        }
    }

    /**
     * The last plan in the list is shown and becomes currentDrugPlan. Its start times are joined
     * by spaces and followed by a period label: 1 means daily, anything else every other day. For
     * example, times 08:00 and 20:00 with period 1 read "08:00 20:00 每天". The see-all link appears
     * only with two or more plans, and an empty list shows the add-plan entry instead.
     */
    public void setDrugPlanBeanList(List<DrugPlanBean> list) {
        if (!list.equals(drugPlanList)) {
            if (list.size() > 0) {
                DrugPlanBean bean = list.get(list.size() - 1);
                currentDrugPlan = bean;
                // A null last entry leaves the plan views as they were, but the see-all visibility
                // is still updated below.
                if (bean != null) {

                    addPlanView.setVisibility(View.GONE);
                    drugPlanLayout.setVisibility(View.VISIBLE);
                    planNameView.setText(bean.getDrug_name() + " " + bean.getDrug_spec());

                    StringBuilder drugPlans = new StringBuilder();
                    List<DrugPlanBean.PlanBean> drugPlan = bean.getPlan();
                    for (int j = 0; j < drugPlan.size(); j++) {
                        DrugPlanBean.PlanBean planBean = drugPlan.get(j);
                        String plan = planBean.getStart_time();
                        drugPlans.append(plan + " ");
                    }

                    drugPlans.append(bean.getPeriod() == 1 ? "每天" : "隔天");
                    planDescView.setText(drugPlans);

                    int open = bean.getDisplay();
                    drugAlarmCheckBox.setChecked(1 == open);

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
    }

    /**
     * Builds two maps for the reminder screen. The first maps each weekday 1 to 7 to its entries;
     * every entry gets remind 1 first, so all of them are kept. The second maps each part of day
     * to a start time, with later entries overwriting earlier ones. For example, entries (week 1,
     * part 1, 08:00), (week 1, part 2, 10:00) and (week 3, part 1, 07:30) give {1:[a,b], 2:[],
     * 3:[c], 4 to 7:[]} and {1:07:30, 2:10:00}. An empty or null plan opens nothing. homeData must
     * already be set.
     */
    public void setUserPlan(BloodSugarPlanBean bean) {
        Map<Integer, List<BloodSugarPlanBean.PlanBean>> everyDayPlanMap = new HashMap<>();
        Map<Integer, String> moniTimeMap = new HashMap<>();
        List<BloodSugarPlanBean.PlanBean> dataList = bean.getPlan();
        List<BloodSugarPlanBean.PlanBean> sp = new ArrayList<>();
        if (dataList != null && dataList.size() >= 1) {
            for (BloodSugarPlanBean.PlanBean plan : dataList) {
                int week = plan.getWeek();
                int part = plan.getPart_of_day();
                String time = plan.getStart_time();
                plan.setRemind(1);
                List<BloodSugarPlanBean.PlanBean> siglePlan = new ArrayList<>();
                siglePlan.add(plan);
                everyDayPlanMap.put(week, siglePlan);
                moniTimeMap.put(part, time);
            }

            // This loop replaces the single-entry lists put in above for weeks 1 to 7, so each of
            // those days ends up with all of its entries, or an empty list.
            for (int i = 1; i < 8; i++) {
                List<BloodSugarPlanBean.PlanBean> listSp = new ArrayList<>();
                for (BloodSugarPlanBean.PlanBean plan : dataList) {
                    if (i == plan.getWeek()) {
                        if (1 == plan.getRemind()) {
                            listSp.add(plan);
                        }
                    }
                }
                everyDayPlanMap.put(i, listSp);
            }
            Intent intent = new Intent(getActivity(), BloodGlucoseRemindActivity.class);
            // HashMap is Serializable, and the cast picks the Serializable overload of putExtra.
            intent.putExtra("dataMap", (Serializable) everyDayPlanMap);
            intent.putExtra("timeMap", (Serializable) moniTimeMap);
            intent.putExtra("sugar_status", homeData.getMonitor_plan_display());
            intent.putExtra("plan_name", monitorNameView.getText().toString());
            startActivity(intent);
        }
    }

    public void setValidityDateBean(ValidityDateBean bean) {
        this.validityDate = bean;
    }

    /**
     * 跳转至选择问诊人界面
     */
    private void openInterrogationSelect(String content, String url) {
        // Packs the preset text and the image address into the parameter bean that the patient
        // picker screen receives.
        SubmitQuestionParameterBean parameterBean = new SubmitQuestionParameterBean();
        parameterBean.setContent(content);
        parameterBean.setImage_url(url);
        Intent intent = new Intent(getContext(), SelectInterrogationPeopleActivity.class);
        intent.putExtra("parameterBean", parameterBean);
        startActivity(intent);
    }

    /**
     * @param people 本人
     */
    private void openConsultation(String url, InterrogationPeople people) {
        // An existing problemId opens that consultation and passes the text and image along.
        // Otherwise a patient whose sex is 1 or 2 gets a new problem created through the view
        // model, and any other sex value goes to the patient picker.
        if (people != null && !TextUtils.isEmpty(problemId)) {//曾问诊
            openProblemDetail(false, url);
        } else {//未曾问诊

            if (people.getSex() == 1 || people.getSex() == 2) {//患者性别正常
                HashMap<String, String> map = new HashMap<>();
                map.put("content", "您好，这是我近7天的血糖数据，您看有没有什么问题？");
                map.put("image_url", url);
                map.put("age", people.getAge() + "");
                map.put("gender", people.getSex() + "");
                map.put("name", people.getName());
                map.put("type", "0");
                map.put("patient_id", String.valueOf(people.getPatient_id()));
                map.put("old", people.getOld());

                // Both a failed request and a reply with an empty problem id end in the same error
                // toast.
                viewModel.createProblemID(map, new ProgressSuscriber<SubmitQuestionResultBean>() {

                    @Override
                    protected void onErro(int code, String message) {
                        MToast.showToast("获取信息失败,稍后再试~");
                    }

                    @Override
                    public void onNext(SubmitQuestionResultBean resultBean) {
                        // Stored in the field, so later sends reuse this consultation.
                        // openProblemDetail also reads it from here.
                        problemId = resultBean.getProblem_id();
                        if (!TextUtils.isEmpty(problemId))
                            openProblemDetail(true, url);
                        else
                            MToast.showToast("获取信息失败,稍后再试~");
                    }
                });
            } else {
                openInterrogationSelect("您好，这是我近7天的血糖数据，您看有没有什么问题？", url);
            }

        }

    }

    /**
     * 提交问诊
     */
    private void checkConsultAndSend(String url) {
        // There are three outcomes. With no validity data, an error toast is shown. With the
        // online flag not equal to 1, the online consultation route opens. Otherwise the patient
        // list is queried; the first patient goes to openConsultation, and an empty or null list
        // opens the picker.
        if (validityDate != null) {
            if (1 == validityDate.getOnline_is_valid()) {//开通在线咨询
                viewModel.queryProblemList(new ProgressSuscriber<List<InterrogationPeople>>() {

                    @Override
                    protected void onErro(int code, String message) {
                        super.onErro(code, message);
                        MToast.showToast("获取信息失败,稍后再试~");
                    }

                    @Override
                    public void onNext(List<InterrogationPeople> beans) {
                        super.onNext(beans);
                        if (beans != null && !beans.isEmpty()) {
                            InterrogationPeople people = beans.get(0);
                            openConsultation(url, people);
                        } else {
                            openInterrogationSelect("您好，这是我近7天的血糖数据，您看有没有什么问题？", url);
                        }
                    }
                });
            } else {
                ModuleJumpUtil_New.toJump(getContext(), "mjk://onlineConsult");
            }
        } else {
            MToast.showToast("获取信息失败,稍后再试~");
        }
    }

    /**
     * modelID is true right after a problem was created through createProblemID, and then only the
     * id is passed. With false, the preset text and image address are added too. Type 0 and a
     * fixed self name are always sent.
     */
    private void openProblemDetail(boolean modelID, String url) {
        Intent it = new Intent(getContext(), DoctorQuestionDetailActivity.class);
        it.putExtra("problem_id", problemId);
        it.putExtra("type", 0);
        it.putExtra("name", "自己");
        if (!modelID) {
            it.putExtra("content", "您好，这是我近7天的血糖数据，您看有没有什么问题？");
            it.putExtra("image_url", url);
        }
        startActivity(it);
    }

    /**
     * Codes 1 to 8 map to meal-time labels in order through the day, from fasting before breakfast
     * to early morning. Any other value, including 0, gives the placeholder.
     */
    private String getPartOfDayLabel(int partOfDay) {
        if (partOfDay == 1) {
            return "早餐前/空腹";
        } else if (partOfDay == 2) {
            return "早餐后";
        } else if (partOfDay == 3) {
            return "午餐前";
        } else if (partOfDay == 4) {
            return "午餐后";
        } else if (partOfDay == 5) {
            return "晚餐前";
        } else if (partOfDay == 6) {
            return "晚餐后";
        } else if (partOfDay == 7) {
            return "睡前";
        } else if (partOfDay == 8) {
            return "凌晨";
        } else {
            return "--";
        }
    }


    /**
     * This hook and the two after it call the framework method and then report the fragment's
     * visibility change to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);

    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
