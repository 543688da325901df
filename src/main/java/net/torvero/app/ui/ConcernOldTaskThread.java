package net.torvero.app.ui;

import android.os.Handler;

/** Loads the user's family (its id and how many more members it may take; what: token). */
class ConcernOldTaskThread extends ServerRequest {

	ConcernOldTaskThread(ConcernOld activity, int token, Handler handler) {
		super(activity.app, handler, token, "json/friendster.jsp", "action", "myFamily", "userid",
				activity.app.getLoginUid());
	}
}
