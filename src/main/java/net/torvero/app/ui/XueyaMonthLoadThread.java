package net.torvero.app.ui;

import android.os.Handler;

/** Loads the month's blood pressure records of the list's action; what 1 replaces the records. */
class XueyaMonthLoadThread extends Thread {

	private final ServerRequest request;

	XueyaMonthLoadThread(History_Xueya1 fragment, String url, String month, Handler handler) {
		request = HistoryRecords.load(fragment.appContext, handler, 1, url, fragment.userId, fragment.waibaoId, month,
				0, 0);
	}

	@Override
	public void run() {
		request.run();
	}
}
