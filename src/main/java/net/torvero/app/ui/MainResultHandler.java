/*
 * Rebuilds the sport screen's pager from the String[] of days in msg.obj. It stores the days and
 * their count on the activity, replaces the fragment list and hands it to the adapter. It then
 * jumps to the last day without animation and sets the title and today views from that day.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/** The days came: one sport page each, the last (the date) shown. */
class MainResultHandler extends Handler {

	private final MovementMain activity;

	MainResultHandler(MovementMain activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other payload is ignored, so the current pages stay as they are.
		if (!(msg.obj instanceof String[])) {
			return;
		}
		String[] days = (String[]) msg.obj;
		Bundle extras = new Bundle();
		extras.putBoolean("from_shouxie", activity.fromHandwriting);
		extras.putInt("shouxie_steps", activity.handwritingSteps);
		activity.sampleDates = days;
		activity.pageCount = days.length;
		activity.fragments.clear();
		activity.fragments.addAll(MovementPages.pages(days, false, msg.what, extras));
		activity.pagerAdapter.setFragments(activity.fragments);
		// The last entry is taken as the day to show, so with three days the pager opens on index
		// 2 and the title shows days[2].
		activity.currentPage = days.length - 1;
		activity.viewPager.setCurrentItem(activity.currentPage, false);
		activity.titleView.setText(days[activity.currentPage]);
		MovementPages.showToday(activity.backToTodayView, activity.goNowLayout, days[activity.currentPage]);
	}
}
