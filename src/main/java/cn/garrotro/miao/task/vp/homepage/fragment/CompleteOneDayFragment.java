/*
 * Shows a day's plan progress: a progress bar of completed value against the total, reward boxes
 * placed along it, a seven-star rating animation with sound effects, and a box panel that
 * collapses and expands. Values come in through the arguments built by newInstance and read in
 * onCreate, or later through updateData. Both paths feed updateChestState, addStartChest and
 * addBoxChests. A box click records the box's window position and asks the presenter for details;
 * the presenter answers with onBoxOK, which shows a popup at that position, or onBoxErr, which
 * clears it. Panel heights measured at first draw are shared by the collapse and expand
 * animations, and delayed work runs on a main-looper handler whose queue is cleared in
 * onDestroyView.
 */
package cn.garrotro.miao.task.vp.homepage.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.storage.prefs.ConfigStore;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.m_view.MViewNew;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.R;
import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean;
import cn.garrotro.miao.task.utils.BoxAnimationUtils;
import cn.garrotro.miao.task.vp.homepage.contract.ICompleteOneDayContract;
import cn.garrotro.miao.task.widget.seven_stars.StarsView;
import cn.garrotro.miao.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 今天完成M值
 *
 */
public class CompleteOneDayFragment extends Fragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, ViewTreeObserver.OnPreDrawListener, ICompleteOneDayContract.ICompleteOneDayView {
    /**
     * Argument keys shared by newInstance and onCreate; a value is only read back when both use
     * the same key.
     */
    private static final String KEY_INDEX_DAY = "indexDay";
    private static final String KEY_BOX_LIST = "boxList";
    private static final String KEY_CYCLE = "cycle";
    private static final String KEY_PLAN_NAME = "planName";
    private static final String KEY_PLAN_ID = "planId";
    private static final String KEY_RATING = "rating";
    private static final String TAG = CompleteOneDayFragment.class.getSimpleName();
    private static final String KEY_IS_NEW_USER = "isNewUser";
    private static final String KEY_TOTAL_VALUE = "totalvalue";
    private static final String KEY_COMPLETE_VALUE = "completeValue";
    private static final String KEY_RANGE_VALUE = "rangeValue";
    private static final String KEY_IS_REDUCE_STAR = "is_reduce_star";
    private static final String KEY_IS_BUY = "is_buy";
    private MediaPlayer downPlayer;//下降音效
    private MediaPlayer risingPlayer;//上升音效
    private StarsView starsView;//七星组件
    private MViewNew mView;//计划完成率
    private String indexDay;//当前第几天
    private String cycle;//计划周期
    private String planName;//计划名称
    private String planId;//计划id
    private int rating;//星级，默认是0
    private int totalValue;//总M值
    private int completeValue;//已完成M值--当日
    private int rangeValue;//正能量得到，没有宝箱可开启时显示
    /**
     * Picks the star animation in startStarAnimation: 1 next star, 2 previous star, 3 plain stars,
     * 4 stars plus the finishing effect, anything else nothing.
     */
    private int reduceStar;//降星提醒参数，参数中缺省时为3
    private int isBuy;//是否购买状态
    private LinearLayout toTaskHomeLayout;//正能量界面有点击事件
    private LinearLayout collapseLayout;//宝箱面板
    private LinearLayout openLayout;//计划面板
    private FrameLayout containerLayout;//容器布局
    private TextView mValueView;//M值info
    private LinearLayout cannotOpenLayout;//无可开启宝箱时显示
    private ArrayList<HomeBoxStarInfoBean.BoxListBean> boxList;//宝箱列表
    private TextView canOpenView;//可开启宝箱提示信息
    private TextView rangeMValueView;//没有宝箱可开启时，活动范围内总共获得正能量总值
    private ProgressBar progressBar;//进度条
    private boolean isNewUser;//是否是新用户
    private int boxWidth;//宝箱宽
    private int boxHeight;//宝箱高
    /**
     * Pixel amount every chest is raised by when the plan status is 2.
     */
    private int chestTopOffset;//宝箱偏移值
    private FrameLayout boxContainer;
    private PopupWindow popupWindow;
    private int popupOffset;
    private LinearLayout mainLayout;
    /**
     * Captured once by the first pre-draw after onViewCreated, while the panel is still visible,
     * and later used by animateExpand as the height to grow back to.
     */
    private int collapsedHeight;//折叠面板高度
    private int toTaskHomeHeight;//正能量获取界面高度
    /**
     * Set for the whole expand animation so expandBoxPanel cannot start a second one on top of it.
     */
    private boolean isAnimating = false;//是否正在进行宝箱面板动画效果
    /**
     * Recomputed only in updateChestState and only for a logged-in account; otherwise the previous
     * value is kept.
     */
    private boolean hasOpenableBox = false;//是否有可开启宝箱
    private ICompleteOneDayContract.ICompleteOneDayPresenter presenter;
    private Context context;
    private Handler handler;
    /**
     * Window coordinates of the last clicked box, set before the presenter request and read by
     * showRewardPopup; null means there is no pending click to anchor a popup to.
     */
    private int[] clickLocation;

    @Override
    public void setPresenter(ICompleteOneDayContract.ICompleteOneDayPresenter presenter) {
        // Delegates to bindPresenter, so both entry points store the presenter the same way.
        bindPresenter(presenter);
    }

    public CompleteOneDayFragment() {
    }

    /**
     * Packs every value into the fragment arguments so that onCreate can read them back when the
     * system re-creates the fragment.
     */
    public static CompleteOneDayFragment newInstance(boolean isNewUser ,ArrayList<HomeBoxStarInfoBean.BoxListBean> boxList, String indexDay, String cycle, String planName, String planId, int rating,int totalValue, int completeValue, int rangeValue, int is_reduce_star, int isBuy) {
        CompleteOneDayFragment fragment = new CompleteOneDayFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_NEW_USER, isNewUser);
        args.putString(KEY_INDEX_DAY, indexDay);
        args.putSerializable(KEY_BOX_LIST, boxList);
        args.putString(KEY_CYCLE, cycle);
        args.putString(KEY_PLAN_NAME, planName);
        args.putString(KEY_PLAN_ID, planId);
        args.putInt(KEY_RATING, rating);
        args.putInt(KEY_TOTAL_VALUE, totalValue);
        args.putInt(KEY_COMPLETE_VALUE, completeValue);
        args.putInt(KEY_RANGE_VALUE, rangeValue);
        args.putInt(KEY_IS_REDUCE_STAR, is_reduce_star);
        args.putInt(KEY_IS_BUY,isBuy);
        fragment.setArguments(args);
        return fragment;
    }

    public void updateData(boolean isNewUser ,ArrayList<HomeBoxStarInfoBean.BoxListBean> boxList, String indexDay, String cycle, String planName, String planId, int rating,int totalValue, int completeValue, int rangeValue, int is_reduce_star, int isBuy) {
        // Returns when the fragment is not attached to an activity; everything below uses
        // progressBar, handler and the other views, which are set in onCreate and onViewCreated.
        if (!isAdded()){
            return;
        }
        this.reduceStar = is_reduce_star;
        this.indexDay = indexDay;
        this.boxList = boxList;
        this.isNewUser = isNewUser;
        this.cycle = cycle;
        this.planName = planName;
        this.planId = planId;
        this.rating = rating;
        this.totalValue = totalValue;
        this.completeValue = completeValue;
        this.rangeValue = rangeValue;
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max; with an old max of 100 and new values 200/150, setting progress first would stick
        // at 100.
        progressBar.setMax(totalValue);
        progressBar.setProgress(completeValue);
        this.isBuy = isBuy;
        // updateChestState runs first because it recomputes hasOpenableBox, which the check below
        // reads; unlike onViewCreated, the boxes are rebuilt here at once, with no delay.
        updateChestState();
        addStartChest(isBuy);
        addBoxChests(isBuy,boxList);
        // With no openable box and the panel still shown, schedules a collapse one second later.
        if (!hasOpenableBox && collapseLayout.getVisibility() == View.VISIBLE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    collapseBoxPanel();
                }
            }, 1000);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper so every delayed runnable below touches views on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        if (getArguments() != null) {
            indexDay = getArguments().getString(KEY_INDEX_DAY);
            boxList = (ArrayList<HomeBoxStarInfoBean.BoxListBean>) getArguments().getSerializable(KEY_BOX_LIST);
            isNewUser = getArguments().getBoolean(KEY_IS_NEW_USER);
            cycle = getArguments().getString(KEY_CYCLE);
            planName = getArguments().getString(KEY_PLAN_NAME);
            planId = getArguments().getString(KEY_PLAN_ID);
            rating = getArguments().getInt(KEY_RATING,0);
            totalValue = getArguments().getInt(KEY_TOTAL_VALUE,0);
            completeValue = getArguments().getInt(KEY_COMPLETE_VALUE,0);
            rangeValue = getArguments().getInt(KEY_RANGE_VALUE,0);
            // A missing value defaults to 3, which makes startStarAnimation only show the current
            // rating without moving a star.
            reduceStar = getArguments().getInt(KEY_IS_REDUCE_STAR,3);
            isBuy = getArguments().getInt(KEY_IS_BUY,0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_fragment_complete_one_day, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Box size and offsets are given in dp and turned into pixels for the current screen
        // density.
        boxWidth = DensityUtil.dip2px(context, 55);
        boxHeight = DensityUtil.dip2px(context, 80);
        chestTopOffset = DensityUtil.dip2px(context, 8);
        popupOffset = DensityUtil.dip2px(context, 20);
        toTaskHomeLayout = (LinearLayout) view.findViewById(R.id.ll_to_taskhome);
        mView = (MViewNew) view.findViewById(R.id.mview);
        collapseLayout = (LinearLayout) view.findViewById(R.id.ll_to_collasp);
        // A large camera distance limits perspective distortion, but only when the panel is
        // rotated about the X or Y axis.
        collapseLayout.setCameraDistance(4096.0f);
        openLayout = (LinearLayout) view.findViewById(R.id.ll_open);
        starsView = (StarsView) view.findViewById(R.id.star_views);
        containerLayout = (FrameLayout) view.findViewById(R.id.fr_container);
        mValueView = (TextView) view.findViewById(R.id.tv_m_value);
        cannotOpenLayout = (LinearLayout) view.findViewById(R.id.ll_cannot_open);
        canOpenView = (TextView) view.findViewById(R.id.tv_can_open);
        rangeMValueView = (TextView) view.findViewById(R.id.tv_range_m_value);
        progressBar = (ProgressBar) view.findViewById(R.id.task_value_progressbar);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        // The chest views go into the progress bar's parent; the code keeps its first two
        // children, puts the start chest at index 2 and appends the boxes after it.
        boxContainer = (FrameLayout) progressBar.getParent();
        CommonUtils.settingCommonNumberFonts(context, mValueView);
        progressBar.setMax(totalValue);
        progressBar.setProgress(completeValue);
        updateChestState();
        addStartChest(isBuy);
        // Boxes are added two seconds later; their positions come from progressBar.getWidth(),
        // which is 0 until the bar has been laid out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addBoxChests(isBuy,boxList);
            }
        },2000);
        // One-shot listener: reads both panel heights on the first pre-draw, removes itself, and
        // returns false, which cancels that single frame's draw.
        toTaskHomeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                collapsedHeight = collapseLayout.getHeight();
                toTaskHomeHeight = toTaskHomeLayout.getHeight();
                toTaskHomeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * 更新宝箱状态
     */
    private void updateChestState() {
        // The completion view is set to 100 before the login check, so logged-out users see it
        // too.
        mView.updateProgressValue(100);
        // Logged out, it stops here: no star animation, no box hint switch and no click listeners.
        if (!AccountManager.getInstance(getContext()).isLogin()) {
            return;
        }
        startStarAnimation(reduceStar);
        hasOpenableBox = false;
        if (boxList != null) {
            for (int i = 0; i < boxList.size(); i++) {
                // Status 1 marks a box that can be opened; addBoxChests treats 2 as opened and any
                // other value as not yet reachable.
                if (boxList.get(i).getBox_status() == 1) {
                    hasOpenableBox = true;
                    break;
                }
            }
        }
        if (hasOpenableBox) {
            cannotOpenLayout.setVisibility(View.GONE);
            canOpenView.setVisibility(View.VISIBLE);
        } else {
            cannotOpenLayout.setVisibility(View.VISIBLE);
            canOpenView.setVisibility(View.GONE);
            rangeMValueView.setText(rangeValue + "");
        }
        // Listeners are set again on every call and replace the earlier ones.
        toTaskHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks that arrive after the fragment has been detached, before it uses
                // context or string resources.
                if (isDetached()){
                    return;
                }
                //统计
                Analytics.onEvent(context,getString(R.string.task_homepage_mvalue),"");
                ModuleJumpUtil_New.toJump(context, "");
            }
        });
        //展开宝箱面板事件
        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandBoxPanel();
            }
        });
        // Same rule as in updateData: with nothing to open and the panel shown, it folds away
        // after one second.
        if (!hasOpenableBox && collapseLayout.getVisibility() == View.VISIBLE) {
            // 延迟1秒收起宝箱面板
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    collapseBoxPanel();
                }
            }, 1000);
        }
    }

    public void bindPresenter(ICompleteOneDayContract.ICompleteOneDayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBoxErr(String msg) {
        // An empty message still shows a toast, just with an empty text.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show("");
        } else {
            ToastUtils.show(msg);
        }
        // Clearing the location makes a later onBoxOK that has no fresh click return early in
        // showRewardPopup.
        clickLocation = null;
    }

    @Override
    public void onBoxOK(HomeBoxStarInfoBean.BoxListBean.GiftPrizeContentBean contentBean, HomeBoxStarInfoBean.BoxListBean box_detail) {
        // Success path from the presenter; the popup is anchored at clickLocation saved by the box
        // click.
        showRewardPopup(contentBean, box_detail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the presenter so later results have no view to reach, then releases any media
        // player created by playSound.
        if (presenter != null){
            presenter.unBind();
            presenter = null;
        }
        if (risingPlayer != null) {
            risingPlayer.release();
        }
        if (downPlayer != null) {
            downPlayer.release();
        }
    }

    /**
     * 动态添加奖励宝箱
     *
     * @param planStatus 计划状态
     * @param boxList    奖励计划列表
     */
    private void addBoxChests(int planStatus, List<HomeBoxStarInfoBean.BoxListBean> boxList) {
        // Keeps the first three children (two from the layout plus the start chest) and removes
        // the rest from the end; with 7 children, 4 old boxes are removed.
        if (boxContainer.getChildCount() > 3) {
            // 清除之前添加的宝箱
            int index = boxContainer.getChildCount() - 3;
            for (int i = 0; i < index; i++) {
                boxContainer.removeViewAt(boxContainer.getChildCount() - 1);
            }
        }
        // A null or empty list leaves only the start chest on the bar.
        if (boxList == null || boxList.isEmpty()) {
            return;
        }
        // Horizontal track for box positions: progress width minus one box width plus 40dp; for
        // example 600px - 165px + 120px = 555px at density 3.
        int width = progressBar.getWidth() - boxWidth + DensityUtil.dip2px(context, 40);
        HomeBoxStarInfoBean.BoxListBean box;
        // 循环读取 宝箱状态、M值等数据，添加到界面上
        for (int i = 0, size = boxList.size(); i < size; i++) {
            box = boxList.get(i);
            FrameLayout chestItem = (FrameLayout) LayoutInflater.from(context)
                    .inflate(R.layout.task_plan_chart_home_box_item, null);
            // 宝箱宽高
            FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(boxWidth, boxHeight);
            // A box sits at its share of the total, computed with multiply-before-divide; value 50
            // of 100 on a 555px track gives 277px, and a total of 0 puts every box at 0 so there
            // is no division by zero.
            boxParams.leftMargin = (totalValue == 0) ? 0 : box.getBox_m_value() * width / totalValue;
            // Plan status 2 raises the chest and uses the second set of images below.
            if (planStatus == 2) {
                boxParams.topMargin = -chestTopOffset;
            }
            chestItem.setLayoutParams(boxParams);

            ImageView boxImg = (ImageView) chestItem.findViewById(R.id.my_plan_item_chest_common);
            boxImg.setVisibility(View.GONE);
            View whiteCover = chestItem.findViewById(R.id.my_plan_item_chest_bg);
            whiteCover.setVisibility(View.GONE);
            View lightView = chestItem.findViewById(R.id.my_plan_item_chest);
            lightView.setVisibility(View.GONE);

            // Status 1 shows the plain image when the plan status is 2; otherwise it shows the
            // cover and light views with an endless blink.
            if (box.getBox_status() == 1) {
                // 可开启---跳动效果
                if (planStatus == 2) {
                    boxImg.setVisibility(View.VISIBLE);
                    boxImg.setImageResource(R.mipmap.task_box_common_unaccess);
                } else {
                    whiteCover.setVisibility(View.VISIBLE);
                    lightView.setVisibility(View.VISIBLE);
                    // 闪烁动画；不为空，说明动画已设置
                    if (lightView.getTag() == null) {
                        ObjectAnimator anim = BoxAnimationUtils.createBlinkAnimator(lightView);
                        anim.setRepeatCount(ObjectAnimator.INFINITE);
                        anim.start();
                        // 设置tag
                        lightView.setTag(anim);
                    }
                }
            } else if (box.getBox_status() == 2) {
                // 已开启
                boxImg.setVisibility(View.VISIBLE);
                if (planStatus == 2) {
                    boxImg.setImageResource(R.mipmap.task_box_opened2);
                } else {
                    boxImg.setImageResource(R.mipmap.task_box_opened);
                }
            } else {
                // 不可开启
                boxImg.setVisibility(View.VISIBLE);
                if (planStatus == 2) {
                    boxImg.setImageResource(R.mipmap.task_box_unaccess2);
                } else {
                    boxImg.setImageResource(R.mipmap.task_box_unaccess);
                }
            }

            TextView value = (TextView) chestItem.findViewById(R.id.task_plan_chart_box_value);
            // Label under each chest shows the value needed to reach that box.
            value.setText(box.getBox_m_value() + "");
            value.setTextColor(Color.parseColor("#9E9E9E"));

            View group = chestItem.findViewById(R.id.task_plan_chart_box_group);
            // 缓存对象
            group.setTag(box);
            group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops a second click on the same view id that arrives too soon after the
                    // first.
                    if (CommonUtils.isDoubleClick(v.getId())){
                        return;
                    }
                    HomeBoxStarInfoBean.BoxListBean box = (HomeBoxStarInfoBean.BoxListBean) v.getTag();
                    if (box == null) {
                        return;
                    }
                    // Opened boxes show a toast, and a reached box with a positive user box id is
                    // caught by the second branch; any other box, such as one needing 50 when
                    // completeValue is 30, saves its position and is requested from the presenter.
                    if (box.getBox_status() == 2) {
                        // 已开启
                        ToastUtils.show("");
                    } else if (completeValue >= box.getBox_m_value() && box.getUser_box_id() > 0) {
                        // 可开启
                    } else {
                        clickLocation = new int[2];
                        // chestItem is the view of the clicked box, so the popup is later placed
                        // against its window position.
                        chestItem.getLocationInWindow(clickLocation);
                        if (presenter != null) {
                            presenter.getBoxDetail(box);
                        }
                    }
                }
            });
            boxContainer.addView(chestItem);
        }
    }

    /**
     * 添加start宝箱
     *
     * @param status 计划状态
     */
    private void addStartChest(int status) {
        // 创建start框框
        FrameLayout chestItem = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.task_plan_chart_home_box_item, null);
        // 宝箱宽高
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(boxWidth, boxHeight);
        // 起点（距离0）
        params.leftMargin = 0;
        // Same raise for plan status 2 as the reward boxes, so the start label lines up with them.
        if (status == 2) {
            params.topMargin = -chestTopOffset;
        }
        chestItem.setLayoutParams(params);
        // 默认隐藏
        ((ImageView) chestItem.findViewById(R.id.my_plan_item_chest_common)).setVisibility(View.INVISIBLE);
        chestItem.findViewById(R.id.my_plan_item_chest_bg).setVisibility(View.GONE);
        chestItem.findViewById(R.id.my_plan_item_chest).setVisibility(View.GONE);
        TextView value = (TextView) chestItem.findViewById(R.id.task_plan_chart_box_value);
        value.setTextColor(Color.parseColor("#9E9E9E"));
        value.setText("start");
        // Replaces any start chest left at index 2, so repeated calls do not stack copies and the
        // boxes stay after it.
        if (boxContainer.getChildCount() > 2) {
            boxContainer.removeViewAt(2);
        }
        boxContainer.addView(chestItem, 2, params);
    }

    /**
     * 显示宝箱面板
     *
     * @param contentBean 奖励详情
     * @param box_detail  宝箱详情
     */
    private void showRewardPopup(HomeBoxStarInfoBean.BoxListBean.GiftPrizeContentBean contentBean, HomeBoxStarInfoBean.BoxListBean box_detail) {
        // Needs both a recorded click and content; a reward with an empty value shows nothing.
        if (clickLocation == null || contentBean == null) {
            return;
        }
        if (TextUtils.isEmpty(contentBean.getReward_value())) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.task_plan_chart_box_popup, null);
        View content = view.findViewById(R.id.task_plan_chart_box_group);
        View indicator = view.findViewById(R.id.task_plan_chart_box_indicator);
        // 奖励M值
        TextView rewardValue = (TextView) view.findViewById(R.id.task_plan_m_value);
        rewardValue.setText(contentBean.getReward_value());
        CommonUtils.settingCommonNumberFonts(context, rewardValue);
        TextView rewardValueUnit = (TextView) view.findViewById(R.id.task_plan_m_value_unit);
        // The unit text depends on the reward type of the first gift prize content in box_detail.
        rewardValueUnit.setText(box_detail.getGift_prize_content().get(0).getReward_type() == 10 ? "" : "");
        // 计划已完成M值
        TextView planValue = (TextView) view.findViewById(R.id.task_plan_box_value);
        // 计划已完成M值
        planValue.setText(completeValue + "");
        CommonUtils.settingCommonNumberFonts(context, planValue);
        // 宝箱所需M值
        TextView boxValue = (TextView) view.findViewById(R.id.task_plan_box_value2);
        boxValue.setText("/" + box_detail.getBox_m_value());
        CommonUtils.settingCommonNumberFonts(context, boxValue);

        int screenWidth = DensityUtil.getScreenWidth(context);
        // Measured with unspecified specs to get the content's natural width, which sets both the
        // popup height and the content position below.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        // The popup is as wide as the screen, with a height of half the measured content width.
        popupWindow = new PopupWindow(view, screenWidth, width / 2);
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setFocusable(false); //设置PopupWindow不可获得焦点
        popupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        // A background drawable is set together with outside-touchable, since PopupWindow needs a
        // background to react to outside touches on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 显示在点击的宝箱上方
        popupWindow.showAtLocation(mainLayout,
                Gravity.NO_GRAVITY, 0,
                clickLocation[1] - width / 3);
        // Centres the content on the click plus popupOffset and clamps it to [0, screenWidth -
        // width]; click x 900, width 600, offset 60 gives 660, clamped to 480 on a 1080px screen.
        int contentX = clickLocation[0] - width / 2 + popupOffset;
        contentX = contentX < 0 ? 0 : ((contentX <= screenWidth - width) ?
                contentX : (screenWidth - width));
        content.setX(contentX);
        // The indicator is not clamped, so it stays over the clicked box even when the content is
        // pushed inward.
        indicator.setX(clickLocation[0] + popupOffset);
    }

    /**
     * 开启音效
     *
     * @param up true：上升音效；false：下降音效
     */
    private void playSound(boolean up) {
        // On the first call for each direction the player is created and prepared asynchronously,
        // and onPrepared starts it; later calls call start() again, which replays from the
        // beginning after playback has completed.
        if (up) {
            if (risingPlayer == null) {
                risingPlayer = new MediaPlayer();
                AssetFileDescriptor afd = getResources()
                        .openRawResourceFd(R.raw.task_star_rising);
                try {
                    risingPlayer.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength());
                    risingPlayer.setOnCompletionListener(this);
                    risingPlayer.setOnPreparedListener(this);
                    risingPlayer.prepareAsync();
                    // The descriptor can be closed once setDataSource has returned, because the
                    // player keeps its own reference.
                    afd.close();
                    risingPlayer.setVolume(0.5f, 0.5f);
                    risingPlayer.setLooping(false);
                } catch (IOException e) {
                }
            } else {
                risingPlayer.start();
            }
        } else {
            // Mirrors the rising branch with the falling sound resource and a player of its own.
            if (downPlayer == null) {
                downPlayer = new MediaPlayer();
                AssetFileDescriptor afd = getResources()
                        .openRawResourceFd(R.raw.task_star_down);
                try {
                    downPlayer.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength());
                    downPlayer.setOnCompletionListener(this);
                    downPlayer.setOnPreparedListener(this);
                    downPlayer.prepareAsync();
                    afd.close();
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
     * While the "dialog_home_ad" value in the "common" prefs is 1, the listener stays registered;
     * otherwise it removes itself from mainLayout. Either way it returns true, so drawing goes
     * ahead.
     */
    @Override
    public boolean onPreDraw() {
        // 首页广告标记为1时保留监听
        if (!isDetached() && context != null
                && ConfigStore.getInstance().getPrefs(getContext(), "common").getInt("dialog_home_ad", 0) == 1) {
            return true;
        }
        mainLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending runnables such as the delayed box add, the collapse and the star retries,
        // so none of them touches views after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 开始七星动画
     *
     * @param reduceStar 降星参数
     */
    private void startStarAnimation(final int reduceStar) {
        // Until the stars view reports it is initialised, it retries every 100ms; onDestroyView
        // stops the retries by clearing the handler.
        if (!starsView.isInited()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startStarAnimation(reduceStar);
                }
            }, 100);
        } else {
            if (reduceStar == 1) {
                showNextStar();
            } else if (reduceStar == 2) {
                showPreviousStar();
            } else if (reduceStar == 3) {
                showStars();
            } else if (reduceStar == 4) {
                showStars();
                finishStars();
            }
        }
    }

    /**
     * 从前一颗星星开始动画，播放上升音效
     */
    private void showPreviousStar() {
        // Only ratings 1 to 7 animate; rating 3 calls upAnim(2) and plays the rising sound.
        if (rating <= 7 && rating > 0) {
            starsView.upAnim(rating - 1);
            playSound(true);
        }
    }

    /**
     * 显示后一颗星星再执行动画，播放下降音效
     */
    private void showNextStar() {
        // Ratings 0 to 7: rating 3 first shows icon 4, then calls DownAnim(3) and plays the
        // falling sound.
        if (rating <= 7 && rating >= 0) {
            starsView.freshIcon(rating + 1);
            starsView.DownAnim(rating);
            playSound(false);
        }
    }

    /**
     * 显示星星
     */
    private void showStars() {
        // Sets the icons to the current rating with no movement and no sound.
        starsView.freshIcon(rating);
    }

    /**
     * 播放上升音效并执行星星特效
     */
    private void finishStars() {
        // Used only for reduceStar 4, after showStars has set the icons.
        playSound(true);
        starsView.maqueen();
    }

    /**
     * 收缩宝箱面板
     */
    private void collapseBoxPanel() {
        // The popup points at boxes that are about to be hidden, so it is dismissed first.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Waits for the next pre-draw so the heights are current, then shrinks mainLayout from
        // panel plus task height down to task height over 600ms; 300 + 200 goes to 200.
        toTaskHomeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = collapseLayout.getHeight();
                int taskHeight = toTaskHomeLayout.getHeight();
                final ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
                ValueAnimator animator = ValueAnimator.ofInt(height + taskHeight, taskHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int animatedValue = (int) valueAnimator.getAnimatedValue();
                        params.height = animatedValue;
                        mainLayout.setLayoutParams(params);
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The open bar is shown as soon as shrinking starts, so it appears while
                        // the panel folds.
                        openLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The panel is only removed from layout after the height animation has
                        // finished.
                        collapseLayout.setVisibility(View.GONE);
                        openLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                animator.setDuration(600);
                animator.start();
                // Removes itself so each collapse request animates once, and returns false to skip
                // that frame.
                toTaskHomeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

    }

    /**
     * 展开宝箱面板
     */
    private void expandBoxPanel() {
        toTaskHomeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Skips the request while an expand is already running, so a second one cannot
                // restart from the collapsed height.
                if (!isAnimating) {
                    animateExpand();
                }
                toTaskHomeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * 展开动画
     */
    private void animateExpand() {
        isAnimating = true;
        final ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        // Grows from the task height back to the heights captured at first draw, for example from
        // 200 to 500, rather than reading the hidden panel's height now.
        ValueAnimator animator = ValueAnimator.ofInt(toTaskHomeHeight, collapsedHeight + toTaskHomeHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                params.height = animatedValue;
                mainLayout.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The panel becomes visible before it grows; INVISIBLE keeps the open bar's space
                // during the animation.
                collapseLayout.setVisibility(View.VISIBLE);
                openLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cancel also clears the flag; otherwise expandBoxPanel would never animate again.
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.setDuration(600);
        animator.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the sound as soon as its first asynchronous preparation finishes.
        mp.start();
    }

    /**
     * No action on completion; the player is kept and reused by the next playSound call.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

}
