/*
 * Passes every message, together with the notices screen, to MiaoQuanNotices.show, leaving all the
 * handling to that shared method.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The first page of circle notices came. */
class MiaoQuanLoadHandler extends Handler {

	private final MessageOfMiaoQuan activity;

	MiaoQuanLoadHandler(MessageOfMiaoQuan activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		MiaoQuanNotices.show(activity, msg);
	}
}
