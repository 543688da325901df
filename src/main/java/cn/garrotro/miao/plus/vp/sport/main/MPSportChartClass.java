/*
 * Runs the four-tab sport chart of a fragment. initView binds the tab labels, underlines and the
 * pager, and creates the empty fragment list; initData then builds one MPSportChartFragment per
 * tab title and puts them in a non-swipeable pager. onSportHistoryDataCallback gives the same
 * history list to every fragment and registers this object for their dot clicks. onItemClick turns
 * a dot index into that item's date and passes it on through OnChartDotClickListener, and
 * TypeClickListener switches tabs. The calls must run in this order, because the callback reads
 * fragments by tab index.
 */
package cn.garrotro.miao.plus.vp.sport.main;

import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.MPSportHistoryBean;
import cn.garrotro.data.entity.MPSportHistoryItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.module_home.widget.NoScrollViewPager;
import cn.garrotro.miao.plus.vp.sport.MPViewPagerAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MPSportChartClass implements LineChart.OnItemClickListener {

    private MiaoFragment thisView;
    private MPSportHistoryPresenter presenter;
    private List<MPSportChartFragment> fragments;
    private List<MPSportHistoryItem> historyItems;
    private OnChartDotClickListener chartDotClickListener;

    private LinearLayout ll1, ll2, ll3, ll4, llHrv;
    private TextView tv_tab1, tv_tab2, tv_tab3, tv_tab4;
    private View line1, line2, line3, line4;
    private TextView[] mTVs;
    private View[] mViews;
    private NoScrollViewPager nvp;
    private ArrayList<String> mXValuesList = new ArrayList<String>();

    /**
     * Current tab index, shared by the tab listener and the data callback so a data refresh keeps
     * the chosen tab.
     */
    private int index = 0;
    /**
     * The number of titles sets how many fragments are built; their order matches ll1 to ll4 and
     * the mTVs and mViews arrays.
     */
    private String[] tabTitles = {"能量", "步数", "时长", "距离"};

    private ArrayList<Point>[] arrayLists;
    private String[] y_values;
    private MPViewPagerAdapter<MPSportHistoryBean> adapter;

    //------------------------------------初始化以及业务方法------------------------------------//

    public void initView(MiaoFragment thisView) {
        this.thisView = thisView;

        ll1 = (LinearLayout) thisView.getViewById(R.id.ll1);
        ll2 = (LinearLayout) thisView.getViewById(R.id.ll2);
        ll3 = (LinearLayout) thisView.getViewById(R.id.ll3);
        ll4 = (LinearLayout) thisView.getViewById(R.id.ll4);
        tv_tab1 = (TextView) thisView.getViewById(R.id.tv_tab1);
        tv_tab2 = (TextView) thisView.getViewById(R.id.tv_tab2);
        tv_tab3 = (TextView) thisView.getViewById(R.id.tv_tab3);
        tv_tab4 = (TextView) thisView.getViewById(R.id.tv_tab4);
        line1 = thisView.getViewById(R.id.line1);
        line2 = thisView.getViewById(R.id.line2);
        line3 = thisView.getViewById(R.id.line3);
        line4 = thisView.getViewById(R.id.line4);
        llHrv = (LinearLayout) thisView.getViewById(R.id.ll_hrv);
        mTVs = new TextView[]{tv_tab1, tv_tab2, tv_tab3, tv_tab4};
        mViews = new View[]{line1, line2, line3, line4};
        TypeClickListener onClickListener = new TypeClickListener();
        ll1.setOnClickListener(onClickListener);
        ll2.setOnClickListener(onClickListener);
        ll3.setOnClickListener(onClickListener);
        ll4.setOnClickListener(onClickListener);

        nvp = (NoScrollViewPager) thisView.getViewById(R.id.nvp);
        fragments = new ArrayList<>();
    }

    public void initData(MPSportHistoryPresenter presenter) {
        this.presenter = presenter;
        int length = tabTitles.length;
        for (int i = 0; i < length; i++) {
            MPSportChartFragment fragment = new MPSportChartFragment();
            fragment.setList(null);
            // Types run 1 to 4 in title order, so energy is 1 and distance is 4.
            fragment.setType(i + 1);
            fragments.add(fragment);
        }
        // Fragments are managed by the host activity's support FragmentManager.
        adapter = new MPViewPagerAdapter<>(
                thisView.getActivity().getSupportFragmentManager(), fragments, thisView.getActivity());
        nvp.setAdapter(adapter);
        nvp.setCurrentItem(index);
        // Swiping is turned off, so pages change only through the tab buttons.
        nvp.setNoScroll(true);
    }

    public void onSportHistoryDataCallback(MPSportHistoryBean historyBean) {
        // Ignored before initView has run or for a null bean.
        if (thisView == null || historyBean == null) {
            return;
        }
        this.historyItems = historyBean.getData();
        if (adapter != null) {
            // With POSITION_NONE in the adapter this drops the existing pages so they are built
            // again.
            adapter.notifyDataSetChanged();
        }
        if (thisView != null && historyItems != null) {
            // Each fragment gets the full item list and this object as its click listener, and the
            // adapter is set on the pager again after each one.
            for (int i = 0; i < tabTitles.length; i++) {
                MPSportChartFragment fragment1 = fragments.get(i);
                fragment1.setOnItemClickListener(this);
                fragment1.setList(historyItems);
                if (nvp != null) {
                    nvp.setAdapter(adapter);
                }
            }
        }
        // Selects the saved tab again without animation after the adapter was reset.
        nvp.setCurrentItem(index, false);
    }

    //------------------------------------处理数据以及事件回调------------------------------------//

    public class TypeClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Clears all four tabs to grey with hidden underlines before the chosen one is
            // highlighted.
            for (int i = 0; i < 4; i++) {
                mTVs[i].setTextColor(thisView.getResources().getColor(R.color.mp_9e9e9e));
                mViews[i].setVisibility(View.INVISIBLE);
            }
            int resId = v.getId();
            // 高亮的标签；未知按钮时高亮第一个
            int selected;
            // Each known button logs its own statistics event and stores its page index.
            if (resId == R.id.ll1) {
                StatisticsUtil.statisticsOnEvent(thisView.getActivity(), "33_04_006", "点击能量按钮");
                index = 0;
                selected = 0;
            } else if (resId == R.id.ll2) {
                StatisticsUtil.statisticsOnEvent(thisView.getActivity(), "33_04_003", "点击步数按钮");
                index = 1;
                selected = 1;
            } else if (resId == R.id.ll3) {
                StatisticsUtil.statisticsOnEvent(thisView.getActivity(), "33_04_004", "点击时长按钮");
                index = 2;
                selected = 2;
            } else if (resId == R.id.ll4) {
                StatisticsUtil.statisticsOnEvent(thisView.getActivity(), "33_04_005", "点击距离按钮");
                index = 3;
                selected = 3;
            } else {
                selected = 0;
            }
            nvp.setCurrentItem(index, false);
            // Highlights the label and shows the underline of the selected tab.
            mTVs[selected].setTextColor(thisView.getResources().getColor(R.color.mp_987de6));
            mViews[selected].setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Works only after initData has set the presenter and data has arrived, and skips
        // positions past the end of the list.
        if (presenter != null && historyItems != null && historyItems.size() > position) {
            if (chartDotClickListener != null) {
                chartDotClickListener.onDotClick(historyItems.get(position).getDate_time());
            }
        }

    }

    //------------------------------------操作外部的Click事件------------------------------------//

    public OnChartDotClickListener getOnChartDotClickListener() {
        return chartDotClickListener;
    }

    public void setOnChartDotClickListener(OnChartDotClickListener chartDotClickListener) {
        this.chartDotClickListener = chartDotClickListener;
    }

    public interface OnChartDotClickListener {

        void onDotClick(String dataTime);
    }

    public class SortComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // Casts without checks, so both arguments must be MPSportHistoryItem.
            MPSportHistoryItem g1 = (MPSportHistoryItem) o1;
            MPSportHistoryItem g2 = (MPSportHistoryItem) o2;
            // Orders items by date_time converted to a long, earliest first; Long.compare avoids
            // the overflow a subtraction could cause.
            return Long.compare(CommonTimeUtil.String3mLong(g1.getDate_time()),
                    CommonTimeUtil.String3mLong(g2.getDate_time()));
        }
    }
}
