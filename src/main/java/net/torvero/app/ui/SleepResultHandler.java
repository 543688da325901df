/*
 * Rebuilds the sleep screen's pages from the days that were worked out and shows the newest one
 * without animation.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The days came: one sleep page each, the last (the date) shown. */
class SleepResultHandler extends Handler {

	private final MovementMain_sleep activity;

	SleepResultHandler(MovementMain_sleep activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Answers that are not a day array leave the pages as they were.
		if (!(msg.obj instanceof String[])) {
			return;
		}
		String[] days = (String[]) msg.obj;
		// The dates, the page count and the fragments are set together, because the page listener
		// and the refresh handler index all of them by the same position.
		activity.sampleDates = days;
		activity.pageCount = days.length;
		activity.fragments.clear();
		activity.fragments.addAll(MovementPages.pages(days, true, msg.what, null));
		activity.pagerAdapter.setFragments(activity.fragments);
		activity.currentPage = days.length - 1;
		activity.viewPager.setCurrentItem(activity.currentPage, false);
		activity.titleView.setText(days[activity.currentPage]);
		MovementPages.showToday(activity.backToTodayView, activity.goNowLayout, days[activity.currentPage]);
	}
}
