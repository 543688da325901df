package net.torvero.app.ui;

import android.view.MotionEvent;
import android.view.View;

/** While the calendar shows, the pages under it take no touches (the calendar gets them). */
class CalendarTouchEnableListener implements View.OnTouchListener {

	private final History_Main activity;

	CalendarTouchEnableListener(History_Main activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.isCalendarShown;
	}
}
