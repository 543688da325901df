/*
 * Shows a reward screen in two stages. initData loads the starting gift. Its result stores the
 * gift record id and reward list and fills a one-row grid, and 400 ms later a background reveal
 * animation runs that then brings in the claim button, a ripple and the top strip. A claim tap in
 * click sends the stored record id, fades the content, and after 500 ms swaps in the coin layout.
 * A claim status of 1 shows a custom toast and loads recommendations, which replace the grid and
 * set the score; the score then counts up from zero before the coin label and top strip fade in.
 * Delayed steps are posted on the inherited handler, and each post is skipped if that handler is
 * null.
 */
package cn.garrotro.miao.ui.mission;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.mission.MissionRewardShopsAdapter;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.mission.RecommendBean;
import cn.garrotro.data.entity.mission.RewardData;
import cn.garrotro.data.entity.mission.RewardDataBean;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.utils.AnimUtil;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.module_home.widget.mission.CircleRippleShape;
import cn.garrotro.miao.module_home.widget.mission.ShapeRipple;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.statistis.Analytics;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取奖励页面
 */

public class GetRewardActivity extends MiaoActivity {

    private ImageView backButton;
    private TextView scoreText;

    private Button getRewardsButton;
    private Button finishButton;
    private TextView descText;
    private GridView gridView;
    private Context context = this;
    private LinearLayout contentLayout, coinLayout;
    private MissionRewardShopsAdapter rewardAdapter;
    private ShapeRipple ripple;

    private HorizontalScrollView topLayout;
    private RelativeLayout bgUpLayout, bgDownLayout;
    private TextView coinLabelText;
    /**
     * One list reused for the whole screen. applyRewardData clears and refills it, and the grid
     * adapter is then built on this same list.
     */
    private List<RewardData> rewards = new ArrayList<>();
    private final int rewardTypeA = 3;
    private final int rewardTypeB = 1;
    private final int rewardTypeC = 2;
    /**
     * Stays -1 until the starting gift loads. claimGift sends it as a string, so a claim made
     * before loading sends "-1".
     */
    private int giftRecordId = -1;

    @Override
    public int getContentViewName() {
        return R.layout.get_rewards_layout;
    }


    @Override
    public int getHeaderViewName() {
        return 0;
    }


    @Override
    public void initView() {
        contentLayout = (LinearLayout) getViewById(R.id.ll_m);
        descText = (TextView) getViewById(R.id.tv_desc);
        scoreText = (TextView) getViewById(R.id.tv_coin);
        coinLayout = (LinearLayout) getViewById(R.id.ll_coin);
        finishButton = (Button) getViewById(R.id.btn_finish);
        getRewardsButton = (Button) getViewById(R.id.get_rewards);
        topLayout = (HorizontalScrollView) getViewById(R.id.top_layout);
        coinLabelText = (TextView) getViewById(R.id.tv_coin_text);

        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        ripple = (ShapeRipple) findViewById(R.id.ripple);
        finishButton.setOnClickListener(this);
        bgUpLayout = (RelativeLayout) getViewById(R.id.rl_bg_up);
        bgDownLayout = (RelativeLayout) getViewById(R.id.rl_bg_down);
        // Both background layers and the description start hidden. The animations and data
        // handlers reveal them later.
        bgDownLayout.setVisibility(View.INVISIBLE);
        bgUpLayout.setVisibility(View.INVISIBLE);
        descText.setVisibility(View.INVISIBLE);
        gridView = (GridView) findViewById(R.id.gv);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 点击奖励背景的动画
     */
    private void showBackgroundAnimation() {
        bgUpLayout.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // X scales from 0 to 1 while Y stays at 1, so the upper layer grows sideways from its
        // centre over 250 ms. Animation.RESTART has the same value as RELATIVE_TO_SELF, so the 0.5
        // pivots are read relative to the view.
        Animation set = new ScaleAnimation(0, 1f, 1f, 1f,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        set.setDuration(250);
        set.setAnimationListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bgDownLayout.setVisibility(View.VISIBLE);
                // The lower layer appears once the grow ends. The ripple, claim button and top
                // strip follow 300 ms later.
                AnimUtil.startAlpha(bgDownLayout, 0L);

                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishButton.setVisibility(View.VISIBLE);
                            ripple.setRippleShape(new CircleRippleShape());
                            ripple.setEnableRandomPosition(true);
                            ripple.setRippleDuration(3000);
                            ripple.setRippleColor(Color.parseColor(""));
                            ripple.setRippleFromColor(Color.parseColor(""));
                            ripple.setRippleToColor(Color.parseColor(""));
                            ripple.startRipple();

                            getRewardsButton.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.VISIBLE);
                            // The cast picks the alphaAnim overload that takes an Animator
                            // listener, since a bare null could match more than one overload.
                            AnimUtil.alphaAnim(getRewardsButton, 500, (Animator.AnimatorListener) null);
                            AnimUtil.alphaAnim(topLayout, 500, (Animator.AnimatorListener) null);
                        }
                    }, 300);
                }
            }
        });
        animationSet.addAnimation(set);
        bgUpLayout.startAnimation(animationSet);
    }

    @Override
    public void initData() {
        loadStartLevelGift();
    }

    /**
     * Takes a raw List because it is fed both the stored rewards and the recommendation list. An
     * empty list returns early and leaves the current grid as it is.
     */
    public void setupRewardGrid(List rds) {
        final int adapterCount = rds.size();
        if (adapterCount <= 0) return;

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float density = metrics.density;
        // Each item gets a 97 dp slot: an 87 dp column plus 10 dp spacing. For example, 3 items at
        // density 2 give 174 px columns and a 582 px wide grid. With the column count equal to the
        // item count, everything stays in one row and the horizontal scroll view scrolls it.
        int columnWidth = (int) (87 * density);
        int gridWidth = (int) (97 * adapterCount * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(DensityUtil.dpToPx(10.0F));
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(adapterCount);
        rewardAdapter = new MissionRewardShopsAdapter(this, rds);
        gridView.setAdapter(rewardAdapter);
    }

    public void claimGift() {

        AppNetModel.getInstance().receiveGift("" + giftRecordId, new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                // The result is cast to StatusBean before handling.
                handleClaimResult((StatusBean) object);
            }

            public void handleClaimResult(StatusBean bean) {
                // The base subscriber's onNext runs first. A null result then stops here.
                super.onNext(bean);
                if (bean == null) return;
                handleClaimStatus(bean);

            }
        });
    }

    public void loadStartLevelGift() {
        AppNetModel.getInstance().getStartLevelGift(new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                handleStartLevelResult((RewardDataBean) object);
            }

            public void handleStartLevelResult(RewardDataBean bean) {

                super.onNext(bean);
                // If the handler is null, neither the animation nor the data is applied. The null
                // check on the bean comes after the post, so the background animation still runs
                // when no data arrives.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showBackgroundAnimation();
                        }
                    }, 400);

                    if (bean == null) return;
                    applyRewardData(bean);
                    // The grid is built from rewards only after applyRewardData has refilled it.
                    setupRewardGrid(rewards);
                }
            }
        });
    }

    public void loadRecommend() {
        AppNetModel.getInstance().getRecommend(new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                handleRecommendResult((RecommendBean) object);
            }

            public void handleRecommendResult(RecommendBean bean) {
                super.onNext(bean);
                if (bean == null) return;
                applyRecommend(bean);
                // The count-up target is the score applyRecommend just wrote into scoreText, read
                // back and parsed as an int. Text that is not an integer throws
                // NumberFormatException.
                animateCoinCount(scoreText, 0, Integer.parseInt(scoreText.getText().toString()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Only the finish button is routed here. The back arrow has its own listener.
        switch (viewId) {
            case R.id.btn_finish:
                Analytics.onEvent(context, "");
                finish();
                break;

        }
    }

    public void click(View view) {
        // After a claim, the button text is set to the same literal tested here, so a second tap
        // logs an event and closes the screen instead of claiming again.
        if (getRewardsButton.getText().toString().equals("")) {
            Analytics.onEvent(context, "");
            finish();
        } else {
            claimGift();
            Analytics.onEvent(GetRewardActivity.this, "");
            // Content and top strip fade over 600 ms. The delayed step hides them at 500 ms and
            // shows the coin layout in their place.
            AnimUtil.startAlpha(contentLayout, 600);
            AnimUtil.startAlpha(topLayout, 600);

            getRewardsButton.setText("");

            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishButton.setVisibility(View.INVISIBLE);
                        topLayout.setVisibility(View.INVISIBLE);
                        contentLayout.setVisibility(View.INVISIBLE);
                        coinLabelText.setVisibility(View.INVISIBLE);
                        coinLayout.setVisibility(View.VISIBLE);
                    }
                }, 500);

            }

        }
    }


    /**
     * The score is written as text first, because loadRecommend reads it back as the target of the
     * count-up. The grid is then rebuilt with the recommendations.
     */
    private void applyRecommend(RecommendBean bean) {
        scoreText.setText("" + bean.getScore());
        descText.setVisibility(View.VISIBLE);
        descText.setText("");
        List rds = bean.getRecommends();
        setupRewardGrid(rds);

    }

    public void applyRewardData(RewardDataBean bean) {
        // The record id is kept for claimGift. The reward list is replaced in place so the adapter
        // built on it sees the new items.
        giftRecordId = bean.getGift_record_id();
        List<RewardData> list = bean.getData();
        rewards.clear();
        rewards.addAll(list);
        descText.setVisibility(View.VISIBLE);
        descText.setText(bean.getGift_prize_desc());
    }

    public void handleClaimStatus(StatusBean b) {
        // Status 1 is the success branch: a toast, then recommendations are loaded. Any other
        // status shows only a toast.
        if (b.getStatus() == 1) {
            showRewardToast();
            loadRecommend();
        } else {
            ToastUtils.show("");
        }
    }

    public void showRewardToast() {
        int height = ((WindowManager) getSystemService("")).getDefaultDisplay().getHeight();
        View v = LayoutInflater.from(this).inflate(R.layout.mission_rewardtoast_layout, null);
        Toast toast = new Toast(this);
        // The y offset is half the screen height measured from the bottom. On a 1920 px tall
        // display the toast sits 960 px above the bottom edge, about the middle.
        toast.setGravity(Gravity.BOTTOM, 0, height / 2);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(v);
        toast.show();
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);

        int what = msg.what;
        switch (what) {
            // Message code 0 shows its obj as a toast string.
            case 0:
                ToastUtils.show((String) msg.obj);
                break;

        }
    }

    /**
     * Counts from `from` to `dest` over 600 ms with acceleration, writing the current int into the
     * text view on each frame. For example, from 0 to 50 the numbers climb slowly at first, then
     * faster. When the count ends, the coin label fades in over 100 ms, and after that the top
     * strip slides up and fades in over 400 ms.
     */
    public void animateCoinCount(final TextView tv, int from, final int dest) {
        ValueAnimator coinAnimator = ValueAnimator.ofInt(from, dest);
        coinAnimator.setInterpolator(new AccelerateInterpolator());
        coinAnimator.setDuration(600);
        coinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                tv.setText("" + (int) valueAnimator.getAnimatedValue());
            }
        });
        coinAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                coinLabelText.setVisibility(View.VISIBLE);
                AnimUtil.alphaAnim(coinLabelText, 100, new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        topLayout.setVisibility(View.VISIBLE);
                        AnimUtil.upAndAlphaAnimValue(topLayout, 400, new float[]{});
                    }
                });
            }
        });
        coinAnimator.start();
    }

    @Override
    protected void onResume() {
        // The tag is set before super.onResume, so the base onResume already sees it.
        statistisTag = "";
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}
