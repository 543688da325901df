/*
 * Hosts the three-tab "妙服务" screen: a ViewPager with the pages "你可能需要", "全部服务" and "我的", driven by
 * a FragmentPagerAdapter, plus a PagerSlidingTabStrip bound to the pager. Each page is a
 * PrivateCustomFragment1 created with its position as its type, so position 1 gets the delayed
 * first load and position 2 gets the login and bind handling and the service adapter. The header
 * hides its return button, so the back key is the way out, and it finishes the activity.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PagerSlidingTabStrip;

/**
 * 定制服务
 */
public class Privatecustom1 extends BaseFragmentActivity
    {
        public static final String TAG = "Privatecustom";
        /**
         * Static and replaced in every onCreate with a Privatecustom1Handler for the current
         * instance.
         */
        public static Handler handler;
        /**
         * Sized to the three titles by the adapter constructor, and filled lazily by getItem.
         */
        PrivateCustomFragment1[] fragments;
        private PagerSlidingTabStrip tabStrip;
        private ViewPager viewPager;
        private Privatecustom1PagerAdapter pagerAdapter;
        private HeaderView headerView;

        @Override
        protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                // Turns off the agent's automatic activity duration tracking; pause and resume are
                // reported by hand below.
                MobclickAgent.openActivityDurationTrack(false);
                setContentView(R.layout.privatecustom1);
                tabStrip = (PagerSlidingTabStrip) findViewById(R.id.private_tabs);
                viewPager = (ViewPager) findViewById(R.id.private_pager);
                pagerAdapter = new Privatecustom1PagerAdapter(
                        getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                // The strip is bound only after the pager has its adapter, so the adapter and its
                // titles are in place when binding happens.
                tabStrip.setViewPager(viewPager);
                tabStrip.setIndicatorColorResource(R.color.base_purple);
                // The 2 dp indicator height is turned into pixels through DensityUtils, so it
                // looks the same on screens of different density.
                tabStrip.setIndicatorHeight(DensityUtils.dip2px(this, 2.0F));
                tabStrip.setDividerColorResource(android.R.color.transparent);
                // With an underline height of 0 the underline colour set next has nothing to draw.
                tabStrip.setUnderlineHeight(0);
                tabStrip.setUnderlineColorResource(R.color.base_purple);
                // The text size is passed in pixels, converted from 14 dp.
                tabStrip.setTextSize(DensityUtils.dip2px(this, 14.0F));
                headerView = (HeaderView) findViewById(R.id.headview);
                headerView.setTitleText("妙服务");
                // No return button here; onKeyDown handles the back key and finishes the activity.
                headerView.hideReturnButton();
                handler = new Privatecustom1Handler(this);
            }
        /*
         * 点击事件监听
         */
        public void onClick(View v)
            {
                switch (v.getId())
                    {
                    default:
                        break;
                    }
            }
        @Override
        protected void onPause()
            {
                super.onPause();
                StatService.onPause(this);
                MobclickAgent.onPause(this);
            }
        @Override
        protected void onResume()
            {
                super.onResume();
                StatService.onResume(this);
                MobclickAgent.onResume(this);
            }
        @Override
        protected void onStop()
            {
                super.onStop();
                TestinAgent.onStop(this);
            }
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)
            {
                // The back key finishes the activity and returns true to consume the event.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        finish();
                        return true;
                    }
                return super.onKeyDown(keyCode, event);
            }
        
        private class Privatecustom1PagerAdapter extends FragmentPagerAdapter
            {
                /**
                 * The array index is the fragment type: 0 "你可能需要", 1 "全部服务", 2 "我的".
                 */
                private String[] titles = { "你可能需要", "全部服务", "我的" };
                public Privatecustom1PagerAdapter(FragmentManager fm)
                    {
                        super(fm);
                        // The array length is tied to the titles, so positions 0 to 2 are always
                        // valid in getItem.
                        fragments = new PrivateCustomFragment1[titles.length];
                    }
                @Override
                    public CharSequence getPageTitle(int position)
                    {
                        return titles[position];
                    }
                @Override
                    public int getCount()
                    {
                        return titles.length;
                    }
                @Override
                    public Fragment getItem(int position)
                    {
                        // Each position is created once with its index as the type, and later
                        // calls return the cached instance.
                        if (fragments[position] == null)
                            {
                                fragments[position] = PrivateCustomFragment1
                                        .newInstance(position);
                            }
                        return fragments[position];
                    }
            }
    }
