package net.torvero.app.ui;

import android.os.Handler;

/** Loads the report's detail (the screen parses it and tells the handler 1). */
class ReportFetchThread extends Thread {

	private final ChunyuReportDetail activity;
	private final Handler handler;

	ReportFetchThread(ChunyuReportDetail activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (!activity.loadReportDetail()) {
			handler.sendEmptyMessage(0);
		}
	}
}
