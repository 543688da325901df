/*
 * Brings the sleep screen back to today's page.
 */
package net.torvero.app.ui;

import android.view.View;

/** "Back to today": the last page (today) shows. */
class SleepGoNowClickListener implements View.OnClickListener {

	private final MovementMain_sleep activity;

	SleepGoNowClickListener(MovementMain_sleep activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When the newest page is already today, scrolling to it is enough; otherwise the days are
		// worked out again up to now, and SleepResultHandler rebuilds the pages.
		if (MovementPages.isToday(activity.sampleDates[activity.sampleDates.length - 1])) {
			activity.viewPager.setCurrentItem(activity.pageCount - 1, true);
		} else {
			activity.fetchDayDataAsync("now", 0, activity.resultHandler, 1);
		}
	}
}
