/*
 * Shows one day's diet summary: an energy panel (remaining or excess, intake and metabolism), four
 * meal sections, a banner and an ads popup. onCreate binds a presenter and asks it for user info,
 * and onResume asks for data. The presenter answers through the view callbacks: onUserInfo,
 * onFood, onPanel, onMainBanner, refreshComplete and analysis. selectedDate is the shared day: the
 * calendar changes it and reloads, and the add buttons hand it to DateMealManager before opening
 * food search. Collapsing the app bar fades and shrinks the header and turns pull-to-refresh off
 * unless fully expanded.
 */
package cn.garrotro.miao.diet.mvp.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.home.BannerBean;
import cn.garrotro.data.entity.home.DietBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.data.entity.home.MainPanelBean;
import cn.garrotro.data.entity.userinfo.DietUserBean;
import cn.garrotro.miao.diet.mvp.analysis.OnekeyAnalysisActivity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.HeaderLoadingLayout;
import cn.garrotro.miao.baseview.pulltorefresh.ILoadingLayout;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.marketing.AdsWindow;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.diet.mvp.addfood.adapter.DateMealManager;
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity;
import cn.garrotro.miao.diet.mvp.homefoodsearch.HomeSearchActivity;
import cn.garrotro.miao.diet.mvp.perfectInformation.DietPerfectInformation;
import cn.garrotro.miao.diet.widget.CalendarDialog;
import cn.garrotro.miao.diet.widget.pullrefresh.DietHomeRefreshLayout;
import cn.garrotro.miao.diet.widget.pullrefresh.PullHeaderLoadLayout;
import cn.garrotro.miao.image.banner.BGABASEBanner;
import cn.garrotro.miao.image.banner.BGABannerBean;
import cn.garrotro.miao.image.banner.IItemClickListener;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DietHomeActivity extends MiaoActivity implements IHomeContract.IHomeView {
    /**
     * Set only through setPresenter and cleared in onDestroy after unBind; every data request in
     * this class goes through it.
     */
    private IHomeContract.IHomePresenter presenter;
    private FrameLayout contentLayout;
    private DietHomeRefreshLayout refreshLayout;
    private SharedPreferencesUtil preferencesUtil;
    /**
     * Holds the stored per-profile flag read in onUserInfo; it is not read anywhere else.
     */
    private boolean personInfoShown;
    private HeaderLoadingLayout headerLayout;
    /**
     * Starts null, so the first offset callback always enters one of the three branches and sets
     * the pull-to-refresh flag once.
     */
    private CollapsingToolbarLayoutState toolbarState;
    private AppBarLayout appBarLayout;
    private LinearLayout intakeLayout;
    private LinearLayout expendedLayout;
    private RelativeLayout headLayout;
    private RelativeLayout dateLayout;
    private View backButton;
    private ImageView oneKeyAnalysisButton;
    private ImageView searchButton;
    private TextView dateText;
    private TextView intakeText;
    private TextView expendedText;
    private TextView energySumText;
    private TextView tipsText;
    private TextView tipKkText;
    private TextView kkText;
    /**
     * The energy number's text size in pixels at full expansion, captured in onCreate before any
     * collapse; the offset listener scales from this base, not from the current size, so shrinking
     * never compounds.
     */
    private float energySumTextSize;
    //Banner
    private RelativeLayout bannerLayout;
    private View closeBannerButton;
    private BGABASEBanner mainBanner;
    //早餐
    private RelativeLayout breakfastLayout;
    private TextView breakfastFoodText;
    private TextView breakfastAdviseText;
    private TextView breakfastSumText;
    private ImageView breakfastAddButton;
    private View breakfastLine;
    //午餐
    private RelativeLayout noonLayout;
    private View noonLine;
    private TextView noonFoodText;
    private TextView noonAdviseText;
    private TextView noonSumText;
    private ImageView noonAddButton;
    //晚餐
    private RelativeLayout dinnerLayout;
    private TextView dinnerFoodText;
    private TextView dinnerAdviseText;
    private TextView dinnerSumText;
    private ImageView dinnerAddButton;
    private View dinnerLine;
    //加餐
    private RelativeLayout snacksLayout;
    private TextView snacksFoodText;
    private TextView snacksAdviseText;
    private TextView snacksSumText;
    private ImageView snacksAddButton;
    private View snacksLine;
    //日历选择
    private String selectedDate = CommonTimeUtil.getTodayDate();
    //记录状态
    private boolean hasRecords = false;
    /**
     * Drives the banner: onMainBanner hides it whenever the shown day is not today.
     */
    private boolean isToday = true;
    private int pendingStatus;
    private Disposable adsDisposable;
    /**
     * Rx ticker that pages the banner by hand, because the banner's own autoplay is switched off
     * in initView; replaced on each onMainBanner and disposed in onDestroy.
     */
    private Disposable bannerTimer;
    private PopupWindow adsPopupWindow;
    /**
     * Static, so it outlives this activity instance: once the user closes the banner, later visits
     * in the same process keep it hidden.
     */
    private static boolean bannerDismissed;
    /**
     * A third of the custom header's height, set in onWindowFocusChanged; onPull divides the pull
     * distance by it to get a 0..1 progress for the header animation.
     */
    private int pullThreshold;
    //存储用户信息的sp的name值
    private String prefsName = "DietUserInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.setSize(this,false,750,1334);
        super.onCreate(savedInstanceState);
        AutoUtils.auto(this);
        // Pads the root below the status bar by its height so content does not sit under it.
        findViewById(R.id.ll_all).setPadding(0, getStatusHeight(context), 0, 0);
        // energySumText must already be bound here; its only assignment is in initView.
        energySumTextSize = energySumText.getTextSize();
        // The line after the preference setup calls presenter.getUserInfo(), so presenter must be
        // set by then; setPresenter is the only place this class assigns it.
        if (presenter == null) {
            new HomePresenter(this);
        } else {
            presenter.bindView(this);
        }
        // Preferences file used for the per-profile prompt flag in onUserInfo.
        preferencesUtil = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context, prefsName);
        presenter.getUserInfo();
    }

    @Override
    public int getContentViewName() {
        return R.layout.diet_activity_home;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void setPresenter(IHomeContract.IHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        refreshLayout = (DietHomeRefreshLayout) findViewById(R.id.pullToRefreshLinerLayout);
        // The inner layout is inflated into the refreshable view first, because most of the views
        // looked up below live inside it.
        View.inflate(this, R.layout.diet_inner_activity_home, refreshLayout.getRefreshableView());
        backButton = findViewById(R.id.im_back);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setPadding(0, DietHomeActivity.this.getStatusHeight(DietHomeActivity.this.context), 0, 0);
        //顶部布局
        intakeLayout = (LinearLayout) findViewById(R.id.ll_intaked);
        expendedLayout = (LinearLayout) findViewById(R.id.ll_expended);
        intakeText = (TextView) findViewById(R.id.tv_intaked);
        expendedText = (TextView) findViewById(R.id.tv_expended);
        CommonUtils.settingCommonNumberFonts(this, expendedText);
        CommonUtils.settingCommonNumberFonts(this, intakeText);
        dateText = (TextView) findViewById(R.id.tv_date);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        tipKkText = (TextView) findViewById(R.id.tv_tip_kk);
        kkText = (TextView) findViewById(R.id.tvkk);
        energySumText = (TextView) findViewById(R.id.tv_energy_sum);
        CommonUtils.settingCommonNumberFonts(this, energySumText);
        oneKeyAnalysisButton = (ImageView) findViewById(R.id.im_onekey_analysis);
        dateLayout = (RelativeLayout) findViewById(R.id.rl_date);
        //下拉刷新
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        //首页主模块内容
        contentLayout = (FrameLayout) findViewById(R.id.contentview);
        //Banner
        bannerLayout = (RelativeLayout) findViewById(R.id.rl_banner);
        closeBannerButton = findViewById(R.id.im_close_banner);
        mainBanner = (BGABASEBanner) findViewById(R.id.im_banner);
        // Autoplay is off and paging is driven by bannerTimer in onMainBanner; the interval set
        // here does not affect that ticker.
        mainBanner.setAutoPlayAble(false);
        mainBanner.setIndicatorInfo(false, 0);
        mainBanner.setAutoPlayInterval(5000);
        mainBanner.setPageChangeDuration(1000);
        searchButton = (ImageView) findViewById(R.id.iv_to_search);
        //早餐
        breakfastLayout = (RelativeLayout) getViewById(R.id.rl_breakfirst);
        breakfastFoodText = (TextView) findViewById(R.id.tv_food_breakfirst);
        breakfastAdviseText = (TextView) findViewById(R.id.tv_advise_breakfirst);
        breakfastSumText = (TextView) findViewById(R.id.tv_sum_breakfirst);
        breakfastAddButton = (ImageView) findViewById(R.id.im_add_breakfirst);
        breakfastLine = findViewById(R.id.line_breakfirst);
        //午餐
        noonLayout = (RelativeLayout) getViewById(R.id.rl_noon);
        noonLine = findViewById(R.id.line_noon);
        noonFoodText = (TextView) findViewById(R.id.tv_food_noon);
        noonAdviseText = (TextView) findViewById(R.id.tv_advise_noon);
        noonSumText = (TextView) findViewById(R.id.tv_sum_noon);
        noonAddButton = (ImageView) findViewById(R.id.im_add_noon);
        //晚餐
        dinnerLayout = (RelativeLayout) getViewById(R.id.rl_dinner);
        dinnerFoodText = (TextView) findViewById(R.id.tv_food_dinner);
        dinnerAdviseText = (TextView) findViewById(R.id.tv_advise_dinner);
        dinnerSumText = (TextView) findViewById(R.id.tv_sum_dinner);
        dinnerAddButton = (ImageView) findViewById(R.id.im_add_dinner);
        dinnerLine = findViewById(R.id.line_dinner);
        //加餐
        snacksLayout = (RelativeLayout) getViewById(R.id.rl_snacks);
        snacksFoodText = (TextView) findViewById(R.id.tv_food_snacks);
        snacksAdviseText = (TextView) findViewById(R.id.tv_advise_snacks);
        snacksSumText = (TextView) findViewById(R.id.tv_sum_snacks);
        snacksAddButton = (ImageView) findViewById(R.id.im_add_snacks);
        snacksLine = findViewById(R.id.line_snacks);
        bindClickListeners();
        //动画相关
        headerLayout = new PullHeaderLoadLayout(DietHomeActivity.this);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        headLayout.addView(headerLayout, headerParams);
        headerLayout.setPadding(0, DensityUtil.dip2px(DietHomeActivity.this, 12), 0, 0);
        headerLayout.setLoadDrawable((AnimationDrawable) getResources().getDrawable(R.drawable.pull_loading_w));
        headerLayout.setHeaderBackGround(Color.TRANSPARENT);
        ((HeaderLoadingLayout) refreshLayout.getHeaderLoadingLayout()).setHeaderBackGround(Color.TRANSPARENT);
        refreshLayout.getHeaderLoadingLayout().setVisibility(View.GONE);
        refreshLayout.setPullStateChangeListener(new DietHomeRefreshLayout.OnPullStateChangeListener() {
            @Override
            public void onChange(ILoadingLayout.State state, boolean mOnlyPull) {
                // When a plain pull ends without refreshing, the reset is delayed 150 ms rather
                // than applied at once.
                if (state == ILoadingLayout.State.RESET && mOnlyPull) {
                    headLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            headerLayout.setState(ILoadingLayout.State.RESET);
                        }
                    }, 150);
                }
                if (state == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                    headerLayout.setState(ILoadingLayout.State.RELEASE_TO_REFRESH);
                }
                if (state == ILoadingLayout.State.PULL_TO_REFRESH) {
                    headerLayout.setState(ILoadingLayout.State.PULL_TO_REFRESH);
                }
                if (state == ILoadingLayout.State.REFRESHING) {
                    headerLayout.setState(ILoadingLayout.State.REFRESHING);
                }
            }

            @Override
            public void onPull(float pullDistancePercent) {
                // Progress is the pull distance over pullThreshold. With a header 300 px tall the
                // threshold is 100, so a 50 px pull gives 0.5 and a 150 px pull gives 1.5.
                float percent = (float) Math.abs(pullDistancePercent) / pullThreshold;
                headerLayout.onPull(percent);
            }
        });
        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up or cancel the header goes back to RESET unless a refresh was
                // triggered; while refreshing it is forced to REFRESHING so the header matches the
                // layout.
                if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    if (refreshLayout.getmPullDownState() != ILoadingLayout.State.RELEASE_TO_REFRESH
                            && refreshLayout.getmPullDownState() != ILoadingLayout.State.REFRESHING) {
                        headerLayout.setState(ILoadingLayout.State.RESET);
                    } else if (refreshLayout.getmPullDownState() == ILoadingLayout.State.REFRESHING) {
                        headerLayout.setState(ILoadingLayout.State.REFRESHING);
                    }
                }
                // Returns false so the refresh layout still receives and handles the touch itself.
                return false;
            }
        });
        // 监听AppBarLayout的折叠偏移
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Offset 0 means fully expanded, the only state in which pull-to-refresh is
                // enabled; the state checks make each branch call setPullRefreshEnabled only when
                // the state changes.
                if (i == 0) {
                    if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                        toolbarState = CollapsingToolbarLayoutState.EXPANDED;
                        refreshLayout.setPullRefreshEnabled(true);
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbarState = CollapsingToolbarLayoutState.COLLAPSED;
                        refreshLayout.setPullRefreshEnabled(false);
                    }
                } else {
                    if (toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        refreshLayout.setPullRefreshEnabled(false);
                        toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
                // Collapse progress from 0 to 1. With a scroll range of 400 and i = -200, percent
                // is 0.5: the energy number drops to 0.9 of its size (0.8 at full collapse),
                // intake and metabolism fade to 0.5, the analysis button reaches 0, and tipKkText
                // fades in to 0.5.
                float percent = Math.abs((float) i / (float) (appBarLayout.getTotalScrollRange() * 1.0f));
                energySumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, energySumTextSize * (1f - 0.19999999f * percent));
                expendedLayout.setAlpha(1f - percent);
                intakeLayout.setAlpha(1f - percent);
                oneKeyAnalysisButton.setAlpha(1f - 2 * percent);
                // The 2.5 factor hides kkText and tipsText once 40% collapsed, while tipKkText,
                // which repeats the tip with a unit, takes their place.
                kkText.setAlpha(1f - 2.5f * percent);
                tipsText.setAlpha(1f - 2.5f * percent);
                tipKkText.setAlpha(percent);
                dateLayout.setAlpha(1f - percent);
            }
        });
    }

    @Override
    public void initData() {
        // The ads popup is requested once per initData; the popup and its disposable are kept for
        // teardown in onDestroy.
        showAdsWindow();
    }

    @Override
    public void onFood(HomeFoodBean foodBean) {
        // foodList must be non-null, since it is iterated directly. snackList collects snack names
        // across every snack-type bean in this response.
        final List<DietBean> foodList = foodBean.getDiet();
        final List<String> snackList = new ArrayList<>();
        oneKeyAnalysisButton.setImageResource(R.drawable.diet_bt_onekey_analysis_nor);
        // Only the snacks section and the analysis state are reset here; a meal section of type 1
        // to 3 changes only when a bean of its type arrives.
        hasRecords = false;
        snacksFoodText.setText("");
        snacksSumText.setText("");
        // fromIterable with no scheduler emits on the calling thread, so every bean has passed
        // through showMealRecords before the lines after the subscription run.
        Observable.fromIterable(foodList).subscribe(new Observer<DietBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DietBean dietBean) {
                showMealRecords(dietBean, snackList);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // A non-empty snackList means at least one snack record exists, so the analysis button is
        // enabled and the snack section shows its sum, advice and divider.
        if (snackList.size() > 0) {
            hasRecords = true;
            oneKeyAnalysisButton.setImageResource(R.drawable.diet_bt_onekey_analysis);
            snacksAdviseText.setVisibility(View.VISIBLE);
            snacksSumText.setVisibility(View.VISIBLE);
            snacksLine.setVisibility(View.VISIBLE);
            StringBuffer food = new StringBuffer();
            Iterator<String> iterator = snackList.iterator();
            while (iterator.hasNext()) {
                String s = iterator.next();
                // Joins names with commas and no trailing comma; for example, names A, B, C become
                // "A,B,C".
                if (iterator.hasNext()) {
                    food.append(s + ",");
                } else {
                    food.append(s);
                }
            }
            snacksFoodText.setText(food.toString());
            // showMealRecords has left a raw double sum such as "350.6千卡" in the field; it is
            // parsed back and rounded for display, giving "351千卡".
            Float sum = Float.valueOf(snacksSumText.getText().toString().replace("千卡", ""));
            snacksSumText.setText(Math.round(sum) + "千卡");
        } else {
            snacksAdviseText.setVisibility(View.GONE);
            snacksSumText.setVisibility(View.GONE);
            snacksLine.setVisibility(View.GONE);
            // With no snacks, the section shows the advice text ("建议摄入N 千卡") in place of food
            // names.
            snacksFoodText.setText(snacksAdviseText.getText());
        }
    }

    @Override
    public void analysis(HomeFoodBean foodBean) {
        // Opens the one-key analysis of the day shown; without a network it only says so.
        if (!CommonNetUtil.chackNetStatus(this)) {
            MToast.showNetToast();
        } else {
            Intent intent = new Intent(this, OnekeyAnalysisActivity.class);
            intent.putExtra("data", foodBean);
            startActivity(intent);
        }
    }


    @Override
    public void onPanel(MainPanelBean panelBean) {
        // Each value outside -9999..9999 is shown as "9999+", for example 12000 and -12000 both;
        // values inside the range are shown as they are.
        String energySum = panelBean.getD_value() <= 9999 && panelBean.getD_value() >= -9999 ? panelBean.getD_value() + "" : "9999+";
        String intake = panelBean.getIntake() <= 9999 && panelBean.getIntake() >= -9999 ? panelBean.getIntake() + "" : "9999+";
        String expended = panelBean.getMetabolism() <= 9999 && panelBean.getMetabolism() >= -9999 ? panelBean.getMetabolism() + "" : "9999+";
        energySumText.setText(energySum);
        intakeText.setText(intake);
        expendedText.setText(expended);
        // Status 0 and 2 both show the "can still eat" tip in white and status 1 shows the
        // over-limit tip in orange; any other status leaves the previous tip and color as they
        // were.
        if (panelBean.getDiet_status() == 0) {
            tipsText.setText("还可以吃");
            energySumText.setTextColor(Color.WHITE);
        } else if (panelBean.getDiet_status() == 1) {//超标
            tipsText.setText("多吃了");
            energySumText.setTextColor(0xFFFF7200);
        } else if (panelBean.getDiet_status() == 2) {
            tipsText.setText("还可以吃");
            energySumText.setTextColor(Color.WHITE);
        }
        // tipKkText copies the tip with a unit suffix; it is the label that fades in as the header
        // collapses.
        tipKkText.setText(tipsText.getText() + "(千卡)");
    }

    @Override
    public void setDate(String date) {
        try {
            // Turns the presenter's "yyyy-MM-dd" date into a short month and day label; a value
            // with month 03 and day 05 shows as "3月5日". On a parse error the label keeps its old
            // text.
            Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            SimpleDateFormat format = new SimpleDateFormat("M月d日");
            dateText.setText(format.format(date1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the selected date and meal type in DateMealManager; no screen is opened from
     * here.
     */
    private void openMealList(String type) {
        setMealType(type);
    }

    private void onDateSelected(String date) {
        // The progress dialog opened here is closed in refreshComplete.
        showProgressBarDialog();
        presenter.getData(date);
        setDate(date);
        // Today is formatted in the same "yyyy-MM-dd" pattern so that a plain string compare
        // decides isToday.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // For any other day the panel is zeroed and shown in white, and analysis is disabled until
        // onFood finds records for that day.
        if (!todayDate.equals(date)) {
            isToday = false;
            energySumText.setTextColor(Color.WHITE);
            intakeText.setTextColor(Color.WHITE);
            expendedText.setTextColor(Color.WHITE);
            energySumText.setText("0");
            intakeText.setText("0");
            expendedText.setText("0");
            hasRecords = false;
            oneKeyAnalysisButton.setImageResource(R.drawable.diet_bt_onekey_analysis_nor);
        } else {
            isToday = true;
        }
    }

    private void addFoodToMeal(String type) {
        DateMealManager dateMealManager = DateMealManager.getInstance();
        // The date and meal type are stored before the search screen opens, since the intent
        // carries neither; the type string "1" to "4" matches the DietBean meal types handled in
        // showMealRecords.
        dateMealManager.setDate(selectedDate);
        dateMealManager.setType("" + type, true);
        // Started with request code 1; no result handler is in this class, and the day is reloaded
        // by refreshData in onResume.
        startActivityForResult(new Intent(context, DietFoodSearchActivity.class), 1);
    }

    private void refreshData() {
        // Uses the presenter's no-argument getData, whereas a calendar pick passes the date
        // explicitly.
        presenter.getData();
    }

    @Override
    public void refreshComplete(boolean hasMoreData, String toast) {
        // Always ends the pull animation and the progress dialog; the toast appears only when the
        // flag is true.
        refreshLayout.onPullDownRefreshComplete();
        hideProgressBar();
        if (hasMoreData) {
            MToast.showToast(toast);
        }
    }

    @Override
    public void editFood(DietBean dietBean) {
    }


    private void openCalendar() {
        // The calendar opens only with a network; without one just the network toast is shown.
        if (CommonNetUtil.chackNetStatus(context)) {
            StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.open_calender), "点击首页打开日历选择器");
            CalendarDialog.Builder builder = new CalendarDialog.Builder(context);
            builder.setmCurrentDay(selectedDate);
            CalendarDialog calendarDialog = builder.create();
            calendarDialog.show();
            // The listener is attached after show() but before any day can be tapped.
            builder.setOnItemClickListener(date -> {
                selectedDate = date;
                // The four section click listeners are cleared so tapping opens nothing until
                // showMealRecords binds them again for the meal types present in the new day's
                // data.
                breakfastLayout.setOnClickListener(null);
                noonLayout.setOnClickListener(null);
                dinnerLayout.setOnClickListener(null);
                snacksLayout.setOnClickListener(null);
                onDateSelected(date);
            });
        } else {
            MToast.showNetToast();
        }
    }

    @Override
    protected void onResume() {
        statistisTag = "饮食首页";
        super.onResume();
        // Reloads on every resume, including the return from food search, analysis and profile
        // screens.
        refreshData();
    }

    @Override
    public void onBackPressed() {
        // Logs the same event as the on-screen back button in bindClickListeners.
        StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.home_back), "点击饮食模块首页返回按钮");
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs on every destroy, a rotation's too, as nothing is handed to the new
        // instance. It dismisses the ads popup, stops the ads and banner subscriptions, and
        // unbinds the presenter.
        if (adsPopupWindow != null && adsPopupWindow.isShowing()) {
            adsPopupWindow.dismiss();
        }
        if (adsDisposable != null && !adsDisposable.isDisposed()) {
            adsDisposable.dispose();
        }
        if (bannerTimer != null && !bannerTimer.isDisposed()) {
            bannerTimer.dispose();
        }
        if (presenter != null) {
            presenter.unBind();
            presenter = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int height = headerLayout.getHeight();
        // Integer division: a 240 px header gives a threshold of 80. Recomputed on every focus
        // change, so it follows header size changes; it stays 0 until the first focus change.
        this.pullThreshold = (height / 3);
    }

    private void setMealType(String type) {
        // The same two DateMealManager steps as in addFoodToMeal, without opening food search.
        DateMealManager dateMealManager = DateMealManager.getInstance();
        dateMealManager.setDate(selectedDate);
        dateMealManager.setType(type, true);
    }

    @Override
    public void onUserInfo(DietUserBean userInfo) {
        // 生日、性别、身高体重或减重类型未设置时提示完善资料，每个档案只提示一次
        if (TextUtils.isEmpty(userInfo.getBirth()) || 3 == userInfo.getSex() || 0 == userInfo.getSex() || 0 == userInfo.getHeight()
                || 0 == userInfo.getWeight() || 0 == userInfo.getIs_reduce_type()) {
            // The flag key is "isShowPersonInfo" plus the profile id, so each profile has its own
            // flag.
            personInfoShown = preferencesUtil.read("isShowPersonInfo" + userInfo.getProfile_id(), false);
            if (!personInfoShown) {
                openPerfectInformation(userInfo, true);
                // The flag is saved as soon as the screen is launched, so the prompt does not
                // return even if the user leaves without completing the profile.
                preferencesUtil.save("isShowPersonInfo" + userInfo.getProfile_id(), true);
            }
        }
    }

    private void openPerfectInformation(DietUserBean userBean, boolean needcomplete) {
        Intent intent = new Intent(context, DietPerfectInformation.class);
        intent.putExtra("user", userBean);
        // needcomplete is always true from the only caller, onUserInfo.
        intent.putExtra("needcomplete", needcomplete);
        context.startActivity(intent);
    }

    /**
     * Where the app bar sits: fully open, fully closed, or in between; only EXPANDED allows
     * pull-to-refresh.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private void showAdsWindow() {
        // The popup is anchored to the top right of contentLayout with 15 dp and 260 dp offsets;
        // onShow keeps the popup so onDestroy can dismiss it.
        adsDisposable = AdsWindow.showAtLocation(new AdsWindow.AdsInter() {
            @Override
            public void onShow(PopupWindow popupWindow) {
                adsPopupWindow = popupWindow;
            }

            @Override
            public void onClick(int id, int position, ModuleAdsBean moduleAdsBean) {
            }
        }, "24", contentLayout, Gravity.TOP | Gravity.RIGHT, AdsWindow.dp2px(this, 15), AdsWindow.dp2px(this, 260));
    }

    /**
     * 点击事件
     */
    private void bindClickListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.home_back), "点击饮食模块首页返回按钮");
                finish();
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalendar();
            }
        });

        // Without records for the shown day the button does not open analysis: it reloads and asks
        // the user to log a meal first.
        oneKeyAnalysisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.onekey), "点击饮食首页一键分析按钮");
                if (hasRecords) {
                    // With records, the presenter is asked to start analysis; its answer comes
                    // back through analysis().
                    presenter.toAnalysis();
                } else {
                    refreshData();
                    MToast.showToast("请录入餐次后查看分析结果");
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.home_search), "点击首页搜索按钮");
                Intent intent = new Intent(DietHomeActivity.this, HomeSearchActivity.class);
                startActivity(intent);
            }
        });

        closeBannerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the static flag as well as hiding the view, so later onMainBanner calls in
                // this process keep the banner hidden.
                bannerLayout.setVisibility(View.GONE);
                bannerDismissed = true;
            }
        });

        breakfastAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFoodToMeal("1");
                StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.addBreakfirst), "点击首页早餐入口的“+”按钮");
            }
        });

        noonAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFoodToMeal("2");
                StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.addNoon), "点击首页午餐入口的“+”按钮");
            }
        });

        dinnerAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFoodToMeal("3");
                StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.addDinner), "点击首页晚餐入口的“+”按钮");
            }
        });

        snacksAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFoodToMeal("4");
                StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.addSnacks), "点击首页加餐入口的“+”按钮");
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<LinearLayout>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<LinearLayout> refreshView) {
                // Only pull-down refresh is handled; pull-up does nothing.
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<LinearLayout> refreshView) {

            }
        });
    }

    private void showMealRecords(DietBean dietBean, List<String> snackList) {
        List<DietBean.RecordsBean> recordsList = dietBean.getRecords();
        // type selects the section: 1 breakfast, 2 lunch, 3 dinner, and 4, 5 and 6 all go to the
        // single snacks section.
        int type = dietBean.getType();
        TextView foodTextView = null;
        TextView sumTextView = null;
        TextView adviseTextView = null;
        View line = null;
        if (type == 1) {
            foodTextView = breakfastFoodText;
            sumTextView = breakfastSumText;
            adviseTextView = breakfastAdviseText;
            line = breakfastLine;
            // Each section becomes tappable only once a bean of its type arrives; openCalendar
            // clears these listeners when the day changes.
            breakfastLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMealList("1");
                    StatisticsUtil.statisticsOnEvent(DietHomeActivity.this,getString(R.string.seeBreakfirst), "点击首页早餐入口整个区域");
                }
            });
        } else if (type == 2) {
            foodTextView = noonFoodText;
            sumTextView = noonSumText;
            adviseTextView = noonAdviseText;
            line = noonLine;
            noonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMealList("2");
                    StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.seeNoon), "点击首页午餐入口整个区域");
                }
            });
        } else if (type == 3) {
            foodTextView = dinnerFoodText;
            sumTextView = dinnerSumText;
            adviseTextView = dinnerAdviseText;
            line = dinnerLine;
            dinnerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMealList("3");
                    StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.seeDinner), "点击首页晚餐入口整个区域");
                }
            });
        } else if (type == 4 || type == 5 || type == 6) {
            if (recordsList != null && recordsList.size() > 0) {
                for (int a = 0; a < recordsList.size(); a++) {
                    String food_name = recordsList.get(a).getFood_name();
                    // Names are de-duplicated across all snack beans of this response, so a food
                    // logged under two snack types is listed once.
                    if (!snackList.contains(food_name)) {
                        snackList.add(food_name);
                    }
                }
            }
            snacksLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMealList("4");
                    StatisticsUtil.statisticsOnEvent(DietHomeActivity.this, getString(R.string.seeSnacks), "点击首页加餐入口整个区域");
                }
            });
            // The test is on the running snackList, not on this bean's records, so once any snack
            // name exists a later snack bean's calories are still added even if it has no records.
            if (snackList.size() > 0) {
                // 加餐的热量累加到已有合计上
                if (snacksSumText.getText().length() > 2) {
                    Double sum = Double.valueOf(snacksSumText.getText().toString().replace("千卡", ""));
                    sum = sum + dietBean.getCalory();
                    snacksSumText.setText(sum + "千卡");
                } else {
                    snacksSumText.setText(Double.valueOf(dietBean.getCalory()) + "千卡");
                }
            }
            if (snacksSumText.getText().length() > 2) {
                // The running sum is compared with the recommended upper limit of the bean being
                // processed: red if over, grey otherwise.
                if (Double.valueOf(snacksSumText.getText().toString().replace("千卡", "")) > dietBean.getRecommend_intake_end()) {
                    snacksSumText.setTextColor(0xFFFE4E4D);
                } else {
                    snacksSumText.setTextColor(0xFFBCBCBC);
                }
            }
            snacksAdviseText.setText("建议摄入" + dietBean.getRecommend_intake_end() + " 千卡");
            // Snacks return early so the shared code below, which fills a single meal section,
            // does not run for them.
            return;
        }
        // With records, the food names are joined by commas and the calories are shown; for
        // example, 650 with an upper limit of 600 is shown in red. Any record also enables the
        // analysis button and hasRecords.
        if (recordsList != null && recordsList.size() > 0) {
            oneKeyAnalysisButton.setImageResource(R.drawable.diet_bt_onekey_analysis);
            hasRecords = true;
            StringBuffer food = new StringBuffer();
            for (int a = 0; a < recordsList.size(); a++) {
                food.append(recordsList.get(a).getFood_name() + (a == recordsList.size() - 1 ? "" : ","));
            }
            foodTextView.setText(food);
            sumTextView.setText(dietBean.getCalory() + " 千卡");
            if (dietBean.getCalory() > dietBean.getRecommend_intake_end()) {
                sumTextView.setTextColor(0xFFFE4E4D);
            } else {
                sumTextView.setTextColor(0xFFBCBCBC);
            }
            adviseTextView.setText("建议摄入" + dietBean.getRecommend_intake_begin() + "~" + dietBean.getRecommend_intake_end() + " 千卡");
            adviseTextView.setVisibility(View.VISIBLE);
            sumTextView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            adviseTextView.setVisibility(View.GONE);
            sumTextView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            // With no records, the sum, advice and divider are hidden and the recommended range is
            // shown in place of food names.
            foodTextView.setText("建议摄入" + dietBean.getRecommend_intake_begin() + "~" + dietBean.getRecommend_intake_end() + " 千卡");
        }
    }

    public String handleImagePath(View mainBanner, String url, int width, boolean isBackground) {
        // A null view or empty URL gets a fixed placeholder string rather than null.
        if (null == mainBanner || TextUtils.isEmpty(url)) {
            return "http://noicon";
        }
        // Only URLs on the listed hosts are rewritten; others are returned unchanged.
        if (!url.contains("miaohealthapp.com") && !url.contains("miaohealthapp.com")
                && !url.contains("miaohealthapp.cn") && !url.contains("miaohealth.net")) {
            return url;
        }
        // A URL that already has a processing parameter is left unchanged, so the resize is never
        // added twice.
        if (url.contains("x-oss-process")) {
            return url;
        }
        // Width comes from the view if it is laid out and at most 2000 px; otherwise the passed
        // width is used if it lies in 1..1999; otherwise 720. For example, a view width of 0 with
        // 750 passed gives 750.
        int viewWidth = mainBanner.getWidth();
        if (viewWidth > 0 && viewWidth <= 2000) {
            width = viewWidth;
        } else if (width <= 0 || width >= 2000) {
            width = 720;
        }
        // isBackground also requests JPEG output. A URL that already carries a query gets the
        // parameter after "&", any other after "?".
        String urlTemp = (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_lfit,w_%d" + (isBackground ? "/format,jpg" : "");
        urlTemp = String.format(urlTemp, width);
        url += urlTemp;
        return url;
    }

    @Override
    public void onMainBanner(final List<BannerBean> bannerBeans) {
        // The banner is hidden for an empty list, after the user closed it, or when the shown day
        // is not today.
        if (bannerBeans == null || bannerBeans.size() == 0 || bannerDismissed || !isToday) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            ArrayList<BGABannerBean> models = new ArrayList<>();
            for (int a = 0; a < bannerBeans.size(); a++) {
                BGABannerBean bgaBannerBean = new BGABannerBean();
                String imgurl = bannerBeans.get(a).getImg_url();
                // Each image is asked for at the banner's width, with 375 dp as the fallback when
                // it is not yet laid out; the true flag adds JPEG output.
                imgurl = handleImagePath(mainBanner, imgurl, DensityUtil.dip2px(mainBanner.getContext(), 375), true);
                bgaBannerBean.setImgPath(imgurl);
                models.add(bgaBannerBean);
            }
            mainBanner.setDatas(models);
            mainBanner.setItemClickListener(new IItemClickListener() {
                @Override
                public void onClickCallback(Object o) {
                    Intent intent = new Intent();
                    // The click callback's object is used as the banner index, and the article id
                    // of that banner is appended to the H5 base URL.
                    intent.putExtra("url", H5Urls.getRECOMENT_BANNER() + bannerBeans.get((int) o).getDiet_article_id());
                    ModuleJumpUtil_New.toJump(DietHomeActivity.this, "AllH5V", intent, false);
                }

                @Override
                public void onLongClickCallback(Object o) {

                }
            });
            // Any earlier ticker is stopped first, so repeated banner responses do not stack
            // timers.
            if (bannerTimer != null && !bannerTimer.isDisposed()) {
                bannerTimer.dispose();
            }
            // The first tick comes after 5 s, then one every 6 s. Tick n shows page n modulo the
            // count, so with 3 banners ticks 0, 1, 2, 3 show pages 0, 1, 2, 0.
            bannerTimer = Observable.interval(5, 6, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(@NonNull Long aLong) throws Exception {
                    mainBanner.setCurrentItem(aLong.intValue() % bannerBeans.size());
                }
            });
        }
    }
}
