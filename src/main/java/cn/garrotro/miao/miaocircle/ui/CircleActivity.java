/*
 * Hosts a CircleFragment chosen by whether home banners exist, and shows toast events while in the
 * foreground. initView requests banners from CircleViewModel; the banner LiveData callback then
 * creates the fragment with a flag and swaps it into the container. Pull-complete callbacks are
 * forwarded to that fragment once it exists. The toast observer is attached to LiveEventBus in
 * onResume and removed in onPause.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.garrotro.domain.model.CommonBannerListVO;
import cn.garrotro.miao.appmain.tab.service.fragment.CircleFragment;
import cn.garrotro.miao.appmain.tab.service.fragment.CirclePostListFragment;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;

import com.lxj.xpopup.R;

import java.util.List;

/**
 * 圈子主页
 */
public class CircleActivity extends MiaoActivity implements CirclePostListFragment.OnPullEventComplete {
    private CircleViewModel viewModel;
    private CircleFragment circleFragment;
    private Observer<SimpleEvent> eventObserver;

    @Override
    protected boolean isTooltipTitleBar() {
        // Sets the base class's statusBarTheme as a side effect of being asked whether a tooltip
        // title bar is used.
        statusBarTheme = 1;
        return true;
    }

    @Override
    public int getContentViewName() {
        return cn.garrotro.miao.R.layout.circle_activity;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {

        AutoUtils.setSize(this, 750, 1334, true);
        viewModel = ViewModelProviders.of(this).get(CircleViewModel.class);
        viewModel.getHomeBannerLiveData().observe(this, new Observer<List<CommonBannerListVO>>() {
            @Override
            public void onChanged(List<CommonBannerListVO> commonBannerListVOList) {
                // A null or empty list passes false and one or more banners pass true; each
                // emission replaces any fragment shown before.
                if (commonBannerListVOList != null && commonBannerListVOList.size() > 0) {
                    circleFragment = CircleFragment.newInstance(true);
                    // commitNow attaches the fragment synchronously, so circleFragment is ready
                    // for onLoadOk as soon as this callback returns.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, circleFragment).commitNow();
                } else {
                    circleFragment = CircleFragment.newInstance(false);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, circleFragment).commitNow();
                }
            }
        });

        // Only created here; it is registered with the event bus in onResume, not in initView.
        eventObserver = new Observer<SimpleEvent>() {
            @Override
            public void onChanged(SimpleEvent event) {
                Toast.makeText(CircleActivity.this, event.getMsg(), Toast.LENGTH_SHORT).show();
            }
        };
        // The observer above is registered first, so the result of this request is delivered to
        // it.
        viewModel.getHomeBanners();

    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoadOk() {
        // Before the first banner result arrives there is no fragment, and the callback is
        // dropped.
        if (circleFragment != null) {
            circleFragment.onLoadOk();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // observeForever ignores the lifecycle, so the observer must be removed by hand; pairing
        // it with onResume limits toasts to the visible activity.
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).removeObserver(eventObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).observeForever(eventObserver);
    }
}
