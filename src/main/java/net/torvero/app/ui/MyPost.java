/*
 * A screen where a RadioGroup and a three-page ViewPager of PostFragment pages stay in step.
 * Checking a radio selects its page, and selecting a page checks the radio at the same child
 * index. The back button finishes the activity. The analytics library is told to stop timing the
 * activity on its own, and this screen reports onResume and onPause to it.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.jalvovio.fragment.PostFragment;

public class MyPost extends BaseFragmentActivity {
	RadioGroup radioGroup;
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypost_frame);

		findViewById(R.id.quan_ib_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Turns off the analytics library's automatic activity-duration tracking. Only the
		// explicit onResume and onPause reports below remain.
		MobclickAgent.openActivityDurationTrack(false);
		viewPager = (ViewPager) this.findViewById(R.id.quan_viewpager);
		viewPager.setAdapter(new PostPagerAdapter(getSupportFragmentManager()));

		radioGroup = (RadioGroup) this.findViewById(R.id.quan_radiogroup);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// The three radio ids map to pages 0, 1 and 2; quan_radio3 is the one for page 2.
				// Any other id changes nothing.
				switch (checkId) {
				case R.id.quan_radio0:
					viewPager.setCurrentItem(0);
					break;
				case R.id.quan_radio1:
					viewPager.setCurrentItem(1);
					break;
				case R.id.quan_radio3:
					viewPager.setCurrentItem(2);
					break;
				default:
					break;
				}
			}
		});

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Uses the child at the page index, so the group's children must be in page order
				// with no extra views before them. check fires onCheckedChanged, which selects the
				// page that is already shown.
				radioGroup.check(radioGroup.getChildAt(position).getId());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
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

	private class PostPagerAdapter extends FragmentPagerAdapter {
		public PostPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each position gets a new PostFragment built with its index, and any index above 2
			// also gets 2. FragmentPagerAdapter calls this only when the FragmentManager does not
			// already hold that page's fragment.
			PostFragment fm;
			switch (position) {
			case 0:
				fm = PostFragment.newInstance(0);
				break;
			case 1:
				fm = PostFragment.newInstance(1);
				break;
			case 2:
				fm = PostFragment.newInstance(2);
				break;
			default:
				fm = PostFragment.newInstance(2);
				break;
			}
			return fm;
		}

		@Override
		public int getCount() {
			// Must match the three radio buttons, since each page index is also a child index in
			// the group.
			return 3;
		}
	}
}
