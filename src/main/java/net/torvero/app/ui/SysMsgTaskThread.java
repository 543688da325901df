/*
 * Calls updateSysMsg off the main thread for the message's id and posts one message to the given
 * handler. On success it sends what 131073 with the ApiResult; on an ApiException, what becomes -1
 * with the exception text. SysMsgItemClickListener starts this thread only for unread messages.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.torvero.app.ApiException;
import net.velsaro.app.api.ApiClient;

/** Marks a system message read on the server (what 131073, its ApiResult). */
class SysMsgTaskThread extends Thread {

	private final SystemMessage activity;
	private final net.velsaro.app.bean.SystemMessage message;
	private final Handler handler;

	SysMsgTaskThread(SystemMessage activity, net.velsaro.app.bean.SystemMessage message, Handler handler) {
		this.activity = activity;
		this.message = message;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(131073);
		try {
			msg.obj = ApiClient.updateSysMsg(activity.app, activity.app.getLoginUid(), message.getId());
		} catch (ApiException e) {
			msg.what = -1;
			msg.obj = e.getMessage();
		}
		msg.sendToTarget();
	}
}
