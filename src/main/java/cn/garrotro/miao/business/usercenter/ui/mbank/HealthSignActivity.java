/*
 * Runs a 30-day health check-in screen: a six-column grid of day records, a main check-in button
 * with a floating copy, theme switching, and a reminder toggle. A HealthSignPresent created in
 * initData fetches the data, and its callbacks (onHealthDataBack, onNetThemeDataBack,
 * onHealthSignAlarmDataBack) fill views that initView looked up, so those views must exist before
 * any callback arrives. signBean, currentTheme, themeRecords, selectedThemeIndex and alarmStatus
 * hold the latest server state, and onNoDoubleClick reads them to decide what a click does. Day
 * data is reloaded on every onResume while the user is logged in.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.mbank.HealthSignBean;
import cn.garrotro.data.entity.mbank.HealthSignTheme;
import cn.garrotro.data.entity.mbank.HealthSignThemeNet;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.business.usercenter.widget.MScrollView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.business.usercenter.ui.mbank.adapter.HealthSignAdapter;
import cn.garrotro.miao.business.usercenter.ui.mbank.adapter.HealthSignConnector;
import cn.garrotro.miao.business.usercenter.ui.mbank.adapter.ThemeAdapter;
import cn.garrotro.miao.business.usercenter.utils.ZoomOutTranformer;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.supertext.SelectableTextView;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 健康打卡
 */
public class HealthSignActivity extends MiaoActivity implements IHealthSignContract.IHealthView {
    /**
     * Column count of the day grid; onHealthDataBack also arranges the records in rows of this
     * many.
     */
    private static final int SPAN_COUNT = 6;
    /**
     * Screen x targets for floatLayout, set in onWindowFocusChanged; while either is still 0
     * (before the first focus change), animateFloatLayout does nothing.
     */
    private int floatCollapsedX;
    private int floatExpandedX;
    private LinearLayout themeLayout;
    private ImageView themeIcon;
    private ImageView alarmIcon;
    /**
     * Local theme chosen by the 1-based theme number in signBean; stays null if that number is out
     * of range, and applyTheme and the gray-button branches then skip their theme styling.
     */
    private HealthSignTheme currentTheme;
    private HealthSignBean signBean;


    /**
     * Server theme list, kept separately from themeRecordList, which is the list object the pager
     * adapter was built on and which is refilled in place.
     */
    List<HealthSignThemeNet.RecordsBean> themeRecords;
    ViewPager themePager;
    ThemeAdapter themePagerAdapter;
    /**
     * Index of the page shown in the theme dialog; onNetThemeDataBack uses it to refresh the
     * select button for that page.
     */
    int selectedThemeIndex;
    private RecyclerView recyclerView;
    /**
     * Backing list shared by signAdapter and the span lookup, so it is cleared and refilled rather
     * than replaced.
     */
    private List<HealthSignBean.RecordsBean> signDayList;
    private HealthSignAdapter signAdapter;
    private TextView cycleText;
    private HealthSignConnector connector;
    private MScrollView scrollView;
    private LinearLayout floatRecordLayout;
    private LinearLayout recordLayout;
    private TextView missDaysText;
    private TextView floatMissDaysText;
    private Button cardButton;
    private Button floatCardButton;
    private LinearLayout missLayout;
    private LinearLayout floatMissLayout;
    private TextView finishText;
    private TextView floatFinishText;
    private ImageView backgroundImage;
    private ImageView titleImage;
    private SelectableTextView rulesText;
    private ImageView rulesBackground;
    private TextView ruleTitleText;
    private TextView ruleBottomText;
    private HealthSignPresent presenter;
    private AnimatorSet pulseAnimatorSet;
    private LinearLayout floatLayout;
    /**
     * Zero-based day indices, other than today, whose record is not marked punched (status 1);
     * passed to the connector decoration.
     */
    private List<Integer> specialPositions = new ArrayList();

    /**
     * Last reminder state from the server; status 1 means on, and the iv_alarm click sends the
     * opposite value.
     */
    StatusBean alarmStatus = new StatusBean();
    ValueAnimator floatAnimator = null;


    /**
     * Pulses a button by scaling it to 0.9 and raising translationZ to 10, reversing back and
     * forth forever with an 800 ms leg; it runs until pulseAnimatorSet is cancelled.
     */
    private void startPulseAnimation(View view) {
        List<Animator> l = new ArrayList<>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", 0.9f);
        animator.setDuration(800);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        l.add(animator);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.9f);
        animator2.setDuration(800);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setRepeatMode(ObjectAnimator.REVERSE);
        l.add(animator2);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "translationZ", 10f);
        animator4.setDuration(800);
        animator4.setRepeatCount(ObjectAnimator.INFINITE);
        animator4.setRepeatMode(ObjectAnimator.REVERSE);

        l.add(animator4);
        // One set is created lazily and reused for both buttons, so a single cancel() in
        // onHealthDataBack or onDestroy stops the pulse.
        if (pulseAnimatorSet == null)
            pulseAnimatorSet = new AnimatorSet();
        pulseAnimatorSet.playTogether(l);
        pulseAnimatorSet.setStartDelay(10);
        pulseAnimatorSet.start();
    }

    /**
     * 切换主题
     */
    List<HealthSignThemeNet.RecordsBean> themeRecordList = new ArrayList<>();
    Button selectThemeButton = null;

    /**
     * Wires the theme dialog layout each time the dialog opens: the pager shows themeRecordList,
     * and the select button's tag carries the chosen page index to the btn_select click.
     */
    private void initThemeSelector(View layout) {
        selectThemeButton = (Button) layout.findViewById(R.id.btn_select);
        selectThemeButton.setOnClickListener(this);
        themePager = (ViewPager) layout.findViewById(R.id.vpTheme);
        ((FrameLayout) layout.findViewById(R.id.fl_vp)).setOnTouchListener((view, motionEvent) -> {
            return themePager.onTouchEvent(motionEvent);
        });
        themePagerAdapter = new ThemeAdapter(context, themeRecordList);
        themePager.setAdapter(themePagerAdapter);
        // Keeps neighbouring pages built so ZoomOutTranformer can draw them beside the centered
        // page.
        themePager.setOffscreenPageLimit(3);
        // Each opening starts on page 0; the tag and selectedThemeIndex must both be reset, since
        // the click handler reads the tag and onNetThemeDataBack reads the index.
        if (themeRecords != null) {
            selectThemeButton.setTag(0);
            selectedThemeIndex = 0;
            updateSelectButton(themeRecords.get(0));
        }
        themePager.setPageTransformer(false, new ZoomOutTranformer());
        themePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Tag and index are updated together on every page change so a later btn_select
                // click applies the theme being shown.
                selectThemeButton.setTag(i);
                selectedThemeIndex = i;
                HealthSignThemeNet.RecordsBean bean = themeRecords.get(i);
                updateSelectButton(bean);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        // Color getters must return strings Color.parseColor accepts, such as "#RRGGBB"; it throws
        // IllegalArgumentException otherwise. Image names are resolved through getResourceId.
        if (currentTheme != null) {
            signAdapter.setCurrentTheme(currentTheme);
            connector.setLineColor(currentTheme.getLineColor());
            titleImage.setImageResource(getResourceId(currentTheme.getThemeTitle()));
            backgroundImage.setImageResource(getResourceId(currentTheme.getThemeBg()));
            scrollView.setBackgroundColor(Color.parseColor(currentTheme.getThemeColor()));
            rulesBackground.setImageResource(getResourceId(currentTheme.getRulesFooter()));
            ruleTitleText.setTextColor(Color.parseColor(currentTheme.getRulesColor()));
            ruleBottomText.setTextColor(Color.parseColor(currentTheme.getRulesColor()));
            rulesText.setTextColor(Color.parseColor(currentTheme.getRulesColor()));
            floatRecordLayout.setBackgroundResource(getResourceId(currentTheme.getFloatBg()));
        }
    }

    /**
     * Looks up a static field of R.mipmap by its name through reflection and returns its int
     * value; any failure, such as an unknown or null name, is printed and yields 0.
     */
    public int getResourceId(String drawableName) {
        try {
            Field field = R.mipmap.class.getField(drawableName);
            return Integer.parseInt(field.get(null).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public void initData() {
        // The presenter is created and attached here; the theme list and reminder status are
        // requested with false, so no reminder dialog appears on first load.
        presenter = new HealthSignPresent(context);
        presenter.attachView(this);
        presenter.getThemeNetData();
        presenter.getHealthSignAlarm(false);

    }

    @Override
    public void initView() {
        AutoUtils.auto(findViewById(R.id.fl_content));
        titleBarView.setBackgroundColor(getResources().getColor(R.color.mycenter_full_transparent));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);


        scrollView = (MScrollView) findViewById(com.lihang.R.id.scrollView);
        floatRecordLayout = (LinearLayout) findViewById(R.id.ll_float_record);
        recordLayout = (LinearLayout) findViewById(R.id.ll_record);
        AutoUtils.auto(floatRecordLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_health_sign);
        floatMissLayout = (LinearLayout) findViewById(R.id.ll_float_miss);
        missLayout = (LinearLayout) findViewById(R.id.ll_miss);
        cardButton = (Button) findViewById(R.id.btn_record);
        floatCardButton = (Button) findViewById(R.id.btn_float_record);
        missDaysText = (TextView) findViewById(R.id.tv_miss_day);
        floatMissDaysText = (TextView) findViewById(R.id.tv_float_miss_day);
        finishText = (TextView) findViewById(R.id.tv_finish);
        floatFinishText = (TextView) findViewById(R.id.tv_float_finish);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        titleImage = (ImageView) findViewById(R.id.iv_title);
        rulesText = (SelectableTextView) findViewById(R.id.tv_rules);
        rulesBackground = (ImageView) findViewById(R.id.iv_rules_bg);
        ruleTitleText = (TextView) findViewById(R.id.tv_rule_title);
        ruleBottomText = (TextView) findViewById(R.id.tv_rule_bottom);
        floatLayout = (LinearLayout) findViewById(R.id.ll_float);
        //切换主题布局
        themeLayout = (LinearLayout) findViewById(R.id.ll_theme);
        themeIcon = (ImageView) findViewById(R.id.iv_theme);
        alarmIcon = (ImageView) findViewById(R.id.iv_alarm);
        alarmIcon.setOnClickListener(this);
        findViewById(R.id.ll_theme).setOnClickListener(this);
        AutoUtils.auto(floatLayout);
        findViewById(R.id.btn_miss).setOnClickListener(this);
        findViewById(R.id.btn_float_miss).setOnClickListener(this);
        floatCardButton.setOnClickListener(this);
        cardButton.setOnClickListener(this);

        //RecyclerView配置
        signDayList = new ArrayList<>();
        // Vertical scrolling is turned off so the grid lays out all its rows and scrolls with the
        // outer MScrollView.
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The last item takes the full row. With 30 records, positions 0-23 fill four rows and
        // 24-28 take five spans of row five; position 29 needs six spans, so it wraps onto a sixth
        // row alone.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == signDayList.size() - 1) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The connector draws as an item decoration over the grid; it gets its color from
        // applyTheme and its progress and marked days from onHealthDataBack.
        connector = new HealthSignConnector(this, recyclerView);
        recyclerView.addItemDecoration(connector);
        signAdapter = new HealthSignAdapter(context, signDayList);
        recyclerView.setAdapter(signAdapter);
        cycleText = (TextView) findViewById(R.id.tv_cycle);
        // Every scroll event starts the float animation from floatExpandedX to floatCollapsedX,
        // then shows exactly one record bar: the inline one once its on-screen top (its y minus
        // the scroll offset) has passed above the floating bar's y, otherwise the floating one.
        scrollView.setOnScrollListener((y) -> {
            animateFloatLayout(false);
            if (recordLayout.getY() - y < floatRecordLayout.getY()) {
                floatRecordLayout.setVisibility(View.INVISIBLE);
                recordLayout.setVisibility(View.VISIBLE);
            } else {
                floatRecordLayout.setVisibility(View.VISIBLE);
                recordLayout.setVisibility(View.INVISIBLE);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the 750 x 1334 design size with AutoUtils before super.onCreate runs; initView
        // later scales views against it.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_health_sign_activity;
    }

    @Override
    public void showLoding(String msg) {


    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void onError(int code, String errmsg) {
        MToast.showToast(errmsg);
    }

    @Override
    public void onHealthDataBack(HealthSignBean signBean) {
        if (signBean != null) {
            if (signBean.getDayNum() != -1) {
                this.signBean = signBean;
                ArrayList<HealthSignTheme> themeList = presenter.getThemeData();
                int currentTheme = signBean.getCurrentTheme();
                // The theme number is 1-based: a value of 2 with three local themes selects
                // themeList.get(1); 0, negatives or numbers past the list leave the previous
                // currentTheme.
                if (currentTheme > 0 && currentTheme - 1 < themeList.size()) {
                    this.currentTheme = themeList.get(currentTheme - 1);
                }
                applyTheme();
                long startDay = signBean.getActivityStartDay();
                long endDay = signBean.getActivityEndDay();
                String rules = signBean.getRuleContent();
                rulesText.setTextJustify(true);
                rulesText.setText(rules);
                // Start and end are timestamps passed as strings to CommonTimeUtil and shown as
                // yyyy/MM/dd.
                cycleText.setText("入场时间：" + CommonTimeUtil.getTime2(startDay + "", "yyyy/MM/dd") + "-" + CommonTimeUtil.getTime2(endDay + "", "yyyy/MM/dd"));
                //补卡相关

                if (signBean.getMissDays() > 0) {
                    missLayout.setVisibility(View.VISIBLE);
                    floatMissLayout.setVisibility(View.VISIBLE);
                    String missDays = "缺卡" + signBean.getMissDays() + "天";
                    floatMissDaysText.setText(missDays);
                    missDaysText.setText(missDays);
                } else {
                    missLayout.setVisibility(View.GONE);
                    floatMissLayout.setVisibility(View.GONE);
                }
                int status = signBean.getCurDayStatus();
                int missDays = signBean.getMissDays();
                //是否是最后一天
                boolean isLast = false;
                // The last day of the cycle is when dayNum equals cycleDays; switching themes is
                // then blocked and the theme icon is shown dark.
                if (signBean.getCycleDays() == signBean.getDayNum()) {
                    isLast = true;
                    themeIcon.setImageResource(R.mipmap.health_sigh_theme_icon_dark);
                    themeLayout.setClickable(false);
                } else {
                    themeIcon.setImageResource(R.mipmap.health_sigh_theme_icon_light);
                    themeLayout.setClickable(true);
                }
                // Both buttons and both finish texts are hidden and the top padding reset to 29 dp
                // first, so each branch below only shows what its state needs.
                floatFinishText.setVisibility(View.INVISIBLE);
                finishText.setVisibility(View.INVISIBLE);
                cardButton.setVisibility(View.INVISIBLE);
                floatCardButton.setVisibility(View.INVISIBLE);
                floatRecordLayout.setPadding(0, DensityUtil.dip2px(context, 29), 0, 0);
                recordLayout.setPadding(0, DensityUtil.dip2px(context, 29), 0, 0);
                // On the last day with missed days, check-in is blocked: both buttons show the
                // gray theme background and say a make-up check-in comes first.
                if (isLast && missDays > 0) {
                    cardButton.setVisibility(View.VISIBLE);
                    floatCardButton.setVisibility(View.VISIBLE);
                    if (this.currentTheme != null) cardButton.setBackgroundResource(getResourceId(this.currentTheme.getButtonBgGray()));
                    cardButton.setText("补卡后才可进行今日打卡");
                    if (this.currentTheme != null) floatCardButton.setBackgroundResource(getResourceId(this.currentTheme.getButtonBgGray()));
                    floatCardButton.setText("补卡后才可进行今日打卡");
                } else if (isLast && missDays == 0) {
                    // On the last day with nothing missed, status 1 (done) swaps the buttons for
                    // the finish text with 10 dp padding, adding a second line when hasTomorrow is
                    // 1; any other status shows the check-in button.
                    if (status == 1) {
                        finishText.setVisibility(View.VISIBLE);
                        floatFinishText.setVisibility(View.VISIBLE);
                        cardButton.setVisibility(View.INVISIBLE);
                        floatCardButton.setVisibility(View.INVISIBLE);
                        floatRecordLayout.setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);
                        recordLayout.setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);
                        if (signBean.getHasTomorrow() == 1) {
                            finishText.setText("本期打卡已经全部完成\n明天将开始新的打卡周期");
                            floatFinishText.setText("本期打卡已经全部完成\n明天将开始新的打卡周期");
                        } else {
                            finishText.setText("本期打卡已经全部完成");
                            floatFinishText.setText("本期打卡已经全部完成");
                        }
                    } else {
                        cardButton.setVisibility(View.VISIBLE);
                        floatCardButton.setVisibility(View.VISIBLE);
                        cardButton.setBackgroundResource(R.mipmap.mycenter_health_sign_btn_bg_diet);
                        cardButton.setText("去打卡");
                        floatCardButton.setBackgroundResource(R.mipmap.mycenter_health_sign_btn_bg_diet);
                        floatCardButton.setText("去打卡");
                    }
                } else {
                    // On any other day, status 0 shows the check-in button; every other status
                    // shows the gray "done today" button.
                    if (status == 0) {
                        cardButton.setVisibility(View.VISIBLE);
                        floatCardButton.setVisibility(View.VISIBLE);
                        cardButton.setBackgroundResource(R.mipmap.mycenter_health_sign_btn_bg_diet);
                        cardButton.setText("去打卡");
                        floatCardButton.setBackgroundResource(R.mipmap.mycenter_health_sign_btn_bg_diet);
                        floatCardButton.setText("去打卡");
                    } else {
                        cardButton.setVisibility(View.VISIBLE);
                        floatCardButton.setVisibility(View.VISIBLE);
                        if (this.currentTheme != null) cardButton.setBackgroundResource(getResourceId(this.currentTheme.getButtonBgGray()));
                        cardButton.setText("今天已完成");
                        if (this.currentTheme != null) floatCardButton.setBackgroundResource(getResourceId(this.currentTheme.getButtonBgGray()));
                        floatCardButton.setText("今天已完成");
                    }
                }
                // The pulse follows the button label, the same text the btn_record click checks;
                // any other label cancels the shared animator set.
                if ("去打卡".equals(cardButton.getText().toString())) {
                    startPulseAnimation(cardButton);
                    startPulseAnimation(floatCardButton);
                } else {
                    if (pulseAnimatorSet != null) pulseAnimatorSet.cancel();
                }
            }
            // Only a list of exactly 30 records is drawn; a null list or any other size shows a
            // toast and leaves the grid as it was.
            if (signBean.getRecords() != null && signBean.getRecords().size() == 30) {

                List<HealthSignBean.RecordsBean> beanList = signBean.getRecords();
                int num = 0;
                List list = new ArrayList<HealthSignBean>();
                // Builds a serpentine order: rows of six, every odd row reversed. For 30 records
                // num is 5, and row 1 (days 7-12) is added as 12, 11, ..., 7, so the path turns
                // back at each row end.
                if (beanList.size() % 6 == 0) {
                    num = beanList.size() / 6;
                } else {
                    num = beanList.size() / 6 + 1;
                }
                if (beanList.size() >= 6) {
                    for (int i = 0; i < num; i++) {
                        if (i % 2 == 0) {
                            list.addAll(beanList.subList(i * 6, (i + 1) * 6));
                        } else {
                            List<HealthSignBean.RecordsBean> subList = beanList.subList(i * 6, (i + 1) * 6);
                            // subList is a view, so this reverse also reorders signBean's own
                            // records list; the loop below matches by day number, not position, so
                            // it is unaffected.
                            Collections.reverse(subList);
                            list.addAll(subList);
                        }

                    }
                }
                signDayList.clear();
                signDayList.addAll(list);
                signAdapter.notifyDataSetChanged();
                signAdapter.setmPresent(presenter);
                signAdapter.setHealthSignBean(signBean);
                // Progress is the zero-based index of today, so on day 1 the connector gets 0.
                connector.setProgress(signBean.getDayNum() - 1);
                specialPositions.clear();
                // Today is skipped even when unpunched; every other day whose punch status is not
                // 1 is listed by its zero-based day index.
                for (int i = 0; i < signBean.getRecords().size(); i++) {
                    HealthSignBean.RecordsBean recordsBean = signBean.getRecords().get(i);
                    if (recordsBean.getDayNum() != signBean.getDayNum()) {
                        if (recordsBean.getPunchStatus() == 1) {
                            continue;
                        }
                        specialPositions.add(recordsBean.getDayNum() - 1);
                    }
                }
                connector.setSecialPosition(specialPositions);
            } else {
                MToast.showToast("只支持30天计划");
            }

        }
    }

    @Override
    public void onHealthSignAlarmDataBack(StatusBean bean, boolean isShowDialog) {
        this.alarmStatus = bean;
        if (bean != null && bean.getStatus() == 1) {
            if (isShowDialog) {
                HealthSignDialog.showAlarmDialog(context, true);
            }
            alarmIcon.setImageResource(R.mipmap.health_sign_alarm_light);
        } else {
            if (isShowDialog) {
                HealthSignDialog.showAlarmDialog(context, false);
            }
            alarmIcon.setImageResource(R.mipmap.health_sign_alarm_dark);
        }
    }

    @Override
    public void onNetThemeDataBack(HealthSignThemeNet themeList, List<HealthSignTheme> currentTheme) {
        // The theme entry is hidden when there is no list or fewer than two themes, since there
        // would be nothing to switch to.
        if (themeList == null) {
            themeLayout.setVisibility(View.GONE);
        } else {
            List<HealthSignThemeNet.RecordsBean> themeNetList = themeList.getRecordList();
            if (themeNetList != null && themeNetList.size() > 1) {
                themeLayout.setVisibility(View.VISIBLE);
                themeLayout.setClickable(true);
                for (int i = 0; i < themeNetList.size(); i++) {
                    HealthSignThemeNet.RecordsBean bean = themeNetList.get(i);
                    // defaultThemeCode is 1-based and 0 means no local match: code 3 attaches
                    // currentTheme.get(2) when the local list has at least three entries.
                    int code = bean.getDefaultThemeCode();
                    // If the dialog is open, the select button is refreshed for the page being
                    // shown so its label matches the reloaded data.
                    if (i == selectedThemeIndex) {
                        updateSelectButton(bean);
                    }
                    if (code != 0) {
                        if ((code - 1) < currentTheme.size()) {
                            bean.setHealthSignTheme(currentTheme.get(code - 1));
                        }
                    }
                    themeNetList.set(i, bean);
                }
                themeRecords = themeNetList;
                // The adapter holds themeRecordList, so it is refilled in place before notifying
                // the adapter.
                themeRecordList.clear();
                themeRecordList.addAll(themeRecords);
                if (themePagerAdapter != null)
                    themePagerAdapter.notifyDataSetChanged();
            } else {
                themeLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        switch (v.getId()) {

            case R.id.btn_miss:
            case R.id.btn_float_miss:
                if (signBean != null) {
                    // The repair field is set to -1 before signBean is handed to the make-up
                    // dialog.
                    signBean.setRepair(-1);
                }
                // The dialog callback acts on the tapped button's label: one label opens the coin
                // route, the "补卡" label asks the presenter for a make-up check-in, and either way
                // the dialog is dismissed and the click is tracked.
                HealthSignDialog.cardReplacement(context, signBean, (View view)->{
                            String content = ((Button) view).getText().toString();
                            if ("赚妙币".equals(content)) {
                                ModuleJumpUtil_New.toJump(context, "mjk://my_wonderful_coin");
                            } else if ("补卡".equals(content)) {
                                presenter.repairHealthSign("");
                            }
                            HealthSignDialog.dismiss(0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);

                });
                break;
            case R.id.btn_record:
            case R.id.btn_float_record:
                // Both buttons are always given the same label, so the main button's text decides
                // for either; only the check-in label leads anywhere, to the jump URL from
                // signBean.
                if ("去打卡".equals(cardButton.getText().toString())) {
                    StatisticsUtil.statisticsOnEvent(context, "54-01-04", "点击主按钮”去打卡“");
                    if (signBean != null) {
                        ModuleJumpUtil_New.toJump(context, signBean.getJumpUrl());
                    }
                }
                break;
            case R.id.ll_theme:
                if (themeRecords != null) {
                    // Opens only once the theme list has loaded; the dialog's returned layout is
                    // wired on every opening.
                    View layout = HealthSignDialog.changeThemeDialog(context);
                    initThemeSelector(layout);
                }
                break;
            case R.id.btn_select:
                // The tag is the page index set in initThemeSelector or onPageSelected; if
                // themeRecords is null the request sends theme code 0.
                int index = (int) v.getTag();
                int themeCode = 0;
                if (themeRecords != null) {
                    HealthSignThemeNet.RecordsBean bean = themeRecords.get(index);
                    themeCode = bean.getDefaultThemeCode();
                }
                presenter.changeTheme(themeCode + "");
                break;
            case R.id.iv_alarm:
                // Sends "0" to turn a reminder off when the last known status is 1, otherwise "1",
                // including when alarmStatus is null.
                if (alarmStatus != null && alarmStatus.getStatus() == 1) {
                    presenter.setHealthSignAlarm("0");
                } else {
                    presenter.setHealthSignAlarm("1");
                }
                break;
        }
    }

    @Override
    public void onRepairSuccess(StatusBean bean) {
        // A successful make-up check-in reloads the day data, which redraws the grid, marked days
        // and button state.
        presenter.getHealthSignData(false);
        MToast.showToast("补卡成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Day data is requested on every resume, but only for a logged-in user, so the screen
        // refreshes after returning from the check-in page.
        if (UserManager.getInstance(context).isLogin()){
            presenter.getHealthSignData(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The endlessly repeating pulse is cancelled before teardown, and the presenter is
        // detached so later callbacks do not reach this activity.
        if (pulseAnimatorSet != null) pulseAnimatorSet.cancel();
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onSetAlarmSuccess(StatusBean bean) {
        // Only a status 1 result re-reads the reminder state, passing true so the reminder dialog
        // is shown.
        if (bean != null && bean.getStatus() == 1) {
            presenter.getHealthSignAlarm(true);
        }
    }

    @Override
    public void onThemeChangeSuccess(StatusBean bean) {
        if (bean != null && bean.getStatus() == 1) {
            // A successful change reloads the theme list, which refreshes the theme data and the
            // select button.
            presenter.getThemeNetData();
            MToast.showToast("主题更换成功！");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Positions come from the measured layout width, so they are computed once the window has
        // focus. With a 1080 px screen and a 200 px wide floatLayout, floatCollapsedX is 1080 -
        // 200 - 40 = 840 and floatExpandedX is 1080 - 50 = 1030.
        floatCollapsedX = cn.garrotro.miao.custom.utils.DensityUtil.getScreenWidth(this)
                - floatLayout.getWidth() - floatLayout.getWidth() / 5;
        floatExpandedX = cn.garrotro.miao.custom.utils.DensityUtil.getScreenWidth(this) - floatLayout.getWidth() / 4;
    }

    /**
     * 悬浮到屏幕右边动画效果
     */
    private void animateFloatLayout(boolean entrance) {
        // With either target still 0 the layout has not been measured, so nothing is animated.
        if (this.floatCollapsedX == 0 || this.floatExpandedX == 0) return;
        // true moves from floatCollapsedX to floatExpandedX over 500 ms and false moves back; each
        // call replaces floatAnimator with a new animator.
        if (entrance) {
            this.floatAnimator = ValueAnimator.ofFloat(this.floatCollapsedX, this.floatExpandedX);
        } else {
            this.floatAnimator = ValueAnimator.ofFloat(this.floatExpandedX, this.floatCollapsedX);
        }
        this.floatAnimator.setDuration(500);
        this.floatAnimator.addUpdateListener(animation -> {
            // The animated value is applied directly as floatLayout's x coordinate.
            float deltaY = (float) animation.getAnimatedValue();
            if (floatLayout != null) {
                floatLayout.setX(deltaY);
            }
        });
        this.floatAnimator.start();

    }

    /**
     * 更新选择按钮界面
     */
    private void updateSelectButton(HealthSignThemeNet.RecordsBean bean) {
        // Does nothing until the theme dialog has created selectThemeButton. For the current
        // theme, the button offers keeping it when a different theme is set for tomorrow and hides
        // when none or the same one is; otherwise tomorrow's theme shows a gray notice that cannot
        // be tapped, and any other theme offers "set as new".
        if (selectThemeButton != null) {
            if (bean.getIsCurrentTheme() == 1 && bean.getTomorrowTheme() != bean.getDefaultThemeCode()
                    && bean.getTomorrowTheme() != 0) {
                selectThemeButton.setText("延用该主题");
                selectThemeButton.setVisibility(View.VISIBLE);
                selectThemeButton.setTextColor(Color.WHITE);
                selectThemeButton.setClickable(true);
                selectThemeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                selectThemeButton.setBackgroundResource(R.mipmap.health_sign_select_theme_btn);
            } else if (bean.getIsCurrentTheme() == 1 && (bean.getTomorrowTheme() == 0
                    || bean.getTomorrowTheme() == bean.getDefaultThemeCode())) {
                selectThemeButton.setVisibility(View.INVISIBLE);
                selectThemeButton.setClickable(false);
            } else if (bean.getIsTomorrowTheme() == 1) {
                selectThemeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                selectThemeButton.setBackgroundResource(R.color.transparent);
                selectThemeButton.setTextColor(Color.parseColor("#7d7d7d"));
                selectThemeButton.setText("明日将更换为此主题");
                selectThemeButton.setClickable(false);
            } else {
                selectThemeButton.setText("设为新主题");
                selectThemeButton.setVisibility(View.VISIBLE);
                selectThemeButton.setTextColor(Color.WHITE);
                selectThemeButton.setClickable(true);
                selectThemeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                selectThemeButton.setBackgroundResource(R.mipmap.health_sign_select_theme_btn);
            }
        }
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }
}
