/*
 * Runs the coin-bank screen: a ring showing the coin total, up to nine floating reward bubbles
 * that can be collected one at a time or all at once, a health check-in card, and a short daily
 * task list. The presenter loads sign status, pending rewards and tasks in onResume and answers
 * through the IBankView callbacks, which rebuild those sections. A reward list with entries
 * expands the ring area; an empty one collapses the header and bottom block in chained animations,
 * with isTiny tracking which layout is showing. Collecting a bubble flies a bitmap snapshot of it
 * into the counter. receiveNum counts claims still waiting for an answer.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.mbank.HealthSignStatusBean;
import cn.garrotro.data.entity.mbank.MTasksBrean;
import cn.garrotro.data.entity.mbank.ReceiveItem;
import cn.garrotro.data.entity.mbank.ReceiveMBean;
import cn.garrotro.data.entity.mbank.TaskItem;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.business.usercenter.ui.details.MDetailActivity;
import cn.garrotro.miao.business.usercenter.ui.mbank.adapter.MTaskAdapter;
import cn.garrotro.miao.business.usercenter.widget.MNeScrollView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 妙币银行
 */
@Route(path = "/app/MBankActivity")
public class MBankActivity extends MiaoActivity implements IMBankContract.IBankView {
    //右上角刷新妙币数
    private HeaderFragment headerFragment;
    /**
     * Exchange fragment placed in fl_exchange; it is re-laid out after the bottom block moves, and
     * its header offset is the scroll target when the page is opened for "exchange".
     */
    private ExchangeOfCoins exchangeOfCoins;
    //跳转页面
    private String targetPage;
    /**
     * Gets a negative bottom padding while the ring area is collapsed and zero padding once it is
     * expanded again.
     */
    private LinearLayout llContent;
    //根容器
    private RelativeLayout rl_content;
    private FrameLayout fl_header;
    //中部妙币接收液
    private LinearLayout[] mMs;
    /**
     * mMId, mNameId and mBtnId are parallel: index i names the container, title and amount button
     * of bubble slot i, so all three must keep the same length and order.
     */
    private int[] mMId = new int[]{R.id.ll_01, R.id.ll_02, R.id.ll_03, R.id.ll_04, R.id.ll_05, R.id.ll_06, R.id.ll_07, R.id.ll_08, R.id.ll_09};
    private int[] mNameId = new int[]{R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04, R.id.tv_05, R.id.tv_06, R.id.tv_07, R.id.tv_08, R.id.tv_09};
    private int[] mBtnId = new int[]{R.id.btn_01, R.id.btn_02, R.id.btn_03, R.id.btn_04, R.id.btn_05, R.id.btn_06, R.id.btn_07, R.id.btn_08, R.id.btn_09};
    /**
     * Filled in initView from the id arrays, one entry per slot.
     */
    private Button[] mBtns;
    private TextView[] mTvs;
    //圆环和累计文字
    private LinearLayout ll_bottom;
    private FrameLayout fl_content;
    private ImageView iv_circle;
    private TextView tv_m_value;
    private LinearLayout ll_m_value;
    private Button btn_receive;
    private FrameLayout cl_m_content;
    private MNeScrollView scrollView;
    //每日任务
    private LinearLayout ll_task;
    private TextView tv_sign_status;
    private TextView tv_sign_day;
    private TextView tv_sign_hint;
    private TextView tv_sign_title;
    private Button btn_sign;
    private FrameLayout fl_sign;
    private RecyclerView rv_task;
    private MTaskAdapter mTaskAdapter;
    /**
     * The same list object is handed to MTaskAdapter, so it is cleared and refilled in place,
     * followed by notifyDataSetChanged, rather than replaced.
     */
    private List<TaskItem> mTasks;
    private ReceiveMBean mData;
    private MBankPresent presenter;
    private HealthSignStatusBean healthStatusData;
    /**
     * Claims sent but not yet answered. Each bubble tap or receive-all tap adds one and
     * onReceiveMSuccess takes one off; when it reaches zero the sign status is reloaded.
     */
    private int receiveNum;

    /**
     * Rewards shown in the slots, at most maxCount. A single tap removes its item here, so a later
     * receive-all upload leaves out rewards that were already claimed one by one.
     */
    List<ReceiveItem> receiveItems;
    /**
     * Rewards past the first maxCount; they are stored but no slot shows them.
     */
    private List<ReceiveItem> extraReceiveItems;

    /**
     * Equals the number of bubble slots; more rewards than this are not shown.
     */
    private int maxCount = 9;
    /**
     * The last bubble matched in flyItemToCounter; it keeps that value between calls.
     */
    private LinearLayout clickedMM;
    /**
     * Threshold for the counter font: above 100000 coins the small size is 19 dip, otherwise 26
     * dip, so large numbers still fit in the ring.
     */
    private float bigRealTime = 100000f;

    /**
     * TranslateAnimation arguments are fromX, toX, fromY, toY in pixels. Choice 0 drifts from 20
     * to 0 and choice 1 from 0 to -20; any other value falls back to choice 0.
     */
    public TranslateAnimation getRandomAnimX(int i) {
        switch (i) {
            case 0:
                return new TranslateAnimation(20, 0, 0, 0);
            case 1:
                return new TranslateAnimation(0, -20, 0, 0);
        }
        return new TranslateAnimation(20, 0, 0, 0);
    }

    /**
     * Vertical counterpart of getRandomAnimX: choice 0 moves from 0 to 20, choice 1 from -20 to 0,
     * and anything else acts like 0.
     */
    public TranslateAnimation getRandomAnimY(int i) {
        switch (i) {
            case 0:
                return new TranslateAnimation(0, 0, 0, 20);
            case 1:
                return new TranslateAnimation(0, 0, -20, 0);
        }

        return new TranslateAnimation(0, 0, 0, 20);
    }


    /**
     * Creates and attaches the presenter and reads the target page from the launch intent. It uses
     * mTaskAdapter, which initView creates, so initView must have run first.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        presenter = new MBankPresent(context);
        mTaskAdapter.setPresent(presenter);
        presenter.attachView(this);
        readTargetExtra(intent);
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_m_bank_activity;
    }

    /**
     * Binds the title bar, ring, check-in card, task list and the nine bubble slots, registers
     * this activity as click listener for the clickable ones, and adds the header and exchange
     * fragments. The slot texts and amounts set at the end are placeholders until
     * onReceiveMDataBack fills them.
     */
    @Override
    public void initView() {
        setHeaderTitleName("我的妙币", getResources().getColor(R.color.mycenter_white));
        titleBarView.setBackgroundColor(getResources().getColor(R.color.mycenter_full_transparent));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        AutoUtils.auto(llContent);
        TextView mtextView = (TextView) titleBarView.addRightText("妙币明细", v -> {
            //统计妙币明细入口
            StatisticsUtil.statisticsOnEvent(context, "17-10-01", "妙币明细入口");
            startActivity(new Intent(context, MDetailActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mtextView.setTextColor(Color.WHITE);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        AutoUtils.auto(rl_content);
        //靶点处理
        mMs = new LinearLayout[mMId.length];
        mBtns = new Button[mMId.length];
        mTvs = new TextView[mMId.length];
        ll_bottom = (LinearLayout) findViewById(R.id.llBottom);
        fl_header = (FrameLayout) findViewById(R.id.fl_header);
        iv_circle = (ImageView) findViewById(R.id.iv_circle);
        tv_m_value = (TextView) findViewById(R.id.tv_m_value);
        ll_m_value = (LinearLayout) findViewById(R.id.ll_m_value);
        btn_receive = (Button) findViewById(R.id.btn_receive);
        cl_m_content = (FrameLayout) findViewById(R.id.cl_m_content);
        scrollView = (MNeScrollView) findViewById(com.lihang.R.id.scrollView);
        //每日任务
        ll_task = (LinearLayout) findViewById(R.id.ll_task);
        tv_sign_day = (TextView) findViewById(R.id.tv_sign_day);
        tv_sign_hint = (TextView) findViewById(R.id.tv_sign_hint);
        tv_sign_status = (TextView) findViewById(R.id.tv_sign_status);
        tv_sign_title = (TextView) findViewById(R.id.tv_sign_title);
        btn_sign = (Button) findViewById(R.id.btn_sign);
        fl_sign = (FrameLayout) findViewById(R.id.fl_sign);
        btn_receive.setOnClickListener(this);
        btn_sign.setOnClickListener(this);
        fl_sign.setOnClickListener(this);
        findViewById(R.id.ll_more_task).setOnClickListener(this);
        // 获取一个FragmentManager
        FragmentManager fm = getSupportFragmentManager();
        // 获取一个事务
        FragmentTransaction transaction = fm.beginTransaction();
        // The exchange fragment is created with the arguments 1000 and false; both fragments go
        // into one transaction, committed together.
        headerFragment = new HeaderFragment();
        exchangeOfCoins = ExchangeOfCoins.newInstance(1000, false);
        headerFragment.isShowRules(true);
        // 把HeaderFragment放到FrameLayout中
        transaction.add(R.id.header, headerFragment);
        transaction.add(R.id.fl_exchange, exchangeOfCoins);
        transaction.commit();
        rv_task = (RecyclerView) findViewById(R.id.rv_m_task);
        rv_task.setNestedScrollingEnabled(false);
        // Four empty items give the list its size before onMTasksDataBack replaces them.
        mTasks = new ArrayList<>();
        //初始化4个妙币任务
        for (int i = 0; i < 4; i++) {
            TaskItem t = new TaskItem();
            mTasks.add(t);
        }
        mTaskAdapter = new MTaskAdapter(context, mTasks);
        mTaskAdapter.setShowItemBg(false);
        mTaskAdapter.setShowDivideLine(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_task.setLayoutManager(linearLayoutManager);
        rv_task.setAdapter(mTaskAdapter);
        rv_task.setNestedScrollingEnabled(false);
        // Slot i joins the i-th container, title and button ids; the placeholder amount is i × 10,
        // e.g. slot 3 shows 30.
        for (int i = 0; i < mMId.length; i++) {
            mMs[i] = (LinearLayout) findViewById(mMId[i]);
            mMs[i].setOnClickListener(this);
            mTvs[i] = (TextView) findViewById(mNameId[i]);
            mBtns[i] = (Button) findViewById(mBtnId[i]);
            mTvs[i].setText("测试" + i);
            mBtns[i].setText(i * 10 + "");
            CommonUtils.settingCommonNumberFonts2(context, mBtns[i]);
        }
    }

    /**
     * The 750 × 1334 design size is handed to AutoUtils before super.onCreate runs the base
     * creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    /**
     * Detaches the view so later presenter callbacks no longer reach this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showLoding(String msg) {

    }

    @Override
    public void hideLoding() {

    }

    /**
     * Hides the task block when there is no record list. Otherwise extra-coin tasks go first and
     * the rest fill the list up to four rows. Example: one extra-coin task and six records give 1
     * + the first 3 remaining = 4 rows.
     */
    @Override
    public void onMTasksDataBack(MTasksBrean data) {
        if (data == null || data.getRecordList() == null || data.getRecordList().size() == 0) {
            ll_task.setVisibility(View.GONE);
        } else {
            ll_task.setVisibility(View.VISIBLE);
            mTasks.clear();
            List<TaskItem> allTask = data.getRecordList();
            List<TaskItem> addList = data.getAddCoinList();
            if (addList == null)
                addList = new ArrayList<>();
            // Extra-coin tasks are taken out of the record list so they are not shown twice.
            allTask.removeAll(addList);
            mTasks.addAll(0, addList);
            List<TaskItem> taskList = allTask;
            // 4 - addList.size() is the number of rows left after the extra-coin tasks; the
            // remaining records are cut to that count.
            if (allTask.size() > 4 - addList.size()) {
                taskList = allTask.subList(0, 4 - addList.size());
            }
            mTasks.addAll(taskList);
            mTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-reads the "to" extra so that an intent delivered to this running instance can request
     * another scroll target.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readTargetExtra(intent);
    }

    @Override
    public void createPresenter() {

    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    /**
     * The two labels set in onSignStatusBack that lead to the check-in page both open it; the
     * other label opens the check-in jump URL. Any view without its own case is a bubble slot and
     * is collected on its own.
     */
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        switch (v.getId()) {
            case R.id.ll_more_task:
                StatisticsUtil.statisticsOnEvent(context, "17-10-07", "点击按钮“点击查看全部");
                startActivity(new Intent(context, MTaskActivity.class));
                break;
            case R.id.btn_receive:
                StatisticsUtil.statisticsOnEvent(context, "17-10-04", "点击按钮“点击领取");
                // Each visible bubble flies to the counter with isAll true, so no single reward
                // request is sent; the whole page is submitted together afterwards.
                for (int i = 0; i < mMs.length; i++) {
                    if (mMs[i].getVisibility() == View.VISIBLE) {
                        this.flyItemToCounter(mMs[i].getId(), true);
                    }
                }
                // 550 ms lets the 500 ms fly animation finish before the comma-joined ids are
                // uploaded.
                if (handler != null) {
                    handler.postDelayed(() -> uploadPageData(), 550);
                }
                receiveNum++;
                break;
            case R.id.fl_sign://健康打卡点击任务
                Intent intent = new Intent();
                // Uses healthStatusData from the last onSignStatusBack, so the card is only
                // meaningful after that callback has run.
                intent.putExtra("themeCode", healthStatusData.getThemeCode());
                ModuleJumpUtil_New.toJump(context, "mjk://healthPunch", intent, false);
                break;
            case R.id.btn_sign:
                String btnRight = btn_sign.getText().toString();
                if ("去补卡".equals(btnRight)) {
                    Intent _intent = new Intent();
                    StatisticsUtil.statisticsOnEvent(context, "54-01-02", "妙币银行点击“健康打卡“");
                    ModuleJumpUtil_New.toJump(context, "mjk://healthPunch", _intent, false);
                } else if ("去打卡".equals(btnRight)) {
                    ModuleJumpUtil_New.toJump(context, healthStatusData.getJumpUrl());
                } else if ("已打卡".equals(btnRight)) {
                    intent = new Intent();
                    StatisticsUtil.statisticsOnEvent(context, "54-01-02", "妙币银行点击“健康打卡“");
                    ModuleJumpUtil_New.toJump(context, "mjk://healthPunch", intent, false);
                }
                break;
            // Counts as one pending claim, matched by the decrement in onReceiveMSuccess.
            default:
                StatisticsUtil.statisticsOnEvent(context, "17-10-03", "点击单个妙币");
                this.flyItemToCounter(v.getId(), false);
                receiveNum++;
                break;
        }
    }

    @Override
    public void onError(int msgid, String msg) {

    }

    /**
     * Number of rewards in the last response; zero picks the collapsed layout.
     */
    private int count = 0;

    /**
     * Updates the header and ring counter to the new total, switches between the collapsed layout
     * (no rewards) and the expanded one, maps up to nine rewards onto the bubble slots, and, when
     * the page was opened for the exchange section, scrolls there once.
     */
    @Override
    public void onReceiveMDataBack(ReceiveMBean data) {
        final long totalMiaoMoney = data.getTotalMiaoMoney();
        mData = data;
        List<ReceiveItem> need = data.getRecordList();
        headerFragment.setMCount(data.getTotalMiaoMoney());
        if (need == null) {
            count = 0;
        } else {
            count = need.size();
        }
        // Counts from the number already on screen, so the text must hold a plain integer.
        int currentTv = Integer.parseInt(tv_m_value.getText().toString());
        textAnimation(tv_m_value, currentTv, data.getTotalMiaoMoney(),null);
        // 500 ms normally; 0 when a target page is set, so the layout jumps straight into place
        // before the scroll.
        int floatAnimationTime = TextUtils.isEmpty(targetPage) ? 500 : 0;
        // Collapse order: the header slides up 80 dip, then the bottom block slides up 90 dip and
        // llContent takes the matching negative padding, while the ring fades out. isTiny becomes
        // true after the header finishes.
        if (count == 0) {
            receiveAndMupChangeAnim(btn_receive, ll_m_value, false);
            //圆圈缩小
            if (!isTiny) {
                if (totalMiaoMoney > bigRealTime) {
                    textSizeAnim(tv_m_value);
                } else {
                    textSizeAnim(tv_m_value);
                }
            } else {
                tv_m_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            }
            // When already collapsed the font is simply fixed at 40 dip; otherwise textSizeAnim
            // grows it from the small size.
            ViewPropertyAnimator fl_header_Anim = fl_header.animate().translationY(DensityUtil.dip2px(context, -80f)).setInterpolator(new AccelerateDecelerateInterpolator());
            fl_header_Anim.setDuration(floatAnimationTime).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    MBankActivity.this.isTiny = true;
                    ll_bottom.animate().translationY(DensityUtil.dip2px(context, -90f)).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            exchangeOfCoins.resetPositon();
                            llContent.setPadding(0, 0, 0, DensityUtil.dip2px(context, -90f));
                        }
                    }).setDuration(floatAnimationTime).start();
                }
            }).start();
            iv_circle.animate().alpha(0).setInterpolator(new DecelerateInterpolator()).setDuration(floatAnimationTime).start();
        } else {
            // Expand order is the reverse of collapse: the bottom block returns first, then the
            // header, and only then is isTiny cleared. The receive button returns only if the
            // header had moved.
            if (fl_header.getTranslationY() != 0) {
                if (Integer.valueOf(tv_m_value.getText().toString()) > bigRealTime) {
                    tv_m_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                } else {
                    tv_m_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                }
                receiveAndMupChangeAnim(btn_receive, ll_m_value, true);
            }
            ll_bottom.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(floatAnimationTime).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    exchangeOfCoins.resetPositon();
                    llContent.setPadding(0, 0, 0, 0);
                    fl_header.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(floatAnimationTime).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            MBankActivity.this.isTiny = false;
                        }
                    }).start();
                }
            }).start();
            // The ring is made fully visible at once, without fading.
            iv_circle.animate().alpha(1f).setDuration(0).start();
        }

        // Example: 12 rewards show the first 9 and keep the other 3 in extraReceiveItems. subList
        // is a view of the response list, so receiveItems shares its elements.
        if (need != null) {
            if (need.size() > maxCount) {
                receiveItems = need.subList(0, maxCount);
                extraReceiveItems = new ArrayList<>();
                extraReceiveItems.addAll(need.subList(maxCount, need.size()));
            } else {
                receiveItems = need;
            }
        } else {
            receiveItems = new ArrayList<>();
        }
        // Filled slots carry their ReceiveItem as tag for flyItemToCounter; empty slots stop
        // floating, hide and drop the tag so a tap finds nothing to claim.
        for (int i = 0; i < mMId.length; i++) {
            if (i < receiveItems.size()) {
                final ReceiveItem item = receiveItems.get(i);
                mMs[i].setTag(item);
                mTvs[i].setText(item.getJobName());
                mBtns[i].setText(item.getRewardMoney() + "");
                mMs[i].setVisibility(View.VISIBLE);
                // Starts floating only when no animation is attached, so a refresh does not
                // restart a bubble that is already moving.
                if (mMs[i].getAnimation() == null)
                    startFloatAnimation(mMs[i], i);
            } else {
                mMs[i].clearAnimation();
                mMs[i].setVisibility(View.INVISIBLE);
                mMs[i].setTag(null);
            }
        }
        // Waits 100 ms for layout, then scrolls from 0 to the exchange header offset over 800 ms.
        // targetPage is cleared so the scroll happens once per intent, and later refreshes go back
        // to 500 ms animations.
        if (handler != null)
            handler.postDelayed(() -> {
                if (!TextUtils.isEmpty(targetPage)) {
                    if ("exchange".equals(targetPage) && scrollView != null && exchangeOfCoins != null) {
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) exchangeOfCoins.getHeaderY(scrollView, true));
                        valueAnimator.setInterpolator(new AccelerateInterpolator());
                        valueAnimator.setDuration(800);
                        valueAnimator.addUpdateListener(animation -> scrollView.scrollTo(0, (int) animation.getAnimatedValue()));
                        valueAnimator.start();
                        targetPage = null;
                    }
                }
            }, 100);
    }


    /**
     * Called for both outcomes of the bulk upload; the error path passes null. Only status 1
     * refreshes the header total, after one second.
     */
    @Override
    public void onReceiveMSuccess(StatusBean bean) {
        receiveNum--;
        if (receiveNum == 0) {
            presenter.loadSignStatus();
        }
        if (bean != null && bean.getStatus() == 1) {//领取成功后延迟1秒重新获取累计妙币数
            if (handler != null)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (headerFragment!=null){
                            headerFragment.refreshData();
                        }
                    }
                },1000);
        }
    }

    /**
     * Reloads all three sections on every return to the screen, and only when a user is logged in;
     * presenter comes from initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserManager.getInstance(context).isLogin()) {
            presenter.loadSignStatus();
            presenter.loadReceiveData();
            presenter.loadTasks();
        }
    }


    //ring 缩放动画
    private boolean isTiny = false;

    /**
     * Theme codes 1, 2 and 3 pick record-style task texts, any other code a reading task. The card
     * shows only when there is an activity id. Missed days on the last day show the make-up state;
     * missed days earlier show the missing count; otherwise the consecutive-day count is shown,
     * and curDayStatus 0 means today is still open.
     */
    @Override
    public void onSignStatusBack(HealthSignStatusBean bean) {
        this.healthStatusData = bean;
        int days = healthStatusData.getDays();
        int isLastDay = healthStatusData.getIsLastDay();
        int missDays = healthStatusData.getMissDays();
        int curDayStatus = healthStatusData.getCurDayStatus();
        String todoTask = "";
        String doneTask = "";
        if (bean.getThemeCode() == 1) {
            todoTask = "记录今日饮食";
            doneTask = "今日已记录饮食";
        } else if (bean.getThemeCode() == 2) {
            todoTask = "记录今日睡眠";
            doneTask = "今日已记录睡眠";
        } else if (bean.getThemeCode() == 3) {
            todoTask = "记录今日运动";
            doneTask = "今日已记录运动";
        } else { //其他
            todoTask = "阅读一篇资讯15秒";
            doneTask = "今日已阅读资讯";
        }
        //有活动时才显示健康打卡
        if (healthStatusData != null
                && healthStatusData.getActivityId() != 0) {
            fl_sign.setVisibility(View.VISIBLE);
            // The only branch that shows tv_sign_hint; the button background and colour are left
            // as earlier calls set them.
            if (isLastDay == 1 && missDays > 0) { //最后一天并补卡
                tv_sign_status.setText("缺卡");
                tv_sign_day.setText(missDays + "");
                tv_sign_hint.setVisibility(View.VISIBLE);
                tv_sign_title.setText(todoTask);
                btn_sign.setText("去补卡");
            } else if (isLastDay != 1 && missDays > 0) { //非最后一天并补卡
                if (curDayStatus == 0) {
                    tv_sign_status.setText("缺卡");
                    tv_sign_day.setText(missDays + "");
                    tv_sign_hint.setVisibility(View.INVISIBLE);
                    tv_sign_title.setText(todoTask);
                    btn_sign.setText("去打卡");
                    btn_sign.setBackgroundResource(R.drawable.mycenter_bank_health_btn);
                    btn_sign.setTextColor(0xffffffff);
                } else {
                    tv_sign_status.setText("缺卡");
                    tv_sign_day.setText(missDays + "");
                    tv_sign_hint.setVisibility(View.INVISIBLE);
                    tv_sign_title.setText(doneTask);
                    btn_sign.setText("已打卡");
                    btn_sign.setBackgroundColor(0);
                    btn_sign.setTextColor(Color.parseColor("#3a5097"));
                }
            } else {
                // No missed days: days is the consecutive count. A done day gets a transparent
                // background and blue text, an open day the filled button with white text.
                if (curDayStatus == 0) {
                    tv_sign_status.setText("已连续打卡");
                    tv_sign_day.setText(days + "");
                    tv_sign_hint.setVisibility(View.INVISIBLE);
                    tv_sign_title.setText(todoTask);
                    btn_sign.setText("去打卡");
                    btn_sign.setBackgroundResource(R.drawable.mycenter_bank_health_btn);
                    btn_sign.setTextColor(0xffffffff);
                } else {
                    tv_sign_status.setText("已连续打卡");
                    tv_sign_day.setText(days + "");
                    tv_sign_hint.setVisibility(View.INVISIBLE);
                    tv_sign_title.setText(doneTask);
                    btn_sign.setText("已打卡");
                    btn_sign.setBackgroundColor(0);
                    btn_sign.setTextColor(Color.parseColor("#3a5097"));
                }
            }
        } else {
            fl_sign.setVisibility(View.GONE);
        }
    }

    /**
     * 动画
     *
     * @param mButton   领取按钮
     * @param mLayout   累计数
     * @param isReceive 是否刚领取状态
     */
    public void receiveAndMupChangeAnim(Button mButton, LinearLayout mLayout, boolean isReceive) {
        // true shows the receive button and returns the ring to scale 1; false shows the running
        // total and enlarges the ring to 1.1 times. Both scale changes take 300 ms.
        if (isReceive) {

            mLayout.setVisibility(View.INVISIBLE);
            mButton.setVisibility(View.VISIBLE);
            mButton.animate().alpha(1);
            iv_circle.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        } else {
            mButton.setVisibility(View.INVISIBLE);
            mLayout.setVisibility(View.VISIBLE);
            iv_circle.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).start();
        }

    }

    /**
     * Counts integer values from s to e over 800 ms, speeding up, and writes each into tv_m_value.
     * Example: 120 to 150 steps the text through the values in between. adapter, if given, is told
     * when the count ends.
     */
    public void textAnimation(TextView view, int s, final int e, com.nineoldandroids.animation.AnimatorListenerAdapter adapter) {
        view.clearAnimation();
        ValueAnimator value = ValueAnimator.ofInt(s, e);
        value.setInterpolator(new AccelerateInterpolator());
        value.setDuration(800);
        if (adapter != null) {
            value.addListener(adapter);
        }
        value.addUpdateListener(animation ->
                tv_m_value.setText(animation.getAnimatedValue() + ""));
        value.start();
    }

    /**
     * Grows the counter font to 40 dip over one second, starting at 19 dip when the shown value is
     * above bigRealTime and at 26 dip otherwise, e.g. 150000 starts at 19.
     */
    public void textSizeAnim(TextView view) {
        view.clearAnimation();
        ValueAnimator value = ValueAnimator.ofFloat(Integer.valueOf(view.getText().toString()) > bigRealTime ? 19 : 26, 40);
        value.setInterpolator(new AccelerateInterpolator());
        value.setDuration(1000);
        value.addUpdateListener(animation ->
                tv_m_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) animation.getAnimatedValue()));
        value.start();
    }

    /**
     * 提交本页妙币的领取
     */
    public void uploadPageData() {
        // Joins the ids of the remaining shown rewards with commas, e.g. ids 11, 12 and 15 give
        // "11,12,15", and sends one claim. Nothing is sent when the list is null or empty.
        StringBuilder sb = null;
        if (receiveItems != null && receiveItems.size() > 0) {
            sb = new StringBuilder();
            for (int item = 0; item < receiveItems.size(); item++) {
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(receiveItems.get(item).getId());
            }
            if (receiveItems.equals(sb.toString())) return;
            UsercenterModel.getIns().receiveM(sb.toString(), new ProgressSuscriber<StatusBean>() {
                @Override
                protected void onErro(int errcode, String error) {
                    super.onErro(errcode, error);
                    // Reporting failure as a null result still lowers receiveNum, so the counter
                    // does not stay raised after an error.
                    onReceiveMSuccess(null);
                }

                @Override
                public void onNext(StatusBean data) {
                    super.onNext(data);
                    // Clearing the list on success keeps the same ids from being submitted again.
                    if (data.getStatus() == 1) {
                        if (receiveItems != null)
                            receiveItems.clear();
                        onReceiveMSuccess(data);
                    }
                }
            });
        }
    }


    /**
     * view 自己截图
     *
     * @param view
     * @return
     */
    private Bitmap captureBitmap(View view) {
        // Copies the drawing cache into a new bitmap before the cache is disabled and destroyed,
        // so the returned image stays valid afterwards.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * A missing "to" extra sets targetPage to null, which means no scroll.
     */
    private void readTargetExtra(Intent intent) {
        if (intent != null) {
            targetPage = intent.getStringExtra("to");
        }
    }

    /**
     * Finds the slot with viewId, draws a snapshot of it in cl_m_content, and animates that
     * snapshot over 500 ms from the slot to the centre of the counter while the real slot is
     * hidden. For a single tap the item also leaves receiveItems, is claimed through the
     * presenter, and its reward is added to the shown total.
     */
    private void flyItemToCounter(int viewId, boolean isAll) {
        ReceiveItem clickItem = null;
        for (int i = 0; i < mMs.length; i++) {
            if (mMs[i].getId() == viewId) {
                clickedMM = mMs[i];
                if (mMs[i].getTag() instanceof ReceiveItem) {
                    clickItem = (ReceiveItem) mMs[i].getTag();
                    // A receive-all keeps the items so uploadPageData can still submit their ids.
                    if (!isAll) {
                        receiveItems.remove(clickItem);
                    }
                }
            }
        }
        // A slot that is already hidden has been collected or is empty, so nothing flies.
        if (clickedMM == null || clickedMM.getVisibility() == View.INVISIBLE)
            return;
        // 创建执行动画的主体，也就是要移动的View
        // 用被点击View的截图做一个一模一样的View来执行动画

        final int[] startLoc = new int[2];
        final int[] animateContainerLoc = new int[2];
        final int[] endLoc = new int[2];
        // All positions are taken in window coordinates and then made relative to cl_m_content,
        // the parent of the snapshot.
        clickedMM.getLocationInWindow(startLoc);
        cl_m_content.getLocationInWindow(animateContainerLoc);
        ll_m_value.getLocationInWindow(endLoc);
        final PointF startPoint = new PointF(startLoc[0] - animateContainerLoc[0], startLoc[1] - animateContainerLoc[1]);

        // Centres the bubble on the counter. Example: counter 300 px in and 200 px wide, bubble
        // 100 px wide gives x = 300 + 100 - 50 = 350.
        final PointF endPoint = new PointF((endLoc[0] - animateContainerLoc[0]) + ll_m_value.getWidth() / 2 - clickedMM.getWidth() / 2, (endLoc[1] - animateContainerLoc[1]) + ll_m_value.getHeight() / 2 - clickedMM.getHeight() / 2);
        // 后加入的view在上面 ，把自己移到上面来
        ImageView finalView = new ImageView(this);
        finalView.setImageBitmap(captureBitmap(clickedMM));
        finalView.setScaleType(ImageView.ScaleType.MATRIX);
        // Later children draw on top, so index 2 puts the snapshot above the first two children of
        // the container.
        cl_m_content.addView(finalView, 2);
        Animation anim = new TranslateAnimation(startPoint.x, endPoint.x, startPoint.y, endPoint.y);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        // Final copy needed because the item is used inside the animation listener.
        final ReceiveItem finalClickItem = clickItem;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }


            @Override
            public void onAnimationEnd(Animation animation) { // 动画结束时，将View从布局中移除
                cl_m_content.removeView(finalView);
                // 发取领取请求
                if (!isAll && finalClickItem != null)
                    presenter.receiveMReward(finalClickItem.getId() + "");
                // Only single taps raise the shown total here; for a receive-all the new total
                // comes from the server response.
                if (!isAll) {//如果这次不是领取所有
                    // 非全部领取的妙币，需要自己增加，全部收集的由后台统一
                    //如果妙币数大于10万使用19，否则26
                    if (Long.parseLong(tv_m_value.getText().toString()) > bigRealTime) {
                        // Sets the small font that matches the value before the count-up starts.
                        tv_m_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                    } else {
                        tv_m_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                    }
                    receiveAndMupChangeAnim(btn_receive, ll_m_value, false);
                    int shownValue = Integer.parseInt(tv_m_value.getText().toString());
                    // Example: 120 shown and a reward of 30 counts up to 150. Without a tagged
                    // item the value stays the same.
                    int total = finalClickItem != null ? shownValue + finalClickItem.getRewardMoney() : shownValue;
                    textAnimation(tv_m_value, shownValue, total,new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                            super.onAnimationEnd(animation);

                            // Rewards are still waiting, so the receive button comes back 500 ms
                            // after the count-up ends.
                            if (receiveItems.size() != 0) {
                                if (handler!=null)
                                handler.postDelayed(() -> {
                                    receiveAndMupChangeAnim(btn_receive, ll_m_value, true);
                                }, 500);
                            }
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Fill-after keeps the snapshot at the counter once it arrives, until onAnimationEnd
        // removes it.
        finalView.setAnimation(anim);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        // 把原始View隐藏掉
        clickedMM.clearAnimation();
        // Stopping the float and hiding the real slot leave only the snapshot moving.
        clickedMM.setVisibility(View.INVISIBLE);
        anim.startNow();
    }


    /**
     * Picks one random horizontal and one random vertical drift and runs them together. Durations
     * grow with the slot index, e.g. slot 3 gets 2300 ms across and 3300 ms down, so bubbles fall
     * out of step.
     */
    private void startFloatAnimation(View v, int count) {//x轴y轴变换
        Random xRandom = new Random();
        int nextIntX = xRandom.nextInt(2);
        TranslateAnimation animX = getRandomAnimX(nextIntX);
        Random yRandom = new Random();
        int nextIntY = yRandom.nextInt(2);
        TranslateAnimation anim1 = getRandomAnimY(nextIntY);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animX);
        animationSet.addAnimation(anim1);
        // Each drift repeats forever and reverses, so a bubble sways back and forth until
        // clearAnimation is called.
        animX.setRepeatCount(Animation.INFINITE);
        animX.setRepeatMode(Animation.REVERSE);
        animX.setDuration(2000 + count * 100);
        anim1.setRepeatCount(Animation.INFINITE);
        anim1.setRepeatMode(Animation.REVERSE);
        anim1.setDuration(3000 + count * 100);
        v.startAnimation(animationSet);
    }


}
