/*
 * Hosts four meal recommendation pages in a tabbed pager and owns the today/tomorrow switch for
 * them. onViewCreated builds the pages with meal types 1 to 4, gives each a tab title, and links
 * the tab strip to the pager. The switch flips the static DietViewModel.recMealsToday flag and
 * posts EVENT_REFRESH_MEALS_REC. This fragment's observer of that event relabels the switch and
 * title, and each page refetches on the same event. Pages report over
 * EVENT_USER_HAD_COLLECTED_INFO whether the user's info is complete, and that decides whether the
 * switch is shown.
 */
package cn.garrotro.miao.diet.mvp.foodadvise;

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
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DietRecFragmentDetail extends Fragment {
    /**
     * Taken from the activity's ViewModel store, so it is the same instance FoodAdviseActivity
     * obtains, while each page gets its own instance.
     */
    private DietViewModel viewModel;
    @BindView(R.id.tv_transform)
    TextView tvTransform;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viepager)
    ViewPager viepager;
    @BindView(cn.garrotro.clean.data.R.id.tv_title)
    TextView tvTitle;
    /**
     * Index i holds the page for meal type i + 1, and tabTitles index i holds its label; the
     * adapter reads both at the same position, so the two lists must keep the same length and
     * order.
     */
    private List<DietRecPageFragmentDetail> pages = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(getActivity()).get(DietViewModel.class);
        return inflater.inflate(R.layout.fragment_diet_rec_detail, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        //处理ViePage  starts
        pages.add(DietRecPageFragmentDetail.newInstance(1));
        pages.add(DietRecPageFragmentDetail.newInstance(2));
        pages.add(DietRecPageFragmentDetail.newInstance(3));
        pages.add(DietRecPageFragmentDetail.newInstance(4));
        tabTitles.add("早餐");
        tabTitles.add("午餐");
        tabTitles.add("晚餐");
        tabTitles.add("加餐");
        // The child fragment manager nests the pages under this fragment; getItem returns the
        // prebuilt instances instead of creating new ones.
        viepager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });
        // A limit of 8 is above the four pages, so every page stays created and can react to the
        // refresh event, not only the visible one.
        viepager.setOffscreenPageLimit(8);
        tab.setupWithViewPager(viepager);
        //处理ViePage ends

        tvTransform.setText(DietViewModel.recMealsToday ? "→ 明日餐单" : "← 今日餐单");
        tvTitle.setText(DietViewModel.recMealsToday ? "今日饮食建议" : "明日饮食建议");
        LiveEventBus.get().with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class).observe(this, (event) -> {
            tvTransform.setText(DietViewModel.recMealsToday ? "→ 明日餐单" : "← 今日餐单");
            tvTitle.setText(DietViewModel.recMealsToday ? "今日饮食建议" : "明日饮食建议");
        });
        tvTransform.setOnClickListener(v -> {
            // The flag must change before posting, because the event carries no data and every
            // observer reads recMealsToday when the event arrives.
            DietViewModel.recMealsToday = !DietViewModel.recMealsToday;
            LiveEventBus.get().with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class).post(new SimpleEvent("", ""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The switch is shown only when the event's message is exactly "visible"; otherwise it
        // becomes INVISIBLE and keeps its layout space.
        LiveEventBus.get().with(DietViewModel.EVENT_USER_HAD_COLLECTED_INFO, SimpleEvent.class).observe(this, (event) -> {
            if (event.getMsg().equals("visible")) {
                tvTransform.setVisibility(View.VISIBLE);
            } else {
                tvTransform.setVisibility(View.INVISIBLE);
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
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
