package net.torvero.app.ui;

import java.util.Date;

import net.velsaro.app.widget.CalendarView;

/**
 * A day picked on the calendar: the behaviour screen (FamilyBehaviorDataActivity) loads that day's
 * records; the history (History_Main) hands it to the page shown.
 */
class CalendarItemClickListener implements CalendarView.OnDateSelectListener {

	private final Object owner;

	CalendarItemClickListener(FamilyBehaviorDataActivity owner) {
		this.owner = owner;
	}

	CalendarItemClickListener(History_Main owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSelected(Date startDate, Date endDate, Date touchedDate) {
		onDateSelected(startDate, endDate, touchedDate, false);
	}

	@Override
	public void onDateSelected(Date startDate, Date endDate, Date touchedDate, boolean isToday) {
		if (touchedDate == null) {
			return;
		}
		if (owner instanceof FamilyBehaviorDataActivity) {
			FamilyBehaviorDataActivity a = (FamilyBehaviorDataActivity) owner;
			a.selectedDate = a.dateFormat != null ? a.dateFormat.format(touchedDate)
					: new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(touchedDate);
			a.dateTitle.setText(a.selectedDate);
			a.headerView.setTitleText(isToday ? "昨日作息" : a.selectedDate);
			a.toggleCalendar();
			a.reloadData();
		} else if (owner instanceof History_Main) {
			// The touched day goes to the page shown; the calendar closes.
			History_Main a = (History_Main) owner;
			String date = a.dateFormat.format(touchedDate);
			a.healthDate = date;
			a.isCalendarShown = false;
			a.calendarView.setVisibility(android.view.View.GONE);
			a.viewPager.setOnTouchListener(new CalendarTouchDisableListener(a));
			if (a.currentFragment != null) {
				a.currentFragment.onDataSelected(date);
			}
		}
	}
}
