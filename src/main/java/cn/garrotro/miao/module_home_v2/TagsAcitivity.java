/*
 * Fetches today's tag list and lays it out as up to three full-width pages of at most ten tags
 * each, inside a horizontal scroller. Once the list arrives, the background fades and the scroller
 * swings one view-width right and back, to show that more pages exist. initView must run before
 * any tag data arrives, because it binds the views and builds the shared layoutParams that
 * addTagFragments uses for every page. The make-plan button cancels the fetch, sends the user to
 * the plan route or to the info-entry screen depending on the stored profile, and closes the
 * activity.
 */
package cn.garrotro.miao.module_home_v2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.data.entity.TodayTagBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.notice.model.TodayModel;
import cn.garrotro.miao.appmain.tab.twolevel.TodayTagFragment;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TagsAcitivity extends MiaoActivity {
    @BindView(R.id.ivTagBg)
    ImageView ivTagBg;
    @BindView(com.miaopuls1.util.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ll_tag_root)
    LinearLayout llTagRoot;
    @BindView(R.id.hsScroll)
    HorizontalScrollView hsScroll;
    @BindView(R.id.btnMakePlan)
    Button btnMakePlan;
    @BindView(cn.garrotro.miao.R.id.llUp)
    LinearLayout llUp;
    @BindView(R.id.ivBottom)
    ImageView ivBottom;
    /**
     * Full screen width by match-parent height, shared by every page container so each page fills
     * the screen horizontally.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Kept so the request can be cancelled from the button and from onDestroy.
     */
    private Disposable tagListDisposable;

    public TagsAcitivity() {
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public int getContentViewName() {
        return cn.garrotro.miao.R.layout.activity_tags_acitivity;
    }

    @Override
    public void initData() {
        this.tagListDisposable = TodayModel.getModel().getTodayTagList(new ProgressSuscriber<ArrayList<TodayTagBean>>() {
            @Override
            public void onNext(ArrayList<TodayTagBean> todayTagBeans) {
                super.onNext(todayTagBeans);
                if (todayTagBeans != null) {
                    // Picks the page count from the list size: 7 tags gives 1 page, 15 gives 2, 25
                    // gives 3, and 45 gives 3 pages built from the first 30. An empty list still
                    // gives one page with an empty slice.
                    if (todayTagBeans.size() <= 10) {
                        TagsAcitivity.this.addTagFragments(1, todayTagBeans);
                    } else if (todayTagBeans.size() > 10 && todayTagBeans.size() <= 20) {
                        TagsAcitivity.this.addTagFragments(2, todayTagBeans);
                    } else if (todayTagBeans.size() > 20 && todayTagBeans.size() <= 30) {
                        TagsAcitivity.this.addTagFragments(3, todayTagBeans);
                    } else if (todayTagBeans.size() > 30) {
                        TagsAcitivity.this.addTagFragments(3, todayTagBeans.subList(0, 30));
                    }
                    // After 1550 ms, scrolls from 0 to one view-width over 1 s with ease-in-out,
                    // then runs the reverse. The delay lets the pages lay out, so getWidth is no
                    // longer zero.
                    TagsAcitivity.this.hsScroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, (float) TagsAcitivity.this.hsScroll.getWidth()});
                            animator.setDuration(1000L);
                            animator.setInterpolator(new AccelerateDecelerateInterpolator());
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float currentValue = (float) animation.getAnimatedValue();
                                    // Each animation frame asks for a scroll to the current value,
                                    // so the scroller follows the animator's curve.
                                    TagsAcitivity.this.hsScroll.smoothScrollTo((int) currentValue, 0);
                                }
                            });
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The return pass is built in the end listener, so it starts
                                    // only after the forward pass has finished.
                                    ValueAnimator animator = ValueAnimator.ofFloat(new float[]{(float) TagsAcitivity.this.hsScroll.getWidth(), 0.0F});
                                    animator.setDuration(1000L);
                                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            float currentValue = (float) animation.getAnimatedValue();
                                            TagsAcitivity.this.hsScroll.smoothScrollTo((int) currentValue, 0);
                                        }
                                    });
                                    animator.start();
                                }
                            });
                            animator.start();
                        }
                    }, 1550L);
                    // The fade to half opacity runs from 1.0 s to 2.5 s, so it overlaps the start
                    // of the scroll at 1.55 s.
                    TagsAcitivity.this.hsScroll.postDelayed(() -> {
                        TagsAcitivity.this.ivTagBg.animate().alpha(0.5f).setDuration(1500L).start();
                    }, 1000L);
                }
            }
        });
        UserManager userManager = UserManager.getInstance(this);
        this.btnMakePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancels the request so a late response cannot add pages to an activity that is
                // closing.
                TagsAcitivity.this.tagListDisposable.dispose();
                // Takes the plan route only if a birth value is stored and sex is neither 0 nor 3.
                // Otherwise it opens the info-entry screen with both guide flags set.
                if (!TextUtils.isEmpty(userManager.getBirth()) && 3 != userManager.getSex() && userManager.getSex() != 0 && !TextUtils.isEmpty("" + userManager.getHeight()) && !TextUtils.isEmpty("" + userManager.getWeight())) {
                    ModuleJumpUtil_New.toJump(TagsAcitivity.this, "mjk://changeMyPlan");
                } else {
                    Intent intent = new Intent(TagsAcitivity.this, ActivityTypeinInfo.class);
                    intent.putExtra("is_newer_guide", true);
                    intent.putExtra("isSecondCollection", true);
                    TagsAcitivity.this.startActivity(intent);
                }

                // Runs in both branches, so this screen is never left on the back stack.
                TagsAcitivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        this.layoutParams = new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(this), -1);
        // Hides the base class's title bar, since this screen uses its own layout.
        this.titleBarView.setVisibility(View.GONE);
        this.ivBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TagsAcitivity.this.finish();
                // No enter animation; the closing screen leaves with bottom_to_top.
                TagsAcitivity.this.overridePendingTransition(0, cn.garrotro.miao.R.anim.bottom_to_top);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips disposal when the button has already cancelled the request.
        if (!this.tagListDisposable.isDisposed()) {
            this.tagListDisposable.dispose();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adds one full-width page per block of up to ten tags.
     */
    private void addTagFragments(int size, List<TodayTagBean> datas) {
        // All pages go into one transaction, committed once after the loop.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < size; ++i) {
            FrameLayout frameLayout = new FrameLayout(this.getApplicationContext());
            // Each page gets a fresh generated id, because the fragment transaction finds its
            // container by id.
            frameLayout.setId(ViewCompat.generateViewId());

            this.llTagRoot.addView(frameLayout, this.layoutParams);
            TodayTagFragment tagFragment = TodayTagFragment.newInstance();
            // Sets the end of this page's slice; the start is always 10 * i. With 3 pages and 25
            // tags, the slices are [0,10), [10,20) and [20,25). For a last page, the end is the
            // list size.
            int toIndex = 0;
            if (size == 1) {
                toIndex = datas.size();
            } else if (size == 2) {
                if (i == 0) {
                    toIndex = 10 * (i + 1);
                } else {
                    toIndex = datas.size();
                }
            } else if (size == 3) {
                if (i != 0 && i != 1) {
                    toIndex = datas.size();
                } else {
                    toIndex = 10 * (i + 1);
                }
            }

            transaction.add(frameLayout.getId(), tagFragment);
            // Data is handed to the fragment right after add and before the commit runs.
            tagFragment.onTodayTagDataBack(datas.subList(10 * i, toIndex));
        }

        // Allows the commit after state is saved, such as when the response arrives while the
        // activity is stopped, without throwing.
        transaction.commitAllowingStateLoss();
    }
}
