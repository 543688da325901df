package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Loads the history's data of the type urlExt (the list's action) for the screen's user, as the
 * months' load does: the handler gets the count (0 on a failure) and the data.
 */
class HealthDataLoadThread extends Thread {

	private final History_Main activity;
	private final String urlExt;
	private final Handler handler;

	HealthDataLoadThread(History_Main activity, int page, int mode, String urlExt, Handler handler) {
		this.activity = activity;
		this.urlExt = urlExt;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(0);
		try {
			activity.settings.setUserId(activity.userId);
			activity.settings.setWaibaoId(activity.user.getWaibaoId());
			activity.settings.setType(urlExt);
			msg.what = activity.settings.loadData();
			msg.setData(activity.settings.getoutput());
		} catch (Exception e) {
			msg.what = 0;
		} finally {
			handler.sendMessage(msg);
		}
	}
}
