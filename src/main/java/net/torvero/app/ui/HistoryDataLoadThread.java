package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Loads the months of the history's list (urlExt, the list's action) for the screen's user: the
 * handler gets the count of months (0 on a failure, -1 when there are none) and the months as data.
 */
class HistoryDataLoadThread extends Thread {

	private final History_Main activity;
	private final String urlExt;
	private final Handler handler;

	HistoryDataLoadThread(History_Main activity, int page, String urlExt, int mode, Handler handler) {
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
			msg.what = activity.settings.loadListData(urlExt);
			msg.setData(activity.settings.getoutput());
		} catch (Exception e) {
			msg.what = 0;
		} finally {
			handler.sendMessage(msg);
		}
	}
}
