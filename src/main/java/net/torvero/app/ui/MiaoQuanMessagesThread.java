package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the circle notices (what: refreshMode). */
class MiaoQuanMessagesThread extends MiaoQuanPageThread {

	MiaoQuanMessagesThread(MessageOfMiaoQuan activity, int pageIndex, int refreshMode, Handler handler) {
		super(activity, refreshMode, pageIndex, handler);
	}
}
