/*
 * Drives the tag layer that sits under the main circle of a home fragment. initView must run
 * first: it takes the activity and all views from the fragment's view. initData then builds the
 * preferences store and the layer layout params, and it wires the plan and bottom buttons.
 * pullTagData requests today's tag list; each non-null result adds a FrameLayout to the tag root,
 * attaches a TodayTagFragment holding the list, and starts a looping entrance animation of three
 * circles plus the fog layout. The pending request is kept so cancleRequest can dispose it, and
 * openOneLevel reaches the host only when it is a HomeContainerFragmentV5.
 */
package cn.garrotro.miao.appmain.tab.twolevel;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;

import cn.garrotro.data.entity.TodayTagBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.home.fragment.HomeContainerFragmentV5;
import cn.garrotro.miao.appmain.tab.notice.model.TodayModel;
import cn.garrotro.miao.base.BaseFragment;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.layout.ExpandLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟标签相关的逻辑
 */
public class MTagPage {
    /**
     * Host fragment. Every view lookup goes through its getView(), so the methods here may only
     * run while that view exists.
     */
    public BaseFragment mFragment;
    private FrameLayout tagRoot;//位于主圈下
    public View mRootView;
    private SharedPreferencesUtil preferences;
    /**
     * Suffix appended to the profile id, so each profile gets its own key; for example, profile 42
     * reads and writes "42is_new_user".
     */
    private final String newUserKey = "is_new_user";
    private Activity activity;
    /**
     * Handle of the latest tag-list request. Each pullTagData replaces it, so cancleRequest can
     * only dispose the most recent one.
     */
    private Disposable requestDisposable;

    private ImageView circleSmallView;
    private ImageView circleMiddleView;
    private ImageView circleBigView;
    private ImageView fogView;

    private ExpandLayout fogExpandLayout;


    private ImageView tagBgView;//主圈下的大背景
    /**
     * Built in initData as full screen width by match_parent. addTodayTagLayer reuses this single
     * instance for every layer it adds.
     */
    private ViewGroup.LayoutParams layoutParams;//主圈下生成FrameLayout,给每个标签分组的布局参数
    private boolean top = false;
    /**
     * Time in milliseconds of the last accepted plan-button click. It starts at 0, so the first
     * click always passes the interval check.
     */
    private long lastClickTime = 0;
    public static final long TIME_INTERVAL = 2000;


    private TranslateAnimation leftSwayAnimation, rightSwayAnimation;

    public MTagPage(BaseFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Does nothing if no request has been started; otherwise it disposes only the last one stored.
     */
    public void cancleRequest() {
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    public View getRootView() {
        return mRootView;
    }

    public SharedPreferencesUtil getSharedPreferencesUtil() {
        return preferences;
    }

    public ImageView getmIvTagBg() {
        return tagBgView;
    }

    public FrameLayout getmTagRoot() {
        return tagRoot;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        //启动sp
        preferences = SharedPreferencesUtil.getSharedPreferencesUtil(activity, "STAR_LEVEL_GUIDE");
        // Reads the activity that initView stored, so initView must be called before initData.
        layoutParams=new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(activity),ViewGroup.LayoutParams.MATCH_PARENT);

        mFragment.getView().findViewById(R.id.btnMakePlan).setOnClickListener(v-> {
            long time = System.currentTimeMillis();
            // Debounce: a click at 10000 ms is accepted, and a click at 11500 ms is ignored
            // because 1500 is not above 2000, leaving lastClickTime at 10000. A click at 12100 ms
            // is accepted again. The analytics call below still runs for ignored clicks.
            if (time-lastClickTime > TIME_INTERVAL){
                // Disposes the pending tag request before navigating away, so its result cannot
                // add a layer afterwards.
                cancleRequest();
                ModuleJumpUtil_New.toJump(activity, H5Urls.getAllPlanUrlV5_5(false));
                lastClickTime = time;
                if(tagRoot != null) {
                    // After 300 ms, posted on tagRoot's message queue, the page goes back to the
                    // first level. This is skipped when initView did not find tagRoot.
                    tagRoot.postDelayed(() -> {
                        openOneLevel();
                    }, 300);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mFragment.getView().findViewById(R.id.ivBottom).setOnClickListener(v-> {
            openOneLevel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void initView() {
        activity = mFragment.getActivity();
        mRootView = mFragment.getView().findViewById(R.id.flTag);
        tagBgView = (ImageView) mFragment.getView().findViewById(R.id.ivTagBg);
        tagRoot = (FrameLayout) mFragment.getView().findViewById(R.id.ll_tag_root);
        circleSmallView = mFragment.getView().findViewById(R.id.iv_circle_small);
        circleMiddleView = mFragment.getView().findViewById(R.id.iv_circle_middle);
        circleBigView = mFragment.getView().findViewById(R.id.iv_circle_big);
        fogView = mFragment.getView().findViewById(R.id.iv_fog);
        fogExpandLayout = mFragment.getView().findViewById(R.id.el_fog);
    }

    public boolean isTop() {
        return top;
    }

    public void onResume(){
        // Records the new-user flag once per profile. read returns -1 only when nothing is stored,
        // and only then is the login info's value saved, so later resumes keep the first stored
        // value. preferences must already exist from initData.
        if (UserManager.getInstance(activity).isLogin()){
            User user = UserManager.getInstance(activity).geMLoginInfo();

            long profileId = UserManager.getInstance(activity).getProfile_id();
            int value = preferences.read(profileId + newUserKey, -1);

            if (value == -1){
                preferences.save(profileId + newUserKey, user.getIs_new_user());
            }
        }
    }

    public void openOneLevel(){
        // Hosts of any other type ignore the call.
        if (mFragment instanceof HomeContainerFragmentV5) {
            ((HomeContainerFragmentV5) mFragment).openOneLevel();
        }
    }

    public void pullTagData(){
        requestDisposable = TodayModel.getModel().getTodayTagList(new ProgressSuscriber<ArrayList<TodayTagBean>>() {
            @Override
            public void onNext(ArrayList<TodayTagBean> t) {
                super.onNext(t);
                // A null list adds no layer. An empty list still adds a layer whose fragment shows
                // nothing.
                if (t == null){
                    return ;
                }
                addTodayTagLayer(1,t);
            }
        });
    }

    public void setSharedPreferencesUtil(SharedPreferencesUtil preferences) {
        this.preferences = preferences;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void showTag(){
    }

    private void addTodayTagLayer(int level, List<TodayTagBean> list){
        // Using the child fragment manager ties the tag fragment's lifecycle to the host fragment.
        FragmentTransaction ft = mFragment.getChildFragmentManager().beginTransaction();
        FrameLayout layout = new FrameLayout(activity.getApplicationContext());
        // The generated id keeps each layer distinct. The fragment itself targets tagRoot, whose id comes from the layout.
        layout.setId(ViewCompat.generateViewId());
        // Each call adds another layer and never removes earlier ones, so repeated pulls stack
        // layers inside tagRoot.
        tagRoot.addView(layout,layoutParams);

        TodayTagFragment fragmentAnimate = TodayTagFragment.newInstance();
        ft.add(tagRoot.getId(), fragmentAnimate);
        // The list is handed over before commit because the fragment reads it in onViewCreated,
        // which runs only after the transaction executes.
        fragmentAnimate.onTodayTagDataBack(list);
        // commitAllowingStateLoss lets the commit go ahead even after the host's state is saved;
        // the trade-off is that the change can be lost when that state is restored.
        ft.commitAllowingStateLoss();

        startEntranceAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each completed run restarts the whole sequence with this same listener, so the
                // entrance replays after every run.
                startEntranceAnimation(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Each circle is reset to sit lower and transparent, then eased up into place over 600 ms. The
     * start delays are 0, 400 and 800 ms, so the circles finish at 600, 1000 and 1400 ms, while
     * the fog layout is given 3300 ms.
     */
    private void startEntranceAnimation( Animator.AnimatorListener animatorListener){
        //小圈动画
        circleSmallView.setTranslationY(30);
        circleSmallView.setAlpha(0);
        circleSmallView.animate().translationY(0f).alpha(1).setInterpolator(new DecelerateInterpolator())
                .setDuration(600).setStartDelay(0);


        //中圈动画
        circleMiddleView.setTranslationY(150);
        circleMiddleView.setAlpha(0);
        circleMiddleView.animate().translationY(0f).alpha(1).setDuration(600).setInterpolator(new DecelerateInterpolator())
                .setStartDelay(400);

        //大圈动画，结束后回调监听
        circleBigView.setTranslationY(260);
        circleBigView.setAlpha(0);
        // Only the big circle carries the listener because it starts last and ends last, at 800 +
        // 600 = 1400 ms, so its end marks the end of the circle sequence.
        circleBigView.animate().translationY(0f).alpha(1).setInterpolator(new DecelerateInterpolator())
                .setListener(animatorListener)
                .setDuration(600).setStartDelay(800);


        fogExpandLayout.setAnimationDuration(3300);
        fogExpandLayout.initExpand(false);
        fogExpandLayout.expand();


    }

    private void startSwayAnimation(ViewGroup viewGroup, View aloneCloudView){
        if (leftSwayAnimation == null){
            leftSwayAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF,-1f, Animation.RELATIVE_TO_SELF,0f);
            leftSwayAnimation.setInterpolator(new DecelerateInterpolator());
            leftSwayAnimation.setRepeatMode(Animation.REVERSE);
            leftSwayAnimation.setDuration(2500);
        }
        if (rightSwayAnimation == null){
            rightSwayAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF,1f, Animation.RELATIVE_TO_SELF,0f);
            rightSwayAnimation.setInterpolator(new DecelerateInterpolator());
            rightSwayAnimation.setDuration(2500);
            rightSwayAnimation.setRepeatMode(Animation.REVERSE);
        }

        viewGroup.startAnimation(rightSwayAnimation);

        viewGroup.setAlpha(0);
        viewGroup.animate().alpha(1).setDuration(1500).start();

        aloneCloudView.startAnimation(leftSwayAnimation);
    }

    private boolean hasShownNewUserGuide(){
        long userId = UserManager.getInstance(activity).getProfile_id();
        SharedPreferences sh = activity.getSharedPreferences("mjk_task_guide_cahe", Context.MODE_PRIVATE);
        boolean  hasShown = sh.getBoolean(userId+"newUserGuidedShowed",false);
        return hasShown;
    }


}
