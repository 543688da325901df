/*
 * Shows two pages under a tab strip. initData builds the page titles and fragments, then
 * setupPages connects them to the ViewPager and TabLayout through a FragmentStatePagerAdapter. An
 * analytics event is logged for the first page at setup and for each later page selection.
 * setupPages needs viewpage and mTabView already bound, which initView's ButterKnife.bind
 * provides.
 */
package cn.garrotro.miao.todaypage.ui;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MActivity extends MiaoActivity {


    @BindView(R.id.tabView)
    TabLayout mTabView;
    @BindView(R.id.viewpage)
    ViewPager viewpage;

    /**
     * The fragments and titles lists are parallel by index. getPageTitle indexes titles with the
     * pager position, so titles needs at least as many entries as fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;


    private void setupPages() {
        // With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
        viewpage.setOffscreenPageLimit(1);
        viewpage.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The tab labels come from the adapter's getPageTitle.
        mTabView.setupWithViewPager(viewpage);

        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                CommonLog.i(TAG,position+"");
                // Only the two known positions log an event. Any other position is just logged.
                if(position == 0){
                    StatisticsUtil.statisticsOnEvent(context, "to_Mtrend", "今日-M值趋势");
                }else if(position == 1){
                    StatisticsUtil.statisticsOnEvent(context, "to_Mrepo", "今日-M值报告");
                }
            }
        });

        viewpage.getAdapter().notifyDataSetChanged();
        // ViewPager does not call onPageSelected for the page shown at setup, so page 0's event is
        // logged here by hand.
        StatisticsUtil.statisticsOnEvent(context, "to_Mtrend", "今日-M值趋势");
    }

    @Override
    public void initData() {
        titles = new ArrayList<>();
        titles.add("M值趋势");
        titles.add("M值报告");

        // These must be added in the same order as the titles above, so each tab label matches its
        // fragment.
        fragments.add(new MTrendChartFragment());
        fragments.add(new MReportFragment());
        setupPages();

    }


    @Override
    public int getContentViewName() {
        return R.layout.activity_m_todaypage;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        statusBarTheme = 2;
        titleBarView.setDividerHeight(0);
        // The same dark color is applied to both the title bar and the status bar, so the two read
        // as one band.
        titleBarView.setBackgroundColor(Color.parseColor("#232227"));
        setStatusBarBackgroundColor(Color.parseColor("#232227"));
        setBackButtonImageResource(R.drawable.base_back_white);
    }



}
