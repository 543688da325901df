package net.torvero.app.ui;

import android.view.MotionEvent;
import android.view.View;

/** The calendar hidden: the pages take their touches again. */
class CalendarTouchDisableListener implements View.OnTouchListener {

	CalendarTouchDisableListener(History_Main activity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
