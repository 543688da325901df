/*
 * Hosts the health-check service screen: a ViewPager with a single page titled "你可能需要", under a
 * HeaderView titled "体检服务". The page comes from a FragmentPagerAdapter that creates
 * PrivateCustomFragment instances and caches them in the activity's fragments array. Both the back
 * key and the header's return button finish the activity, and the lifecycle callbacks forward
 * pause, resume and stop to the analytics agents.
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

import net.velsaro.app.widget.HeaderView;

/**
 * 体检服务
 */
public class Privatecustom extends BaseFragmentActivity implements
        HeaderView.OnHeaderViewListener
    {
        public static final String TAG = "Privatecustom";
        /**
         * Static, so it can be reached without a reference to the activity; each onCreate replaces
         * it with a PrivatecustomHandler bound to the newest instance.
         */
        public static Handler handler;
        HeaderView headerView;
		/**
		 * Allocated by the pager adapter's constructor with one slot per title, which is one slot
		 * here.
		 */
		PrivateCustomFragment [] fragments;
        private ViewPager viewPager;
        private PrivatecustomPagerAdapter pagerAdapter;

        @Override
        protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                // Turns off the agent's automatic per-activity duration tracking, leaving only the
                // explicit onPause and onResume calls below.
                MobclickAgent.openActivityDurationTrack(false);
                setContentView(R.layout.privatecustom);
                viewPager = (ViewPager) findViewById(R.id.private_pager);
        		// Creating the adapter also allocates the fragments array, so it must happen
        		// before any page is requested.
        		pagerAdapter = new PrivatecustomPagerAdapter(getSupportFragmentManager());
        		viewPager.setAdapter(pagerAdapter);
                handler = new PrivatecustomHandler(this);
                headerView = (HeaderView) findViewById(R.id.headview);
                headerView.setTitleText("体检服务");
                // The activity receives the header's return and menu callbacks.
                headerView.setHeaderViewListener(this);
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
                // Pause and resume go to both analytics agents, so each one sees the same visible
                // period.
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
                // The back key finishes the activity directly and returns true, so the default
                // back handling is skipped.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        finish();
                        return true;
                    }
                return super.onKeyDown(keyCode, event);
            }
        @Override
        public void onReturnClick()
            {
                // The header's return button behaves like the back key.
                finish();
            }
        @Override
        public void onMenuClick()
            {
            }
        
    /**
     * Inner class, so it writes straight into the activity's fragments array.
     */
    private class PrivatecustomPagerAdapter extends FragmentPagerAdapter {
		private String[] titles = { "你可能需要"};

		public PrivatecustomPagerAdapter(FragmentManager fm) {
			super(fm);
			// The array length follows the titles, so getItem never indexes past it for the single
			// page.
			fragments = new PrivateCustomFragment[titles.length];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// A fragment is built on first request only, with the page position 0 as its type, and
			// the same instance is returned after that.
			if (fragments[position] == null) {
				fragments[position] = PrivateCustomFragment.newInstance(position);
			}
			return fragments[position];
		}
	}
    }
