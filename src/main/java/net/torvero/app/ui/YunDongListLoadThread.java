package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the sport history of the list's action (what: action; dataType: the offset of the page). */
class YunDongListLoadThread extends Thread {

	private final ServerRequest request;

	YunDongListLoadThread(History_YunDong fragment, int action, String url, int waibaoId, int dataType, Handler handler) {
		request = HistoryRecords.load(fragment.appContext, handler, action, url, fragment.userId, waibaoId,
				HistoryRecords.month(fragment), dataType, 0);
	}

	@Override
	public void run() {
		request.run();
	}
}
