package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the weight history of the list's action (what: type). */
class TizhongFetchThread extends Thread {

	private final ServerRequest request;

	TizhongFetchThread(History_Tizhong fragment, int type, String action, int offset, int dayType, int mode,
			Handler handler) {
		request = HistoryRecords.load(fragment.appContext, handler, type, action, fragment.userId, fragment.waibaoId,
				HistoryRecords.month(fragment), offset, dayType);
	}

	@Override
	public void run() {
		request.run();
	}
}
