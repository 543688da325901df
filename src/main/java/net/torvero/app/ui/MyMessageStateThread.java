package net.torvero.app.ui;

import android.os.Message;

import net.torvero.app.ApiException;
import net.velsaro.app.api.ApiClient;

/** Marks a message of the user read (mode 2) on the server; the answer goes to the result handler. */
class MyMessageStateThread extends Thread {

	private final MessageOfMy fragment;
	private final int msgId;

	MyMessageStateThread(MessageOfMy fragment, int msgId, int mode) {
		this.fragment = fragment;
		this.msgId = msgId;
	}

	@Override
	public void run() {
		try {
			Message msg = fragment.resultHandler.obtainMessage(2);
			msg.obj = ApiClient.updateSysMsg(fragment.appContext, fragment.appContext.getLoginUid(), String.valueOf(msgId));
			msg.sendToTarget();
		} catch (ApiException e) {
			android.util.Log.w("MessageOfMy", "not marked read: " + e.getMessage());
		}
	}
}
