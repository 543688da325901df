/*
 * Shows three SterFragment pages in a ViewPager with a RadioGroup of tabs, all built for the same
 * fsid taken from the intent, which defaults to 0. The adapter caches the pages in the activity's
 * fragments array. onClick reads page 0's info to post or join. A receiver for three actions is
 * registered in onCreate and unregistered in onDestroy.
 */
package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.tellatra.util.DensityUtils;
import net.jalvovio.fragment.SterFragment;
import net.torvero.app.AppContext;
import net.torvero.util.ImageHelper;

public class QuanZi extends BaseFragmentActivity{
	
	static boolean loaded = false;
	AppContext appContext;
	ViewPager viewPager;
	RadioGroup tabGroup;
	int fsid;
	SterFragment[] fragments;
	Handler handler = new QuanZiHandler(this);
	
	private ImageHelper helper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off Umeng's automatic activity-level page tracking; onResume and onPause still
		// report session time.
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.quan_zi_frame);
		appContext = (AppContext) getApplication();
		fsid = getIntent().getIntExtra("fsid", 0);
		viewPager = (ViewPager) findViewById(R.id.quan_viewpager);
		SterPagerAdapter adapter = new SterPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new QuanZiPageListener(this));
		tabGroup = (RadioGroup) findViewById(R.id.quan_radiogroup);
		tabGroup.setOnCheckedChangeListener(new QuanZiTabListener(this));
		IntentFilter intentFilter = new IntentFilter();
        // The same receiver handles all three actions.
        intentFilter.addAction("cn.garrotro.miao.MOMENT");
        intentFilter.addAction("cn.garrotro.miao.STER");
        intentFilter.addAction("cn.garrotro.miao.USER");
        receiver = new QuanZiBroadcastReceiver(this);
        registerReceiver(receiver, intentFilter);
	}
	private BroadcastReceiver receiver;

	private void loadFragmentsAsync(boolean reload, int times,String tag) {
		new Thread(new SterLoadThread(this, times, tag, reload)).start();
	}
	
	private void reloadSters() {
		new Thread(new SterRefreshThread(this)).start();
	}

	private class SterPagerAdapter extends FragmentPagerAdapter {

		public SterPagerAdapter(FragmentManager fm) {
			super(fm);
			// Allocated when the adapter is built in onCreate, so the array exists before any
			// click.
			fragments = new SterFragment[3];
		}

		public Fragment getItem(int position) {
			Fragment frag;
			switch (position) {
			case 0:
				if (fragments[0] == null) {
					fragments[0] = SterFragment.newInstance(fsid, 0);
				}
				frag = fragments[0];
				break;
			case 1:
				if (fragments[1] == null) {
					fragments[1] = SterFragment.newInstance(fsid, 1);
				}
				frag = fragments[1];
				break;
			case 2:
				if (fragments[2] == null) {
					fragments[2] = SterFragment.newInstance(fsid, 2);
				}
				frag = fragments[2];
				break;
			default:
				// Only for positions beyond the count of 3; the instance is not cached.
				frag = SterFragment.newInstance(fsid, 2);
			}
			return frag;
		}

		public int getCount() {
			return 3;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter can return a restored fragment instead of calling getItem, so
			// the cache is updated to the instance actually shown.
			Object obj = super.instantiateItem(container, position);
			if (obj instanceof SterFragment) {
				fragments[position] = (SterFragment) obj;
			}
			return obj;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quan_ib_back:
			finish();
			break;
		case R.id.quan_btn_post:
			// Posting needs page 0 to have loaded its info, which is passed on as a string.
			if (fragments == null || fragments[0] == null
					|| fragments[0].getInfo() == null) {
				return;
			}
			Intent intent = new Intent(this, Post.class);
			intent.putExtra("ster", fragments[0].getInfo().toString());
			startActivity(intent);
			break;
		case R.id.quan_btn_join:
			if (fragments == null || fragments[0] == null
					|| fragments[0].getInfo() == null) {
				return;
			}
			// Joining requires login; otherwise the login screen opens.
			if (!appContext.isLoggedIn()) {
				DensityUtils.showToast(this, "登陆后才能操作哦~");
				startActivity(new Intent(this, UserLogin.class));
			} else {
				new JoinSterTask(this).execute(0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Balances the registerReceiver call made in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
