/*
 * Shows either a two-page alternating gift carousel or a single fallback image, driven by a
 * StarGradesTipsBean. onCreateView reads the preference store and current profile id.
 * onViewCreated wires the pager, the dot buttons and a shared click listener, and it starts a
 * three-second RxJava timer. showTips applies data only after the first onResume, and onResume
 * re-applies whatever tips were stored earlier. The timer, onResume and the page listener share
 * the current page, accountId and intervalTaskDoneFlag, and the timer is disposed in onDetach.
 */
package cn.garrotro.miao.today.vp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.R;
import cn.garrotro.miao.task.vp.homepage.fragment.ContainerHomeFragment;
import cn.garrotro.data.entity.StarGradesTipsBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the pager's page-change listener and as the checked-change listener for both dot
 * buttons.
 */
public class StarGradeGiftFragment extends Fragment implements ViewPager.OnPageChangeListener,
        CompoundButton.OnCheckedChangeListener {

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private RadioButton r1, r2;
    private StarGradesTipsBean gradesTips;
    private List<View> views;
    private Disposable intervalDisposable;
    /**
     * Cached from preferences on timer ticks. While it is false the timer only re-reads it, and
     * onResume clears it when the profile changes.
     */
    private boolean intervalTaskDoneFlag = false;//间隔三秒是否已执行的标记
    private AppPrefs appPrefs;
    /**
     * Profile id seen at creation. onResume compares it with the current id to detect an account
     * switch, and it forms part of the preference key.
     */
    private long accountId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new ArrayList<>();
        appPrefs = AppPrefs.getInstance(getActivity(), "v5.1");
        accountId = UserManager.getInstance(getActivity()).getProfile_id();
        return inflater.inflate(R.layout.today_fragment_star_grade_gift, container, false);
    }

    private ThisAdapter adapter;
    private ImageView img;
    /**
     * Set in the first onResume and never cleared here. Until then showTips only stores its
     * argument, because the adapter is created in onViewCreated.
     */
    private boolean onResumeFlag = false;
    private View.OnClickListener clickListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Keeps one page on each side alive, so neighbouring grade and banner pages are already
        // built when the timer or a swipe moves the pager.
        viewPager.setOffscreenPageLimit(1);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        r1 = (RadioButton) view.findViewById(R.id.r1);
        r2 = (RadioButton) view.findViewById(R.id.r2);
        img = (ImageView) view.findViewById(R.id.img);

        //窗口焦点变化时, 把ViewPager在窗口中的位置传给首页容器
        final ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // Records the location in window coordinates, recomputed on every focus change,
                // whether focus is gained or lost.
                int[] probeLocation = new int[2];
                viewPager.getLocationInWindow(probeLocation);
                ContainerHomeFragment.setGiftBannerLocation(probeLocation);
            }
        };
        // Registered only while the pager is attached to a window.
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            }
        });

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The standalone img and the id-less banner image count as the second banner.
                // Every other view sharing this listener logs the first-banner event.
                if (view == img || view.getId() == View.NO_ID) {//第二个banner
                    Analytics.onEvent(getActivity(),
                            "22-03-02",
                            "第二个banner，全部升级礼品引导");
                } else {
                    Analytics.onEvent(getActivity(),
                            "22-03-01",
                            "第一个banner，升至下级奖品引导");
                }

                // Logged-in users open the star-level H5 page; everyone else is sent to the login
                // route with a needGoMain extra.
                if(AccountManager.getInstance(StarGradeGiftFragment.this.getContext()).isLogin()){
                    ModuleJumpUtil_New.toJump(getContext(), H5Urls.getSTAR_LEVEL());
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("needGoMain", true);
                    ModuleJumpUtil_New.toJump(getContext(), "mjk://login", intent, false);
                }
            }
        };
        img.setOnClickListener(clickListener);

        // gradesTips may still be null here, in which case pages show no data until showTips calls
        // setTips after resume.
        adapter = new ThisAdapter(gradesTips, clickListener);
        viewPager.setAdapter(adapter);
        // Starts on page 1, an odd position, which the adapter fills with the full-width banner
        // image.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);
        r1.setOnCheckedChangeListener(this);
        r2.setOnCheckedChangeListener(this);
        // The page listener was added after setCurrentItem, so it never checked a dot for page 1;
        // the first dot is checked here directly.
        r1.setChecked(true);

        //每3秒交替切换banner
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
        // interval emits 0, 1, 2 and so on every three seconds, starting after the first three
        // seconds, and observeOn delivers each tick on the main thread.
        intervalDisposable =
                Observable
                        .interval(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Long aLong) -> {
                            // Until the per-account preference reads true, ticks only poll it.
                            // Once it is true, paging also needs the fragment attached and a
                            // positive coin count.
                            if (intervalTaskDoneFlag) {
                                if (isAdded() && gradesTips != null && gradesTips.getMiaoMoney() > 0) {
                                    // Taking the tick count mod 1000 keeps the index inside the
                                    // adapter's 1000 pages; tick 1001 maps to page 1. Consecutive
                                    // ticks alternate between even grade pages and odd banner
                                    // pages.
                                    int operate = (int) (aLong % 1000);
                                    viewPager.setCurrentItem(operate);
                                }
                            } else {
                                fetchIntervalFlag();
                            }
                        });
    }

    private void fetchIntervalFlag() {
        // The key is the fixed prefix plus the profile id, so id 42 reads "v5.1-3_interval42". A
        // missing key yields false.
        intervalTaskDoneFlag = appPrefs.getBoolean("v5.1-3_interval" + accountId, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeFlag = true;

        //判断是否与上次的id是否相同
        if (UserManager.getInstance(getActivity()).getProfile_id() != accountId) {
            intervalTaskDoneFlag = false;
            viewPager.setCurrentItem(1);
            accountId = UserManager.getInstance(getActivity()).getProfile_id();
        }

        // Re-applies the stored tips now that onResumeFlag is true, which covers showTips calls
        // that arrived before resume.
        showTips(gradesTips);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the timer so no further ticks touch the pager once the fragment leaves its
        // activity.
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
    }

    public void showTips(StarGradesTipsBean gradesTips) {
        this.gradesTips = gradesTips;

        if (!onResumeFlag) return;

        // Rebuilds every live page even when gradesTips is null, in which case the pages show
        // empty layouts.
        adapter.setTips(gradesTips);

        if (gradesTips != null) {
            int miaoMoney = gradesTips.getMiaoMoney();
            boolean isGainAgo = gradesTips.isIsGainAgo();

            // A positive coin count shows the carousel. Otherwise, if the gift was gained before,
            // only the static image shows. When neither holds, visibility is left as it was.
            if (miaoMoney > 0) {
                viewPager.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
            } else if (isGainAgo) {
                viewPager.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Even pages check the group's first child and odd pages its second, matching the
        // adapter's alternating layouts. The null check covers a group with fewer children.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position % 2);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Stretches the checked dot 2.5 times horizontally and returns an unchecked dot to normal
        // width.
        if (b) {
            compoundButton.setScaleX(2.5f);
        } else {
            compoundButton.setScaleX(1f);
        }
    }

    /**
     * Builds pages on demand from a fixed count of 1000, alternating by position parity between
     * the coin-and-gift layout and a plain banner image. The tips it renders are replaced through
     * setTips.
     */
    public static class ThisAdapter extends PagerAdapter {

        StarGradesTipsBean tips;
        private List<View> views;
        private View.OnClickListener clickListener;
        /**
         * One MATCH_PARENT params object is shared by every page view this adapter creates.
         */
        private ViewGroup.LayoutParams lp;

        ThisAdapter(StarGradesTipsBean gradesTips, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            this.tips = gradesTips;
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        /**
         * getItemPosition returns POSITION_NONE, so existing pages are rebuilt and show the new
         * tips.
         */
        public void setTips(StarGradesTipsBean tips) {
            this.tips = tips;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            // Even positions get the grade layout and odd positions the banner image; for example,
            // position 4 is a grade page and position 5 a banner.
            if (position % 2 == 0) {
                view = createGradeItem(tips, container.getContext());
            } else {
                view = createBannerItem(tips, container.getContext());
            }
            view.setLayoutParams(lp);
            // The view itself serves as the page key, which isViewFromObject matches by identity
            // and destroyItem removes.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return 1000;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private View createGradeItem(StarGradesTipsBean gradesTips, Context context) {
            // Inflated with a null parent; instantiateItem sets the layout params afterwards.
            View inflate = LayoutInflater.from(context).inflate(R.layout.today_layout_banner_star_grade, null, false);

            ImageView img = inflate.findViewById(R.id.img);
            inflate.findViewById(R.id.ll);
            TextView tv_getcoin_counts = inflate.findViewById(R.id.tv_getcoin_counts);
            TextView tv_getcoin = inflate.findViewById(R.id.tv_getcoin);
            TextView tv_goodname = inflate.findViewById(R.id.tv_goodname);

            // The image, coin count and goods name reuse the fragment listener, and since these
            // views carry ids their clicks log as the first banner. The get-coin text instead
            // opens the coin route and logs no event.
            img.setOnClickListener(clickListener);
            tv_getcoin_counts.setOnClickListener(clickListener);
            tv_goodname.setOnClickListener(clickListener);
            tv_getcoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModuleJumpUtil_New.toJump(context, "mjk://my_wonderful_coin");
                }
            });

            if (gradesTips != null) {
                // Only the first entry of first_star is shown. Its image loads only when the URL
                // is non-empty, while its name is set even if null.
                tv_getcoin_counts.setText(gradesTips.getMiaoMoney() + "");
                List<StarGradesTipsBean.FirstStarBean> first_star = gradesTips.getFirst_star();
                if (first_star != null && !first_star.isEmpty()) {
                    StarGradesTipsBean.FirstStarBean firstStarBean = first_star.get(0);
                    if (firstStarBean != null) {
                        if (!TextUtils.isEmpty(firstStarBean.getSmall_image())) {
                            ImageLoader.with(context).load(firstStarBean.getSmall_image()).into(img);
                        }
                        tv_goodname.setText(firstStarBean.getCommodity_name());
                    }
                }
            }

            return inflate;
        }

        private View createBannerItem(StarGradesTipsBean gradesTips, Context context) {
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // This view has no id, so the shared listener logs its clicks as the second banner.
            img.setOnClickListener(clickListener);

            if (gradesTips != null) {
                String banner = gradesTips.getBanner();

                // Unlike the grade page image, the banner URL is loaded without an emptiness
                // check.
                ImageLoader.with(context).load(banner).into(img);
            }

            return img;
        }
    }

}
