package net.torvero.app.ui;

import android.os.Handler;

/** Works out the days the sleep screen pages through, up to the date (what: defaultView). */
class SleepFetchDayDataThread extends Thread {

	private final String date;
	private final int defaultView;
	private final Handler handler;

	SleepFetchDayDataThread(MovementMain_sleep activity, String date, int defaultView, Handler handler) {
		this.date = date;
		this.defaultView = defaultView;
		this.handler = handler;
	}

	@Override
	public void run() {
		MovementPages.sendDays(handler, date, defaultView);
	}
}
