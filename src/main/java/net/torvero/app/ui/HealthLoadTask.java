package net.torvero.app.ui;

import android.os.Handler;

/**
 * Loads the user's latest health data of the action (sport, sleep, weight, blood sugar and
 * pressure) for the personal centre; the answer goes to its health handler (what: the page).
 */
class HealthLoadTask implements Runnable {

	private final NewMyHealth2 activity;
	private final int pageIndex;
	private final String actionType;

	HealthLoadTask(NewMyHealth2 activity, int pageIndex, String actionType, boolean isBackground) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.actionType = actionType;
	}

	@Override
	public void run() {
		Handler handler = NewMyHealth2.sharedHandler;
		if (handler == null) {
			return;
		}
		new ServerRequest(activity.appContext, handler, pageIndex, "json/health.jsp", "action", actionType, "userid",
				activity.appContext.getLoginUid()).run();
	}
}
