/*
 * Builds the four-tab sport-history chart screen on top of a host MiaoFragment. initView looks up
 * the tab views and the pager and gives the four tab layouts one shared click listener. initData
 * then creates four CareSportChartFragment pages, typed 1 to 4, and installs them in the pager, so
 * it must run after initView. onSportHistoryDataCallback hands the received history list to every
 * page and rebuilds the pager. Tab clicks recolor the labels, move the underline, switch page
 * without animation and log an analytics event.
 */
package cn.garrotro.miao.careold.mvp.data;

import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.data.CareSportHistoryBean;
import cn.garrotro.data.entity.data.CareSportHistoryItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.module_home.widget.NoScrollViewPager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CareSportChartClass implements LineChart.OnItemClickListener {


    private TextView tabText1, tabText2, tabText3, tabText4;
    private View tabLine1, tabLine2, tabLine3, tabLine4;
    private LinearLayout tabLayout1, tabLayout2, tabLayout3, tabLayout4, tabLayout5;
    private NoScrollViewPager pager;
    private String[] categoryNames = new String[]{"能量", "步数", "时长", "距离"};
    private ArrayList<String> labels = new ArrayList<>();
    private TextView[] tabTexts;
    private View[] tabLines;

    private List<CareSportHistoryItem> historyItems;
    private List<CareSportChartFragment> fragments;
    private MiaoFragment hostFragment;
    private MPViewPagerAdapter pagerAdapter;
    private ArrayList<Point>[] pointLists;
    private String[] chartTitles;
    private CareDataSportChartPresenter presenter;

    /**
     * Needs initView to have run first, because it reads hostFragment and pager and adds to the
     * fragments list that initView creates. Page index i gets type i+1, so page 0 is energy and
     * page 3 is distance, and each starts with a null list, leaving the charts empty until data
     * arrives. setCurrentItem(1, false) opens page 1, the steps chart, with no scroll animation.
     */
    public void initData(CareDataSportChartPresenter presenter){
        this.presenter = presenter;
        for (int i = 0; i < 4; i++) {
            CareSportChartFragment fragment = new CareSportChartFragment();
            fragment.setList(null);
            fragment.setType(i+1);
            fragments.add(fragment);
        }
        pagerAdapter = new MPViewPagerAdapter(hostFragment.getActivity().getSupportFragmentManager(), fragments, hostFragment.getActivity());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(1,false);
        pager.setNoScroll(true);
    }

    public void initView(final MiaoFragment hostFragment){
        this.hostFragment = hostFragment;
        tabLayout1 = (LinearLayout) hostFragment.getViewById(R.id.ll1);
        tabLayout2 = (LinearLayout) hostFragment.getViewById(R.id.ll2);
        tabLayout3 = (LinearLayout) hostFragment.getViewById(R.id.ll3);
        tabLayout4 = (LinearLayout) hostFragment.getViewById(R.id.ll4);
        tabText1 = (TextView) hostFragment.getViewById(R.id.tv_tab1);
        tabText2 = (TextView) hostFragment.getViewById(R.id.tv_tab2);
        tabText3 = (TextView) hostFragment.getViewById(R.id.tv_tab3);
        tabText4 = (TextView) hostFragment.getViewById(R.id.tv_tab4);
        tabLine1 = hostFragment.getViewById(R.id.line1);
        tabLine2 = hostFragment.getViewById(R.id.line2);
        tabLine3 = hostFragment.getViewById(R.id.line3);
        tabLine4 = hostFragment.getViewById(R.id.line4);
        tabLayout5 = (LinearLayout) hostFragment.getViewById(R.id.ll5);
        // Both arrays are indexed by tab position 0 to 3, the same index TypeClickListener passes
        // to the pager, so tab i always maps to page i.
        tabTexts = new TextView[]{tabText1, tabText2, tabText3, tabText4};
        tabLines = new View[]{tabLine1, tabLine2, tabLine3, tabLine4};
        // One listener serves all four tabs and tells them apart by view id.
        TypeClickListener clickListener = new TypeClickListener();
        tabLayout1.setOnClickListener(clickListener);
        tabLayout2.setOnClickListener(clickListener);
        tabLayout3.setOnClickListener(clickListener);
        tabLayout4.setOnClickListener(clickListener);
        pager = (NoScrollViewPager) hostFragment.getViewById(R.id.nvp);
        fragments = new ArrayList<>();

    }

    public class TypeClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Every tab is first reset to grey with its underline hidden, so after the highlight
            // below exactly one tab looks selected.
            for (int i = 0; i < 4; i++) {
                tabTexts[i].setTextColor(hostFragment.getResources().getColor(R.color.old_9e9e9e));
                tabLines[i].setVisibility(View.INVISIBLE);
            }
            // Defaults to 0, so a click from a view whose id is not ll1 to ll4 highlights the
            // first tab without changing the page.
            int position = 0;
            if (v.getId() == R.id.ll1) {
                position = 0;
                StatisticsUtil.statisticsOnEvent(hostFragment.getActivity(),"33_04_006");
                pager.setCurrentItem(position,false);

            } else if (v.getId() == R.id.ll2) {
                position = 1;
                StatisticsUtil.statisticsOnEvent(hostFragment.getActivity(),"33_04_003");
                pager.setCurrentItem(position,false);

            } else if (v.getId() == R.id.ll3) {
                position = 2;
                StatisticsUtil.statisticsOnEvent(hostFragment.getActivity(),"33_04_004");
                pager.setCurrentItem(position,false);

            } else if (v.getId() == R.id.ll4) {
                position = 3;
                StatisticsUtil.statisticsOnEvent(hostFragment.getActivity(),"33_04_005");
                pager.setCurrentItem(position,false);
            }
            tabTexts[position].setTextColor(hostFragment.getResources().getColor(R.color.old_987de6));
            tabLines[position].setVisibility(View.VISIBLE);
            // Reports the click to the Sensors Data SDK, which the @SensorsDataInstrumented
            // annotation on this method is also tied to.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void onItemClick(int position) {
        if(presenter != null && historyItems != null && historyItems.size() > position){
        }
    }

    /**
     * Raw Comparator that orders history items by date_time, ascending, after
     * CommonTimeUtil.String3mLong turns each into a long; passing any object that is not a
     * CareSportHistoryItem throws ClassCastException.
     */
    public class SortComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            CareSportHistoryItem p1 = (CareSportHistoryItem) o1;
            CareSportHistoryItem p2 = (CareSportHistoryItem) o2;
            return Long.compare(CommonTimeUtil.String3mLong(p1.getDate_time()), CommonTimeUtil.String3mLong(p2.getDate_time()));
        }
    }

    /**
     * Returns early when initView has not run (hostFragment null) or when bean is null. The
     * notifyDataSetChanged call relies on the adapter returning POSITION_NONE, so every existing
     * page is dropped and rebuilt.
     */
    public void onSportHistoryDataCallback(CareSportHistoryBean bean){
        if(hostFragment == null || bean == null){
            return;
        }
        historyItems = bean.getData();
        if(pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        if(hostFragment != null) {
            // 1 能量 2 步数 3 时长 4 距离
            if (historyItems != null) {
                for (int i = 0; i < 4; i++) {
                    // Needs the four fragments added by initData; calling this before initData
                    // throws IndexOutOfBoundsException.
                    CareSportChartFragment fragment = fragments.get(i);
                    fragment.setList(historyItems);
                    fragment.setOnItemClickListener(this);
                    if(pager != null) {
                        // Setting the adapter again makes the pager rebuild its pages from the
                        // fragments, which now hold the new list.
                        pager.setAdapter(pagerAdapter);
                    }
                }
            }
        }
        // Each delivery of data moves the pager back to page 1, the steps chart, whichever page
        // was showing before.
        pager.setCurrentItem(1,false);

    }

}
