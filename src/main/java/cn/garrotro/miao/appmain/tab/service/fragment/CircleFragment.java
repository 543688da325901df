/*
 * Hosts the circle home screen: a search bar, message, publish and discover buttons, and one
 * hot-posts list fragment inside a SmartRefreshLayout. onViewCreated binds the views, wires the
 * clicks to analytics and ARouter navigation, then embeds the list fragment. onActivityCreated
 * runs after that and attaches view models whose hot-keyword streams fill the search text. The
 * child fragment shares the refresh layout and reports back through onLoadOk; a toast event on
 * LiveEventBus also stops both indicators.
 */
package cn.garrotro.miao.appmain.tab.service.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.appmain.tab.service.model.SearchViewModel;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

public class CircleFragment extends Fragment implements CirclePostListFragment.OnPullEventComplete {
    private ArrayList<String> tabTitles;
    private ArrayList<CirclePostListFragment> fragments;

    TextView searchText;
    RelativeLayout searchBar;
    ImageView msgIcon;
    LinearLayout toolbar;
    SmartRefreshLayout refreshLayout;
    LinearLayout toolbarOuter;

    private CircleViewModel circleViewModel;
    private SearchViewModel searchViewModel;
    private SearchViewModel hotKeyViewModel;

    /**
     * The flag is stored in the arguments under "hasBanner"; creating the fragment through this
     * factory keeps the flag across recreation.
     */
    public static CircleFragment newInstance(boolean hasBanner) {
        CircleFragment fragment = new CircleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasBanner", hasBanner);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the platform's internal status_bar_height resource id by reflection and converts it to
     * pixels. Any failure along the way is printed and -1 is returned.
     */
    public int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        circleViewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
        // Both calls use the same owner and class, so hotKeyViewModel and searchViewModel get the
        // same SearchViewModel instance. Both observers below then write into searchText, and the
        // latest emission wins.
        hotKeyViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);

        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        searchViewModel.getLiveDataSearchHot().observe(getViewLifecycleOwner(), hotKeyBeans -> {
            // An empty hot list leaves the current search hint unchanged; otherwise the first
            // entry's keys are shown.
            if (hotKeyBeans.size() > 0) {
                searchText.setText(hotKeyBeans.get(0).keys);
            }
        });

        hotKeyViewModel.getHotKeyStringIteratorLiveData().observe(getViewLifecycleOwner(), hotKey -> {
            searchText.setText(hotKey);
        });
        // Triggers loading of the hot keywords; the results arrive through the iterator LiveData
        // observed above.
        hotKeyViewModel.getHotKeys();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.service_miao_circle_home_activty, container, false);
    }

    @Override
    public void onLoadOk() {
        // refreshLayout is null until onViewCreated binds it, so early calls from the child
        // fragment or the event bus do nothing.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // circleViewModel is created in onActivityCreated, which precedes onResume, so this
        // reloads the followed circles each time the fragment resumes.
        circleViewModel.getMyFocusedCircles();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchText = (TextView) view.findViewById(R.id.search_text);
        searchBar = (RelativeLayout) view.findViewById(R.id.rl_search);
        msgIcon = (ImageView) view.findViewById(R.id.im_msg);
        toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);
        // Must be bound before setupContent, which hands this layout to the list fragment and sets
        // its load-more listener.
        refreshLayout = (SmartRefreshLayout) view.findViewById(2131299530);
        toolbarOuter = (LinearLayout) view.findViewById(R.id.ll_toolbar_outer);

        view.findViewById(R.id.rl_search).setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(), "89_01_06", "妙圈首页关键词字查询");
            StatisticsUtil.trackViewAppClickCircle(v, "搜索");
            ARouter.getInstance().build("/app/SearchActivity").navigation();
            Activity activity = getActivity();
            if (null != activity) {
                // Passing 0 for both animations suppresses the transition to the search screen;
                // this step is skipped when the fragment is no longer attached.
                activity.overridePendingTransition(0, 0);
            }
        });
        view.findViewById(R.id.im_msg).setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(), "89_01_07", "妙圈首页消息按钮");
            ARouter.getInstance().build("/app/HuDongActivity").navigation();
        });
        //发帖
        view.findViewById(R.id.iv_publish).setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(), "ho_mq_send", "首页-妙圈-发帖");
            StatisticsUtil.trackViewAppClickCircle(v, "发帖");
            ARouter.getInstance().build("/app/PublishActivity").navigation();
        });
        //发现圈子
        view.findViewById(R.id.iv_discover).setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(), "89_01_08", "妙圈首页发现圈子按钮");
            StatisticsUtil.statisticsOnEvent(getActivity(), "89_01_20", "我的圈子总点击");
            StatisticsUtil.statisticsOnEvent(getActivity(), "ho_mq_find", "首页-妙圈-发现");
            StatisticsUtil.trackViewAppClickCircle(v, "发现圈子");
            ARouter.getInstance().build("/app/DiscoveryCircleActivity").navigation();
        });
        // Called last, so every view above is bound before the list fragment receives
        // refreshLayout.
        setupContent();
    }

    private void setupContent() {
        tabTitles = new ArrayList<>();
        tabTitles.add("热门帖子");
        fragments = new ArrayList<>();
        postListFragment = CirclePostListFragment.newInstance(0);
        // The child fragment drives the same refresh layout and reports completion through
        // onLoadOk, since this fragment implements its callback.
        postListFragment.setRefresh(refreshLayout);

        FragmentTransaction ftx = getChildFragmentManager().beginTransaction();
        ftx.replace(R.id.fl_content, postListFragment);
        // Commits even if state was already saved, accepting that this replacement may be lost on
        // restore.
        ftx.commitAllowingStateLoss();

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more on the shared layout is delegated to the list fragment; the indicators
                // stop in onLoadOk.
                postListFragment.loadMore();
            }
        });

        // Any toast event from CircleViewModel ends the refresh and load-more indicators. It is
        // observed with the fragment's view lifecycle as lifecycle owner.
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).observe(getViewLifecycleOwner(), new Observer<SimpleEvent>() {
            @Override
            public void onChanged(SimpleEvent event) {
                onLoadOk();
            }
        });
    }

    /**
     * Set in setupContent and read by the load-more listener, so it is non-null once the view
     * exists.
     */
    private CirclePostListFragment postListFragment;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
