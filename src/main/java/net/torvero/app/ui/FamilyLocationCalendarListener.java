/*
 * Turns a calendar tap into the day shown on the location screen. The date is formatted and
 * stored, the titles change, an open calendar folds, and loadTodayData requests that day's tracks.
 */
package net.torvero.app.ui;

import java.util.Date;

import net.velsaro.app.widget.CalendarView;

/** A day picked on the calendar: its tracks load. */
class FamilyLocationCalendarListener implements CalendarView.OnDateSelectListener {

	private final FamilyLocationInfoActivity activity;

	FamilyLocationCalendarListener(FamilyLocationInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date startDate, Date endDate, Date touchedDate) {
		// The three-argument form counts as not today, so the header shows the date.
		onDateSelected(startDate, endDate, touchedDate, false);
	}

	@Override
	public void onDateSelected(Date startDate, Date endDate, Date touchedDate, boolean isToday) {
		// A null touched date leaves the day, titles and calendar unchanged.
		if (touchedDate == null) {
			return;
		}
		activity.selectedDate = activity.dateFormat.format(touchedDate);
		activity.isToday = isToday;
		activity.titleText.setText(activity.selectedDate);
		activity.headerView.setTitleText(isToday ? "今日位置" : activity.selectedDate);
		// toggleCalendar runs only while the calendar is open, so picking a day never opens it.
		if (activity.calendarVisible) {
			activity.toggleCalendar();
		}
		activity.loadTodayData();
	}
}
