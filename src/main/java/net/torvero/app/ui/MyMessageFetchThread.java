/*
 * Runs a server call off the main thread that processes one message for the logged-in user. It
 * then posts the outcome to the given Handler: what 131073 with the call's result in obj, or what
 * -1 with the exception's message text.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.torvero.app.ApiException;
import net.velsaro.app.api.ApiClient;

/** Handles a message of the user on the server (what 131073, its ApiResult). */
class MyMessageFetchThread extends Thread {

	private final MessageOfMy fragment;
	private final net.velsaro.app.bean.SystemMessage message;
	private final Handler handler;

	MyMessageFetchThread(MessageOfMy fragment, net.velsaro.app.bean.SystemMessage message, Handler handler) {
		this.fragment = fragment;
		this.message = message;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(131073);
		try {
			msg.obj = ApiClient.processMessage(fragment.appContext, fragment.appContext.getLoginUid(), message.getId());
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		// Sent after both branches, so the handler hears back once per run.
		msg.sendToTarget();
	}
}
