package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the system messages (what: action; 1 the first page, 2 a next one). */
class SysMsgLoadThread extends Thread {

	private final ServerRequest request;

	SysMsgLoadThread(SystemMessage activity, int action, int pageIndex, Handler handler) {
		request = SysMessages.page(activity.app, handler, action, "sysmsglist", pageIndex);
	}

	@Override
	public void run() {
		request.run();
	}
}
