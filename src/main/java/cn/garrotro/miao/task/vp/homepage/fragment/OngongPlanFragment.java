/*
 * Shows one ongoing plan on the task home page: the M value progress and number, the star row, the
 * pieces area, the plan name and day count, a horizontal task list and a cashback entry. Arguments
 * from newInstance are read in onCreate; onViewCreated binds the views and calls initData, and the
 * host can later push new data through refresh and onCrashBeanBack. Once per day per profile, an
 * intro animation runs (doAnim, then MAnim), and its end saves a date-plus-profile key in
 * SharedPreferences so later openings jump straight to the final layout. A main-thread handler
 * runs the delayed steps and the star polling, and onDestroyView clears its queue.
 */
package cn.garrotro.miao.task.vp.homepage.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.CrashBackBean;
import cn.garrotro.data.entity.homepage.TaskPlanBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.m_view.MViewNew;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.task.vp.homepage.fragment.adapter.TaskPlanAdapter;
import cn.garrotro.miao.task.widget.seven_stars.StarsView;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privaro.manager.TaskClientManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OngongPlanFragment extends Fragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    private static final String TAG = "OngiongPlanFragment";
    /**
     * Bundle keys used by newInstance and read back in onCreate; SAVE_DATE_KEY is the preference
     * key for the once-a-day animation check.
     */
    private static final String PLAN_BEAN_KEY = "plan_bean";
    private static final String PICES_IMG_KEY = "picesImg";
    private static final String PICES_TIPS_KEY = "picesTips";
    private static final String RATING_KEY = "rating";
    private static final String IS_REDUCE_STAR_KEY = "is_reduce_star";
    private static final String MVALUE_KEY = "MVALUE";
    private static final String PLAN_DATA_KEY = "plan_data";
    private static final String SAVE_DATE_KEY = "save_date";
    private Context context;
    private TaskPlanBean.PlanBean planBean;

    private StarsView starsView;
    private MViewNew progressView;
    private LinearLayout toTaskHomeLayout;
    private TextView mValueText;

    private View tipsView;

    private MediaPlayer downPlayer;
    private MediaPlayer risingPlayer;

    /**
     * Current M value from planBean; lastMValue below holds the value last written to mValueText,
     * so the number is only reset when it changes.
     */
    private int mValue;
    private String picesImg;
    private String picesTips;
    private View piecesLayout;
    private ViewTreeObserver.OnWindowFocusChangeListener piecesFocusListener;
    private ImageView piecesImage;
    private TextView piecesTipsText;
    private View forwardView;
    private RecyclerView planRecycler;
    private TaskPlanAdapter taskAdapter;
    private List<TaskPlanBean.TaskListBean> taskList = new ArrayList<>();

    private TextView planNameText;
    private TextView planDateText;

    /**
     * Star count shown by starsView; playUpStarAnim accepts 1 to 7 and playDownStarAnim accepts 0
     * to 7.
     */
    private int rating;
    /**
     * Star event type passed to dispatchStarEvent: 1 lose a star, 2 gain a star, 3 refresh icons,
     * 4 refresh icons and play the completion sequence.
     */
    private int reduceStar;
    /**
     * Created on the main looper in onCreate; every delayed step in this class is posted here, so
     * removing its callbacks in onDestroyView stops them all.
     */
    private Handler handler;
    private LinearLayout tempLayout;
    private LinearLayout todayMLayout;
    private LinearLayout planTitleLayout;
    private FrameLayout contentFrame;
    private RelativeLayout mainLayout;
    private LinearLayout collapseLayout;
    private LinearLayout crashLayout;
    private TextView crashText;
    private ImageView piecesAnimImage;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Starts at 0, so when mValue is also 0 on the first pass the text is never set by initData or
     * refresh.
     */
    private int lastMValue;


    /**
     * Finishing step for star event 4: plays the rising sound and then calls starsView.maqueen().
     */
    private void completeStarSequence() {

        playStarSound(true);
        starsView.maqueen();

    }


    /**
     * 初始化时刷新m币的progress布局
     */
    private void initData() {

        // Fills the progress view and then the number, padding one-digit values with a trailing
        // space; for example 7 becomes "7 " while 42 stays "42".
        progressView.updateProgressValue(mValue);

        if (lastMValue != mValue) {
            //改变数字

            lastMValue = mValue;

            String s = mValue + "";

            //单个数字时补一个空格
            if (s.length() == 1) {
                mValueText.setText(s + " ");
            } else {
                mValueText.setText(s);
            }

        }

        // Runs the star event chosen by the caller; dispatchStarEvent waits until starsView is
        // initialised.
        dispatchStarEvent(reduceStar);

        refreshPlanHeader();


        //任务规则按钮
        tipsView.setOnClickListener(v -> {
            // Opens the rule page and then reports the click to the analytics helper.
            TaskClientManager.getInstance().jumpToTipUrl(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 去加更多m值按钮
         */
        toTaskHomeLayout.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(),
                    "56-00-02", "M值未达到100时点击");
            // Records the statistics event and opens the task route; planNameText below uses the
            // same event and route.
            ModuleJumpUtil_New.toJump(context, "mjk://task");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 更新碎片展示
         */
        updatePieceInfo(picesImg, picesTips);
    }

    /**
     * Puts every argument in a Bundle so that onCreate can restore it if the fragment is rebuilt.
     */
    public static OngongPlanFragment newInstance(List<TaskPlanBean.TaskListBean> taskList, TaskPlanBean.PlanBean bean,
                                                 int rating, int reduceStar,
                                                 String picesImg,
                                                 String picesTips) {
        OngongPlanFragment fragment = new OngongPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PLAN_BEAN_KEY, bean);
        bundle.putString(PICES_IMG_KEY, picesImg);
        bundle.putString(PICES_TIPS_KEY, picesTips);
        bundle.putInt(RATING_KEY, rating);
        bundle.putInt(IS_REDUCE_STAR_KEY, reduceStar);
        // The list is cast to Serializable, so the list passed in must be serializable at runtime,
        // or the cast throws ClassCastException.
        bundle.putSerializable(PLAN_DATA_KEY, (Serializable) taskList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Length in milliseconds of each step in the intro animation; the plan title fade starts 100
     * ms before the first step ends, at 900 ms.
     */
    int animDuration = 1000;


    /**
     * 开始动画
     * 将临时布局缩放移动到目标位置，再依次展示今日M值、计划标题和任务列表
     */
    public void MAnim() {
        // Returns early when detached, because building flyView and loading the layout animation
        // need a Context.
        if (getContext() == null) {
            return;
        }
        // Resets the recycler, title and today-M views to their hidden start state before anything
        // moves.
        animDefault();
        int[] loc = new int[2];
        int[] endLoc = new int[2];
        int[] contentLoc = new int[2];
        tempLayout.getLocationInWindow(loc);
        toTaskHomeLayout.getLocationInWindow(endLoc);
        contentFrame.getLocationInWindow(contentLoc);
        // Both points are measured relative to contentFrame, because flyView is added to
        // contentFrame and its translation is counted from there.
        PointF startPoint = new PointF(loc[0] - contentLoc[0], loc[1] - contentLoc[1]);
        PointF endPoint = new PointF(endLoc[0] - contentLoc[0], endLoc[1] - contentLoc[1]);

        ImageView flyView = new ImageView(getContext());

        // A snapshot of tempLayout stands in for the real layout while it flies; captureViewBitmap
        // returns null for a view of zero size, and then flyView has no image.
        if (captureViewBitmap(tempLayout) != null) {
            flyView.setImageBitmap(captureViewBitmap(tempLayout));
        }

        flyView.setScaleType(ImageView.ScaleType.MATRIX);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tempLayout.getLayoutParams();

        flyView.setLayoutParams(params);
        // Inserted at child index 2 with tempLayout's own layout params, so it starts at
        // tempLayout's place before tempLayout is hidden.
        contentFrame.addView(flyView, 2, params);
        tempLayout.setVisibility(View.GONE);
        // Moves the snapshot onto toTaskHomeLayout and shrinks it to half size; the y target is
        // lowered by 7dp. Each step starts only in the previous one's end listener: snapshot, then
        // today-M slide, then the task list.
        flyView.animate().translationX(endPoint.x - startPoint.x).scaleY(0.5F).scaleX(0.5F).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                todayMLayout.setVisibility(View.VISIBLE);
                // todayMLayout starts 80dp to the left (animDefault) and slides back to 0.
                todayMLayout.animate().translationX(0).setDuration(animDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The fragment may have been detached during the first two animations, so
                        // the rest of the chain runs only while a Context is available.
                        if (getContext() != null) {
                            Animation anim = AnimationUtils.loadAnimation(getContext(),
                                    R.anim.task_plan_anim);
                            // Animates the list's children in order, with a delay of one animation
                            // length between them.
                            LayoutAnimationController controller = new LayoutAnimationController(anim);
                            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
                            controller.setDelay(1);
                            planRecycler.setLayoutAnimation(controller);
                            planRecycler.setVisibility(View.VISIBLE);

                            // Brings the list from animDefault's state (half scale, transparent,
                            // shifted -50dp x and -150dp y) back to normal size and position.
                            planRecycler.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationY(0).translationX(0)
                                    .alpha(1).scaleX(1).scaleY(1).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // Removes the snapshot, shows the real target layout, and
                                    // saves today's date (yyyy-MM-dd) followed directly by the
                                    // profile id; onViewCreated compares against this string to
                                    // skip the animation for the rest of the day.
                                    contentFrame.removeView(flyView);
                                    toTaskHomeLayout.setVisibility(View.VISIBLE);
                                    sharedPreferencesUtil.save(SAVE_DATE_KEY,
                                            CommonTimeUtil.getCurrentTime("yyyy-MM-dd") + UserManager.getInstance(
                                                    getContext()).getProfile_id());
                                }
                            }).setDuration(animDuration).start();

                            if (taskAdapter != null) {
                                // Redraws the list so that its layout animation runs on the now
                                // visible items.
                                taskAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).start();
            }
        }).translationY((endPoint.y - startPoint.y) - DensityUtil.dip2px(7)).setDuration(animDuration).start();

        // Posted separately from the animator chain so that the title fades in near the end of the
        // first step.
        if (handler != null) {
            handler.postDelayed(() -> {
                planTitleLayout.setAlpha(0);
                planTitleLayout.setVisibility(View.VISIBLE);
                planTitleLayout.animate().alpha(1).setDuration(animDuration);
            }, animDuration - 100);
        }
    }


    /**
     * 动画执行默认的view
     */
    public void animDefault() {
        // Start state for MAnim; the else branch of onViewCreated writes the matching end state
        // directly.
        planRecycler.setScaleX(0.5f);
        planRecycler.setScaleY(0.5f);
        planRecycler.setAlpha(0);
        planRecycler.setTranslationY(DensityUtil.dip2px(-150));
        planRecycler.setTranslationX(DensityUtil.dip2px(-50));
        planRecycler.setVisibility(View.INVISIBLE);
        planTitleLayout.setVisibility(View.INVISIBLE);
        todayMLayout.setVisibility(View.INVISIBLE);
        todayMLayout.setTranslationX(DensityUtil.dip2px(-80));
    }

    /**
     * 动画第一步 底部布局收缩动画
     */
    public void doAnim() {
        // The values are dp. mainLayout's height grows from 290dp to 430dp over 500 ms, with each
        // frame converted to pixels.
        ValueAnimator animator = ValueAnimator.ofInt(290, 430);
        animator.setDuration(500).addUpdateListener(valueAnimator -> {
            int value = (Integer) valueAnimator.getAnimatedValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
            params.height = DensityUtil.dip2px(value);
            mainLayout.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the height change, collapseLayout moves 150dp down and the fly animation
                // starts.
                collapseLayout.animate().translationY(DensityUtil.dip2px(150)).setDuration(animDuration);
                MAnim();
            }
        });
        animator.start();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for route jumps and font setup, and the preferences helper is
        // created only once for the whole fragment life.
        this.context = context;
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(context, "OngiongPlanFragment");
        }
    }


    public void showCompletePlanState() {
    }

    public void showUnCompltetePlanState() {
    }

    /**
     * 返现信息回调
     *
     */
    public void onCrashBeanBack(CrashBackBean bean) {
        // A switch_status of 1 shows the cashback area; any other value hides it.
        if (bean.getSwitch_status() == 1) {
            if (crashLayout != null) {
                crashLayout.setVisibility(View.VISIBLE);
            }
            if (crashText != null) {

                // The reward is divided by 100 before display, then put after the currency sign.
                crashText.setText("今日可领 ¥" + (bean.getToday_reward() / 100));
                crashText.setOnClickListener(v -> {

                    StatisticsUtil.statisticsOnEvent(getActivity(),
                            "70-00-01",
                            "m值区域，健康返现点击量");


                    ModuleJumpUtil_New.toJump(getContext(), H5Urls.getDailyReturn());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            // Checked after the text and click handler are set, so a zero reward still hides the
            // area that was just shown.
            if (crashLayout != null && bean.getToday_reward() == 0) {
                crashLayout.setVisibility(View.GONE);
            }
        } else {
            if (crashLayout != null) {
                crashLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state to the analytics helper; onResume and setUserVisibleHint below
        // follow the same pattern.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated posts any callbacks.
        handler = new Handler(Looper.getMainLooper());
        if (getArguments() != null) {
            planBean = (TaskPlanBean.PlanBean) getArguments().getSerializable(PLAN_BEAN_KEY);
            picesImg = getArguments().getString(PICES_IMG_KEY);
            // Reads the M value straight from planBean, so the arguments must carry a non-null
            // plan bean.
            mValue = planBean.getMValue();
            picesTips = getArguments().getString(PICES_TIPS_KEY);
            rating = getArguments().getInt(RATING_KEY, 0);
            // With no stored value, reduceStar falls back to 3, which refreshes the star icons
            // without animation.
            reduceStar = getArguments().getInt(IS_REDUCE_STAR_KEY, 3);
            taskList = (List<TaskPlanBean.TaskListBean>) getArguments().getSerializable(PLAN_DATA_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_fragment_ongoing, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every view is looked up here; until this runs, refresh and the other update methods skip
        // the work that needs views.
        starsView = (StarsView) view.findViewById(R.id.ll_star_area);
        progressView = (MViewNew) view.findViewById(R.id.mview);
        tipsView = view.findViewById(R.id.ll_tips);
        toTaskHomeLayout = (LinearLayout) view.findViewById(R.id.ll_to_taskhome);
        tempLayout = (LinearLayout) view.findViewById(R.id.ll_temp);
        mValueText = (TextView) view.findViewById(R.id.tv_out_m_value);
        todayMLayout = (LinearLayout) view.findViewById(R.id.ll_today_m);
        mainLayout = (RelativeLayout) view.findViewById(R.id.ll_main);
        forwardView = view.findViewById(R.id.img_forward);
        planNameText = (TextView) view.findViewById(R.id.tv_plan_name);
        planTitleLayout = (LinearLayout) view.findViewById(R.id.ll_plan_title);
        planDateText = (TextView) view.findViewById(R.id.tv_plan_date);
        planRecycler = (RecyclerView) view.findViewById(R.id.rv_plan);
        contentFrame = (FrameLayout) view.findViewById(R.id.fl_content);
        crashText = (TextView) view.findViewById(R.id.tv_crash);
        crashLayout = (LinearLayout) view.findViewById(R.id.ll_crash_back);

        CommonUtils.settingCommonNumberFonts2(context, mValueText);

        piecesTipsText = (TextView) view.findViewById(R.id.tv_pices_tips);
        collapseLayout = (LinearLayout) view.findViewById(R.id.ll_to_collasp);



        /**
         * 碎片布局
         */
        piecesImage = (ImageView) view.findViewById(R.id.im_fragment);
        piecesAnimImage = (ImageView) view.findViewById(R.id.im_fragment_animate);
        piecesLayout = (View) view.findViewById(R.id.rl_pices);
        // Default tips text; updatePieceInfo, called from initData, may replace it.
        piecesTipsText.setText("每天可集6个碎片");

        piecesLayout.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(),
                    "59-00-19", "点击“完成100M值，赢豪礼碎片”按钮");
            // Users who are not logged in are sent to the login route instead of the seven-star
            // page.
            if (!UserManager.getInstance(getContext()).isLogin()) {
                ModuleJumpUtil_New.toJump(getContext(), "mjk://login");
            } else {
                ModuleJumpUtil_New.toJump(getContext(), "mjk://new_seven_star");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        /**
         * recyclerView
         */
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.HORIZONTAL);
        planRecycler.setLayoutManager(manager);
        planRecycler.setNestedScrollingEnabled(false);
        planRecycler.setAdapter(taskAdapter);
        ((DefaultItemAnimator) planRecycler.getItemAnimator()).setSupportsChangeAnimations(false);


        // Called after every view is bound, because initData writes to them directly.
        initData();


        // Registered on the pieces layout's observer and kept in a field so that onDestroyView can
        // remove it.
        piecesFocusListener = hasFocus -> {
            int[] location = new int[2];
            piecesLayout.getLocationInWindow(location);
        };
        piecesLayout.getViewTreeObserver().addOnWindowFocusChangeListener(piecesFocusListener);

        /**
         * 判断当天是否已经展示过动画
         */
        String s = sharedPreferencesUtil.read(SAVE_DATE_KEY, "");

        // The animation runs when the stored string differs from today's date plus the profile id,
        // which is the case on the first open of each day or for a different account; it starts
        // 500 ms later, from the handler.
        if (!(CommonTimeUtil.getCurrentTime("yyyy-MM-dd") + UserManager.getInstance(getContext()).getProfile_id()).equals(s)) {
            if (handler != null) {
                handler.postDelayed(() -> doAnim(), 500);
            }
        } else {
            // Already shown today: the final layout of doAnim and MAnim is set at once, with
            // height 430dp, collapseLayout shifted 150dp, and the temporary layout hidden.
            todayMLayout.setVisibility(View.VISIBLE);
            tempLayout.setVisibility(View.GONE);
            planTitleLayout.setVisibility(View.VISIBLE);
            planRecycler.setVisibility(View.VISIBLE);
            toTaskHomeLayout.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
            params.height = DensityUtil.dip2px(430);
            mainLayout.setLayoutParams(params);
            collapseLayout.setTranslationY(DensityUtil.dip2px(150));
        }


        planNameText.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(),
                    "56-00-02", "M值未达到100时点击");
            ModuleJumpUtil_New.toJump(context, "mjk://task");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * 刷新计划、M值、碎片和任务列表
     */
    public void refresh(TaskPlanBean taskBeanList, int reduceStar, int rating, TaskPlanBean.PlanBean planBean,
                        String pices, String picesTips) {

        this.planBean = planBean;
        this.reduceStar = reduceStar;
        this.rating = rating;
        // Called by the host with fresh data; the star arguments are only stored here, and no star
        // event is dispatched.
        mValue = this.planBean.getMValue();
        refreshPlanHeader();

        // progressView is null until onViewCreated has run; in that case only the fields are
        // updated, and initData will show them later.
        if (progressView != null) {
            progressView.updateProgressValue(mValue);
            if (lastMValue != mValue) {
                //改变数字
                lastMValue = mValue;

                String s = mValue + "";

                //单个数字时补一个空格
                if (s.length() == 1) {
                    mValueText.setText(s + " ");
                } else {
                    mValueText.setText(s);
                }
            }
        }

        this.picesImg = pices;
        this.picesTips = picesTips;
        // The pieces area guards itself with isAdded and null views, so it can be called at any
        // point in the lifecycle.
        updatePieceInfo(picesImg, picesTips);

        if (taskBeanList != null && taskAdapter != null) {
            List<TaskPlanBean.TaskListBean> newTaskList = taskBeanList.getTaskList();
            // Replaces the list's contents in place instead of assigning a new list, then rebinds
            // positions 0 to the new size minus 1; for example, 5 new tasks rebind positions 0 to
            // 4.
            taskList.clear();
            taskList.addAll(newTaskList);
            taskAdapter.notifyItemRangeChanged(0, newTaskList.size());
        }
    }

    /**
     * 更新碎片区域数据
     */
    public void updatePieceInfo(String picesImg, String picesTips) {

        // Returns before the fragment is added, because getContext would give null to the image
        // loader.
        if (!isAdded()) {
            return;
        }

        // With neither image nor tips, the default tips text and the animated placeholder are
        // shown. With tips but no image, the placeholder is shown with those tips. With an image,
        // the image is loaded and the placeholder hidden.
        if (TextUtils.isEmpty(picesImg) && TextUtils.isEmpty(picesTips)) {
            if (piecesTipsText != null) {
                piecesTipsText.setText("每天可集6个碎片");
                piecesAnimImage.setVisibility(View.VISIBLE);
                piecesImage.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) piecesAnimImage.getDrawable()).start();
            }
        } else {
            if (piecesTipsText != null) {

                if (TextUtils.isEmpty(picesImg)) {
                    piecesAnimImage.setVisibility(View.VISIBLE);
                    piecesImage.setVisibility(View.INVISIBLE);
                    ((AnimationDrawable) piecesAnimImage.getDrawable()).start();
                } else {

                    piecesAnimImage.setVisibility(View.INVISIBLE);
                    piecesImage.setVisibility(View.VISIBLE);
                    ImageLoader.with(getContext()).url(picesImg).into(piecesImage);

                }

                piecesTipsText.setText(picesTips);
            }
        }
    }

    private void playUpStarAnim() {

        // rating is the count after the gain, so the animated star index is rating - 1; for
        // example, rating 3 animates index 2.
        if (rating <= 7 && rating > 0) {
            starsView.upAnim(rating - 1);
            playStarSound(true);
        }

    }

    private void refreshStarIcon() {

        starsView.freshIcon(rating);

    }

    /**
     * 更新方案上部标题栏
     */
    private void refreshPlanHeader() {

        // Returns before onViewCreated has bound the views; onViewCreated later calls this through
        // initData.
        if (planNameText == null || planDateText == null) {
            return;
        }

        if (planBean != null) {
            planNameText.setText(planBean.getPlanName());

            // Puts the current day inside two big tags, so that for day 3 of 21 the text reads
            // 第3/21天 with the 3 enlarged.
            Spanned spanned = Html.fromHtml("第<big><big>" +
                    planBean.getCurrentDay() + "</big></big>/" + planBean.getPeriod() + "天");

            planDateText.setText(spanned);

        }
    }

    private Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = null;
        // A view that is not laid out yet has zero size, and then no bitmap is made.
        if (view.getHeight() > 0 && view.getWidth() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            // Offsets the canvas by the view's scroll position so that the visible part is what
            // gets drawn.
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 播放减少星星动画
     */
    private void playDownStarAnim() {
        // First shows one more star (rating + 1), then animates the loss at index rating; for
        // example, rating 2 shows 3 stars and animates index 2 away.
        if (rating <= 7 && rating >= 0) {

            starsView.freshIcon(rating + 1);
            starsView.DownAnim(rating);
            playStarSound(false);
        }
    }

    /**
     * 播放星星声音
     */
    private void playStarSound(boolean isUp) {

        // Each player is built on its first use and started from onPrepared when asynchronous
        // preparation finishes; later calls restart the same player with start().
        if (isUp) {
            if (risingPlayer == null) {
                risingPlayer = new MediaPlayer();
                AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.task_star_rising);

                try {
                    risingPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    risingPlayer.setOnCompletionListener(this);
                    risingPlayer.setOnPreparedListener(this);
                    // Preparation is asynchronous, so the first call returns before any sound
                    // plays.
                    risingPlayer.prepareAsync();
                    fd.close();
                    risingPlayer.setVolume(0.5f, 0.5f);
                    risingPlayer.setLooping(false);
                } catch (IOException e) {
                }
            } else {
                risingPlayer.start();

            }
        } else {
            if (downPlayer == null) {
                downPlayer = new MediaPlayer();
                AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.task_star_down);


                try {
                    downPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    downPlayer.setOnCompletionListener(this);
                    downPlayer.setOnPreparedListener(this);
                    downPlayer.prepareAsync();
                    fd.close();
                    downPlayer.setVolume(0.5f, 0.5f);
                    downPlayer.setLooping(false);
                } catch (IOException e) {
                }
            } else {
                downPlayer.start();
            }
        }

    }

    /**
     * 分发星星事件
     */
    private void dispatchStarEvent(final int type) {

        // Polls every 100 ms until starsView reports it is ready; the queued retries are dropped
        // in onDestroyView.
        if (!starsView.isInited()) {

            if (handler != null) {
                handler.postDelayed(() -> dispatchStarEvent(type), 100);
            }
            return;
        }

        // Any type other than 1 to 4 does nothing.
        if (type == 1) {
            //放掉一颗星
            playDownStarAnim();

        } else if (type == 2) {
            //获得一颗星
            playUpStarAnim();
        } else if (type == 3) {
            //刷新星星图标
            refreshStarIcon();

        } else if (type == 4) {
            //刷新星星图标并播放完成动画
            refreshStarIcon();
            completeStarSequence();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees both sound players, which exist only if a star sound has been played at least
        // once.
        if (risingPlayer != null) {
            risingPlayer.release();
        }

        if (downPlayer != null) {
            downPlayer.release();
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // Removed here before the handler is cleared so that no focus callback outlives the view.
        if (piecesLayout != null && piecesFocusListener != null) {
            // The view has left its window by now, so the listener goes from the window's observer.
            requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(piecesFocusListener);
            piecesFocusListener = null;
        }
        super.onDestroyView();

        if (handler != null) {
            // Cancels any pending doAnim, the title fade and star polling, so none of them touch
            // views that are already gone.
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback when asynchronous preparation ends; the first request for each player is
        // played here.
        mp.start();
    }
}
