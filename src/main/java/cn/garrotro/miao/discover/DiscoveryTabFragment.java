/*
 * Builds a five-page ViewPager with a linked TabLayout, picks a starting page from preference
 * flags and logs statistics events when certain pages are selected. onViewCreated either fills the
 * tabs at once or asks HomeViewModel for the health page status and fills them when
 * healthTabStatusBean emits. populateTabs refills the lists, installs the adapter through
 * setupViewPager and clears initialLoad; after that, onResume applies the jump selection again.
 * Titles, tab names and fragments are added in matching order, so one page index points to the
 * same page in each list.
 */
package cn.garrotro.miao.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.fragment.CircleFragment;
import cn.garrotro.miao.appmain.tab.service.fragment.CirclePostListFragment;
import cn.garrotro.miao.appmain.tab.service.fragment.HealthClassFragment;
import cn.garrotro.miao.appmain.tab.service.fragment.HealthForMiaoFragment;
import cn.garrotro.miao.appmain.tab.service.fragment.HealthNewsFragment;
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel;
import cn.garrotro.miao.preference.SysPreference;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.util.TabLayoutUtils;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryTabFragment extends Fragment implements CirclePostListFragment.OnPullEventComplete {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Page fragments in tab order; populateTabs clears and refills them, and the pager adapter
     * reads them directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayoutUtils tabLayoutUtils;
    /**
     * Indexes match the fragments list; selectJumpTab finds pages here by title.
     */
    private List<String> titles;            //二级页面标题
    /**
     * Read by the page-change listener to choose which statistics event a selected position logs.
     */
    private List<String> tabNames;
    /**
     * Created once for each view in onViewCreated and reused as the last page, so onLoadOk can
     * reach it.
     */
    private CircleFragment circleFragment;

    private HomeViewModel homeViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the view model lives as long as the fragment rather than
        // only its view.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        View view = inflater.inflate(R.layout.fragment_discovery_tab, container, false);
        return view;
    }

    @Override
    public void onLoadOk() {
        // Null until onViewCreated runs, so a call before then does nothing.
        if (circleFragment != null) {
            circleFragment.onLoadOk();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Skipped until populateTabs has run once, because the pager has no adapter before that.
        if (!initialLoad) {
            if (titles == null || titles.size() == 0) {
                // If the tabs are not built yet, it tries once more after 500 ms, and only when
                // titles has been filled by then; otherwise no jump happens on this resume.
                viewPager.postDelayed(() -> {
                    if (titles != null && titles.size() != 0) {
                        selectJumpTab();
                    }
                }, 500);
            } else {
                selectJumpTab();
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.its_vp_content);
        tabLayout = view.findViewById(R.id.tabView);

        circleFragment = CircleFragment.newInstance(true);

        // Created here rather than at declaration, so titles is null before the view exists;
        // onResume and selectJumpTab check for that.
        titles = new ArrayList<>();
        tabNames = new ArrayList<>();

        // The emitted value is ignored, and any emission just rebuilds the tabs. The observer's
        // owner is the fragment, not its view lifecycle.
        homeViewModel.healthTabStatusBean.observe(this, strings -> populateTabs());
        // When this check reports false, the tabs are built at once without waiting for the view
        // model; otherwise they appear only after getHealthPageStatus makes healthTabStatusBean
        // emit.
        if (!CommonNetUtil.chackNetStatus(getContext())) {
            populateTabs();
        } else
            homeViewModel.getHealthPageStatus();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void selectJumpTab() {
        // A non-empty value selects the news page on every call, because this preference is not
        // cleared here.
        String jumpTopNews = SysPreference.getJumpTopNews();
        if (titles != null) {
            if (!TextUtils.isEmpty(jumpTopNews)) {
                int pos = titles.indexOf("健康头条");
                viewPager.setCurrentItem(pos);
            }

            // One-shot flag: it is cleared before switching, so the next resume does not jump
            // again. The checks run in order, so if several are set, the last one that matches
            // decides the page.
            if (SysPreference.isJumpToCirclehome()) {
                SysPreference.setJumptoCirlehome(false);
                int pos = titles.indexOf("妙圈");
                CommonLog.e("pos:妙圈" + pos);
                viewPager.setCurrentItem(pos);
            }
            if (SysPreference.getJumptoForMiao()) {
                SysPreference.setJumptoForMiao(false);
                int pos = titles.indexOf("健康为妙");
                viewPager.setCurrentItem(pos);
            }
        }
    }

    /**
     * Rebuilds titles and fragments in a fixed five-page order, with the shared circleFragment
     * instance as the last page. Clearing initialLoad at the end turns on the jump logic in
     * onResume.
     */
    private void populateTabs() {
        fragments.clear();
        titles.clear();
        titles.add("健康服务");
        titles.add("健康头条");
        titles.add("健康大讲堂");
        titles.add("健康为妙");
        titles.add("妙圈");

        tabNames.add("健康服务");
        tabNames.add("健康头条");
        tabNames.add("健康大讲堂");
        tabNames.add("健康为妙");
        tabNames.add("妙圈");

        fragments.add(new HealthTabFragmentOld());
        fragments.add(new HealthNewsFragment());
        fragments.add(new HealthClassFragment());
        fragments.add(new HealthForMiaoFragment());
        fragments.add(circleFragment);
        setupViewPager();
        initialLoad = false;
    }

    /**
     * True until the first populateTabs; it is declared here but read in onResume.
     */
    private boolean initialLoad = true;

    private void setupViewPager() {
        // With five pages, a limit of 5 keeps every page's fragment alive once it is created (the
        // largest distance between pages is 4), so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(5);
        // The child fragment manager ties the pages to this fragment. The adapter reads fragments
        // and titles live, so any change to those lists needs notifyDataSetChanged.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {

                return titles.get(position);
            }
        });
        // Tab labels come from getPageTitle, so the tabs follow titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Guards against a position past the end of tabNames; only three titles log an
                // event, each with its own event id, and the other pages log nothing.
                if (position < tabNames.size()) {
                    if ("健康为妙".equals(tabNames.get(position))) {
                        StatisticsUtil.statisticsOnEvent(
                                getActivity(), "70-04-03", "点击健康tab-健康为妙"
                        );
                    } else if ("妙圈".equals(tabNames.get(position))) {
                        StatisticsUtil.statisticsOnEvent(
                                getActivity(), "70-00-15", "健康tab下滑动或点击至妙圈的访问量"
                        );
                    } else if ("健康头条".equals(tabNames.get(position))) {
                        StatisticsUtil.statisticsOnEvent(
                                getActivity(), "70-00-16", "健康tab下滑动或点击至健康头条的访问量"
                        );
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
        viewPager.getAdapter().notifyDataSetChanged();
        // Applies any pending jump as soon as the pager is ready, which covers the first load,
        // where onResume skipped it.
        selectJumpTab();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
