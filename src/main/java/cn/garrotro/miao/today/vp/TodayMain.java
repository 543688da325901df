/*
 * Runs the home screen. The screen is a two-level scroll page whose top and bottom states are
 * switched by TodayPresenter's page callbacks. It holds section fragments, found in the layout or
 * added at runtime, and a floating gift view that slides sideways while the page scrolls. onResume
 * drives each refresh: it writes pause and ad flags, compares the current profile id with the last
 * one, rebuilds the plan area through updatePlanReceiveState, and schedules loadHomeData 200 ms
 * later. loadHomeData fires TodayModel requests whose subscriber callbacks feed the fragments.
 * initView must run before initData and onResume, because both use the scroll page, presenter and
 * views that initView stores.
 */
package cn.garrotro.miao.today.vp;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.data.entity.User;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.screen.ScreenAdapter;
import cn.garrotro.miao.business.usercenter.ui.mbank.ExchangeOfCoins;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.push.PushManager;
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.task.vp.homepage.fragment.ContainerHomeFragment;
import cn.garrotro.miao.R;
import cn.garrotro.miao.today.TodayMainReceivePlanM;
import cn.garrotro.data.entity.StarGradesTipsBean;
import cn.garrotro.data.entity.TodayFlashSaleBean;
import cn.garrotro.data.entity.TodayInitBean;
import cn.garrotro.data.entity.TodayInitMBean;
import cn.garrotro.data.entity.TodayPromptBean;
import cn.garrotro.data.entity.TodayRecommendBean;
import cn.garrotro.data.entity.TodayVipBean;
import cn.garrotro.miao.today.utils.CityWeatherMgr;
import cn.garrotro.miao.appmain.tab.notice.model.TodayModel;
import cn.garrotro.miao.today.vp.fragments.StarGradeGiftFragment;
import cn.garrotro.miao.today.vp.fragments.TodayMainFlashSaleFragment;
import cn.garrotro.miao.today.vp.fragments.TodayMainHeadFragment;
import cn.garrotro.miao.today.vp.fragments.TodayMainHeadlineFragment;
import cn.garrotro.miao.today.vp.fragments.TodayMainHealthActivitiesFragment;
import cn.garrotro.miao.today.vp.fragments.TodayMainLifeWayFragment;
import cn.garrotro.miao.today.vp.fragments.TodayMainVipPlanFragment;
import cn.garrotro.miao.appmain.tab.notice.MidNoticeFragment;
import cn.garrotro.miao.today.widget.dscollview.Page;
import cn.garrotro.miao.today.widget.dscollview.PageBehavior;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class TodayMain extends MiaoActivity {

    /**
     * Set by the animator listeners and by every update tick, so animatePeck ignores calls while a
     * slide is running.
     */
    private boolean peckAnimating; //礼包闪烁动画是否正在执行中
    /**
     * True once animatePeck(true) has moved the gift view to peckEndX. It is set as soon as the
     * slide starts, not when the slide ends, and clicks on the gift view are ignored while it
     * holds.
     */
    private boolean peckShown; //礼包是否处于弹出状态
    public static final String ACTION_HIDE_HOME_TAB = "hide_home_tab";  // 隐藏首页 tab
    public static final String ACTION_SHOW_HOME_TAB = "show_home_tab"; // 显示首页 tab
    public static final String ACTION_CLOSE_TAG_PAGE = "close_tag_page";  //关闭标签页
    /**
     * Becomes true in onWindowFocusChanged once the container fragment is attached, and nothing
     * here sets it back to false. onResume refetches that fragment's data only after this flag is
     * true.
     */
    private boolean homeFragmentAdded;
    private TodayModel todayModel;
    private Page scrollPage;
    private View homeContainerView, newPeckView,
            myPlanReceiveView;
    private ImageView receiveBgImage, myPlanEmptyIcon;
    private AnimationDrawable iconAnimation;
    /**
     * Makes sure the head fragment's location permission request is made at most once per activity
     * instance, even though loadHomeData runs on every resume.
     */
    private boolean headLoaded = false;
    /**
     * Starts at 0, so the first onResume with a non-zero profile id counts as a profile change and
     * forces a new container fragment.
     */
    private long lastUserId;

    /**
     * Time in milliseconds when the last flash sale request was issued. It is stamped when the
     * request is sent, not when the reply arrives, and loadFlashSale uses it to throttle repeat
     * calls.
     */
    long lastFlashSaleTime = 0;
    /**
     * Static reference set from outside through setCurrentActivity. initView passes whatever it
     * holds at that moment to the head fragment, which may be null if nothing set it first.
     */
    private static Activity currentActivity;
    private FrameLayout starGradeFragmentContainer;

    private TodayMainHeadFragment headFragment;
    private TodayMainVipPlanFragment vipPlanFragment;
    private TodayMainFlashSaleFragment flashSaleFragment;
    private TodayMainHeadlineFragment headlineFragment;
    private TodayMainHealthActivitiesFragment healthActivitiesFragment;
    private TodayMainLifeWayFragment lifeWayFragment;
    private ExchangeOfCoins exchangeOfCoinsFragment;
    private MidNoticeFragment midNoticeFragment;
    private ContainerHomeFragment containerHomeFragment;

    /**
     * X positions of the gift view. The start is the screen width minus 78 dp and the end is the
     * screen width minus 30 dp. For example, on a 1080 px wide screen at density 3, the view
     * slides from about 846 to about 990, so "show" pushes it further toward the right edge.
     */
    private float peckStartX;
    private float peckEndX;
    private FrameLayout starGradeContainer;



    /**
     * Created in initView and driven from initData, onResume and the page callbacks. Any method
     * that touches it before initView runs would hit null.
     */
    TodayPresenter todayPresenter;

    @Override
    public int getContentViewName() {
        return R.layout.today_main_refresh;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    private StarGradeGiftFragment starGradeGiftFragment;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // The numeric arguments are passed through to ScreenAdapter unchanged.
        ScreenAdapter.adapt(this, true, 750, 1334);
        scrollPage = (Page) findViewById(R.id.pageOne);
        scrollPage.setFillViewport(true);
        scrollPage.setVerticalScrollBarEnabled(false);
        scrollPage.setVerticalFadingEdgeEnabled(false);
        // Any scroll while the gift view is visible slides it to peckEndX. Scrolls that arrive
        // while it is already there only restart the 1200 ms timer in animatePeck, so the view
        // stays out until scrolling has paused for that long.
        scrollPage.setOnScrollChangeListener(new Page.OnScrollChangeListener() {
            @Override
            public void onScoll(int l, int t, int oldl, int oldt) {
                if(newPeckView == null)
                    return;
                if(newPeckView.getVisibility() != View.VISIBLE)
                    return;
                animatePeck(true);
            }
        });
        todayPresenter = new TodayPresenter(this);
        // The presenter is refreshed here before the fragments are looked up. Its page wiring is
        // finished later in initData through start().
        todayPresenter.refresh();

        // These fragments are declared in the layout, so findFragmentById returns them without a
        // transaction. The casts assume each id holds the matching fragment class.
        headFragment = (TodayMainHeadFragment) getSupportFragmentManager().findFragmentById(R.id.TodayMainHeadFragment);
        headFragment.setActivity(currentActivity);

        vipPlanFragment = (TodayMainVipPlanFragment) getSupportFragmentManager().findFragmentById(R.id.TodayVipHealthPlan);
        flashSaleFragment = (TodayMainFlashSaleFragment) getSupportFragmentManager().findFragmentById(R.id.TodayMainFlashSale);

        headlineFragment = (TodayMainHeadlineFragment) getSupportFragmentManager().findFragmentById(R.id.TodayMainHeadlineFragment);
        healthActivitiesFragment = (TodayMainHealthActivitiesFragment) getSupportFragmentManager().findFragmentById(R.id.TodayMainHealthActivitiesFragment);
        lifeWayFragment = (TodayMainLifeWayFragment) getSupportFragmentManager().findFragmentById(R.id.TodayMainLifeWayFragment);

        midNoticeFragment = (MidNoticeFragment) getSupportFragmentManager().findFragmentById(R.id.TodayMainNoticeFragment);
        starGradeFragmentContainer = (FrameLayout) findViewById(R.id.star_grade_fragment);
        starGradeContainer = (FrameLayout) findViewById(R.id.miao_coin_ex_fragment);

        homeContainerView = findViewById(R.id.TodayMainContainerHomeFragment);
        newPeckView = findViewById(R.id.home_new_peck);
        peckStartX = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 78);
        peckEndX = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 30);
        // The gift view is placed at its resting position before any scroll can animate it.
        newPeckView.setX(peckStartX);

        myPlanReceiveView = findViewById(R.id.TodayMainMyPlanReceive);
        // A logged-out user, or a logged-in one with an empty phone number, gets
        // needPhoneNum=true. Every path sets is_newer_guide before jumping to the physical info
        // input route.
        myPlanReceiveView.findViewById(R.id.today_my_plan_empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(getApplicationContext(),"22-01-21","未完善信息时点击定制按钮");
                AccountManager accountManager=AccountManager.getInstance(TodayMain.this);
                boolean isLogin=accountManager.isLogin();
                Intent intent=new Intent();
                if(isLogin){
                    if(TextUtils.isEmpty(accountManager.getPhone())){
                        intent.putExtra("needPhoneNum",true);
                    }
                }else{
                    intent.putExtra("needPhoneNum",true);
                }
                intent.putExtra("is_newer_guide", true);
                ModuleJumpUtil_New.toJump(TodayMain.this, "mjk://task_plan_input_physic_info",intent,false);
            }
        });
        // A logged-in user whose isCompleteEvaluation is 1 goes to the task route. Everyone else,
        // including any logged-out user, opens TodayMainReceivePlanM after an analytics event.
        myPlanReceiveView.findViewById(R.id.today_my_plan_empty_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager accountManager = AccountManager.getInstance(TodayMain.this);
                if(accountManager.isLogin() && (accountManager.getUser()
                        .getIsCompleteEvaluation() == 1)) {
                    ModuleJumpUtil_New.toJump(TodayMain.this,"mjk://task");
                }else{
                    Analytics.onEvent(getApplicationContext(),"22-01-20","今日点击M值（未登陆，未定制）");
                    startActivity(new Intent(TodayMain.this,TodayMainReceivePlanM.class));
                }


            }
        });
        receiveBgImage = (ImageView)myPlanReceiveView.findViewById(R.id.today_receive_my_plan_bg);
        myPlanEmptyIcon = (ImageView)myPlanReceiveView.findViewById(R.id.today_my_plan_empty_icon);
    }

    @Override
    public void initData() {
        // This relies on scrollPage already being assigned by initView. The root gets top padding
        // equal to the status bar height so content starts below it.
        ScreenAdapter.adapt(scrollPage);
        findViewById(R.id.today_main_layout_root).setPadding(0,getStatusHeight(getApplicationContext()),0,0);
        todayModel = TodayModel.getModel();
        CityWeatherMgr.getInstance(this);

        // Tapping the gift view opens the gift list URL in the H5 container. The tap does nothing
        // while peckShown is true, so it is ignored while the view sits at the end position. Login
        // state only chooses which analytics event is logged.
        newPeckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(peckShown)
                    return;
                if(AccountManager.getInstance(getApplicationContext()).isLogin()){
                    Analytics.onEvent(getApplicationContext(),"01_01_059",
                            "已登录状态下新手礼包浮层的点击量");
                }else{
                    Analytics.onEvent(getApplicationContext(),"01_01_058",
                            "未登录状态下新手礼包浮层的点击量");
                }
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getGIFTLIST_URL());
                ModuleJumpUtil_New.toJump(TodayMain.this, "AllH5V", intent, false);
            }
        });

        // These two actions are the ones handled in respondBroadcast.
        addBroadcastAction("home_new_peck_status");
        addBroadcastAction(ACTION_CLOSE_TAG_PAGE);
        todayPresenter.start();

        //到顶部
        todayPresenter.getPage().setOnPageChanged(new PageBehavior.OnPageChanged() {
            @Override
            public void toTop() {
                Intent intent = new Intent();
                intent.setAction(ACTION_HIDE_HOME_TAB);
                intent.addFlags(16777216);
                sendBroadcast(intent);
                findViewById(R.id.llUp).setVisibility(View.VISIBLE);
                findViewById(R.id.llDown).setVisibility(View.GONE);
                statusBarTheme = 2;
                todayPresenter.onPageTop();
                todayPresenter.setTopPageShown(true);

                Object obj = newPeckView.getTag();
                // The tag is whatever loadHomeData or respondBroadcast last stored on the gift
                // view. The cast treats it as an Integer.
                if(obj != null && (int)obj == 0) {
                    newPeckView.setVisibility(View.GONE);
                }

                long p_id = UserManager.getInstance(context).getProfile_id();
                todayPresenter.getPrefs().putBoolean("tag_guide_state" + p_id, true);
                modifyStatusBar();
            }

            //到底部
            @Override
            public void toBottom() {
                Intent intent = new Intent();
                intent.setAction(ACTION_SHOW_HOME_TAB);
                intent.addFlags(16777216);
                sendBroadcast(intent);
                todayPresenter.onPageBottom();
                todayPresenter.setTopPageShown(false);
                findViewById(R.id.llUp).setVisibility(View.GONE);
                findViewById(R.id.llDown).setVisibility(View.VISIBLE);
                statusBarTheme = 1;

                Object obj = newPeckView.getTag();
                if(obj != null && (int)obj == 0) {
                    newPeckView.setVisibility(View.GONE);
                }

                todayPresenter.getTagContainer().removeAllViews();
                todayPresenter.getTagCover().setAlpha(0);
                modifyStatusBar();
            }

        });
    }

    public void refreshToday(){
        todayPresenter.reload();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Records the first time the window gains focus while the container fragment is attached.
        // onResume then asks that fragment to fetch data on later resumes.
        if(containerHomeFragment!=null && containerHomeFragment.isAdded()){
            homeFragmentAdded = true;
        }
    }

    /**
     * 是否创建了定制计划
     * @param have
     */
    private void updatePlanReceiveState(boolean have, boolean isCompleteEvaluation, boolean change){
        // Existing animations are cleared first, so repeated calls do not stack the rotation or
        // keep an old one running.
        receiveBgImage.clearAnimation();
        myPlanEmptyIcon.clearAnimation();
        headFragment.setNameTipVisible(false);
        if(!have){
            RotateAnimation rotateAnimation=	new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF,0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            //线性展示动画
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(2000);//设置动画持续时间
            rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(10);
            //设置动画
            receiveBgImage.setAnimation(rotateAnimation);
            myPlanEmptyIcon.setImageResource(R.drawable.taday_my_plan_receive_icon);
            // The cast requires the taday_my_plan_receive_icon resource to be an
            // AnimationDrawable. Otherwise it throws ClassCastException.
            iconAnimation =  (AnimationDrawable) myPlanEmptyIcon.getDrawable();
            iconAnimation.start();

            scrollPage.scrollTo(0, 0);
            if(containerHomeFragment != null){
                getSupportFragmentManager().beginTransaction()
                        .remove(containerHomeFragment).commitAllowingStateLoss();
                containerHomeFragment = null;
            }
            myPlanReceiveView.setVisibility(View.VISIBLE);
        }else{
            // change is true when the profile id differs from the last resume. In that case a
            // fresh fragment replaces the old one even if one exists, so it reloads for the new
            // profile.
            if(containerHomeFragment == null || change) {
                scrollPage.scrollTo(0,0);
                containerHomeFragment = ContainerHomeFragment.Companion.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.TodayMainContainerHomeFragment, containerHomeFragment)
                        .commitAllowingStateLoss();
            }
            myPlanReceiveView.setVisibility(View.GONE);
            headFragment.setNameTipVisible(true);

        }

        if(!have) {
            // Passing null gives an empty prompt text and image URL, and updateHomePrompt forwards
            // them only if a container fragment still exists.
            updateHomePrompt(null);
            if(headFragment != null)
                headFragment.setNameTipVisible(false);
        }
    }

    /**
     * Builds a per-profile key from the profile id, the type and the key flag. For profile 42,
     * type 1 and key true, the key is "42_older_user_guided_1_true". With save set, it writes true
     * and returns true. Otherwise it returns the stored value, which defaults to false.
     */
    private boolean olderUserGuideFlag(int type, boolean key, boolean save){
        SharedPreferences sp = getSharedPreferences("mjk_today_guide_cahe", Context.MODE_PRIVATE);
        long p_id = UserManager.getInstance(this).getProfile_id();
        if(save) {
            sp.edit().putBoolean(p_id + "_older_user_guided_" + type + "_" + key, true).apply();
            return true;
        }
        return sp.getBoolean(p_id + "_older_user_guided_" + type + "_" + key, false);
    }

    /**
     * Slides the gift view between peckStartX and peckEndX over 500 ms. A show request while it is
     * already out does not animate again. It only removes any pending 799 message and posts a new
     * one 1200 ms ahead. handleMessages then calls animatePeck(false) to slide the view back.
     */
    private void animatePeck(boolean show){
        if(peckAnimating)
            return;

        if(peckShown && show){
            handler.removeMessages(799);
            handler.sendEmptyMessageDelayed(799, 1200);
            return;
        }

        ValueAnimator anim = null;
        if (show) {
            anim = ValueAnimator.ofFloat(peckStartX,peckEndX);
        }else{
            anim = ValueAnimator.ofFloat(peckEndX,peckStartX);
        }
        anim.setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                peckAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                peckAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                peckAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                peckAnimating = false;
            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                newPeckView.setX(value);
                // The flag is also set here on each frame, so it stays true even if the start
                // callback runs after an update.
                peckAnimating = true;
            }
        });
        anim.start();

        if(show){
            handler.sendEmptyMessageDelayed(799, 1200);
        }
        // peckShown flips as soon as the slide starts. A second call made before the animation
        // begins its first frame can therefore still pass the guard above.
        peckShown = show;
    }

    @Override
    public void respondBroadcast(Context context, Intent intent) {
        super.respondBroadcast(context, intent);
        String action = intent.getAction();
        // getAction is compared directly, so an intent without an action would throw here.
        if(action.equals("home_new_peck_status")){
            boolean status = intent.getBooleanExtra("home_new_peck_status", false);
            // 两种状态下礼包都保持隐藏，只记录状态
            if(status) {
                if (newPeckView.getVisibility() != View.VISIBLE) {
                    newPeckView.setVisibility(View.GONE);
                    newPeckView.setTag(0);
                }
            } else {
                if (newPeckView.getVisibility() == View.VISIBLE) {
                    newPeckView.setVisibility(View.GONE);
                    newPeckView.setTag(8);
                }
            }
        }else if(action.equals(ACTION_CLOSE_TAG_PAGE)){
            //关闭标签页
            if (todayPresenter != null && todayPresenter.getPage()!=null){
                todayPresenter.getPage().backToBottom();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This flag is written true here and false in onResume, so readers of the common prefs can
        // tell whether this screen is paused.
        AppPrefs.getInstance(getApplicationContext(), "common").putBoolean("app_main_pause_status", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(TAG, "注册将页面置顶的广播");
        // A new receiver is built on each start because onStop sets the field back to null after
        // unregistering. Receiving the scroll-top action scrolls the page back to 0.
        IntentFilter filter = new IntentFilter();
        filter.addAction("task_broadcast_aciton_scroll_top");
        if(scrollTopReceiver == null){
            scrollTopReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    intent.getAction();
                    if(scrollPage != null) {
                        scrollPage.scrollTo(0, 0);
                    }

                }
            };
        }
        registerReceiver(scrollTopReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG, "取消将页面置顶的广播");
        if(scrollTopReceiver != null){
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // try block absorbs that, and any other Throwable, so onStop still completes.
            try{
                unregisterReceiver(scrollTopReceiver);
                scrollTopReceiver = null;
            }catch(Throwable e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scroll page is handed to the presenter again on every resume.
        todayPresenter.attachScrollPage(scrollPage);

        statistisTag = "今日";
        AppPrefs.getInstance(getApplicationContext(), "common").putBoolean("app_main_pause_status", false);

        // The ad delay flag is set true first and cleared only when no guide is due. Any code that
        // reads it while a guide is pending therefore sees true.
        AppPrefs.getInstance(this, "common").putBoolean("home_ad_delay_show", true);
        if(hasPendingGuide() || needsNewUserGuide()) {
            LogUtil.d(TAG, "稍后会显示引导层，，因此不能显示常规广告图");
        } else {
            AppPrefs.getInstance(getApplicationContext(), "common").putBoolean("home_ad_delay_show", false);
        }

        sendBroadcast(new Intent("common_dialog_close").addFlags(16777216));
        // This is a one-shot flag. It is read and then reset to false at once, so a pending gift
        // detail request opens the gift list on one resume only, and only when logged in.
        boolean gift_detail = AppPrefs.getInstance(getApplicationContext(), "guide_common").getBoolean("to_look_gift_detail", false);
        AppPrefs.getInstance(getApplicationContext(), "guide_common").putBoolean("to_look_gift_detail", false);
        if(gift_detail) {
            if (AccountManager.getInstance(getApplicationContext()).isLogin()) {
                newPeckView.performClick();
            }
        }

        long p_id = UserManager.getInstance(this).getProfile_id();
        boolean profileChanged = false;
        // For example, if the last id was 42 and the current one is 57, lastUserId becomes 57 and
        // the plan area and greeting are rebuilt for the new profile.
        if(lastUserId != p_id){
            lastUserId = p_id;
            profileChanged = true;
        }
        User u = AccountManager.getInstance(this).getUser();
        updatePlanReceiveState(AccountManager.getInstance(this).isLogin(),
                (u.getIsCompleteEvaluation() == 1)? false: true, profileChanged);
        if(profileChanged && headFragment != null)
            headFragment.updateGreeting(null, 0);
        // Home data loads 200 ms after resume on the UI thread, through the scroll page's message
        // queue.
        scrollPage.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHomeData();
            }
        }, 200);
        PushManager.getInstance(this).bind(this);

        // Both conditions must hold, so the container refetches here only after it has been
        // attached while the window had focus.
        if(homeFragmentAdded && containerHomeFragment != null)
            containerHomeFragment.fetchData();
    }

    private BroadcastReceiver scrollTopReceiver;

    /**
     * Returns true only for a logged-in user whose is_new_user is 1 and whose per-profile flag is
     * not yet stored. For profile 42 the flag key is "42newUserGuided". Logged-out users always
     * get false.
     */
    private boolean needsNewUserGuide(){

        boolean result = false;
        if(!AccountManager.getInstance(this).isLogin())
            return result;

        long u_id = UserManager.getInstance(this).getProfile_id();
        SharedPreferences sp = getSharedPreferences("mjk_task_guide_cahe", Context.MODE_PRIVATE);
        result = sp.getBoolean(u_id + "newUserGuided", false);
        //当是新用户的时候且没有引导过新用户
        result =( AccountManager
                .getInstance(this).getUser().getIs_new_user() == 1 && !result) ? true: false;

        return result;
    }

    private boolean hasPendingGuide() {
        return false;
    }

    /**
     * Runs one round of the home data refresh. It starts each section's request or reload and lets
     * the subscriber callbacks update the fragments whenever replies arrive. The gift view is
     * hidden and untagged first, so its state comes only from the fresh init response. Requests
     * that need an account are sent only when logged in. Logged-out runs reset or clear the
     * sections instead.
     */
    private void loadHomeData(){
        boolean isLogin = AccountManager.getInstance(this).isLogin();
        if(headFragment != null
                && headFragment.isAdded()
                && headFragment.isVisible()
                && !headLoaded){
            headLoaded = true;
            headFragment.requestLocationPermission(false);
        }

        newPeckView.setVisibility(View.GONE);
        newPeckView.setTag(null);
        if(isLogin) UploadeUtil.uploadeStepData(this, "phone");

        // Each subscriber's onNext casts the reply to the expected bean and hands it to a handler.
        // That handler forwards the bean to the base onNext before using it.
        todayModel.getApplicationHome(new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                handleInit((TodayInitBean) o);
            }

            public void handleInit(TodayInitBean s){
                super.onNext(s);

                if (s == null) {
                    return;
                }
                if(AccountManager.getInstance(getApplicationContext()).isLogin()){
                    // The enterprise id from the init reply is saved on the account only while
                    // logged in.
                    AccountManager.getInstance(getApplicationContext()).setEnterpriseId(s.getEnterprise_id());
                }
                if (s.getGift_flag()==1){
                    if(newPeckView.getVisibility()!=View.VISIBLE){
                        newPeckView.setVisibility(View.GONE);
                    }
                } else {
                    newPeckView.setVisibility(View.GONE);
                }
                TodayInitMBean m = s.getM_data();
                // The gift view's tag takes the resource type from the m data. This assumes
                // getM_data returns a non-null value.
                newPeckView.setTag(m.getResource_type());
            }
        });

        if(isLogin) {
            todayModel.getPromptInfo(new ProgressSuscriber() {
                @Override
                public void onNext(Object o) {
                    handlePrompt((TodayPromptBean) o);
                }

                public void handlePrompt(TodayPromptBean promptBean) {
                    super.onNext(promptBean);
                    if (promptBean == null) return;

                    // The greeting is updated from the reply either way. Without a network
                    // connection the prompt is cleared rather than showing the reply.
                    headFragment.updateGreeting(promptBean.getUser_name(), promptBean.getUnread());
                    if (!NetworkUtil.isNetworkAvailable(TodayMain.this)) {//网络是否可用
                        updateHomePrompt(null);
                    } else {
                        updateHomePrompt(promptBean);
                    }

                }
            });
        }

        loadFlashSale(isLogin, false);
        updateStarGrade(isLogin);
        updateExchangeCoins(isLogin);

        if(isLogin) {
            todayModel.toGetVipLists(new ProgressSuscriber() {
                @Override
                public void onNext(Object o) {
                    handleVip((TodayVipBean) o);
                }

                public void handleVip(TodayVipBean vip) {
                    super.onNext(vip);
                    // With a null reply, the plan fragment gets two empty PlanListBean entries and
                    // no jump URL, so it still has two items to draw.
                    if (vip == null) {//加载异常,按照默认数据
                        List<TodayVipBean.PlanListBean> planList = new ArrayList<>();
                        for (int i = 0; i < 2; i++) {
                            planList.add(new TodayVipBean.PlanListBean());
                        }
                        vipPlanFragment.toUpdateData(planList, null);
                    } else {
                        vipPlanFragment.toUpdateData(vip.getPlanList(), vip.getJumpUrl());
                    }
                }
            }, 1);
        } else {
            if(vipPlanFragment != null && vipPlanFragment.isAdded() && vipPlanFragment.isVisible())
                vipPlanFragment.toUpdateData(null, null);
        }

        if(isLogin && lifeWayFragment != null
                        && lifeWayFragment.isAdded()
                && lifeWayFragment.isVisible()){
            lifeWayFragment.loadData();
        }

        todayModel.getRecommendInfo(new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                handleRecommend((TodayRecommendBean) o);
            }

            public void handleRecommend(TodayRecommendBean flashSaleBean) {
                super.onNext(flashSaleBean);
                if(flashSaleBean == null) return;
                headlineFragment.updateInformations(flashSaleBean.getInformations());
            }
        });

        if(healthActivitiesFragment != null
                && healthActivitiesFragment.isAdded()
                && healthActivitiesFragment.isVisible()){
            healthActivitiesFragment.toUpdateData();
        }

        // Logged-in users get a notice refresh and logged-out users get a reset. Both only happen
        // while the fragment is attached and visible.
        if(isLogin && midNoticeFragment != null
                && midNoticeFragment.isAdded()
                && midNoticeFragment.isVisible()){
            midNoticeFragment.refresh();
        } else if(midNoticeFragment != null
                && midNoticeFragment.isAdded()
                && midNoticeFragment.isVisible()){
            midNoticeFragment.reset();
        }
        if(isLogin && containerHomeFragment!=null){
            containerHomeFragment.fetchData();
        }

        if(isLogin) {
            AccountCenterManager.getInstance(getApplicationContext()).toUserinfoQuery(new IAccountCenterListener() {
                @Override
                public void onResponse(Object response, int code, String message) {
                    // The server user replaces the stored one. A local is_new_user value of 1 is
                    // kept when the profile id matches, so a server reply cannot clear it for the
                    // same profile. The plan area is then rebuilt with have set to true.
                    if (response == null) return;
                    User user = (User) response;
                    AccountManager accountManager = AccountManager.getInstance(getApplicationContext());
                    User localU = accountManager.getUser();
                    // 同一用户时沿用本地保存的 is_new_user 标记
                    if (localU!=null&&localU.getIs_new_user() == 1
                            && user != null && localU.getProfile_id() == user.getProfile_id())
                        user.setIs_new_user(localU.getIs_new_user());
                    accountManager.saveUser(user);
                    //是否创建了定制计划
                    updatePlanReceiveState(true, (user.getIsCompleteEvaluation() == 1) ? false : true, false);
                }
            });
        }
    }

    /*
    闪购
     */
    public void loadFlashSale(boolean isLogin, boolean fromRun){
        // Logged-out users get an empty flash sale section. With fromRun false the request always
        // goes out. With fromRun true it goes out only more than 60 s after the last one. For
        // example, a call 30 s after the last request is skipped, while one at 61 s is sent.
        if(isLogin){
            if(System.currentTimeMillis()>lastFlashSaleTime + 60*1000 || !fromRun){
                LogUtil.i(TAG, "loadFlashSaleData");
                todayModel.getFlashSaleData(new ProgressSuscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFlashSale((TodayFlashSaleBean) o);
                    }

                    public void handleFlashSale(TodayFlashSaleBean flashSaleBean) {
                        super.onNext(flashSaleBean);

                        // With no network the reply is ignored and the section is cleared. Request
                        // errors show the server message as a toast.
                        if (!NetworkUtil.isNetworkAvailable(TodayMain.this)) {//网络是否可用
                            flashSaleFragment.updateFlashSaleInfo(null);
                        } else {
                            flashSaleFragment.updateFlashSaleInfo(flashSaleBean);
                        }
                    }

                    @Override
                    protected void onErro(int code, String message) {
                        super.onErro(code, message);
                        ToastUtils.show(message);
                    }
                });
                lastFlashSaleTime = System.currentTimeMillis();
            }

        } else {
            flashSaleFragment.updateFlashSaleInfo(null);
        }
    }

    /**
     * While logged in, one ExchangeOfCoins instance is created lazily and placed in
     * miao_coin_ex_fragment if not yet added. On logout it is detached and the reference is
     * dropped, so the next login builds a new instance.
     */
    private void updateExchangeCoins(boolean isLogin){
        if(isLogin){
            if(exchangeOfCoinsFragment == null){
                exchangeOfCoinsFragment = ExchangeOfCoins.newInstance(1, true);
            }
            if(!exchangeOfCoinsFragment.isAdded()){
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.miao_coin_ex_fragment, exchangeOfCoinsFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            if(exchangeOfCoinsFragment != null && !exchangeOfCoinsFragment.isDetached()) {
                getSupportFragmentManager().beginTransaction()
                        .detach(exchangeOfCoinsFragment)
                        .commitAllowingStateLoss();
                exchangeOfCoinsFragment = null;
            }
        }
    }

    /**
     * The star grade tip is removed when the balance is 0 or less and isIsGainAgo is false. In any
     * other case the tip data is handed over first and the fragment is added if needed. Logging
     * out detaches it and drops the reference.
     */
    private void updateStarGrade(boolean isLogin){
        if(isLogin){
            todayModel.getStarGradeTips(new ProgressSuscriber() {
                @Override
                public void onNext(Object o) {
                    handleStarGrade((StarGradesTipsBean) o);
                }

                public void handleStarGrade(StarGradesTipsBean gradesTipsBean) {
                    super.onNext(gradesTipsBean);

                    // This dereferences the reply without a null check, unlike the other handlers.
                    if(gradesTipsBean.getMiaoMoney() <= 0 && !gradesTipsBean.isIsGainAgo()){
                        if (starGradeGiftFragment != null) {
                            if(!starGradeGiftFragment.isDetached()){
                                getSupportFragmentManager().beginTransaction()
                                        .detach(starGradeGiftFragment)
                                        .commitAllowingStateLoss();
                            }
                            starGradeGiftFragment = null;
                        }
                    } else {
                        if (starGradeGiftFragment == null) {
                            starGradeGiftFragment = new StarGradeGiftFragment();
                        }
                        starGradeGiftFragment.showTips(gradesTipsBean);
                        if (!starGradeGiftFragment.isAdded()) {
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.star_grade_fragment, starGradeGiftFragment)
                                    .commitAllowingStateLoss();
                        }
                    }
                }
            });
        } else {
            if (starGradeGiftFragment != null) {
                if(!starGradeGiftFragment.isDetached()){
                    getSupportFragmentManager().beginTransaction()
                            .detach(starGradeGiftFragment)
                            .commitAllowingStateLoss();
                }
                starGradeGiftFragment = null;
            }
        }
    }

    /**
     * Builds the prompt text and image URL for the container fragment. For example, star_pieces 0
     * with total_pieces 5 gives "明天可收集5个碎片", and 3 star pieces gives "3个碎片待收集". If the gift needs
     * 10 pieces and the user has 7, the text becomes "还差3个碎片即可兑换". At 10 of 10 it becomes
     * "碎片已集齐立即领取". A negative difference, or no gift content, keeps the star piece text. A null
     * bean gives empty strings.
     */
    public void updateHomePrompt(TodayPromptBean bean){
        String promptStr = "";
        String url = "";
        if(bean != null){

            promptStr =bean.getStar_pieces()==0?"明天可收集"+bean.getTotal_pieces()+"个碎片":bean.getStar_pieces()+"个碎片待收集";
            int pices = -1;
            if (bean != null && bean.getGift_content() != null) {
                pices = bean.getGift_content().getNeed_pieces() - bean.getGift_content().getUser_pieces();
            }
            if (pices >= 0) {
                if (pices > 0) {
                    promptStr = String.format("还差%d个碎片即可兑换",pices);
                } else {
                    promptStr = "碎片已集齐立即领取";
                }
            }

            if(bean.getGift_content() != null && !TextUtils.isEmpty(bean.getGift_content().getImage_url())) {
                url = bean.getGift_content().getImage_url();
            }

        }
        if(containerHomeFragment != null){
            containerHomeFragment.updateTip(promptStr, url);
        }
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        // Message 799 is the delayed one posted by animatePeck(true). It slides the gift view back
        // to peckStartX.
        if(msg.what == 799){            // 礼品消失
            animatePeck(false);
        }
    }

    @Override
    protected boolean isTooltipTitleBar() {
        statusBarTheme=1;
        return true;
    }
}
