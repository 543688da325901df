package net.torvero.app.ui;

import android.os.Handler;

/** Works out the days the sport screen pages through, up to the date (what: defaultView). */
class FetchDayDataThread extends Thread {

	private final String date;
	private final int defaultView;
	private final Handler handler;

	FetchDayDataThread(MovementMain activity, String date, int defaultView, Handler handler) {
		this.date = date;
		this.defaultView = defaultView;
		this.handler = handler;
	}

	@Override
	public void run() {
		MovementPages.sendDays(handler, date, defaultView);
	}
}
