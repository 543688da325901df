/*
 * Hosts two list pages in a tabbed pager and shares one pull-to-refresh container between them.
 * onCreateView binds the views, and lazyLoad then runs initData, which builds the titles and the
 * two CommetListFragment pages, attaches them to the pager through an adapter, links the tab bar
 * and gives each tab a custom view. Refresh and load-more gestures go to whichever page is
 * showing. Each page reports back through OnRefreshOk, and that callback stops the shared
 * container's animations.
 */
package cn.garrotro.miao.newmessagecenter.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.miao.R;
import cn.garrotro.miao.miaocircle.ui.fragment.circle.CommetListFragment;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MessageMiaoQuanFragment extends BaseMessageFragment {
    @BindView(2131300072)
    TabLayout tablayout;
    @BindView(2131301626)
    ViewPager viewpager;
    @BindView(2131299530)
    SmartRefreshLayout refreshLayout;
    /**
     * Runs parallel to titles: index i of each list describes the same pager page and tab.
     */
    private ArrayList<CommetListFragment> fragments;
    private ArrayList<String> titles;
    private CommetListFragment commentFragment;
    private CommetListFragment likeFragment;

    /**
     * Must run after ButterKnife.bind, because it uses the bound tablayout, viewpager and
     * refreshLayout; lazyLoad is its only caller here.
     */
    private void initData() {

        titles = new ArrayList<>();
        titles.add("评论");
        titles.add("点赞");

        fragments = new ArrayList<>();
        // commentFragment and likeFragment are kept as fields as well as in the list, so each one
        // can get its own OnRefreshOk callback below.
        commentFragment = CommetListFragment.newInstance(2);
        fragments.add(commentFragment);
        likeFragment = CommetListFragment.newInstance(1);
        fragments.add(likeFragment);

        // The adapter hands back the prebuilt instances, so page i is fragments.get(i) and its tab
        // label is titles.get(i).
        viewpager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // Creates one tab per adapter page, so setupTabs must come after this for getTabCount to
        // return 2.
        tablayout.setupWithViewPager(viewpager);

        setupTabs();

        // A pull refreshes only the visible page: with page 1 showing, fragments.get(1).refresh()
        // runs.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            int currentItem = viewpager.getCurrentItem();
            fragments.get(currentItem).refresh();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            int currentItem = viewpager.getCurrentItem();
            fragments.get(currentItem).loadMore();
        });

        // Both callbacks end both the refresh and the load-more animation, so one callback serves
        // either gesture.
        commentFragment.setOnRefreshOk(new CommetListFragment.OnRefreshOk() {
            @Override
            public void ok() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

        likeFragment.setOnRefreshOk(new CommetListFragment.OnRefreshOk() {
            @Override
            public void ok() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Replaces each tab's default view with the one from getView, then swaps text color and
     * background as the selection moves. The listener is added after the tabs exist and tab 0 is
     * already selected, so it is not called for that first selection; getView gives index 0 the
     * selected look itself.
     */
    private void setupTabs() {
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            tablayout.getTabAt(i).setCustomView(getView(i));
        }
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is non-null here because setupTabs set a custom view on each tab
                // before it added this listener.
                TextView tv = tab.getCustomView().findViewById(R.id.tv);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.bg_primary_13corners);
                // The selection is reported to the analytics helper after the restyling.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = tab.getCustomView().findViewById(R.id.tv);
                // The unselected look, this hex color on the white background, is the reverse of
                // the selected style.
                tv.setTextColor(Color.parseColor("#877FFE"));
                tv.setBackgroundResource(R.drawable.bg_white_13corners);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds the custom view for tab i, labelled with titles.get(i), so i must be an index of
     * titles: 0 or 1 here.
     */
    public View getView(int i) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_text_tablayout, null);
        TextView tv = v.findViewById(R.id.tv);
        tv.setText(titles.get(i));

        // Index 0 starts out selected, so it gets the selected colors up front; the other tabs
        // keep the layout's own styling until the listener restyles them.
        if (i == 0) {
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.bg_primary_13corners);
        }
        return v;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_miaoquan_message_center;
    }

    @Override
    public void initView(@NotNull View view) {

    }

    @Override
    public void lazyLoad() {
        // All page setup happens here, because initView is empty.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_miaoquan_message_center, container, false);
        // Binding here fills the three @BindView fields that initData relies on.
        ButterKnife.bind(this, view);
        return view;
    }
}
