/*
 * Keeps the circle's tab row in step with swipes: the page at index n checks the child at index n
 * of tabGroup. QuanZiTabListener does the reverse.
 */
package net.torvero.app.ui;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

/** Another page of the circle shows: its tab is checked. */
class QuanZiPageListener implements ViewPager.OnPageChangeListener {

	private final QuanZi activity;

	QuanZiPageListener(QuanZi activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// A page with no matching child, or with a child that is not a RadioButton, leaves the
		// tabs as they are instead of throwing.
		if (position < activity.tabGroup.getChildCount() && activity.tabGroup.getChildAt(position) instanceof RadioButton) {
			((RadioButton) activity.tabGroup.getChildAt(position)).setChecked(true);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
