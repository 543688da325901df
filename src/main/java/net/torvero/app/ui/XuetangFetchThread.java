package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the blood sugar history of the list's action (what: type). */
class XuetangFetchThread extends Thread {

	private final ServerRequest request;

	XuetangFetchThread(History_Xuetang fragment, int type, String action, int offset, int dayType, Handler handler) {
		request = HistoryRecords.load(fragment.appContext, handler, type, action, fragment.userId, fragment.waibaoId,
				HistoryRecords.month(fragment), offset, dayType);
	}

	@Override
	public void run() {
		request.run();
	}
}
