package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the sleep history of the list's action (what: type; day_type as the server takes it). */
class SleepFetchThread extends Thread {

	private final ServerRequest request;

	SleepFetchThread(History_Sleep fragment, int type, String action, int offset, int dayType, Handler handler) {
		request = HistoryRecords.load(fragment.appContext, handler, type, action, fragment.userId, fragment.waibaoId,
				fragment.month, offset, dayType);
	}

	@Override
	public void run() {
		request.run();
	}
}
