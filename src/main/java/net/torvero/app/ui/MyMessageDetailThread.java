package net.torvero.app.ui;

import android.os.Handler;

/** Loads the whole of a message of the user (what 3). */
class MyMessageDetailThread extends Thread {

	private final ServerRequest request;

	MyMessageDetailThread(MessageOfMy fragment, net.velsaro.app.bean.SystemMessage message, Handler handler) {
		request = new ServerRequest(fragment.appContext, handler, 3, "json/message.jsp", "action", "msgdetail", "userid",
				fragment.appContext.getLoginUid(), "id", message.getId());
	}

	@Override
	public void run() {
		request.run();
	}
}
