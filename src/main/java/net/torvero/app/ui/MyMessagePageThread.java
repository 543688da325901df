package net.torvero.app.ui;

import android.os.Handler;

/** Loads a page of the user's messages (what: mode; 1 the first page, 2 a next one). */
class MyMessagePageThread extends Thread {

	private final ServerRequest request;

	MyMessagePageThread(MessageOfMy fragment, int mode, int page, Handler handler) {
		request = SysMessages.page(fragment.appContext, handler, mode, "mymsglist", page);
	}

	@Override
	public void run() {
		request.run();
	}
}
