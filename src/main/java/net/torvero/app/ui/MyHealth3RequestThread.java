package net.torvero.app.ui;

import android.os.Handler;

/** Loads the health data of the key (twohealthcodedata) for the user (what: action). */
class MyHealth3RequestThread extends ServerRequest {

	MyHealth3RequestThread(NewMyHealth3 activity, int action, int chooseMode, String key, int pageIndex,
			Handler handler) {
		super(activity.appContext, handler, action, "twojson/health.jsp", "action", key, "userid",
				activity.appContext.getLoginUid(), "page", pageIndex, "mode", chooseMode);
	}
}
