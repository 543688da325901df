/*
 * Refreshes the report detail views on message 1. Other codes, such as the 0 the fetch thread
 * sends on failure, are ignored.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The report's detail came (1): it shows. */
class ReportHandler3 extends Handler {

	private final ChunyuReportDetail activity;

	ReportHandler3(ChunyuReportDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.updateViews();
		}
	}
}
