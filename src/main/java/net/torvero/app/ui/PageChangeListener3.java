/*
 * Records the selected pager position on History_Main and sets the title to the adapter's page
 * title for it.
 */
package net.torvero.app.ui;

import androidx.viewpager.widget.ViewPager;

/** Another page of the history shows: its month is the title. */
class PageChangeListener3 implements ViewPager.OnPageChangeListener {

	private final History_Main activity;

	PageChangeListener3(History_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The index is stored even when no title can be shown for it.
		activity.index = position;
		// The title changes only when an adapter exists and the position is within its count.
		if (activity.pagerAdapter != null && position < activity.pagerAdapter.getCount()) {
			activity.titleText.setText(activity.pagerAdapter.getPageTitle(position));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
