package net.torvero.app.ui;

import androidx.viewpager.widget.ViewPager;

/** Another day of the sleep screen shows: its date is the title; "back to today" when it is not today. */
class SleepPageChangeListener implements ViewPager.OnPageChangeListener {

	private final MovementMain_sleep activity;

	SleepPageChangeListener(MovementMain_sleep activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		if (position < activity.sampleDates.length) {
			activity.titleView.setText(activity.sampleDates[position]);
			MovementPages.showToday(activity.backToTodayView, activity.goNowLayout, activity.sampleDates[position]);
		}
		activity.rightArrow.setClickable(position < activity.pageCount - 1);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
