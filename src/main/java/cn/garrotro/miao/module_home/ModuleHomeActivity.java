/*
 * Shows the home screen of one health module, chosen by the "type" intent extra. initData pairs a
 * fill helper, which draws into a vertical LinearLayout built in initView, with the matching view
 * model and observes its LiveData. Each emission redraws the content, ends the pull-down
 * indicator, clears the loading flag and reveals the content. Pull-down and onResume both call
 * fetchData, and loading keeps onResume from starting a second fetch while one is pending. The
 * activity also shows a full-screen popup whose icons fan out on an arc and route to manual,
 * voice, device or GPS entry.
 */
package cn.garrotro.miao.module_home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.pulltorefresh.ObservableScrollView;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;
import cn.garrotro.miao.bloodgluse.BGHomeBeanWrapper;
import cn.garrotro.miao.bloodgluse.BGModuleFragmentHelper;
import cn.garrotro.miao.bloodgluse.BGViewModule;
import cn.garrotro.miao.bloodpress.BPHomeBeanWrapper;
import cn.garrotro.miao.bloodpress.BPModuleFragmentHelper;
import cn.garrotro.miao.bloodpress.BPViewModule;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.mind.MindHomeBeanWrapper;
import cn.garrotro.miao.mind.MindModuleFragmentHelper;
import cn.garrotro.miao.mind.MindViewModule;
import cn.garrotro.miao.player.multiplay.MpartMusicPlayer;
import cn.garrotro.miao.player.player.MusicPlayer;
import cn.garrotro.miao.plus.utils.MPJumpUtils;
import cn.garrotro.miao.plus.vp.common.voice.MPVoiceInputActivity;
import cn.garrotro.miao.sleep.SleepHomeBeanWrapper;
import cn.garrotro.miao.sleep.SleepModuleFragmentHelper;
import cn.garrotro.miao.sleep.SleepViewModule;
import cn.garrotro.miao.slim.SlimHomeBeanWrapper;
import cn.garrotro.miao.slim.SlimModuleFragmentHelper;
import cn.garrotro.miao.slim.SlimViewModule;
import cn.garrotro.miao.sport.SportHomeBeanWrapper;
import cn.garrotro.miao.sport.SportHomeViewModel;
import cn.garrotro.miao.sport.SportModuleFragmentHelper;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ModuleHomeActivity extends MiaoActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * Module key from the intent; it picks the helper, view model, title, analytics page key and
     * which popup icons appear.
     */
    private String type;

    /**
     * Only some of these keys have a branch in initData: "weight" and "fat" reach none, so such an
     * activity finishes at once, while "sport" has a branch but no constant.
     */
    public final static String TYPE_PRESS = "mind";

    public final static String TYPE_SLEEP = "sleep";

    public final static String TYPE_SLIM = "slim";

    public final static String TYPE_BP = "bp";

    public final static String TYPE_BG = "bg";

    public final static String TYPE_WEIGHT = "weight";

    public final static String TYPE_FAT = "fat";

    private PullToRefreshScrollView refreshLayout;

    private ObservableScrollView scrollView;

    private LinearLayout contentLayout;

    /**
     * Stays null until initData matches a known type; if it is still null after the branches, the
     * activity finishes.
     */
    private BaseModuleViewModule viewModule;

    /**
     * Raw type, so any wrapper object reaches refreshInterface without a compile-time check; each
     * observer passes the wrapper of its own branch.
     */
    private IModuleFillHelper fillHelper;

    /**
     * True from the moment a fetch starts until an observer receives data; only the observers
     * clear it.
     */
    private boolean loading = false;

    /**
     * Rebuilt on each popInputWindow call, so onClick dismisses whichever popup was created last.
     */
    private PopupWindow inputPopup;

    /**
     * typeCode, typeName and deviceType hold the arguments of the last popInputWindow call and
     * decide the routes in onClick.
     */
    private String typeCode;

    private String typeName;

    /**
     * A value above zero opens the device page directly; zero or less opens device binding
     * instead.
     */
    private int deviceType = 0;

    @Override
    public void initData() {
        // Expects initView to have run first, because it hands contentLayout to the helpers and
        // calls refreshLayout at its end.
        type = getIntent().getStringExtra("type");
        // The view model is scoped to this activity through the Android view model factory, so the
        // same instance comes back across configuration changes.
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        ViewModelProvider provider = new ViewModelProvider(this, factory);
        if (type.equals("sport")) {
            titleBarView.setTitleText("运动");
            fillHelper = new SportModuleFragmentHelper(this, contentLayout, getSupportFragmentManager());
            viewModule = provider.get(SportHomeViewModel.class);
            // LiveData calls each observer only while this activity is at least started. On every
            // emission the observer redraws through the helper, then ends the refresh and shows
            // the content that initView left invisible.
            viewModule.getHomeData().observe(this, new Observer<SportHomeBeanWrapper>() {
                @Override
                public void onChanged(@Nullable SportHomeBeanWrapper sportHomeBeanWrapper) {
                    fillHelper.refreshInterface(sportHomeBeanWrapper);
                    refreshLayout.onPullDownRefreshComplete();
                    ModuleHomeActivity.this.loading = false;
                    contentLayout.setVisibility(View.VISIBLE);
                }
            });
        } else if (type.equals("sleep")) {
            titleBarView.setTitleText("睡眠");
            fillHelper = new SleepModuleFragmentHelper(this, contentLayout, getSupportFragmentManager());
            viewModule = provider.get(SleepViewModule.class);
            viewModule.getHomeData().observe(this, new Observer<SleepHomeBeanWrapper>() {
                @Override
                public void onChanged(@Nullable SleepHomeBeanWrapper sleepHomeBeanWrapper) {
                    fillHelper.refreshInterface(sleepHomeBeanWrapper);
                    refreshLayout.onPullDownRefreshComplete();
                    ModuleHomeActivity.this.loading = false;
                    contentLayout.setVisibility(View.VISIBLE);
                }
            });
        } else if (type.equals("mind")) {
            // The mind module sets up both music players with the application before its helper is
            // created.
            MusicPlayer.init(getApplication());
            MpartMusicPlayer.init(getApplication());
            titleBarView.setTitleText("心理");
            fillHelper = new MindModuleFragmentHelper(this, contentLayout, getSupportFragmentManager());
            viewModule = provider.get(MindViewModule.class);
            viewModule.getHomeData().observe(this, new Observer<MindHomeBeanWrapper>() {
                @Override
                public void onChanged(@Nullable MindHomeBeanWrapper mindHomeBeanWrapper) {
                    fillHelper.refreshInterface(mindHomeBeanWrapper);
                    refreshLayout.onPullDownRefreshComplete();
                    ModuleHomeActivity.this.loading = false;
                    contentLayout.setVisibility(View.VISIBLE);
                }
            });
        } else if (type.equals("bp")) {
            titleBarView.setTitleText("血压");
            fillHelper = new BPModuleFragmentHelper(this, contentLayout, getSupportFragmentManager());
            viewModule = provider.get(BPViewModule.class);
            viewModule.getHomeData().observe(this, new Observer<BPHomeBeanWrapper>() {
                @Override
                public void onChanged(@Nullable BPHomeBeanWrapper bpHomeBeanWrapper) {
                    fillHelper.refreshInterface(bpHomeBeanWrapper);
                    refreshLayout.onPullDownRefreshComplete();
                    ModuleHomeActivity.this.loading = false;
                    contentLayout.setVisibility(View.VISIBLE);
                }
            });
        } else if (type.equals("bg")) {
            titleBarView.setTitleText("血糖");
            fillHelper = new BGModuleFragmentHelper(this, contentLayout, getSupportFragmentManager());
            viewModule = provider.get(BGViewModule.class);
            viewModule.getHomeData().observe(this, new Observer<BGHomeBeanWrapper>() {
                @Override
                public void onChanged(@Nullable BGHomeBeanWrapper bgHomeBeanWrapper) {
                    fillHelper.refreshInterface(bgHomeBeanWrapper);
                    refreshLayout.onPullDownRefreshComplete();
                    ModuleHomeActivity.this.loading = false;
                    contentLayout.setVisibility(View.VISIBLE);
                }
            });
        } else if (type.equals("slim")) {
            titleBarView.setTitleText("瘦身");
            fillHelper = new SlimModuleFragmentHelper(this, contentLayout, getSupportFragmentManager());
            viewModule = provider.get(SlimViewModule.class);
            viewModule.getHomeData().observe(this, new Observer<SlimHomeBeanWrapper>() {
                @Override
                public void onChanged(@Nullable SlimHomeBeanWrapper slimHomeBeanWrapper) {
                    fillHelper.refreshInterface(slimHomeBeanWrapper);
                    refreshLayout.onPullDownRefreshComplete();
                    ModuleHomeActivity.this.loading = false;
                    contentLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        // A type with no branch leaves viewModule null, and the activity then finishes without
        // starting a refresh.
        if (viewModule == null) {
            finish();
            return;
        }
        // Shows the pull indicator for the first load; loading is set right after so that onResume
        // does not fetch again while it stays true.
        refreshLayout.doPullRefreshing(true, 0);
        loading = true;
    }

    @Override
    public int getContentViewName() {
        return R.layout.home_activity_sport;
    }

    @Override
    public void initView() {
        // The pull-to-refresh view reports pull-downs to this activity, and its inner scroll view
        // hosts contentLayout.
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.today_main_root);
        refreshLayout.setOnRefreshListener(this);
        scrollView = (ObservableScrollView) refreshLayout.getRefreshableView();
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);
        // contentLayout starts invisible and is shown only by the observers after a data emission,
        // so the empty layout does not appear before the helper fills it.
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(0, 0, 0, 20);
        ViewGroup.LayoutParams params;
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.addView(contentLayout, params);
        contentLayout.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        viewModule.fetchData();
        loading = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end keys match the page-start keys in onResume one to one; "sport" and any type
        // without a branch report nothing.
        if (TYPE_SLEEP.equals(type)) {
            StatisticsUtil.onPageEnd(context, "he_sle");
        } else if (TYPE_PRESS.equals(type)) {
            StatisticsUtil.onPageEnd(context, "he_men");
        } else if (TYPE_BP.equals(type)) {
            StatisticsUtil.onPageEnd(context, "he_bpr");
        } else if (TYPE_BG.equals(type)) {
            StatisticsUtil.onPageEnd(context, "he_bgl");
        } else if (TYPE_SLIM.equals(type)) {
            StatisticsUtil.onPageEnd(context, "he_sli");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TYPE_SLEEP.equals(type)) {
            StatisticsUtil.onPageStart(context, "he_sle");
        } else if (TYPE_PRESS.equals(type)) {
            StatisticsUtil.onPageStart(context, "he_men");
        } else if (TYPE_BP.equals(type)) {
            StatisticsUtil.onPageStart(context, "he_bpr");
        } else if (TYPE_BG.equals(type)) {
            StatisticsUtil.onPageStart(context, "he_bgl");
        } else if (TYPE_SLIM.equals(type)) {
            StatisticsUtil.onPageStart(context, "he_sli");
        }
        // Refetches on each return to the foreground unless a fetch is still pending or no view
        // model was chosen.
        if (!loading && viewModule != null) {
            loading = true;
            viewModule.fetchData();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Each popup row dismisses the popup after starting its route; these rows exist only after
        // popInputWindow has run, so inputPopup is set whenever one of them is clicked.
        if (v.getId() == R.id.ll_manually) {
            MPJumpUtils.jumpMaualInput(context, typeCode);
            inputPopup.dismiss();
        } else if (v.getId() == R.id.ll_voice) {
            Intent intent = new Intent();
            // The codes "bg" and "bp" have their own voice routes; every other code opens the
            // shared voice input screen with the code and name as extras.
            if ("bg".equals(typeCode)){
                ModuleJumpUtil_New.toJump(this,"mjk://bg_voice_input");
            } else if ("bp".equals(typeCode)){
                ModuleJumpUtil_New.toJump(this,"mjk://bp_voice_input");
            } else {
                intent.putExtra("type_code", typeCode);
                intent.putExtra("type_name", typeName);
                intent.setClass(this, MPVoiceInputActivity.class);
                startActivity(intent);
            }
            inputPopup.dismiss();
        } else if (v.getId() == R.id.ll_device) {
            if (deviceType > 0) {
                MPJumpUtils.jumpDevice(context, typeCode, deviceType);
            } else {
                Intent intent = new Intent();
                intent.putExtra("TypeCode", typeCode);
                ModuleJumpUtil_New.toJump(context, "mjk://bindDevice", intent, false);
            }
            inputPopup.dismiss();
        } else if (v.getId() == R.id.ll_gps) {
            ModuleJumpUtil_New.toJump(this, "mjk://sport_gps");
            inputPopup.dismiss();
        }
        // Tracking runs for every click, including views this handler does not route.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fans the icons out on an arc at 0.35 of the radius, from 30° to 150°, each fading in over
     * 200ms, with the last icon first and the rest one after another. The angle step is 120
     * divided by one less than the icon count in integer math, so at least two icons are needed.
     * With three icons and a 1080px width, the step is 60° and the distance 378px, so the icons
     * end at (327, -189), (0, -378) and (-327, -189). Each end offset is saved as the view's tag
     * for closeIcon.
     */
    public static void showIcon(final List<View> icons,
                                float radius) {
        float len = radius * 0.35f;
        int offAngle = 30;// 起始角度
        int sumAngle = 120;// 持续角度
        int angle = sumAngle / (icons.size() - 1);
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();

        for (int i = (icons.size() - 1); i >= 0; i--) {
            View view = icons.get(i);
            float[] position = new float[2];
            position[0] = (float) (len * Math.cos((float) ((angle * i + offAngle)
                    * Math.PI / 180)));
            // The y offset is negated because screen y grows downward, so a positive sine moves
            // the icon up.
            position[1] = -(float) (len * Math.sin((float) ((angle * i + offAngle)
                    * Math.PI / 180)));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200).playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(view, "translationX", 0f,
                            position[0]),
                    ObjectAnimator.ofFloat(view, "translationY", 0f,
                            position[1]));
            animators.add(animatorSet);
            view.setTag(position);
        }
        set.playSequentially(animators);
        set.start();
    }

    /**
     * Reverses showIcon: each icon fades out and slides back from the offset stored in its tag,
     * last icon first, 200ms each, so three icons take 600ms. The tags must come from showIcon on
     * the same views, or the cast or the array read fails.
     */
    public static void closeIcon(final List<View> icons) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();

        for (int i = (icons.size() - 1); i >= 0; i--) {
            View view = icons.get(i);
            float[] fs = (float[]) view.getTag();
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200).playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(view, "translationX", fs[0],
                            0f),
                    ObjectAnimator.ofFloat(view, "translationY", fs[1],
                            0f));
            animators.add(animatorSet);
        }
        set.playSequentially(animators);
        set.start();
    }

    /**
     * The meal picker's rows slide in from the right edge (width px away), one after another, 100ms apart.
     */
    public static void startShowAnimation(List<? extends View> rows, int width) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            // Each row is moved off screen at once, so rows whose start is delayed do not show in
            // place while they wait.
            row.setTranslationX(width);
            ObjectAnimator animator = ObjectAnimator.ofFloat(row, "translationX", width, 0f);
            animator.setDuration(300);
            // Each row runs for 300ms and starts 100ms after the one before, so neighbouring rows
            // overlap; three rows finish at 500ms.
            animator.setStartDelay(100L * i);
            animators.add(animator);
        }
        set.playTogether(animators);
        set.start();
    }

    /** The rows slide back out to the right, one after another, 100ms apart (600ms for four). */
    public static void startHideAnimation(List<? extends View> rows) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            // Each row slides out by its own current width, not by a shared distance.
            ObjectAnimator animator = ObjectAnimator.ofFloat(row, "translationX", 0f, row.getWidth());
            animator.setDuration(300);
            animator.setStartDelay(100L * i);
            animators.add(animator);
        }
        set.playTogether(animators);
        set.start();
    }

    /**
     * Stores the device type, code and name for onClick and inflates the popup full screen and
     * focusable. It then fans out the icons that fit this module: manual and voice always, GPS for
     * "sport", and device for every other type except "sleep". The arc radius passed to showIcon
     * is the display width in pixels.
     */
    public void popInputWindow(int deviceType, String typeCode, String typeName) {
        this.deviceType = deviceType;
        this.typeCode = typeCode;
        this.typeName = typeName;

        final View mView = LayoutInflater.from(this).inflate(
                R.layout.home_pop_input, null);

        // Both sizes are -1, which is MATCH_PARENT, and true makes the popup focusable.
        inputPopup = new PopupWindow(mView, -1, -1,
                true);
        inputPopup.setTouchable(true);
        final LinearLayout mLin_Device = (LinearLayout) mView
                .findViewById(R.id.ll_device);
        final LinearLayout mLin_Gps = (LinearLayout) mView
                .findViewById(R.id.ll_gps);
        final LinearLayout mLin_Voice = (LinearLayout) mView
                .findViewById(R.id.ll_voice);
        final LinearLayout mLin_Manually = (LinearLayout) mView
                .findViewById(R.id.ll_manually);
        Button mClose = (Button) mView.findViewById(R.id.btn_close);
        mLin_Device.setOnClickListener(this);
        mLin_Gps.setOnClickListener(this);
        mLin_Voice.setOnClickListener(this);
        mLin_Manually.setOnClickListener(this);

        final List<View> icons = new ArrayList<>();
        icons.add(mLin_Manually);
        icons.add(mLin_Voice);
        if (!type.equals("sport") && !type.equals("sleep")) {
            icons.add(mLin_Device);
        }
        if (type.equals("sport")) {
            icons.add(mLin_Gps);
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int dispalyWidth = display.getWidth();
        showIcon(icons, dispalyWidth);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissal waits 600ms, the time closeIcon takes for three icons at 200ms each,
                // so the icons can return before the popup goes; the two icons of "sleep" are back
                // after 400ms.
                closeIcon(icons);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        inputPopup.dismiss();
                    }
                }, 600);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The background drawable is set before the popup is shown, centred over the decor view.
        inputPopup.setBackgroundDrawable(getResources().getDrawable(
                android.R.drawable.screen_background_dark_transparent));
        inputPopup
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

}
