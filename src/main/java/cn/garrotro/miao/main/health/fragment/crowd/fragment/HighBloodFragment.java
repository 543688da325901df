/*
 * Renders a health-tendency page in one of two modes chosen by the fragment argument: type 0 shows
 * blood-glucose content and any other value shows blood-pressure content. initView binds the
 * views, lets initByType fill the mode-specific keys, builds the child recommend and news
 * components, then calls request, which fires several presenter and network calls. The results
 * arrive through the HighBloodView callbacks and through a HealthDataModel LiveData observed in
 * createPresenter, and each one updates its own section. The reading, news and better-plan
 * sections hide themselves when there is no data, and the course and recommend sections do so too.
 */
package cn.garrotro.miao.main.health.fragment.crowd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.HealthyLinkBean;
import cn.garrotro.data.entity.InsuranceEntity;
import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.domain.model.health.Explain;
import cn.garrotro.domain.model.health.HealthDataVo;
import cn.garrotro.domain.model.health.HighBloodBetterPlanEntity;
import cn.garrotro.domain.model.health.HighBloodCourseEntity;
import cn.garrotro.domain.model.health.RemindTimeEntity;
import cn.garrotro.domain.model.health.TodayRecommendEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.appmain.tab.service.model.HealthyModel;
import cn.garrotro.miao.base.BaseFragment;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan.BloodGlucoseRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan.SelectBloodGlucosePlanActivity;
import cn.garrotro.miao.bloodpressure.vp.selectbpplan.BpMyPlanActivity;
import cn.garrotro.miao.bloodpressure.vp.selectbpplan.SelectBpPlanActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.main.ShowBottomDialogUtil;
import cn.garrotro.miao.main.health.HealthDataModel;
import cn.garrotro.miao.main.health.HighBloodCourseActivity;
import cn.garrotro.miao.main.health.fragment.HighBloodRecommend;
import cn.garrotro.miao.main.health.fragment.adapter.HighBloodBetterPlanAdapter;
import cn.garrotro.miao.main.health.fragment.adapter.HighBloodCourseAdapter;
import cn.garrotro.miao.main.health.fragment.adapter.TodayRecommendAdapter;
import cn.garrotro.miao.main.health.mvp.HighBloodPresenter;
import cn.garrotro.miao.main.health.mvp.HighBloodView;
import cn.garrotro.miao.module_home.component.NewsFragment;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.todaypage.HighBloodUtil;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.util.TimeUtils;
import cn.garrotro.miao.util.imageEngine.impl.GlideEngine;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.calmeren.foldtextview.FoldTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 高血压倾向，高血糖倾向
 */
public class HighBloodFragment extends BaseFragment implements HighBloodView, View.OnClickListener {


    /**
     * Bundle key under which newInstance stores the mode and initView reads it back.
     */
    public static final String HIGH_BLOOD_TYPE = "high_blood_type";
    private HighBloodPresenter presenter;
    /**
     * Mode switch used throughout: 0 selects glucose content, anything else selects pressure
     * content; stays 1 when the fragment has no arguments.
     */
    private int type = 1;
    private RecyclerView recommendRecycler;
    private RecyclerView courseRecycler;
    private RecyclerView planRecycler;
    private TodayRecommendAdapter todayRecommendAdapter;
    private HighBloodCourseAdapter courseAdapter;
    private HighBloodBetterPlanAdapter betterPlanAdapter;
    private ShowBottomDialogUtil bottomDialogUtil;
    private ImageView pressureCourseImage;
    private ImageView sugarCourseImage;
    private ImageView soldierImage;
    private TextView monitorDetail;
    private TextView useMedicineDetail;
    private BloodSugarPlanBean planBean;
    private FoldTextView foldText;
    private HighBloodRecommend recommend;
    private TextView valueTitle;
    private TextView tabName;
    private TextView courseTitle;
    private TextView betterPlanTitle;
    private LinearLayout courseLayout;
    private LinearLayout betterPlanLayout;
    private HealthDataModel healthDataModel;
    /**
     * recommendPlanKey, recommendType, newsTitle, newsChannel, healthCode and typeName are filled
     * by initByType from the mode and then passed into the requests and child components.
     */
    private String recommendPlanKey;
    private int recommendType;
    private String newsTitle;
    private int newsChannel = 0;
    private String healthCode;
    private String typeName;
    private View kuozhangGroup;
    private View shousuoGroup;
    private TextView shousuoDesc;
    private TextView shousuoValue;
    private TextView kuozhangValue;
    private TextView kuozhangDiff;
    private TextView shousuoDiff;
    private ImageView kuozhangArrow;
    private ImageView shousuoArrow;
    private TextView writeButton;
    private TextView dataButton;
    private String soldierUrl;
    /**
     * Only the mode is passed in, through the arguments Bundle rather than a field.
     */
    public static HighBloodFragment newInstance(int type) {
        HighBloodFragment fragment = new HighBloodFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(HIGH_BLOOD_TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_high_blood;
    }

    /**
     * Needs healthDataModel to be assigned first, which initView does just before calling this;
     * the observer is tied to the view lifecycle, so it stops receiving once the view is
     * destroyed.
     */
    @Override
    public void createPresenter() {
        presenter = new HighBloodPresenter();
        presenter.attachView(this);
        // Receives the latest readings requested by nearlyValue; index 0 is treated as the current
        // reading and index 1, when present, as the previous one, and type is read each time an
        // update arrives.
        healthDataModel.getHealthDataByFrequency().observe(getViewLifecycleOwner(), new Observer<List<HealthDataVo>>() {
            @Override
            public void onChanged(List<HealthDataVo> healthDataVos) {
                CommonLog.d("getHealthDataByFrequency healthDataVos : " + healthDataVos);
                // A null or empty list falls back to the placeholder state with zero values.
                if(healthDataVos==null||healthDataVos.size()==0){
                    initLastValue();
                }else{
                    // Any real reading makes the data button visible, unlike initLastValue, which
                    // ties it to the fold state.
                    HealthDataVo currentDataVo = healthDataVos.get(0);
                    dataButton.setVisibility(View.VISIBLE);
                    // In glucose mode the pressure-only group is hidden with INVISIBLE so it keeps
                    // its space, and the part-of-day label falls back to the initial description
                    // when HighBloodUtil returns empty.
                    if(type==0){
                        pressureGroup.setVisibility(View.INVISIBLE);
                        shousuoValue.setText(""+currentDataVo.getGlucose_value());
                        String partOfDayDesc = HighBloodUtil.getPartOfDay(currentDataVo.getPart_of_day());
                        if(!TextUtils.isEmpty(partOfDayDesc)){
                            shousuoDesc.setText(partOfDayDesc);
                        }else{
                            shousuoDesc.setText(HighBloodUtil.getBloodValueInitDesc(type));
                        }

                    }else{
                        pressureGroup.setVisibility(View.VISIBLE);
                        shousuoDesc.setText("收缩压");
                        shousuoValue.setText(""+currentDataVo.getHigh_press());
                        kuozhangValue.setText(""+currentDataVo.getLow_press());
                        // The trend arrows and differences are shown only when exactly two
                        // readings arrived; with one reading both change groups are hidden.
                        if(healthDataVos.size()==2){
                            kuozhangGroup.setVisibility(View.VISIBLE);
                            shousuoGroup.setVisibility(View.VISIBLE);
                            HealthDataVo previous = healthDataVos.get(1);
                            // An arrow rotation of 0 marks a rise and 180 is used otherwise, so an
                            // unchanged value also gets 180, though its group is hidden below.
                            if(currentDataVo.getHigh_press()>previous.getHigh_press()){
                                shousuoArrow.setRotation(0);
                            }else{
                                shousuoArrow.setRotation(0);
                                shousuoArrow.setRotation(180);
                            }
                            if(currentDataVo.getLow_press()>previous.getLow_press()){
                                kuozhangArrow.setRotation(0);
                            }else{
                                kuozhangArrow.setRotation(0);
                                kuozhangArrow.setRotation(180);
                            }
                            // Absolute differences are shown with the direction carried by the
                            // arrow; e.g. current 135/85 against previous 128/85 gives a shousuo
                            // diff of 7 with rotation 0, and a kuozhang diff of 0, whose group is
                            // then hidden.
                            int shousuoDiffValue = Math.abs(currentDataVo.getHigh_press()-previous.getHigh_press());
                            int kuozhangDiffValue = Math.abs(currentDataVo.getLow_press()-previous.getLow_press());
                            shousuoDiff.setText(""+shousuoDiffValue);
                            kuozhangDiff.setText(""+kuozhangDiffValue);
                            // A zero difference hides its group, so only values that changed show
                            // an arrow and number.
                            if(shousuoDiffValue==0){
                                shousuoGroup.setVisibility(View.GONE);
                            }else{
                                shousuoGroup.setVisibility(View.VISIBLE);
                            }
                            if(kuozhangDiffValue==0){
                                kuozhangGroup.setVisibility(View.GONE);
                            }else{
                                kuozhangGroup.setVisibility(View.VISIBLE);
                            }
                        }else{

                            // Pressure mode with a single reading: there is nothing to compare, so
                            // both change groups are hidden.
                            kuozhangGroup.setVisibility(View.GONE);
                            shousuoGroup.setVisibility(View.GONE);
                        }
                    }

                    // TimeUtils returns the distance from the measure time to now as a string,
                    // which is parsed into an int and turned into the write-button text for the
                    // current mode.
                    String writeDownDesc = TimeUtils.getDistanceTime(currentDataVo.getMeasure_time(),System.currentTimeMillis());
                    int writeDown = Integer.parseInt(writeDownDesc);
                    writeButton.setText(HighBloodUtil.getWriteDownDescByType(type,writeDown));
                    // Only the first Explain entry's text goes into the fold view.
                    List<Explain> explain = currentDataVo.getExplain();
                    Explain one = explain.get(0);
                    foldText.setText(one.getData_explain());
                }
            }
        });
    }
    /**
     * Puts the reading card into its empty state: mode-specific title, label and descriptions,
     * both values at "0", and no change groups. It is called from initByType and whenever the
     * observed list is null or empty.
     */
    public void initLastValue(){
        valueTitle.setText(HighBloodUtil.getNearlyBloodValueTitle(type));
        writeButton.setText(HighBloodUtil.getWriteDownDescByType(type,-1));
        shousuoDesc.setText(HighBloodUtil.getValueByType(type));
        shousuoValue.setText("0");
        kuozhangValue.setText("0");
        if(type==0){
            pressureGroup.setVisibility(View.INVISIBLE);
        }else{
            pressureGroup.setVisibility(View.VISIBLE);
        }
        foldText.setText(HighBloodUtil.getBloodValueInitDesc(type));
        // The data button is hidden while the fold text reports itself folded and is shown
        // otherwise.
        updateDataButtonVisibility(foldText.isFold());
        kuozhangGroup.setVisibility(View.GONE);
        shousuoGroup.setVisibility(View.GONE);
    }
    /**
     * The steps run in this order: create the model, then createPresenter (which needs it), then
     * read the mode, then bind views. initByType must come after the views are bound because it
     * writes to them, and before HighBloodRecommend and NewsFragment are built because it sets
     * recommendType, newsTitle and newsChannel.
     */
    @Override
    public void initView(@NotNull View view) {
        healthDataModel = ViewModelProviders.of(this).get(HealthDataModel.class);
        createPresenter();
        // Without arguments the mode keeps its default of 1, pressure mode.
        Bundle arguments = getArguments();
        if(arguments!=null){
            type = arguments.getInt(HIGH_BLOOD_TYPE);
        }

        View dietRecommendView = view.findViewById(R.id.diet_recommend);
        foldText = (FoldTextView) view.findViewById(R.id.ftv);
        pressureCourseImage = view.findViewById(R.id.iv_course_pressure);
        sugarCourseImage = view.findViewById(R.id.iv_course_sugar);
        writeButton = (TextView) view.findViewById(R.id.btn_write);
        writeButton.setOnClickListener(this);
        betterPlanLayout = (LinearLayout) view.findViewById(R.id.ll_better_plan);
        view.findViewById(R.id.rl_register).setOnClickListener(this);
        view.findViewById(R.id.rl_video).setOnClickListener(this);
        view.findViewById(R.id.rl_use_medicine).setOnClickListener(this);
        view.findViewById(R.id.rl_plan).setOnClickListener(this);
        valueTitle = (TextView) view.findViewById(R.id.tv_high_blood_value_title);
        tabName = (TextView) view.findViewById(R.id.tvTabName);
        courseTitle = (TextView) view.findViewById(R.id.tv_course_title);
        betterPlanTitle = (TextView) view.findViewById(R.id.tv_better_plan_title);
        soldierImage = (ImageView) view.findViewById(R.id.iv_soldier);
        soldierImage.setOnClickListener(this);

        monitorDetail = view.findViewById(R.id.tv_monitor_detail);
        useMedicineDetail = view.findViewById(R.id.tv_use_medicine_detail);
        shousuoDesc = (TextView) view.findViewById(R.id.tv_shousuo_desc);
        shousuoValue = (TextView) view.findViewById(R.id.tv_shousuo_value);
        kuozhangValue = (TextView) view.findViewById(R.id.tv_kuozhang_value);
        kuozhangDiff = (TextView) view.findViewById(R.id.tv_kuozhang_arrow);
        kuozhangArrow = (ImageView) view.findViewById(R.id.iv_kuozhang_arrow);
        shousuoDiff = (TextView) view.findViewById(R.id.tv_shousuo_arrow);
        shousuoArrow = (ImageView) view.findViewById(R.id.iv_shousuo_arrow);
        dataButton = (TextView) view.findViewById(R.id.btn_data);
        dataButton.setOnClickListener(this);
        // pressureGroup is bound before initByType and initLastValue, which set its visibility.
        pressureGroup = view.findViewById(R.id.g_kz);
        kuozhangGroup = view.findViewById(R.id.g_kuozhang);
        shousuoGroup = view.findViewById(R.id.g_shousuo);
        courseLayout = (LinearLayout) view.findViewById(R.id.ll_course);
        newsContainer = view.findViewById(R.id.fl_content);
        // The same number font is applied to the four numeric text views.
        CommonUtils.settingCommonNumberFonts(getContext(),kuozhangValue);
        CommonUtils.settingCommonNumberFonts(getContext(),shousuoValue);
        CommonUtils.settingCommonNumberFonts(getContext(),kuozhangDiff);
        CommonUtils.settingCommonNumberFonts(getContext(),shousuoDiff);
        initByType();
        // The diet recommend component is built from recommendType, so initByType must already
        // have run.
        recommend = new HighBloodRecommend(recommendType);
        recommend.setParentView(dietRecommendView,getChildFragmentManager());
        recommendRecycler = (RecyclerView) view.findViewById(R.id.rv_recommend);
        courseRecycler = (RecyclerView) view.findViewById(R.id.rv_course);
        planRecycler = (RecyclerView) view.findViewById(R.id.rv_plan);
        pressureCourseImage.setOnClickListener(this);
        sugarCourseImage.setOnClickListener(this);
        // The adapters start with no data; replaceData fills them when the presenter callbacks
        // arrive.
        courseAdapter = new HighBloodCourseAdapter(null);
        courseRecycler.setAdapter(courseAdapter);
        courseRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        betterPlanAdapter = new HighBloodBetterPlanAdapter(null);
        planRecycler.setAdapter(betterPlanAdapter);
        planRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getActivity());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.CENTER);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recommendRecycler.setLayoutManager(manager);
        todayRecommendAdapter = new TodayRecommendAdapter(null);
        recommendRecycler.setAdapter(todayRecommendAdapter);
        // The news child fragment is built with the mode's title and channel, with the channel
        // passed as a string.
        newsFragment = NewsFragment.newInstance(newsTitle, newsChannel + "",true);
        // The news fragment is added into fl_content only if it is not already attached, then
        // shown in the same commit.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(newsFragment);
        if (!newsFragment.isAdded()){
            transaction.add(R.id.fl_content, newsFragment).show(newsFragment).commit();
        } else {
            transaction.show(newsFragment).commit();
        }
        // Position 0 is the header item that onTodayRecommendRequestSuccess inserts, so clicks on
        // it are ignored and the other items open goods details by commodity number.
        todayRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    return;
                }
                TodayRecommendEntity todayRecommendEntity = todayRecommendAdapter.getData().get(position);
                ModuleJumpUtil_New.toJump(getActivity(), H5Urls.getACTION_GOODSDETAILS_URL()+todayRecommendEntity.getCommoditySn());
            }
        });
        // The join-plan URL is built from the SDK base path with the item's planId and
        // fromApp=true, then handed to MiaoCloudManager to open.
        betterPlanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HighBloodBetterPlanEntity betterPlanEntity = betterPlanAdapter.getData().get(position);
                String url = AppConfig.getInstance().getMiaoSDKPath() + "/plan/joinplan?" + "planId="+betterPlanEntity.getPlanId() + "&fromApp=true";
                MiaoCloudManager.getInstance().todayJump(getActivity(), url);
            }
        });
        // Each course item opens its own courseUrl through the module router.
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HighBloodCourseEntity courseEntity = courseAdapter.getData().get(position);
                ModuleJumpUtil_New.toJump(getActivity(),courseEntity.getCourseUrl());
            }
        });
        // Kicks off the first load; onResume and onRefresh(true) call request again.
        request();
    }
    /**
     * Asks the model to load readings for the mode's healthCode and the current profile id; the
     * result reaches the observer registered in createPresenter.
     */
    public void nearlyValue(){
        healthDataModel.getHealthDataByFrequency(healthCode,""+ UserManager.getInstance(getContext()).getProfile_id(),"2","1");
    }


    /**
     * Routes each clickable view by id, and after the switch every click, including unmatched ids,
     * is reported to the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The course screen gets TYPE 0 from the pressure image and TYPE 1 from the sugar
            // image, which is the reverse of this fragment's own type numbering.
            case R.id.iv_course_pressure:
                Intent pressureIntent = new Intent(getActivity(), HighBloodCourseActivity.class);
                pressureIntent.putExtra("TYPE",0);
                startActivity(pressureIntent);
                break;
            case R.id.iv_course_sugar:
                Intent suggarIntent = new Intent(getActivity(), HighBloodCourseActivity.class);
                suggarIntent.putExtra("TYPE",1);
                startActivity(suggarIntent);
                break;
            case R.id.rl_plan:
                // Uses the plan stored by onPlanRequestSuccess, which is null until that callback
                // has run; setUserPlan treats null as "no plan".
                setUserPlan(planBean);
                break;
            case R.id.rl_video:
                ModuleJumpUtil_New.toJump(getActivity(), "mjk://videoDoctor");
                break;
            case R.id.rl_use_medicine:
                ModuleJumpUtil_New.toJump(getActivity(), H5Urls.getUseMedicineRemindUrl());
                break;
            case R.id.rl_register:
                ModuleJumpUtil_New.toJump(getActivity(), "mjk://registerService");
                break;
            case R.id.iv_soldier:

                // The target URL needs a token fetched asynchronously; the mode is checked when
                // the response arrives, and an empty token aborts the jump.
                HealthyModel.getModel().toGetJumpUrl(new ProgressSuscriber<HealthyLinkBean>(){
                    @Override
                    public void onNext(HealthyLinkBean bean) {
                        super.onNext(bean);
                        if(TextUtils.isEmpty(bean.getToken())){
                            return;
                        }
                        if(type==0){
                            soldierUrl = H5Urls.getSugarSoliderUrl(bean.getToken());
                        }else{
                            soldierUrl = H5Urls.getPressureSoliderUrl(bean.getToken());
                        }
                        ModuleJumpUtil_New.toJump(getActivity(),soldierUrl);
                    }
                });
               break;
            case R.id.btn_write:
                // Opens the bottom sheet that initByType configured with recommendType.
                bottomDialogUtil.showSimpleBottomSheetGrid();
                break;
            // Opens the health-data page with a code chosen by mode.
            case R.id.btn_data:
                if(type==0){
                    ModuleJumpUtil_New.toJump(getActivity(), "mjk://healthData?code=clucose");
                }else{
                    ModuleJumpUtil_New.toJump(getActivity(), "mjk://healthData?code=press");
                }

                break;

            default:
                break;
        }
        // Runs after the switch, so tracking happens for every branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Any error message is shown as a toast, but the list is still used; an empty or null list
     * hides the whole course section.
     */
    @Override
    public void onCourseRequestSuccess(List<HighBloodCourseEntity> entities, String erroMessage) {
        if (!TextUtils.isEmpty(erroMessage)) {
            MToast.showToast(erroMessage);
        }
        if (entities != null && entities.size() > 0) {
            courseAdapter.replaceData(entities);
            courseLayout.setVisibility(View.VISIBLE);
        } else {
            courseLayout.setVisibility(View.GONE);
        }
    }



    /**
     * monitorRemind and remindFlag are copied from the latest remind-time response for the current
     * mode; a remindFlag of 2 makes setUserPlan open the plan-selection screen.
     */
    private long monitorRemind;
    private long remindFlag;
    /**
     * Last key returned by the insurance-status call; 0 hides the soldier image.
     */
    private int insuranceKey;
    /**
     * Formats epoch-millisecond reminder times as hour:minute in the device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private NewsFragment newsFragment;
    private View newsContainer;
    /**
     * An error message resets both reminder texts to their defaults, but a non-null entity is
     * still applied afterwards and overrides them. The drug reminder is shared, while the monitor
     * reminder and flag come from the glucose fields in mode 0 and from the pressure fields
     * otherwise.
     */
    @Override
    public void onGetRemindTimeSuccess(RemindTimeEntity remindTimeEntity, String erroMessage) {
        CommonLog.d("onGetRemindTimeSuccess remindTimeEntity : " + remindTimeEntity + " message : " + erroMessage);
        if (!TextUtils.isEmpty(erroMessage)) {
            resetRemindTexts();
        }
        if (remindTimeEntity != null) {
            long useDrugRemindTimestamp = remindTimeEntity.getDrugRemind();
            if(type==0){
                monitorRemind = remindTimeEntity.getBgMonitorRemind();
                remindFlag = remindTimeEntity.getBgFlag();
            }else{
                monitorRemind = remindTimeEntity.getBpMonitorRemind();
                remindFlag = remindTimeEntity.getBpFlag();
            }
            // A timestamp of 0 means no reminder is set, so the default text is shown instead of a
            // formatted time.
            if (useDrugRemindTimestamp != 0) {
                String useDrugRemindString = timeFormat.format(useDrugRemindTimestamp);
                useMedicineDetail.setText(HighBloodUtil.getRemindByTime(useDrugRemindString));
            } else {
                useMedicineDetail.setText("不忘健康，不忘服药");
            }

            if (monitorRemind != 0) {
                String monitorRemindTime = timeFormat.format(monitorRemind);
                monitorDetail.setText(HighBloodUtil.getRemindByTime(monitorRemindTime));
            } else {
                monitorDetail.setText(getResources().getString(R.string.text_remind_high_blood_monitor_plan));
            }
        }
    }

    /**
     * The branches are checked in order: a message only shows a toast and leaves the container as
     * it was; a null bean or empty data hides the container; otherwise the container is shown and
     * the data is passed to the news fragment.
     */
    @Override
    public void onNewsRequestSuccess(NewsBean newsBean, String message) {
        if (!TextUtils.isEmpty(message)) {
            MToast.showToast(message);
        } else if (newsBean == null) {
            newsContainer.setVisibility(View.GONE);
        } else {
            if (newsBean.getData().size() == 0) {
                newsContainer.setVisibility(View.GONE);
            } else {
                newsContainer.setVisibility(View.VISIBLE);
                newsFragment.setNewsBean(newsBean);
            }
        }
    }

    /**
     * Stores the plan even when an error message is present, so the plan click later works with
     * whatever was returned, including null.
     */
    @Override
    public void onPlanRequestSuccess(BloodSugarPlanBean planBean, String erroMessage) {
        this.planBean = planBean;
        if (!TextUtils.isEmpty(erroMessage)) {
            MToast.showToast(erroMessage);
        }
    }

    /**
     * Only a real refresh re-issues all requests.
     */
    @Override
    public void onRefresh(boolean isRefresh) {
        super.onRefresh(isRefresh);
        if (isRefresh) {
            request();
        }
    }

    /**
     * On error, the section is hidden only if nothing was loaded before, so earlier results stay
     * visible after a failed reload; on success an empty list hides the section.
     */
    @Override
    public void onRequestBetterPlanSuccess(ArrayList<HighBloodBetterPlanEntity> entities, String message) {
        if (!TextUtils.isEmpty(message)) {
            MToast.showToast(message);
            if (betterPlanAdapter.getData().size() == 0) {
                betterPlanLayout.setVisibility(View.GONE);
            }
        } else {
            if (entities != null && entities.size() > 0) {
                betterPlanAdapter.replaceData(entities);
                betterPlanLayout.setVisibility(View.VISIBLE);
            } else {
                betterPlanLayout.setVisibility(View.GONE);
            }
        }
    }

    public void initView() {

    }

    @Override
    public void showLoding(String content) {

    }

    @Override
    public void hideLoding() {

    }

    /**
     * Every resume re-issues the full request set, so the readings, reminders and lists are
     * fetched again on each return to the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        request();
    }



    @Override
    public void lazyLoad() {

    }

    /**
     * Non-empty results get a blank entity with itemType 0 inserted at index 0 as the header row;
     * e.g. 3 goods become 4 adapter items, and the click listener skips position 0.
     */
    @Override
    public void onTodayRecommendRequestSuccess(ArrayList<TodayRecommendEntity> entities, String message) {
        if (!TextUtils.isEmpty(message)) {
            MToast.showToast(message);

        }
        if (entities != null && entities.size() > 0) {
            recommendRecycler.setVisibility(View.VISIBLE);
            TodayRecommendEntity todayRecommendEntity = new TodayRecommendEntity();
            todayRecommendEntity.setItemType(0);
            entities.add(0, todayRecommendEntity);
            todayRecommendAdapter.replaceData(entities);
        } else {
            recommendRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Shares useMedicineDetail with onGetRemindTimeSuccess, so whichever response arrives later
     * decides the shown text. Only the first history entry's first plan item is used.
     */
    @Override
    public void onUseMedicineHistoryRequestSuccess(List<DrugRemindBean> useMedicineHistories, String message) {
        if (!TextUtils.isEmpty(message)) {
            MToast.showToast(message);
        }
        if (useMedicineHistories != null && useMedicineHistories.size() != 0) {
            List<DrugRemindBean.PlanBean> plan = useMedicineHistories.get(0).getPlan();
            String startTime = plan.get(0).getStart_time();
            // Drops the part after the last colon, e.g. "08:30:00" becomes "08:30".
            startTime = startTime.substring(0, startTime.lastIndexOf(":"));
            useMedicineDetail.setText(HighBloodUtil.getRemindByTime(startTime));
        }
    }


    private View pressureGroup;

    /**
     * Fires every data request for the current mode: the recommended plan, goods, courses, latest
     * readings, smart reminder, news and reminder times. It also refreshes the diet recommend
     * component and checks insurance status. It relies on the keys set by initByType and on
     * recommend being non-null only after initView built it.
     */
    public void request() {
        presenter.requestRecommendPlan(recommendPlanKey);
        presenter.requestRecommendGoodsList(recommendType);
        presenter.queryCourse(typeName);
        nearlyValue();
        presenter.getSmartRemind(type);
        presenter.requestHighBloodNews(newsChannel);
        presenter.getRemindTimeByType();
        if(recommend!=null){
            recommend.onRefresh();
        }
        requestInsuranceStatus();
    }

    /**
     * Shared API instance created once for all instances of this fragment and used for the
     * insurance-status call.
     */
    private static MiaoNewApi miaoNewApi = ApiFactory.getMiaoNewApi();
    /**
     * Queries by typeName whether the soldier entry should show; a null response leaves the
     * image's visibility unchanged.
     */
    public void requestInsuranceStatus() {

        ReClient.call(miaoNewApi.getInsuranceShowStatus(typeName), new ProgressSuscriber<InsuranceEntity>() {
            @Override
            protected void onErro(int erroCode, String msg) {
                super.onErro(erroCode, msg);
            }

            @Override
            public void onNext(InsuranceEntity insuranceEntity) {
                CommonLog.d("InsuranceEntity : "+insuranceEntity);
                if(insuranceEntity!=null){
                    insuranceKey = insuranceEntity.getKey();
                    if(insuranceKey==0){
                        soldierImage.setVisibility(View.GONE);
                    }else{
                        soldierImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * With no plan or an empty plan list, or with remindFlag 2, opens the mode's plan-selection
     * screen. Otherwise it rebuilds the plan as maps and opens the glucose reminder screen in mode
     * 0 or the pressure plan screen in other modes.
     */
    public void setUserPlan(BloodSugarPlanBean planBean) {
        if (planBean != null && planBean.getPlan() != null && planBean.getPlan().size() != 0) {
            if (remindFlag==2) {
                Class targetClass;
                if(type==0){
                    targetClass = SelectBloodGlucosePlanActivity.class;
                }else{
                    targetClass = SelectBpPlanActivity.class;
                }
                startActivity(new Intent(getActivity(),targetClass));
            }else {
                // dataMap is keyed by week and timeMap by part of day; a later item with the same
                // part of day overwrites the earlier start time.
                Map<Integer, List<BloodSugarPlanBean.PlanBean>> dataMap = new HashMap<>();
                Map<Integer, String> timeMap = new HashMap<>();
                List<BloodSugarPlanBean.PlanBean> planList = planBean.getPlan();
                List<BloodSugarPlanBean.PlanBean> currentPlanArrayList = new ArrayList<>();
                if (planList != null && planList.size() >= 1) {
                    // Marks every item with remind 1 before grouping, so the week loop below
                    // collects all items for each day 1..7. E.g. items (week 1, part 1, 07:00),
                    // (week 1, part 2, 12:00), (week 3, part 1, 08:00) give dataMap {1:[a,b],
                    // 3:[c], other days: []} and timeMap {1:"08:00", 2:"12:00"}.
                    for (BloodSugarPlanBean.PlanBean planBean2 : planList) {
                        int week = planBean2.getWeek();
                        int beforeMeal = planBean2.getPart_of_day();
                        String startTime = planBean2.getStart_time();
                        // setRemind changes the PlanBean objects held in planBean itself, not
                        // copies.
                        planBean2.setRemind(1);
                        List<BloodSugarPlanBean.PlanBean> tempList = new ArrayList<>();
                        tempList.add(planBean2);
                        dataMap.put(week, tempList);
                        // Week keys outside 1..7 keep the single-item lists put here, because the
                        // loop below rewrites only keys 1 to 7.
                        timeMap.put(beforeMeal, startTime);
                    }

                    // group the reminded plan items by day of week (1..7)
                    for (int i = 1; i < 8; i++) {
                        List<BloodSugarPlanBean.PlanBean> planBeans = new ArrayList<>();
                        for (BloodSugarPlanBean.PlanBean planBean3 : planList) {
                            if (i == planBean3.getWeek() && 1 == planBean3.getRemind()) {
                                planBeans.add(planBean3);
                            }
                        }
                        dataMap.put(i, planBeans);
                    }
                    // Glucose mode sends the grouped map with customPlan true; the pressure branch
                    // also sends timeMap and a plan name, and clears the activities above the
                    // target.
                    if(type==0){
                        Intent intent = new Intent(getActivity(), BloodGlucoseRemindActivity.class);
                        intent.putExtra("dataMap", (HashMap<Integer, List<BloodSugarPlanBean.PlanBean>>) dataMap);
                        intent.putExtra("customPlan", true);
                        intent.putExtra("sugar_status",this.planBean.getDisplay());
                        getActivity().startActivity(intent);
                    }else{
                        Intent intent = new Intent(getActivity(), BpMyPlanActivity.class);
                        intent.putExtra("dataMap", (HashMap<Integer, List<BloodSugarPlanBean.PlanBean>>) dataMap);
                        intent.putExtra("timeMap", (HashMap<Integer, String>) timeMap);
                        intent.putExtra("sugar_status",this.planBean.getDisplay());
                        intent.putExtra("plan_name","血压监测");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                }
            }
        } else {
            // No usable plan yet, so the user is sent to pick one for the current mode.
            Class targetClass;
            if(type==0){
                targetClass = SelectBloodGlucosePlanActivity.class;
            }else{
                targetClass = SelectBpPlanActivity.class;
            }
            startActivity(new Intent(getActivity(),targetClass));
        }
    }

    /**
     * Sets the titles, course image, soldier image and request keys for the mode, resets the
     * reminder texts, and hides the data button until readings arrive. It then shows the empty
     * reading state and builds the bottom sheet with recommendType. The views must be bound before
     * this runs.
     */
    private void initByType() {
        tabName.setText(HighBloodUtil.getTitleRecommendFoodByType(type));
        courseTitle.setText(HighBloodUtil.getTitleCourseByType(type));
        betterPlanTitle.setText(HighBloodUtil.getTitleBetterPlan(type));
        resetRemindTexts();
        dataButton.setVisibility(View.GONE);
        // Mode 0 uses the glucose keys, channel 6 and recommendType 2; the other branch uses the
        // pressure keys, channel 5 and recommendType 1.
        if(type==0){
           pressureCourseImage.setVisibility(View.GONE);
           sugarCourseImage.setVisibility(View.VISIBLE);
           soldierImage.setImageResource(R.drawable.item_soldier_suger);
           pressureGroup.setVisibility(View.INVISIBLE);
           recommendPlanKey = "highGlucose";
           recommendType = 2;
           typeName = "血糖";
           healthCode = "bloodglucose";
           newsChannel = 6;
           newsTitle = "血糖头条";
            GlideEngine.loadCornerImageByGlideTransform(sugarCourseImage, R.drawable.item_high_blood_sugar_course, null,DensityUtil.dip2px(21));
            kuozhangGroup.setVisibility(View.GONE);
            shousuoGroup.setVisibility(View.GONE);
       }else{
           pressureCourseImage.setVisibility(View.VISIBLE);
           sugarCourseImage.setVisibility(View.GONE);
           soldierImage.setImageResource(R.drawable.item_soldier_pressure);
           pressureGroup.setVisibility(View.VISIBLE);
           recommendPlanKey = "highPress";
           recommendType = 1;
           typeName = "血压";
           healthCode = "bloodpress";
           newsChannel = 5;
           newsTitle = "血压头条";
           GlideEngine.loadCornerImageByGlideTransform(pressureCourseImage, R.drawable.item_high_blood_pressure_course, null,DensityUtil.dip2px(21));
       }
        // soldierUrl is still unset here; it is assigned only inside the soldier click callback.
        CommonLog.e("soliderUrl : "+soldierUrl);
        initLastValue();
        bottomDialogUtil = new ShowBottomDialogUtil();
        bottomDialogUtil.setContext(this);
        bottomDialogUtil.setType(recommendType);
    }


    /**
     * Restores the default monitor and drug reminder texts; used at setup and when the remind-time
     * request reports an error.
     */
    private void resetRemindTexts() {
        monitorDetail.setText(getResources().getString(R.string.text_remind_high_blood_monitor_plan));
        useMedicineDetail.setText("不忘健康，不忘服药");
    }

    /**
     * A true flag hides the data button and false shows it.
     */
    private void updateDataButtonVisibility(boolean isOption){
        if(isOption){
            dataButton.setVisibility(View.GONE);
        }else{
            dataButton.setVisibility(View.VISIBLE);
        }
    }
}
