/*
 * Hosts a user's circle home page and that user's following and fans lists in one container,
 * switching among the three fragments with show and hide transactions instead of replacing them.
 * The home fragment reaches the list switches through the listener registered in onAttachFragment,
 * and the activity relays refresh-complete callbacks back to it. Back returns from a list to the
 * home page only when entered with status 0. Toast events from the event bus are shown only
 * between onResume and onPause.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;

import cn.garrotro.miao.appmain.tab.service.fragment.CirclePostListFragment;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.miaocircle.ui.fragment.CircleUserHomeFragment;
import cn.garrotro.miao.miaocircle.ui.fragment.CircleUserListFragment;
import cn.garrotro.miao.miaocircle.ui.fragment.circle.CommetListFragment;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.util.UIUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.R;

/**
 * 用户主页Activity
 * 包裹所有关于用户数据的fragment
 */
@Route(path = "/app/CircleUserHomeActivity")
public class CircleUserHomeActivity extends AppCompatActivity implements CircleUserHomeFragment.OnFocusClick, CirclePostListFragment.OnPullEventComplete, CommetListFragment.OnRefreshOk {
    public static final int TAG_MYFOCUS = 1;
    public static final int TAG_MYCOLLECT = 2;
    public static final int TAG_PUBLISH = 3;
    private CircleUserHomeFragment homeFragment;

    public static final String STATUS = "status";

    private CircleUserListFragment focusedListFragment;
    private CircleUserListFragment fansListFragment;

    /**
     * Kept in a field so that the same instance registered with observeForever can be removed
     * later.
     */
    private Observer<SimpleEvent> toastObserver;


    //进入方式 0:个人主页 1：关注和粉丝页面
    private int entryStatus;

    @Override
    public void ok() {
        homeFragment.ok();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs for every attached fragment, so the type check limits listener registration to the
        // home fragment. This is how its focus and fans taps reach onMyFocusclick and
        // onMyFansClick.
        super.onAttachFragment(fragment);
        if (fragment instanceof CircleUserHomeFragment) {
            CircleUserHomeFragment circleListFragment = (CircleUserHomeFragment) fragment;
            circleListFragment.setOnFocusClick(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: entered with status 0 while the fans list shows, the home fragment is hidden,
        // so back shows home and hides both lists. With status 1, back leaves the activity even
        // from a list.
        if (homeFragment.isHidden() && entryStatus == 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!homeFragment.isAdded()) {
                transaction.add(R.id.container, homeFragment);
            }
            transaction.show(homeFragment).hide(focusedListFragment).hide(fansListFragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.garrotro.miao.R.layout.circle_activity);
        ButterKnife.bind(this);

        UIUtils.darkStatusBar(this);

        // A missing uid defaults to 0, which selects the current user's own lists with the id
        // string "0". A uid of 42 selects the other-user types with "42".
        long uid = getIntent().getLongExtra("uid", 0);
        entryStatus = getIntent().getIntExtra(STATUS, 0);

        if (uid == 0) {
            focusedListFragment = CircleUserListFragment.newInstance(CircleUserListFragment.TYPE_MY_FOCUSED, "0");
            fansListFragment = CircleUserListFragment.newInstance(CircleUserListFragment.TYPE_MY_FANS, "0");
        } else {
            focusedListFragment = CircleUserListFragment.newInstance(CircleUserListFragment.TYPE_OTHER_FOCUSED, String.valueOf(uid));
            fansListFragment = CircleUserListFragment.newInstance(CircleUserListFragment.TYPE_OTHER_FANS, String.valueOf(uid));
        }

        homeFragment = CircleUserHomeFragment.newInstance((int) uid, entryStatus);

        // commitNow attaches the home fragment synchronously, so it is already added when status 1
        // hides it right away in onMyFocusclick.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commitNow();

        toastObserver = simpleEvent -> Toast.makeText(CircleUserHomeActivity.this, simpleEvent.getMsg(), Toast.LENGTH_SHORT).show();

        if (entryStatus == 1) {
            onMyFocusclick();
        }
    }

    //下拉刷新
    @Override
    public void onLoadOk() {
        homeFragment.onLoadOk();
    }

    @Override
    public void onMyFansClick() {
        // Each tap logs both the button-specific event and the page-level event.
        StatisticsUtil.statisticsOnEvent(this, "89_05_02", "圈子个人主页粉丝按钮");
        StatisticsUtil.statisticsOnEvent(this, "89_05_00", "圈子个人主页");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The list fragment is added to the container on first use only; later taps just show it
        // and hide the other two.
        if (!fansListFragment.isAdded()) {
            transaction.add(R.id.container, fansListFragment);
        }
        transaction.show(fansListFragment).hide(homeFragment).hide(focusedListFragment).commit();
    }

    @Override
    public void onMyFocusclick() {
        StatisticsUtil.statisticsOnEvent(this, "89_05_01", "圈子个人主页关注按钮");
        StatisticsUtil.statisticsOnEvent(this, "89_05_00", "圈子个人主页");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!focusedListFragment.isAdded()) {
            transaction.add(R.id.container, focusedListFragment);
        }
        transaction.show(focusedListFragment).hide(homeFragment).hide(fansListFragment).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // observeForever is not tied to the lifecycle, so without this removal toasts would keep
        // firing while paused and the bus would keep the activity referenced.
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).removeObserver(toastObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).observeForever(toastObserver);
    }
}
