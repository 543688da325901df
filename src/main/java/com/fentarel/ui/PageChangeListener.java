package com.fentarel.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Family's pager: the page shown is the current member; the arrow to a side shows only when there
 * is a member that way.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final Family activity;

	PageChangeListener(Family activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		showArrows(activity);
	}

	static void showArrows(Family activity) {
		activity.lastPageButton.setVisibility(activity.currentPage > 0 ? View.VISIBLE : View.INVISIBLE);
		activity.nextPageButton.setVisibility(activity.currentPage + 1 < activity.pageCount ? View.VISIBLE
				: View.INVISIBLE);
	}
}
