package net.torvero.app.ui;

import android.os.Handler;

/** Loads the member's assessments of the command, from the timestamp on (0: the newest). */
class DataRequestThread extends ServerRequest {

	DataRequestThread(Healthassessment activity, int requestType, String command, int timestamp, Handler handler) {
		super(activity.appContext, handler, requestType, "json/health.jsp", "action", command, "userid",
				activity.appContext.getLoginUid(), "timestamp", timestamp);
		asList();
	}
}
