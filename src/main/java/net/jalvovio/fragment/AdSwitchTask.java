package net.jalvovio.fragment;

import java.util.TimerTask;

import cn.garrotro.miao.R;

/**
 * HotTopicFragment's banner timer: shows the next banner (after the last, the first) and moves
 * the focused dot with it, on the main thread.
 */
class AdSwitchTask extends TimerTask {

	private final HotTopicFragment fragment;

	AdSwitchTask(HotTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.viewPager.post(new Runnable() {
			@Override
			public void run() {
				if (fragment.dots == null || fragment.dots.length == 0) {
					return;
				}
				fragment.dots[fragment.currentDot].setImageResource(R.drawable.dot_normal);
				fragment.currentDot = (fragment.currentDot + 1) % fragment.dots.length;
				fragment.dots[fragment.currentDot].setImageResource(R.drawable.dot_focused);
				fragment.viewPager.setCurrentItem(fragment.currentDot);
			}
		});
	}
}
