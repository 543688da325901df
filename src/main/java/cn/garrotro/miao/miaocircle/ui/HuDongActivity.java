/*
 * Shows two list pages, comments and likes, as tabs over a ViewPager that share one
 * pull-to-refresh layout. A pull or load-more gesture is forwarded to whichever page is currently
 * selected. That page reports completion back through ok(), which stops both spinners. While the
 * activity is in the foreground, it also turns toast events from the event bus into on-screen
 * messages.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.miaocircle.ui.fragment.circle.CommetListFragment;
import cn.garrotro.miao.util.UIUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

@Route(path = "/app/HuDongActivity")
public class HuDongActivity extends AppCompatActivity implements CommetListFragment.OnRefreshOk {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //标题
    private ArrayList<String> titles;
    //页面集合
    private ArrayList<CommetListFragment> fragments;
    //评论
    private CommetListFragment commentFragment;
    //点赞
    private CommetListFragment likeFragment;


    /**
     * Called by a CommetListFragment through OnRefreshOk when its data request ends. Both the
     * refresh and the load-more animations are finished, because the callback does not say which
     * gesture started the request.
     */
    @Override
    public void ok() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hu_dong);
        ButterKnife.bind(this);
        UIUtils.darkStatusBar(this);
        titles = new ArrayList<>();
        titles.add("评论");
        titles.add("点赞");
        fragments = new ArrayList<>();
        // Page order must match the titles list: index 0 is the comment page and index 1 is the
        // like page. The pager, the tabs and the refresh listeners all use this shared index.
        commentFragment = CommetListFragment.newInstance(2);
        fragments.add(commentFragment);
        likeFragment = CommetListFragment.newInstance(1);
        fragments.add(likeFragment);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            // After the activity is recreated, the fragment manager can hand back a restored
            // fragment instead of the one getItem returned. Writing that instance back into the
            // list makes refresh and loadMore reach the page that is actually on screen.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CommetListFragment fragment = (CommetListFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        });
        tablayout.setupWithViewPager(viewpager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pager's current position indexes the fragment list directly, so the gesture
                // reaches only the visible page.
                int currentItem = viewpager.getCurrentItem();
                fragments.get(currentItem).refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                int currentItem = viewpager.getCurrentItem();
                fragments.get(currentItem).loadMore();
            }
        });

    }

    /**
     * Kept in a field so that the exact instance registered in onResume can be removed in onPause.
     */
    private Observer<SimpleEvent> toastObserver=event -> { MToast.showToast(event.getMsg()); };


    /**
     * observeForever is not tied to the lifecycle, so the observer has to be removed here.
     * Otherwise toasts would keep showing after the activity leaves the foreground, and the bus
     * would keep a reference to the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LiveEventBus
                .get()
                .with(CircleViewModel.EVENT_TOAST, SimpleEvent.class)
                .removeObserver(toastObserver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveEventBus
                .get()
                .with(CircleViewModel.EVENT_TOAST, SimpleEvent.class)
                .observeForever(toastObserver);
    }

    /**
     * The back icon in the toolbar simply closes this screen.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}
