/*
 * Shows the diet recommendation section. It has a ViewPager with tabs for four DietRecPageFragment
 * pages, numbered 1 to 4 and titled for breakfast, lunch, dinner and snack. Above the pager are a
 * title and a toggle between today's and tomorrow's menu. The choice lives in the static
 * DietViewModel.recMealsToday. A toggle click flips the flag and posts EVENT_REFRESH_MEALS_REC on
 * LiveEventBus, and this fragment's observer of that event relabels the title and toggle. A second
 * event, EVENT_USER_HAD_COLLECTED_INFO, shows or hides the toggle. Both observers are tied to this
 * fragment's lifecycle.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseactivity.BaseUtils;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DietRecFragment extends Fragment {

    @BindView(R.id.tv_transform)
    TextView tvTransform;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viepager)
    ViewPager viepager;
    /**
     * tv_title is resolved from another module's R class, not from cn.garrotro.miao.R.
     */
    @BindView(cn.garrotro.clean.data.R.id.tv_title)
    TextView tvTitle;

    /**
     * Rebuilt on every onViewCreated; index i must match pageTitles index i.
     */
    private List<DietRecPageFragment> pageFragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private DietViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares the activity-scoped DietViewModel with DietHeadFragmentV2.
        viewModel = ViewModelProviders.of(getActivity()).get(DietViewModel.class);
        return inflater.inflate(R.layout.fragment_diet_rec, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Clearing first keeps a recreated view from appending again. Without it, a second
        // onViewCreated would leave eight pages and eight titles.
        pageFragments.clear();
        pageTitles.clear();
        // The page numbers 1 to 4 pair by position with the four titles added below, so both lists
        // must keep the same length and order.
        pageFragments.add(DietRecPageFragment.newInstance(1));
        pageFragments.add(DietRecPageFragment.newInstance(2));
        pageFragments.add(DietRecPageFragment.newInstance(3));
        pageFragments.add(DietRecPageFragment.newInstance(4));
        pageTitles.add("早餐");
        pageTitles.add("午餐");
        pageTitles.add("晚餐");
        pageTitles.add("加餐");

        // The child fragment manager nests the pages inside this fragment.
        viepager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pageFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pageFragments.get(position);
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }

        });
        // The limit of 8 exceeds the four pages, so every page stays alive once created.
        viepager.setOffscreenPageLimit(8);
        // Tabs are created from the adapter's getPageTitle values.
        tab.setupWithViewPager(viepager);

        // The label text depends only on the static flag, not on the event's contents.
        LiveEventBus
                .get()
                .with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class)
                .observe(this, event -> {
                    tvTransform.setText(DietViewModel.recMealsToday ? "→ 明日餐单" : "← 今日餐单");
                    tvTitle.setText(DietViewModel.recMealsToday ? "今日饮食建议" : "明日饮食建议");
                });


        tvTransform.setOnClickListener(
                v -> {
                    // On a double click only the click is tracked; the flag is not flipped.
                    if (BaseUtils.isDoubleClick(v.getId())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The statistic is logged only when switching from today to tomorrow.
                    if (DietViewModel.recMealsToday) {
                        StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-11", "明日餐单");
                    }
                    // The flag is flipped before posting, so observers read the new value.
                    DietViewModel.recMealsToday = !DietViewModel.recMealsToday;
                    LiveEventBus
                            .get()
                            .with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class)
                            .post(new SimpleEvent("", ""));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );


        LiveEventBus
                .get()
                .with(DietViewModel.EVENT_USER_HAD_COLLECTED_INFO, SimpleEvent.class)
                .observe(this, event -> {
                    // Any message other than "visible" hides the toggle. INVISIBLE keeps its
                    // layout space.
                    if (event.getMsg().equals("visible")) {
                        tvTransform.setVisibility(View.VISIBLE);

                    } else {
                        tvTransform.setVisibility(View.INVISIBLE);


                    }
                });

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Each override calls super first, then reports to the Sensors Data tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
