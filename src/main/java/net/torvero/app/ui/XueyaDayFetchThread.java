package net.torvero.app.ui;

import android.os.Handler;

/** Loads the blood pressure records of one day (the calendar's date) of the list's action; what 1 replaces the records. */
class XueyaDayFetchThread extends Thread {

	private final ServerRequest request;

	XueyaDayFetchThread(History_Xueya fragment, String action, String date, Handler handler) {
		request = new ServerRequest(fragment.appContext, handler, 1, HistoryRecords.path(action), "action", action,
				"userid", fragment.userId, "waibao_id", fragment.waibaoId, "date", date).asList();
	}

	@Override
	public void run() {
		request.run();
	}
}
